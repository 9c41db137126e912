package com.umeng.pro;

import com.velrono.data.server.discover.entity.HomeDiscoverArticleItemBean;
import com.zaltenex.newclass.discover.base.LoadingView;

import java.util.List;

/**
 * View of an author's article list (ArticleListPresenter): showArticles shows a refreshed list, appendArticles appends a
 * page, showNoMoreArticles marks the end, showNoArticles shows the empty state.
 */
public interface AuthorArticleListView extends LoadingView {
    void onError(Throwable e);

    void showArticles(List<HomeDiscoverArticleItemBean> data);

    void appendArticles(List<HomeDiscoverArticleItemBean> data);

    void showNoMoreArticles();

    void showNoArticles();
}
