/*
 * Wraps the list of ads; the list reference is stored as given, so later changes the sender makes
 * to it show through getMediaList.
 */
package com.zaltenex.liveclass.event.media;

import com.zaltenex.edusdk.Notice;
import java.util.List;

/**
 * The ads to show.
 */
public class MediaListEvent {
    private final List<Notice> mediaList;

    public MediaListEvent(List<Notice> mediaList) {
        this.mediaList = mediaList;
    }

    public List<Notice> getMediaList() {
        return mediaList;
    }
}
