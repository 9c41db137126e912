/*
 * Declares the square screen's presenter contract. It inherits follow and unfollow, by token and
 * author id, from FollowPresenter, and adds refresh, load-more, list clearing and a tip message.
 * The nested SquareListView declares the view callbacks that receive topics, article lists and
 * loading-state changes.
 */
package com.zaltenex.newclass.discover.home.square;

import com.velrono.data.server.discover.entity.DiscoverTopic;
import com.velrono.data.server.discover.entity.HomeDiscoverArticleItemBean;
import com.zaltenex.newclass.discover.presenter.FollowPresenter;
import com.umeng.pro.FollowAuthorArticleListView;

import java.util.List;

public interface SquareView extends FollowPresenter {

    void refresh();

    void loadMore();

    void clearList();

    void showTip(String tip);

    interface SquareListView extends FollowAuthorArticleListView {

        void finishLoadMore();

        void setRefreshing(boolean refresh);

        void appendArticles(List<HomeDiscoverArticleItemBean> articles);

        void showTopics(List<DiscoverTopic> topics);

        void showFollowedArticles(List<HomeDiscoverArticleItemBean> articles);

        void setArticles(List<HomeDiscoverArticleItemBean> articles);
    }
}
