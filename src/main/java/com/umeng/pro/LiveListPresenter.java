/*
 * Pages through a live list and loads banners for a home view. Paging state is kept in start and
 * page: resetPaging returns to the first page, loadNextPage moves start forward by pageSize and
 * reloads, and loadLiveList sends the current start with a page size of four. Results arrive on
 * the main thread, where the presenter fills the list and switches the view's load-more and
 * refresh controls; each request joins the caller's CompositeSubscription.
 */
package com.umeng.pro;

import com.velrono.data.ApiManager;
import com.velrono.data.server.liveinfo.response.AllLiveListItemRes;
import com.velrono.data.server.response.NewBannerRes;
import com.lorlanex.android.service.ServiceLocator;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LiveListPresenter {

    private CompositeSubscription subscriptions;
    private HomeLiveView view;
    private int start = 0;  //列表起始位置
    private int page = 1;  //页数
    private int pageSize = 4; //请求的列表数量
    /**
     * Sent unchanged as the status argument of every list request.
     */
    private int status = 3;

    public LiveListPresenter(CompositeSubscription subscriptions, HomeLiveView view) {
        this.subscriptions = subscriptions;
        this.view = view;
    }

    /**
     * 获取列表数据
     *
     * @param isRefresh 刷新
     */
    public void loadLiveList(boolean isShowLoading, final boolean isRefresh, String ids) {
        // Sends whatever start currently holds, so callers set the paging state first: resetPaging
        // before reloading from the top, or loadNextPage to fetch the next page. The loading view
        // is shown on every subscribe.
        Subscription subscription = ApiManager.getInstance().getCommentApi()
                .getLiveList(ids, start, pageSize, status, ServiceLocator.getAccountService().getToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoadingView();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<AllLiveListItemRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        view.hideLoadingView2();
                        view.setRefreshEnabled(isRefresh);
                    }

                    @Override
                    public void onNext(AllLiveListItemRes allLiveListItemRes) {
                        // Hidden before the response is checked, so successful and unsuccessful
                        // responses both clear it.
                        view.hideLoadingView2();
                        if (allLiveListItemRes.isSuccessful()) {
                            // This branch returns early, so the page-size check further down
                            // applies only to calls with isRefresh false, such as those from
                            // loadNextPage.
                            if (isRefresh) {
                                // Null or empty data on this branch shows the no-data state
                                // instead of a list.
                                if (allLiveListItemRes.data != null && allLiveListItemRes.data.size() > 0 ) {
                                    view.showLiveListMore(allLiveListItemRes.data);
                                    if (allLiveListItemRes.data.size() < pageSize) {
                                        view.setLoadMoreEnabled(true);
                                    }
                                } else {
                                    view.onNoData();
                                }
                                return;
                            } else {
                                view.showLiveList(allLiveListItemRes.data);
                            }

                            // Fewer items than pageSize marks the last page: 3 items with pageSize
                            // 4 disables load more, while a full page of 4 leaves it unchanged.
                            if (allLiveListItemRes.data == null || allLiveListItemRes.data.size() < pageSize) {
                                view.setLoadMoreEnabled(false);
                            }
                        } else {
                            // An unsuccessful response and onError both pass isRefresh to
                            // setRefreshEnabled.
                            view.setRefreshEnabled(isRefresh);
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Returns to page 1 at offset 0, so the next loadLiveList requests the first four items again.
     */
    public void resetPaging () {
        page = 1;
        start = 0;
    }

    public void loadNextPage(String ids) {
        // page is read before it is incremented: from a reset state, start becomes 1*4=4 and page
        // becomes 2, and the following call gives start 8 and page 3.
        start = page++ * pageSize;
        loadLiveList(false, false, ids);
    }

    /**
     * Banner errors are only logged, and unsuccessful or empty responses leave the view unchanged.
     */
    public void loadBanners() {
        subscriptions.add(
                ApiManager.getInstance().getCommentApi()
                        .getBanners(0, 0)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<NewBannerRes>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                AppLogger.error(this, e);
                            }

                            @Override
                            public void onNext(NewBannerRes newBannerRes) {
                                if (newBannerRes.isSuccessful()) {
                                    if (newBannerRes.data != null && newBannerRes.data.size() > 0) {
                                        view.showBanners(newBannerRes.data);
                                    }
                                }
                            }
                        }));

    }

}
