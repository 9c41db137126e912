/*
 * Callbacks by which an article list presenter reports refresh, load-more and errors, and delivers
 * replacement or appended pages of items.
 */
package com.zaltenex.newclass.discover.base;

import java.util.List;

/**
 * 文章列表View
 */
public interface ArticleListView<T> extends LoadingView {

    void onRefreshComplete();

    void onLoadMoreComplete();

    void onError(Throwable error);

    void onGetMoreListData(List<T> bean);

    void onRefreshData(List<T> bean);
}
