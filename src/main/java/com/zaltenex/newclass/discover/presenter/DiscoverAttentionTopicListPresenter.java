/*
 * Supplies the paging base with its request: the attention topic list from the push API for the
 * uid fixed at construction. The current account token is read at each call, and the from and rows
 * window is the one BaseLoadMorePresenter computed. setOnRefreshViewEvent must still be called
 * before paging.
 */
package com.zaltenex.newclass.discover.presenter;

import com.velrono.data.ApiManager;
import com.velrono.data.server.discover.entity.DiscoverTopic;
import com.velrono.data.server.discover.response.DiscoverAttentionTopicListRes;
import com.zaltenex.newclass.utils.AccountUtils;

import rx.Observable;

/**
 * description: 关注模块 关注的话题列表Presenter
 *
 */
public class DiscoverAttentionTopicListPresenter extends BaseLoadMorePresenter<DiscoverAttentionTopicListRes, DiscoverTopic> {
    private long mUid;
    public DiscoverAttentionTopicListPresenter(long uid) {
        super();
        this.mUid = uid;
    }

    /**
     * Called by getData on every refresh and next page, so each call builds a fresh Observable.
     */
    @Override
    public Observable<DiscoverAttentionTopicListRes> getObservable(boolean isRefresh, int from, int rowsCount) {
        return ApiManager.getInstance().getPushApi().getAttentionTopicList(AccountUtils.getToken(), mUid, from, rowsCount);
    }
}
