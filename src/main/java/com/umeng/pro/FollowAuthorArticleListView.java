package com.umeng.pro;

/**
 * Article list view with author follow: the list presenters report empty results and the end of
 * paging here.
 */
public interface FollowAuthorArticleListView extends AuthorFollowView {
    void showEmptyDynamic();

    void onNoData();

    void onLoadMoreFinished(boolean hasMore);
}
