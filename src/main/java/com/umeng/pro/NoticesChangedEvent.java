package com.umeng.pro;

import com.zaltenex.liveclass.ClassNotice;

import java.util.List;

/**
 * Posted by NoticeModule with the new list of notices.
 */
public class NoticesChangedEvent extends BaseEvent {
    private final List<ClassNotice> notices;

    public NoticesChangedEvent(List<ClassNotice> notices) {
        this.notices = notices;
    }

    public List<ClassNotice> getNotices() {
        return notices;
    }
}
