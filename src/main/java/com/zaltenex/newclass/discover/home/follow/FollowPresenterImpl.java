/*
 * Loads the follow feed for a view with RxJava. Requests run on the io scheduler, results arrive
 * on the Android main thread, and each subscription is registered with the base presenter. Paging
 * state lives in offset and page, which loadFollowData, loadPage and loadNextPage share: reset()
 * returns both to the first page, and loadNextPage advances them before fetching. loadFollowData
 * combines one article page with the first three followed topics into a single result. loadPage
 * fetches articles alone, and checkNewFollow asks whether anything new has arrived since a given
 * time.
 */
package com.zaltenex.newclass.discover.home.follow;

import android.util.Pair;

import com.velrono.data.ApiManager;
import com.velrono.data.server.discover.response.DiscoverAttentionNewRes;
import com.velrono.data.server.discover.response.DiscoverAttentionTopicListRes;
import com.velrono.data.server.discover.response.HomeDiscoverFollowListResponse;
import com.lorlanex.android.service.ServiceLocator;
import com.umeng.pro.BasePresenter;
import com.yy.android.educommon.log.AppLogger;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FollowPresenterImpl<V extends FollowListView> extends BasePresenter<V> implements FollowPresenter<V> {
    /**
     * Item offset sent with the article request. loadNextPage and the failure rollback keep it
     * equal to (page - 1) * count.
     */
    private int offset = 0;
    /**
     * 1-based number of the last page requested.
     */
    private int page = 1;

    // page size
    private int count = 10;

    @Override
    public void loadFollowData(boolean isRefresh, String examID) {
        // This request uses the current offset, so after paging, call reset() first to get the
        // first page again. A failed article request becomes an empty response, so zip still
        // emits.
        Observable<HomeDiscoverFollowListResponse> attentionObserver =
                ApiManager.getInstance().getCartApi()
                        .getAttentionList(examID, ServiceLocator.getAccountService().getToken(), offset, count)
                        .onErrorResumeNext(throwable -> Observable.just(
                                new HomeDiscoverFollowListResponse()));

        // Always asks for the first three topics (start 0, size 3), whatever the paging state.
        // Errors here also become an empty response.
        Observable<DiscoverAttentionTopicListRes> topicObserver = ApiManager.getInstance().getPushApi().getAttentionTopicList(
                ServiceLocator.getAccountService().getToken(),
                ServiceLocator.getAccountService().getUid(),
                0,
                3).onErrorResumeNext(throwable -> Observable.just(new DiscoverAttentionTopicListRes()));
        // zip pairs the one article response with the one topic response, so onNext runs once with
        // both.
        getSubscriptions().add(Observable.zip(attentionObserver, topicObserver, Pair::new)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<HomeDiscoverFollowListResponse, DiscoverAttentionTopicListRes>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Pair<HomeDiscoverFollowListResponse, DiscoverAttentionTopicListRes> pair) {
                        // Results that arrive after the view has detached are dropped.
                        if (!isViewAttached()) {
                            return;
                        }
                        // The empty state appears only when both articles and topics are missing
                        // or empty. If either has content, each non-empty part is shown on its
                        // own.
                        if ((pair.first.data == null
                                || pair.first.data.list == null
                                || pair.first.data.list.isEmpty())
                                && (pair.second.getData() == null
                                || pair.second.getData().isEmpty())) {
                            getView().onNoData();
                        } else {
                            if (pair.first.data != null
                                    && pair.first.data.list != null
                                    && pair.first.data.list.size() > 0) {
                                getView().showArticles(pair.first.data.list);
                                // A full page means more may follow. With count 10, ten items
                                // gives true and seven gives false.
                                getView().setHasMore(pair.first.data.list.size() >= count);
                            }
                            if (pair.second.getData() != null && pair.second.getData().size() > 0) {
                                getView().showTopics(pair.second.getData());
                            }
                        }
                    }
                }));
    }

    @Override
    public void reset() {
        page = 1;
        offset = 0;
    }

    /**
     * isRefresh true replaces the list and false appends to it. loadNextPage calls this with false
     * after advancing offset.
     */
    public void loadPage(boolean isRefresh, String examID) {
        getSubscriptions().add(ApiManager.getInstance().getCartApi()
                .getAttentionList(examID, ServiceLocator.getAccountService().getToken(), offset, count)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomeDiscoverFollowListResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        // Undoes the advance made by loadNextPage so a retry asks for the same
                        // page. From page 3 at offset 20 it goes back to page 2 at offset 10, and
                        // the next loadNextPage computes offset 20 again.
                        if (!isRefresh && page > 1) {
                            --page;
                            offset = (page - 1) * count;
                        }
                        getView().onLoadFailed(isRefresh);
                    }

                    @Override
                    public void onNext(HomeDiscoverFollowListResponse response) {
                        // An unsuccessful response produces no view call.
                        if (response.isSuccessful()) {
                            if (isRefresh) {
                                if (response.data != null && response.data.list != null && response.data.list.size() > 0) {
                                    getView().showArticles(response.data.list);
                                    getView().setHasMore(response.data.list.size() >= count);
                                } else {
                                    // An empty refresh shows the empty state instead of a blank
                                    // list.
                                    getView().onNoData();
                                }
                            } else {
                                if (response.data != null) {
                                    getView().appendArticles(response.data.list);
                                }
                                // A short or missing page ends paging. A full page leaves the
                                // has-more flag as it was.
                                if (response.data == null || response.data.list == null || response.data.list.size() < count) {
                                    getView().setHasMore(false);
                                }

                            }
                        }
                    }
                }));
    }

    @Override
    public void checkNewFollow(long lastEnterTime) {
        getSubscriptions().add(ApiManager.getInstance().getCartApi()
                .hasNewAttention(lastEnterTime, ServiceLocator.getAccountService().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DiscoverAttentionNewRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, and the has-new indicator is left unchanged.
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(DiscoverAttentionNewRes discoverAttentionNewRes) {
                        // The result is dropped unless isViewAttached() is true and the response is successful.
                        // On success getData() is dereferenced directly.
                        if (isViewAttached() && discoverAttentionNewRes.isSuccessful()) {
                            getView().showHasNew(discoverAttentionNewRes.getData().isHas());
                        }
                    }
                }));

    }

    @Override
    public void loadNextPage(String examID) {
        // Advances before loading. From page 1, offset becomes 1 * 10 = 10 and page becomes 2; the
        // next call gives offset 20 and page 3.
        offset = page * count;
        ++page;
        loadPage(false, examID);
    }
}
