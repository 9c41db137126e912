package com.umeng.pro;

/**
 * Open this URL in the in-room browser.
 */
public class wk extends BaseEvent {
    private final String url;

    public wk(String url) {
        this.url = url;
    }

    public String a() {
        return url;
    }
}
