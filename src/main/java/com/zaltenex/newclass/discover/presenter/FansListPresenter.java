/*
 * Pages one user's fans through BaseLoadMorePresenter by offset and limit, and handles follow and
 * unfollow by passing them to an ArticleBasePresenter built on the given AuthorFollowView.
 */
package com.zaltenex.newclass.discover.presenter;

import com.velrono.data.ApiManager;
import com.velrono.data.server.discover.entity.DiscoverFansBean;
import com.velrono.data.server.discover.response.DiscoverFansListRes;
import com.zaltenex.newclass.utils.AccountUtils;
import com.umeng.pro.AuthorFollowView;

import rx.Observable;

public class FansListPresenter extends BaseLoadMorePresenter<DiscoverFansListRes, DiscoverFansBean> implements FollowPresenter {
    private long userId;

    /**
     * Delegate that follow and unfollow forward to unchanged, with the same token and target id.
     */
    FollowPresenter followActions;

    public FansListPresenter(long userId, AuthorFollowView view) {
        super();
        this.userId = userId;
        followActions = new ArticleBasePresenter(view);
    }

    @Override
    public void follow(String token, long targetId) {
        followActions.follow(token, targetId);
    }

    @Override
    public void unfollow(String token, long targetId) {
        followActions.unfollow(token, targetId);
    }

    @Override
    public Observable<DiscoverFansListRes> getObservable(boolean refresh, int offset, int limit) {
        // The refresh flag is not read, so every page uses the same request shape for the userId
        // given at construction.
        return ApiManager.getInstance().getPushApi().getFans(AccountUtils.getToken(), userId, offset, limit);
    }
}
