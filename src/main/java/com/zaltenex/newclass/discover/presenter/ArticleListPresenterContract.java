/*
 * Declares the article list screen's presenter contract. It inherits follow and unfollow and adds
 * like, collect and follow actions, each taking a token, an isCancel flag and an id; followArticle
 * takes an author id. The nested ArticleListView pairs a result callback carrying the article list
 * with an error callback for each of the three actions.
 */
package com.zaltenex.newclass.discover.presenter;

import com.velrono.data.server.discover.entity.HomeDiscoverArticleItemBean;
import com.umeng.pro.FollowAuthorArticleListView;

import java.util.List;

/**
 * 文章列表页展示 Contract
 *
 */
public interface ArticleListPresenterContract extends FollowPresenter {

    void likeArticle(String token, boolean isCancel, long articleId);

    void collectArticle(String token, boolean isCancel, long articleId);

    void followArticle(String token, boolean isCancel, long authorId);

    interface ArticleListView extends FollowAuthorArticleListView {
        void showLikedArticles(boolean isLiked, List<HomeDiscoverArticleItemBean> articles);

        void showLikeError(boolean isLike, Throwable e);

        void showCollected(boolean isCollected, List<HomeDiscoverArticleItemBean> articles);

        void showCollectError(boolean isCollected, Throwable e);

        void showFollowResult(boolean isFollowed, List<HomeDiscoverArticleItemBean> articles);

        void showFollowError(boolean isCollected, Throwable e);
    }

}
