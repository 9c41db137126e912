/*
 * Holds one Notice, stored as passed to the constructor, with getNotice returning that same
 * reference.
 */
package com.zaltenex.liveclass.core.event.notice;

import com.zaltenex.edusdk.Notice;

/**
 * A notice the user opened.
 */
public class NoticeReportEvent {
    private final Notice notice;

    public NoticeReportEvent(Notice notice) {
        this.notice = notice;
    }

    public Notice getNotice() {
        return notice;
    }
}
