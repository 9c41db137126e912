package com.umeng.pro;

/**
 * Study-report status from the room: true once the lesson offers its report/share entry.
 */
public class kh extends BaseEvent {
    public boolean a;

    public kh(boolean status) {
        this.a = status;
    }
}
