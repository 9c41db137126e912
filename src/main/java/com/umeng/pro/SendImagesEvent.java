package com.umeng.pro;

import java.util.List;

/**
 * Pictures picked or taken to be sent in a panel's conversation, and whether to send them at
 * original size.
 */
public class SendImagesEvent extends BaseEvent {
    private final PanelType panel;
    private final List<String> photos;
    private final boolean origin;

    public SendImagesEvent(PanelType panel, List<String> photos, boolean origin) {
        this.panel = panel;
        this.photos = photos;
        this.origin = origin;
    }

    public PanelType getPanel() {
        return panel;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public boolean isOrigin() {
        return origin;
    }
}
