package com.umeng.pro;

import com.velrono.data.server.discover.entity.AuthorComment;
import com.zaltenex.newclass.discover.base.LoadingView;

import java.util.List;

/**
 * View of an author's comment list (AuthorCommentPresenter): showComments shows a refreshed list,
 * onGetMoreListData appends a page, showNoMoreComments marks the end, showNoComments shows the empty state.
 */
public interface AuthorCommentListView extends LoadingView {
    void onError(Throwable e);

    void showComments(List<AuthorComment> data);

    void onGetMoreListData(List<AuthorComment> data);

    void showNoMoreComments();

    void showNoComments();
}
