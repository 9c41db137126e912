/*
 * Event carrying one immutable flag: whether the courseware entry can be used.
 */
package com.umeng.pro;

/**
 * Whether the courseware entry is available.
 */
public class CoursewareEntryAvailableEvent extends BaseEvent {
    private final boolean available;

    public CoursewareEntryAvailableEvent(boolean available) {
        this.available = available;
    }

    public boolean isAvailable() {
        return available;
    }
}
