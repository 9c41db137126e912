package com.umeng.pro;

/**
 * Show the add-appraisal page at this URL.
 */
public class bo extends BaseEvent {
    private final String url;

    public bo(String url) {
        this.url = url;
    }

    public String a() {
        return url;
    }
}
