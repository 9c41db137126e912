/*
 * Pages through the goods of one special-offer topic and reports each step to a
 * SpecialGoodsListView. loadFirstPage resets the offset, can show the stored first page at once,
 * and then requests offset 0. loadNextPage requests from the current offset and advances it by the
 * number of items received. The two methods share the offset field, so loadNextPage continues from
 * wherever the last reply left it. Requests are subscribed on the io scheduler and observed on the
 * main thread, and each subscription goes into the caller's CompositeSubscription, so clearing
 * that cancels them.
 */
package com.umeng.pro;

import android.text.TextUtils;

import com.velrono.data.ApiManager;
import com.velrono.data.server.response.SpecialGoodsListRes;
import com.yy.android.educommon.log.AppLogger;
import com.zaltenex.newclass.utils.AccountUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the goods of one special-offer topic in pages of PAGE_SIZE. The first page of each topic
 * is kept for the app's lifetime, so reopening a topic shows it at once while it reloads.
 */
public class SpecialGoodsListPresenter {
    private static final int PAGE_SIZE = 10;
    /**
     * Static and keyed by topic id, so every presenter instance shares it; only loadFirstPage with
     * intoCache true writes to it.
     */
    private static final Map<Integer, SpecialGoodsListRes> firstPageCache = new HashMap<>();

    private final CompositeSubscription subscriptions;
    private final SpecialGoodsListView view;
    private final int specialId;
    /**
     * Offset of the next page; it advances by the size of each page received.
     */
    private int from = 0;

    public SpecialGoodsListPresenter(CompositeSubscription subscriptions, SpecialGoodsListView view, int specialId) {
        this.subscriptions = subscriptions;
        this.view = view;
        this.specialId = specialId;
    }

    /**
     * Starts over from the first page on the next load.
     */
    public void reset() {
        from = 0;
    }

    /**
     * Loads the first page. readCache shows the kept first page before the request; intoCache keeps
     * the new one.
     */
    public void loadFirstPage(final boolean intoCache, boolean readCache) {
        // Reset before anything else, so both a stored page shown next and the fresh reply count
        // from zero.
        from = 0;
        if (readCache) {
            SpecialGoodsListRes cached = firstPageCache.get(specialId);
            // With no stored page for this topic, nothing is shown until the request answers.
            if (cached != null) {
                showFirstPage(cached);
            }
        }
        // The first page always asks for offset 0 and PAGE_SIZE items, whatever the current value
        // of from.
        subscriptions.add(ApiManager.getInstance().getServerApi()
                .getSpecialGoodsList(specialId, AccountUtils.getToken(), 0, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the main thread because a subscribeOn(mainThread) follows the
                        // doOnSubscribe, while the request itself is subscribed on io.
                        view.showLoadingView();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SpecialGoodsListRes>() {
                    @Override
                    public void onCompleted() {
                        // In a normal stream onCompleted follows onNext, so the loading view is
                        // hidden here even after an unsuccessful reply.
                        view.hideLoadingView();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        // onError ends the stream without onCompleted, so the loading view has to
                        // be hidden here as well.
                        view.hideLoadingView();
                        view.onLoadFailed(true);
                    }

                    @Override
                    public void onNext(SpecialGoodsListRes res) {
                        // A null or unsuccessful reply counts as a first-page failure and is never
                        // cached.
                        if (res == null || !res.isSuccessful()) {
                            view.onLoadFailed(true);
                            return;
                        }
                        // With intoCache false, any older stored page for this topic stays in
                        // place.
                        if (intoCache) {
                            firstPageCache.put(specialId, res);
                        }
                        showFirstPage(res);
                    }
                }));
    }

    /**
     * Called for both the stored page and the fresh one, so from can be set twice in a row, and
     * the fresh reply sets it last.
     */
    private void showFirstPage(SpecialGoodsListRes res) {
        // The description is shown even when the page has no goods.
        if (!TextUtils.isEmpty(res.desc)) {
            view.showDescription(res.desc);
        }
        if (res.data == null || res.data.isEmpty()) {
            view.onNoData();
            return;
        }
        // The next page starts after the items shown: a first page of 10 items sets from to 10.
        from = res.data.size();
        view.onSpecialGoodsLoaded(res.data);
    }

    public void loadNextPage() {
        // Reads from at call time, so the requested offset is the one left by the last reply that
        // has arrived.
        subscriptions.add(ApiManager.getInstance().getServerApi()
                .getSpecialGoodsList(specialId, AccountUtils.getToken(), from, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SpecialGoodsListRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        // A failed later page leaves from unchanged, so the next call asks for the
                        // same offset again.
                        view.onLoadFailed(false);
                    }

                    @Override
                    public void onNext(SpecialGoodsListRes res) {
                        if (res == null || !res.isSuccessful()) {
                            view.onLoadFailed(false);
                            return;
                        }
                        // A null data list counts as zero items.
                        int size = res.data != null ? res.data.size() : 0;
                        from += size;
                        view.onMoreSpecialGoodsLoaded(res.data);
                        // Worked case: with from at 10, a reply of 4 items makes from 14, passes
                        // the 4 items on and calls onLoadMoreEnd(true); a reply of 0 items calls
                        // onLoadMoreEnd(false); a full reply of 10 items leaves paging open.
                        if (size < PAGE_SIZE) {
                            view.onLoadMoreEnd(size > 0);
                        }
                    }
                }));
    }
}
