/*
 * An ArticleInfo extended with a root parent article and a like flag, both read-only through
 * getters.
 */
package com.velrono.data.server.discover.entity;

public class HomeDiscoverArticleItemBean extends ArticleInfo {
    private ArticleInfo rootParentArticle;
    private boolean likeArticle;

    public ArticleInfo getRootParentArticle() {
        return rootParentArticle;
    }

    public boolean isLikeArticle() {
        return likeArticle;
    }
}
