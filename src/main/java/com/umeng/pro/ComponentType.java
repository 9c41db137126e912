/*
 * Lists 21 component kinds as enum constants, with no data or behavior attached. Reordering the
 * constants changes their ordinal() values.
 */
package com.umeng.pro;

public enum ComponentType {
    HandUp,
    Camera,
    Mic,
    AnswerCard,
    Whiteboard,
    Notice,
    Message,
    RoomChat,
    Assistant,
    Conversation,
    ViewState,
    Signal,
    Setting,
    Goods,
    TailLight,
    Quality,
    Ad,
    Share,
    Rank,
    Courseware,
    TeacherInfo
}
