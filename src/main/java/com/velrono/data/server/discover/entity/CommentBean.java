/*
 * A serializable comment record with mutable fields and get/set pairs. Its int flags become
 * booleans by comparing with 1: isPoint through isLikeComment(), isAuthor and isV through
 * same-named methods. articleId, title and secondCommentCount are private with getters only.
 */
package com.velrono.data.server.discover.entity;

import java.io.Serializable;

public class CommentBean implements Serializable {
    public long id;
    public String userName;
    public String content;
    public String avatar;
    public long uid;
    public long createTime;
    /**
     * Stored as an int; isLikeComment() turns it into a boolean.
     */
    public int isPoint;
    public int pointsNum;
    /**
     * articleId, title and secondCommentCount have no setters, so only the object's source fills
     * them.
     */
    private long articleId;
    private String title;
    private int secondCommentCount;
    public int isAuthor;
    public int isV;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setIsPoint(int isPoint) {
        this.isPoint = isPoint;
    }

    public int getPointsNum() {
        return pointsNum;
    }

    public void setPointsNum(int pointsNum) {
        this.pointsNum = pointsNum;
    }

    /**
     * Only 1 counts as liked; 0 or any other value gives false.
     */
    public boolean isLikeComment() {
        return isPoint == 1;
    }

    public long getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }

    public int getSecondCommentCount() {
        return secondCommentCount;
    }

    public boolean isAuthor() {
        // Only 1 gives true, for both isAuthor and isV below.
        return isAuthor == 1;
    }

    public boolean isV() {
        return isV == 1;
    }
}
