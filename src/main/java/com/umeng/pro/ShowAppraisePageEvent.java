package com.umeng.pro;

/**
 * Show the add-appraisal page at this URL.
 */
public class ShowAppraisePageEvent extends BaseEvent {
    private final String url;

    public ShowAppraisePageEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
