/*
 * A serializable comment record whose replies are nested as a list of the same type. The int flags
 * isV and isAuthor are turned into booleans by comparing with 1.
 */
package com.velrono.data.server.discover.entity;

import java.io.Serializable;
import java.util.List;

public class ArticleComment implements Serializable {
    public boolean isLiked;
    public long id;
    public String userName;
    public long uid;
    public String avatar;
    public String content;
    public long createDate;
    public int secondCommentCount;
    /**
     * Replies reuse ArticleComment, so the nesting can go deeper; the list may be null when no
     * replies were filled.
     */
    public List<ArticleComment> secondCommentList;
    public int likeNumber;
    public int isV;
    public int isAuthor;

    public void setIsLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public boolean isV() {
        // Only 1 counts as true; 0, 2 or any other value gives false.
        return isV == 1;
    }

    public boolean isAuthor() {
        return isAuthor == 1;
    }
}
