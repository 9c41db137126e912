/*
 * Fixes the share type to Web and keeps the given page url unchanged.
 */
package com.umeng.pro;

/**
 * 网页分享内容
 */
public class WebShareContent extends ShareContent {
    private String url;

    public WebShareContent(String url) {
        super(ShareContentType.Web);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
