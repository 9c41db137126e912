/*
 * Supplies BaseLoadMorePresenter with the request for one user's attention-user list, fetched by
 * offset and limit with the current account token.
 */
package com.zaltenex.newclass.discover.presenter;

import com.velrono.data.ApiManager;
import com.velrono.data.server.discover.entity.DiscoverAttentionUserBean;
import com.velrono.data.server.discover.response.DiscoverAttentionUserListRes;
import com.zaltenex.newclass.utils.AccountUtils;

import rx.Observable;

public class AttentionUserListPresenter extends BaseLoadMorePresenter<DiscoverAttentionUserListRes, DiscoverAttentionUserBean> {
    private long userId;

    public AttentionUserListPresenter(long userId) {
        super();
        this.userId = userId;
    }

    @Override
    public Observable<DiscoverAttentionUserListRes> getObservable(boolean refresh, int offset, int limit) {
        // The refresh flag is not read, so the first load and later pages build the same request,
        // and userId stays fixed from construction.
        return ApiManager.getInstance().getPushApi().getAttentionUsers(AccountUtils.getToken(), userId, offset, limit);
    }
}
