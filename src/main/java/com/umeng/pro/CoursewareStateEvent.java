/*
 * Event carrying one boolean, set at construction and read back through getValue.
 */
package com.umeng.pro;

public class CoursewareStateEvent extends BaseEvent {
    boolean value = false;

    public CoursewareStateEvent(boolean value) {
       this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
