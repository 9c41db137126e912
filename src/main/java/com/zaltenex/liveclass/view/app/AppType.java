/*
 * Kinds of app views; None marks an empty slot and has no animator.
 */
package com.zaltenex.liveclass.view.app;

public enum AppType {
    None, Teacher, Student, Course, Other
}
