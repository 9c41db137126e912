package com.umeng.pro;

import com.zaltenex.newclass.discover.base.LoadingView;

/**
 * View of follow requests made through the push API (ArticleFavorPresenter): onFollowSucceeded and
 * onFollowFailed end a follow (status 1), onUnfollowSucceeded and onUnfollowFailed an unfollow (status 0).
 */
public interface ArticleFavorView extends LoadingView {
    void onFollowSucceeded(long id);

    void onFollowFailed(Throwable e);

    void onUnfollowSucceeded(long id);

    void onUnfollowFailed(Throwable e);
}
