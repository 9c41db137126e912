package com.umeng.pro;

import com.velrono.data.server.discover.entity.HomeDiscoverArticleItemBean;
import com.zaltenex.newclass.discover.base.LoadingView;

import java.util.List;

/**
 * View of an author's article list (ArticleListPresenter): n shows a refreshed list, e0 appends a
 * page, o0 marks the end, X shows the empty state.
 */
public interface AuthorArticleListView extends LoadingView {
    void onError(Throwable e);

    void n(List<HomeDiscoverArticleItemBean> data);

    void e0(List<HomeDiscoverArticleItemBean> data);

    void o0();

    void X();
}
