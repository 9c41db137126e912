package com.velrono.data.server.discover.entity;

import java.io.Serializable;

public class HomeDiscoverArticleItemBean extends ArticleInfo {
    private ArticleInfo rootParentArticle;
    private boolean likeArticle;

    public ArticleInfo getRootParentArticle() {
        return rootParentArticle;
    }

    public boolean isLikeArticle() {
        return likeArticle;
    }

    public static class AuthorBean implements Serializable {
        public boolean isAttend;

        public void setIsAttend(boolean isAttend) {
            this.isAttend = isAttend;
        }
    }
}
