package com.velrono.data.server.discover.entity;

import java.io.Serializable;

public class HomeDiscoverArticleItemBean implements Serializable {
    public long authorId;
    public HomeDiscoverArticleItemBean.AuthorBean author;
    public int contentType;
    public long id;
    public int isLike;
    public int pointsCount;
    private int rootId;
    private ArticleInfo rootParentArticle;
    private boolean likeArticle;

    public int getRootId() {
        return rootId;
    }

    public ArticleInfo getRootParentArticle() {
        return rootParentArticle;
    }

    public boolean isLikeArticle() {
        return likeArticle;
    }

    public static class AuthorBean implements Serializable {
        private boolean isAttend;

        public void setIsAttend(boolean isAttend) {
            this.isAttend = isAttend;
        }
    }
}
