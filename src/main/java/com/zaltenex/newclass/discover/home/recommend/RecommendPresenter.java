/*
 * Loads the recommend tab of the discover home screen: a first page that combines pinned and
 * recommended articles, refreshes, 10-item pages for loading more, and a banner row, each
 * delivered to a RecommendCallback on the main thread. loadFirstPage resets paging and records the
 * server time that later calls send back. sysTime is replaced by each refresh response that
 * carries data, while loadMoreSysTime keeps the first page's value, so every load-more page sends
 * the same time. pageIndex and pageOffset hold the paging position, and simpleRefreshCount decides
 * whether a refresh also re-fetches the pinned list.
 */
package com.zaltenex.newclass.discover.home.recommend;

import com.velrono.data.ApiManager;
import com.velrono.data.server.discover.entity.RecommendListModel;
import com.velrono.data.server.discover.response.DiscoverRecommendActivityRes;
import com.velrono.data.server.discover.response.HomeDiscoverArticleResponse;
import com.zaltenex.newclass.discover.presenter.ArticleBasePresenter;
import com.lorlanex.android.service.ServiceLocator;
import com.yy.android.educommon.log.AppLogger;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 发现 - 推荐页面功能处理
 */
public class RecommendPresenter extends ArticleBasePresenter implements RecommendView {
    /**
     * Same object passed to the superclass, kept with its RecommendCallback type so the callback
     * methods can be called without casts.
     */
    private RecommendCallback view2;
    //时间：服务器时间
    private long sysTime;
    //用于加载更多
    private long loadMoreSysTime;
    /**
     * Offset of the latest page request, derived from pageIndex just before each load-more
     * request; fetchFirstPageArticleList sets it back to 0.
     */
    private int pageOffset = 0;
    /**
     * Number of pages already shown: 1 after the first page, incremented before each load-more
     * request and decremented when that request fails, so a retry asks for the same offset.
     */
    private int pageIndex = 1;
    /**
     * Counts refreshes whose response arrived since the last combined refresh; while it is below 2
     * a refresh skips the pinned list, and a combined refresh that gets a result sets it back to
     * 0.
     */
    private int simpleRefreshCount = 0;

    public RecommendPresenter(RecommendCallback view) {
        super(view);
        this.view2 = view;
    }

    @Override
    public void refreshArticles(String categoryId) {
        // Example: the refreshes made with count 0 and count 1 call only the recommend endpoint;
        // the next, with count 2, zips the pinned and recommend requests and resets the count, so
        // the pinned list is re-fetched on every third refresh that gets a response.
        if (simpleRefreshCount < 2) {
            //连续刷新不到两次，只请求一条接口
            view2.getSubscriptions().add(ApiManager.getInstance().getCartApi()
                    .getRecommendArticles(categoryId, ServiceLocator.getAccountService().getUserId(), sysTime)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<HomeDiscoverArticleResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            AppLogger.error(this, e);
                            // The true argument marks the error as coming from a refresh rather
                            // than from loading more.
                            view2.showArticleLoadError(true);
                        }

                        @Override
                        public void onNext(HomeDiscoverArticleResponse rsp) {
                            // Counted as soon as a response arrives, even one that is unsuccessful
                            // or empty.
                            simpleRefreshCount++;
                            RecommendListModel rsp2 = new RecommendListModel();
                            // Left null so this branch never hands the view a pinned list;
                            // needUpdateStick is false to match.
                            rsp2.mStickArticleList = null;
                            if (rsp != null && rsp.isSuccessful()) {
                                if (rsp.data != null) {
                                    // Stored so the next refresh sends the time from this
                                    // response.
                                    sysTime = rsp.data.systime;
                                    if (rsp.data.list != null && rsp.data.list.size() > 0) {
                                        rsp2.mRecommendArticleList = rsp.data.list;
                                    }
                                }
                            }
                            // Runs for failed or empty responses too, passing a null recommend
                            // list in that case.
                            view2.showRefreshResult(rsp2.mStickArticleList, rsp2.mRecommendArticleList, false);
                        }
                    }));
        } else {
            //连续刷新2次以后，再请求2条接口
            view2.getSubscriptions().add(Observable.zip(fetchStickArticleList(categoryId, ServiceLocator.getAccountService().getUserId()),
                    ApiManager.getInstance().getCartApi().getRecommendArticles(categoryId, ServiceLocator.getAccountService().getUserId(), sysTime),
                    new Func2<HomeDiscoverArticleResponse, HomeDiscoverArticleResponse, RecommendListModel>() {
                        // Builds one model from both responses; each list is set only when its
                        // response succeeded and holds at least one item, otherwise it is left
                        // unset.
                        @Override
                        public RecommendListModel call(HomeDiscoverArticleResponse rsp1,
                                                       HomeDiscoverArticleResponse rsp2) {
                            RecommendListModel articleList = new RecommendListModel();
                            if (rsp1 != null && rsp1.isSuccessful()) {
                                if (rsp1.data != null) {
                                    if (rsp1.data.list != null && rsp1.data.list.size() > 0) {
                                        articleList.mStickArticleList = rsp1.data.list;
                                    }
                                }
                            }
                            if (rsp2 != null && rsp2.isSuccessful()) {
                                if (rsp2.data != null) {
                                    // Only the recommend response updates sysTime; the pinned
                                    // response's time is ignored.
                                    sysTime = rsp2.data.systime;
                                    if (rsp2.data.list != null && rsp2.data.list.size() > 0) {
                                        articleList.mRecommendArticleList = rsp2.data.list;
                                    }
                                }
                            }

                            return articleList;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<RecommendListModel>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // fetchStickArticleList turns its own errors into an empty response,
                            // so this runs only when the recommend request or the combining step
                            // fails.
                            AppLogger.error(this, e);
                            view2.showLoadError();
                        }

                        @Override
                        public void onNext(RecommendListModel rsp) {
                            // Reset only after a combined refresh delivers a result, so the next
                            // two refreshes go back to the single request.
                            simpleRefreshCount = 0;
                            // needUpdateStick true tells the view this result carries a freshly
                            // fetched pinned list, which may still be null.
                            view2.showRefreshResult(rsp.mStickArticleList, rsp.mRecommendArticleList, true);
                        }
                    }));
        }
    }

    @Override
    public void loadBanners(String categoryId) {
        // Errors are only logged, and an unsuccessful response or one with no data leaves the
        // banners unchanged; the view gets no error callback here.
        view2.getSubscriptions().add(
                ApiManager.getInstance().getPushApi().getRecommendActivities(
                        categoryId,
                        ServiceLocator.getAccountService().getUserId(),
                        "6",
                        0,
                        3
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<DiscoverRecommendActivityRes>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                AppLogger.error(this, e);
                            }

                            @Override
                            public void onNext(DiscoverRecommendActivityRes res) {
                                if (res.isSuccessful() && res.getData() != null) {
                                    view2.showBanners(res.getData());
                                }
                            }
                        }));
    }

    /***
     * 获取置顶文章列表
     */
    private Observable<HomeDiscoverArticleResponse> fetchStickArticleList(String categoryId, String userId) {
        // Recovers from any error by emitting an empty HomeDiscoverArticleResponse, so a failed
        // pinned request cannot fail the zip it feeds; the combined model then simply has no
        // pinned list.
        return ApiManager.getInstance().getCartApi()
                .getStickArticles(categoryId, userId)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends HomeDiscoverArticleResponse>>() {
                    @Override
                    public Observable<? extends HomeDiscoverArticleResponse> call(Throwable throwable) {
                        AppLogger.error(this, "get StickArticleList error ", throwable);
                        return Observable.just(new HomeDiscoverArticleResponse());
                    }
                });
    }

    /**
     * 加载更多列表数据
     */
    @Override
    public void loadMoreArticles(String categoryId) {
        // Example: after the first page pageIndex is 1, so this request uses offset 10 and
        // pageIndex becomes 2. The next call uses offset 20. The index advances before the
        // request and goes back if the request fails.
        pageOffset = (pageIndex) * 10;
        pageIndex++;

        // loadMoreSysTime is set only by loadFirstPage, so every page of one session sends the
        // same time value.
        view2.getSubscriptions().add(ApiManager.getInstance().getCartApi()
                .getArticlePage(categoryId,
                        ServiceLocator.getAccountService().getUserId(),
                        pageOffset,
                        10,
                        loadMoreSysTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomeDiscoverArticleResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        pageIndex--;
                        view2.showArticleLoadError(false);
                    }

                    @Override
                    public void onNext(HomeDiscoverArticleResponse rsp) {
                        if (rsp.isSuccessful()) {
                            if (rsp.data == null || rsp.data.list == null || rsp.data.list.size() <= 0) {
                                // A successful but empty page is treated as the end of the list,
                                // and pageIndex stays advanced.
                                view2.onLoadMoreFinished(false);
                            } else {
                                view2.appendArticles(rsp.data.list);
                                if (rsp.data.list.size() < 10) {
                                    //List不足10 就是没有更多数据了
                                    view2.onLoadMoreFinished(false);
                                }
                            }
                        } else {
                            pageIndex--;
                            view2.showArticleLoadError(false);
                        }
                    }
                }));
    }

    /**
     * 请求首页第一页数据
     */
    @Override
    public void loadFirstPage(String categoryId) {
        String userId = ServiceLocator.getAccountService().getUserId();
        // Reset here and again in fetchFirstPageArticleList, which runs while the zip below is
        // being built, so both resets happen synchronously in this call.
        pageIndex = 1;
        // Both sources recover from errors into empty responses, so a failed request reaches this
        // function as an empty response and shows up as a missing list rather than as onError.
        Observable<RecommendListModel> observable = Observable.zip(fetchStickArticleList(categoryId, userId), fetchFirstPageArticleList(categoryId, userId), new Func2<HomeDiscoverArticleResponse, HomeDiscoverArticleResponse, RecommendListModel>() {
            @Override
            public RecommendListModel call(HomeDiscoverArticleResponse response1, HomeDiscoverArticleResponse response2) {
                RecommendListModel articleList = new RecommendListModel();
                if (response1.isSuccessful()) {
                    if (response1.data != null) {
                        if (response1.data.list != null && response1.data.list.size() > 0) {
                            articleList.mStickArticleList = response1.data.list;
                        }
                    }
                }
                if (response2.isSuccessful()) {
                    if (response2.data != null) {
                        // Refreshes start from the first page's server time and then advance with
                        // each refresh response.
                        sysTime = response2.data.systime;
                        loadMoreSysTime = response2.data.systime;//第一次请求的时间，之后只用于加载更多数据
                        if (response2.data.list != null && response2.data.list.size() > 0) {
                            articleList.mRecommendArticleList = response2.data.list;
                        }
                    }
                }

                return articleList;
            }
        });

        view2.getSubscriptions().add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RecommendListModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        // Reached only if the combined stream itself fails, since both requests
                        // recover from their own errors.
                        view2.showLoadError();
                    }

                    @Override
                    public void onNext(RecommendListModel recommendList) {
                        // 置顶和推荐的数据都为null时，不显示
                        if (recommendList == null) {
                            view2.onNoData();
                        } else {
                            // Example: an empty pinned list and a recommend list with 3 items give
                            // isEmptyData false, so the first page is shown; onNoData runs only
                            // when both lists are null or empty.
                            boolean isEmptyData = true;
                            if (recommendList.mStickArticleList != null && recommendList.mStickArticleList.size() > 0) {
                                isEmptyData = false;
                            } else if (recommendList.mRecommendArticleList != null && recommendList.mRecommendArticleList.size() > 0) {
                                isEmptyData = false;
                            }
                            if (isEmptyData) {
                                view2.onNoData();
                            } else {
                                view2.showFirstPageArticles(recommendList.mStickArticleList,
                                        recommendList.mRecommendArticleList);
                            }
                        }
                    }
                }));
    }

    /**
     * 从后台获取推荐页面第一页的列表数据
     */
    private Observable<HomeDiscoverArticleResponse> fetchFirstPageArticleList(String categoryId, String userId) {
        // Runs when loadFirstPage builds its zip; the first page always asks for offset 0 with a
        // time of 0, and its response supplies the times that later calls send.
        pageOffset = 0;
        pageIndex = 1;
        return ApiManager.getInstance().getCartApi()
                .getArticlePage(categoryId, userId, pageOffset, 10, 0L)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends HomeDiscoverArticleResponse>>() {
                    @Override
                    public Observable<? extends HomeDiscoverArticleResponse> call(Throwable throwable) {
                        AppLogger.error(this, "get getFirstPageArticleList error ", throwable);
                        return Observable.just(new HomeDiscoverArticleResponse());
                    }
                });
    }
}
