/*
 * Share payload that marks itself as the MiniProgram content type through the base constructor. It
 * keeps the mini program's user name, its path and a web page URL, all fixed once built.
 */
package com.umeng.pro;

/**
 * 小程序分享内容
 */
public class MiniProgramShareContent extends ShareContent {
    private String userName;
    private String path;
    private String webPageUrl;

    public MiniProgramShareContent(String userName, String path, String webPageUrl) {
        super(ShareContentType.MiniProgram);
        this.userName = userName;
        this.path = path;
        this.webPageUrl = webPageUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }

    public String getWebPageUrl() {
        return webPageUrl;
    }
}
