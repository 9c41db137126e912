/*
 * Holds one channel's share content as parsed from the server. The channel, title and description
 * are fixed by the constructor and have no setters. The other fields stay null until
 * ShareComponent sets them from optional keys in the response data.
 */
package com.zaltenex.edu.component.share;

public class ShareInfo2 {
    private ShareChannel type;
    private String title;
    private String desc;
    private String url;
    private String wxCodeUrl;
    /**
     * A local file path returned by cacheShareImage, always set together with wxCodeUrl.
     */
    private String wxCodeImagePath;
    private String webPageUrl;

    private String wxUserName;
    private String wxPath;
    private String wxTitle;
    private String wxDesc;

    // The command value is not kept.
    public void setCommand(String command) {

    }

    /**
     * title and desc come from required keys in the response data, so a built instance always has
     * them.
     */
    public ShareInfo2(ShareChannel type, String title, String desc) {
        this.type = type;
        this.title = title;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public ShareChannel getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setWxCodeUrl(String wxCodeUrl) {
        this.wxCodeUrl = wxCodeUrl;
    }

    public String getWebPageUrl() {
        return webPageUrl;
    }

    public String getWxCodeImagePath() {
        return wxCodeImagePath;
    }

    public String getWxCodeUrl() {
        return wxCodeUrl;
    }

    public void setWxTitle(String wxTitle) {
        this.wxTitle = wxTitle;
    }

    public void setWxUserName(String wxUserName) {
        this.wxUserName = wxUserName;
    }

    public String getWxDesc() {
        return wxDesc;
    }

    public String getWxPath() {
        return wxPath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWebPageUrl(String webPageUrl) {
        this.webPageUrl = webPageUrl;
    }

    public void setWxCodeImagePath(String wxCodeImagePath) {
        this.wxCodeImagePath = wxCodeImagePath;
    }

    public String getWxTitle() {
        return wxTitle;
    }

    public String getWxUserName() {
        return wxUserName;
    }

    public void setWxDesc(String wxDesc) {
        this.wxDesc = wxDesc;
    }

    public void setWxPath(String wxPath) {
        this.wxPath = wxPath;
    }
}
