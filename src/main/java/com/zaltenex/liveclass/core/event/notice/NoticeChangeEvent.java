/*
 * Carries the enabled notices the notice component computed after an update; a new list is built
 * for each event.
 */
package com.zaltenex.liveclass.core.event.notice;

import com.zaltenex.edusdk.Notice;
import java.util.List;

/**
 * The notice list changed.
 */
public class NoticeChangeEvent {
    private final List<Notice> notices;

    public NoticeChangeEvent(List<Notice> notices) {
        this.notices = notices;
    }

    public List<Notice> getNotices() {
        return notices;
    }
}
