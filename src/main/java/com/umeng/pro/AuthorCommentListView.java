package com.umeng.pro;

import com.velrono.data.server.discover.entity.AuthorComment;
import com.zaltenex.newclass.discover.base.LoadingView;

import java.util.List;

/**
 * View of an author's comment list (AuthorCommentPresenter): s shows a refreshed list,
 * onGetMoreListData appends a page, O marks the end, R0 shows the empty state.
 */
public interface AuthorCommentListView extends LoadingView {
    void onError(Throwable e);

    void s(List<AuthorComment> data);

    void onGetMoreListData(List<AuthorComment> data);

    void O();

    void R0();
}
