package com.umeng.pro;

/**
 * Open this URL in the in-room browser.
 */
public class OpenInBrowserEvent extends BaseEvent {
    private final String url;

    public OpenInBrowserEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
