package com.zaltenex.liveclass.core.event.notice;

import com.zaltenex.edusdk.Notice;
import java.util.List;

/**
 * The notice list as it now stands.
 */
public class NoticeListEvent {
    private final List<Notice> notices;

    public NoticeListEvent(List<Notice> notices) {
        this.notices = notices;
    }

    public List<Notice> getNotices() {
        return notices;
    }
}
