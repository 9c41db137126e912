package com.zaltenex.liveclass.model;

/**
 * The pinned public message of the room (onTopPublicMsgNoticeChanged): who wrote it and its text.
 */
public class TopMsgBean {
    private String nickname;
    private String content;

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }
}
