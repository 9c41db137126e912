package com.umeng.pro;

import com.zaltenex.newclass.discover.base.LoadingView;

/**
 * View of the author follow requests (ArticleBasePresenter): onUnfollowAuthorSuccess and onUnfollowAuthorFailure end an unfollow,
 * onFollowAuthorSuccess and onFollowAuthorFailure a follow.
 */
public interface AuthorFollowView extends LoadingView {
    void onUnfollowAuthorSuccess(long authorId);

    void onFollowAuthorSuccess(long authorId);

    void onUnfollowAuthorFailure(Throwable e);

    void onFollowAuthorFailure(Throwable e);
}
