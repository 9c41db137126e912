/*
 * Carries the inputs for one share to a chosen platform, plus the ShareContent object passed in as
 * listener. The constructors set every field; afterwards only title and thumbnail can change.
 */
package com.umeng.pro;

/**
 * 微信分享参数
 */
public class ShareParams {

    public enum SharePlatform {
        WxTimeline,
        WxSession,
    }

    private String title;
    private SharePlatform platform;
    private String link;
    private String description;
    private byte[] thumbnail;
    private ShareContent listener;

    /**
     * Without a title argument, the title becomes an empty string, not null.
     */
    public ShareParams(SharePlatform platform, String link,
                       String description, byte[] thumbnail,
                       ShareContent listener) {
        this("", platform, link, description, thumbnail, listener);
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public ShareContent getListener() {
        return listener;
    }

    public SharePlatform getPlatform() {
        return platform;
    }

    public byte[] getThumbnail() {
        return thumbnail;
    }

    public String getLink() {
        return link;
    }

    public ShareParams(String title, SharePlatform platform, String link,
                       String description, byte[] thumbnail,
                       ShareContent listener) {
        this.title = title;
        this.platform = platform;
        this.link = link;
        this.description = description;
        this.thumbnail = thumbnail;
        this.listener = listener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stores the array reference as given, and getThumbnail returns that same array.
     */
    public void setThumbnail(byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }
}
