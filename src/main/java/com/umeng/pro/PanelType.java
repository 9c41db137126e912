/*
 * Enumerates six panel kinds; the constants carry no fields or methods.
 */
package com.umeng.pro;

public enum PanelType {
    Discuss,
    Consultation,
    TeacherInfo,
    Notices,
    AnswerCard,
    LandscapeDiscuss;
}
