package com.umeng.pro;

import com.zaltenex.newclass.discover.base.LoadingView;

/**
 * View of comment sending and comment likes (CommentLikePresenter): onCommentReplied and
 * onCommentReplyFailed end a send, onCommentLikeSucceeded and onCommentLikeFailed end a like.
 */
public interface CommentLikeView extends LoadingView {
    boolean isActive();

    void onCommentReplied(long id, long commentId, String content);

    void onCommentReplyFailed(Throwable e);

    void onCommentLikeSucceeded(boolean liked, int position);

    void onCommentLikeFailed(boolean liked, int position, Throwable e);
}
