/*
 * Callbacks for a discover article list: the first page, more pages, errors, and a second pair of
 * loading show and hide calls.
 */
package com.umeng.pro;

import com.velrono.data.server.discover.entity.HomeDiscoverArticleItemBean;
import com.zaltenex.newclass.discover.base.LoadingView;

import java.util.List;

public interface DiscoverArticleView extends LoadingView {

    void onError(Throwable e);

    void showArticles(List<HomeDiscoverArticleItemBean> articles);

    void showMoreArticles(List<HomeDiscoverArticleItemBean> articles);

    void showLoading5();

    void hideLoading5();

}
