package com.umeng.pro;

import com.zaltenex.newclass.discover.base.LoadingView;

/**
 * View of the author follow requests (ArticleBasePresenter): g and j0 end an unfollow, h and q a
 * follow.
 */
public interface AuthorFollowView extends LoadingView {
    void g(long authorId);

    void h(long authorId);

    void j0(Throwable e);

    void q(Throwable e);
}
