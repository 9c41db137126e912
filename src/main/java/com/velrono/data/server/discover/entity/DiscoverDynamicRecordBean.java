/*
 * Holds what is needed to record a post: its text, topic and user strings, and, for a forward, the
 * forwarded article id and root article info. Each value has a getter and setter with no checks.
 */
package com.velrono.data.server.discover.entity;

import java.io.Serializable;

public class DiscoverDynamicRecordBean implements Serializable {
    public long forwardedArticleId;
    /**
     * Public and also reachable through its setter; it may be null when the post is not a forward.
     */
    public ArticleInfo forwardedRootArticleInfo;
    private String content;
    /**
     * topicList and userList are single strings, not Java lists, and are stored exactly as set.
     */
    private String topicList;
    private String userList;

    public long getForwardedArticleId() {
        return forwardedArticleId;
    }

    public void setForwardedArticleId(long forwardedArticleId) {
        this.forwardedArticleId = forwardedArticleId;
    }

    public ArticleInfo getForwardedRootArticleInfo() {
        return forwardedRootArticleInfo;
    }

    public void setForwardedRootArticleInfo(ArticleInfo forwardedRootArticleInfo) {
        this.forwardedRootArticleInfo = forwardedRootArticleInfo;
    }

    public String getContent() {
        return content;
    }

    public String getTopicList() {
        return topicList;
    }

    public String getUserList() {
        return userList;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTopicList(String topicList) {
        this.topicList = topicList;
    }

    public void setUserList(String userList) {
        this.userList = userList;
    }
}
