package com.umeng.pro;

import com.zaltenex.newclass.discover.base.LoadingView;

/**
 * View of comment sending and comment likes (CommentLikePresenter): a(id, commentId, content) and Q
 * end a send, a(liked, position) and a(liked, position, error) end a like.
 */
public interface CommentLikeView extends LoadingView {
    boolean isActive();

    void a(long id, long commentId, String content);

    void Q(Throwable e);

    void a(boolean liked, int position);

    void a(boolean liked, int position, Throwable e);
}
