/*
 * Pages through the lives of a second category, 10 at a time, from the offset in from. Each answer
 * moves the offset forward by the number of lives received. A refresh load replaces the list or
 * reports no data, while a later load appends and reports whether more may follow. Refreshing does
 * not rewind the offset, so reset must be called before a refresh load. Banners are requested
 * separately, and any failure or empty answer ends in onNoBanner. Both requests go into the view's
 * live subscriptions.
 */
package com.umeng.pro;

import com.lorlanex.android.service.ServiceLocator;
import com.velrono.data.ApiManager;
import com.velrono.data.server.liveinfo.response.CategoryLiveListItemRes;
import com.velrono.data.server.response.NewBannerRes;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Loads the lives of one second category in pages of PAGE_SIZE, and its banners.
 */
public class CategoryLivePresenter {
    /**
     * Also the threshold for more pages: a page of 10 keeps paging on, while a page of 7 ends it.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * The most banners asked for in one request.
     */
    private static final int BANNER_COUNT = 10;

    private final CategoryLiveView view;
    /**
     * Offset of the next page; it advances by the size of each page received.
     */
    private int from = 0;

    public CategoryLivePresenter(CategoryLiveView view) {
        this.view = view;
    }

    /**
     * The next load starts again from the first page.
     */
    public void reset() {
        from = 0;
    }

    /**
     * The offset is read when the request is built, so a second call made before the first answer
     * arrives asks for the same page.
     */
    public void loadLives(final boolean showLoading, final boolean isRefresh, int secondCategoryId) {
        view.getLiveSubscriptions().add(ApiManager.getInstance().getCommentApi()
                .getCategoryLiveList(secondCategoryId, from, PAGE_SIZE, ServiceLocator.getAccountService().getToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (showLoading) {
                            view.showLoading();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CategoryLiveListItemRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        // The offset is unchanged on failure, and hasMore stays true, so a retry
                        // asks for the same page again.
                        view.onLoadFinished();
                        view.onLoadFailed(true);
                    }

                    @Override
                    public void onNext(CategoryLiveListItemRes res) {
                        // Called for every answer, before the outcome is known, so any loading
                        // state ends even on a failed answer.
                        view.onLoadFinished();
                        if (res == null || !res.isSuccessful()) {
                            view.onLoadFailed(true);
                            return;
                        }
                        // Null data counts as 0, which leaves the offset where it was.
                        int size = res.data != null ? res.data.size() : 0;
                        // For example, from 0, a page of 10 moves it to 10; a next page of 4 moves
                        // it to 14 and reports hasMore false.
                        from += size;
                        // With isRefresh true, an empty page calls onNoData and a non-empty one
                        // replaces the shown lives.
                        if (isRefresh) {
                            if (size == 0) {
                                view.onNoData();
                            } else {
                                view.onLivesLoaded(res.data);
                            }
                        } else {
                            // An empty later page still reaches onLoadMoreFinished(false) below,
                            // which ends paging.
                            if (size > 0) {
                                view.onMoreLivesLoaded(res.data);
                            }
                            // A short page is the last one.
                            view.onLoadMoreFinished(size >= PAGE_SIZE);
                        }
                    }
                }));
    }

    public void loadNextPage(int secondCategoryId) {
        // Shows no loading indicator, appends the results, and continues from the current offset.
        loadLives(false, false, secondCategoryId);
    }

    public void loadBanners(int secondCategoryId) {
        view.getLiveSubscriptions().add(ApiManager.getInstance().getCommentApi()
                .getBanners(secondCategoryId, BANNER_COUNT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<NewBannerRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        // A failed request is reported the same way as a category without banners.
                        view.onNoBanner();
                    }

                    @Override
                    public void onNext(NewBannerRes res) {
                        // An empty list counts as no banners.
                        if (res != null && res.isSuccessful() && res.data != null && res.data.size() > 0) {
                            view.onBannersLoaded(res.data);
                        } else {
                            view.onNoBanner();
                        }
                    }
                }));
    }
}
