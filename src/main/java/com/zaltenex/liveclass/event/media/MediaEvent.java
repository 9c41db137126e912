package com.zaltenex.liveclass.event.media;

import com.zaltenex.edusdk.Notice;

/**
 * An ad the user opened or closed.
 */
public class MediaEvent {
    private final Notice media;

    public MediaEvent(Notice media) {
        this.media = media;
    }

    public Notice getMedia() {
        return media;
    }
}
