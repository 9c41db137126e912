/*
 * Callbacks a follow-feed screen implements so a presenter can push article lists, topic lists,
 * paging state, load failures, an empty state and a has-new flag into it.
 */
package com.zaltenex.newclass.discover.home.follow;

import com.velrono.data.server.discover.entity.DiscoverTopic;
import com.velrono.data.server.discover.entity.HomeDiscoverArticleItemBean;
import com.umeng.pro.LoadingView;

import java.util.List;

public interface FollowListView extends LoadingView {
    void appendArticles(List<HomeDiscoverArticleItemBean> articles);

    void showTopics(List<DiscoverTopic> topics);

    void setHasMore(boolean hasMore);

    void onLoadFailed(boolean isRefresh);

    void showArticles(List<HomeDiscoverArticleItemBean> articles);

    void onNoData();

    void showHasNew(boolean has);
}
