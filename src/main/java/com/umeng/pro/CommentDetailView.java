package com.umeng.pro;

import com.velrono.data.server.discover.entity.CommentBean;
import com.velrono.data.server.discover.entity.CommentDetailBean;

import java.util.List;

/**
 * View of one comment with its replies (CommentDetailPresenter): onGetCommentDetail shows the first
 * page, onGetMoreListData appends replies, onNoMoreComments marks the end, onGetCommentDetailFailed a failure.
 */
public interface CommentDetailView extends CommentLikeView {
    void onGetCommentDetail(CommentDetailBean detail, int total);

    void onGetMoreListData(List<CommentBean> comments);

    void onNoMoreComments();

    void onGetCommentDetailFailed(boolean isRefresh, Throwable e);
}
