/*
 * Mutable holder for one push message's token, alias, title, content, timestamp, platform and
 * delivery way, read back through plain getters. Strings start empty, the timestamp at 0, the
 * platform at KPUSH_PLATFORM_ANDROID and the way at KPUSH_WAY_EDU.
 */
package com.umeng.pro;

public class PushConfig {
    private String alias = "";
    private String content = "";
    private PushManager.PushPlatform platform = PushManager.PushPlatform.KPUSH_PLATFORM_ANDROID;
    private long timestamp = 0;
    private String title = "";
    private String token = "";
    private PushManager.PushWay way = PushManager.PushWay.KPUSH_WAY_EDU;

    /**
     * No setter checks its argument, so once a null is stored the matching getter returns null
     * rather than the empty default.
     */
    public void setToken(String token2) {
        this.token = token2;
    }

    public void setAlias(String alias2) {
        this.alias = alias2;
    }

    public void setTitle(String title2) {
        this.title = title2;
    }

    public void setContent(String content2) {
        this.content = content2;
    }

    public PushManager.PushPlatform getPlatform() {
        return this.platform;
    }

    public PushManager.PushWay getWay() {
        return this.way;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getToken() {
        return this.token;
    }

    public String getAlias() {
        return this.alias;
    }

    public String getTitle() {
        return this.title;
    }

    public String getContent() {
        return this.content;
    }

    public void setTimestamp(long timestamp2) {
        this.timestamp = timestamp2;
    }

    public void setPlatform(PushManager.PushPlatform platform2) {
        this.platform = platform2;
    }

    public void setWay(PushManager.PushWay way2) {
        this.way = way2;
    }
}
