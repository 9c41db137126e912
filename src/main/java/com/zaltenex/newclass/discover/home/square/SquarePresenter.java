/*
 * Loads the discover square list and reports to a SquareListView: loadMore fetches the first page,
 * refresh fetches the next 10-item page, and clearList fetches items newer than the last server
 * time seen. Paging sends createTime, which starts at the construction time and is replaced by the
 * first page's server time. clearList sends refreshSysTime, which starts at 0 and is updated by
 * the first page and by successful clearList responses with data. showTip separately loads the
 * topic list for the header.
 */
package com.zaltenex.newclass.discover.home.square;

import com.velrono.data.ApiManager;
import com.velrono.data.server.discover.response.DiscoverTopicListRes;
import com.velrono.data.server.discover.response.HomeDiscoverArticleResponse;
import com.zaltenex.newclass.discover.presenter.ArticleBasePresenter;
import com.lorlanex.android.service.ServiceLocator;
import com.umeng.pro.DiscoverService;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 广场列表
 */
public class SquarePresenter extends ArticleBasePresenter implements SquareView {
    private final SquareListView view3;
    /**
     * Server time sent by clearList; 0 until a first-page or clearList response with data arrives.
     */
    private long refreshSysTime;
    private long createTime;
    private int pageOffset = 0;
    /**
     * Pages shown so far; refresh derives its offset from it and moves it back on failure.
     */
    private int pageIndex = 1;
    private final DiscoverService articleApi;

    public SquarePresenter(SquareListView view, DiscoverService articleApi) {
        super(view);
        this.view3 = view;
        this.articleApi = articleApi;
        // Local clock used until the first page returns the server's time.
        createTime = System.currentTimeMillis();
    }

    /**
     * 刷新，获取最新的广场内容
     */
    @Override
    public void clearList() {
        // The newest items are requested from offset 0; paging for older items keeps its position.
        pageOffset = 0;
        view3.getSubscriptions().add(articleApi.getSquareArticles(pageOffset, 10, refreshSysTime, 0, ServiceLocator.getAccountService().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomeDiscoverArticleResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        // true tells the view the failure came from this refresh, not from paging.
                        view3.setRefreshing(true);
                    }

                    @Override
                    public void onNext(HomeDiscoverArticleResponse rsp) {
                        if (rsp.isSuccessful()) {
                            if (rsp.data != null) {
                                // Saved before the emptiness check, so an empty successful
                                // response still advances the refresh time.
                                refreshSysTime = rsp.data.systime;
                            }
                            if (rsp.data == null || rsp.data.list == null || rsp.data.list.size() <= 0) {
                                // An empty refresh uses showEmptyDynamic, while loadMore reports
                                // emptiness with onNoData.
                                view3.showEmptyDynamic();
                            } else {
                                view3.showFollowedArticles(rsp.data.list);
                            }
                        } else {
                            view3.setRefreshing(true);
                        }
                    }
                }));
    }

    /**
     * 加载广场第一页数据
     */
    @Override
    public void loadMore() {
        // This always requests offset 0 and resets pageIndex to 1, so the
        // following refresh() asks for offset 10.
        pageIndex = 1;
        view3.getSubscriptions().add(articleApi.getSquareArticles(0, 10, createTime, 1, ServiceLocator.getAccountService().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomeDiscoverArticleResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        // finishLoadMore on the view shows the loading page.
                        view3.finishLoadMore();
                    }

                    @Override
                    public void onNext(HomeDiscoverArticleResponse rsp) {
                        if (rsp.isSuccessful()) {
                            if (rsp.data != null) {
                                refreshSysTime = rsp.data.systime;
                                // Paging then uses the first page's server time instead of the
                                // construction time.
                                createTime = rsp.data.systime;
                            }

                            if (rsp.data == null || rsp.data.list == null || rsp.data.list.size() <= 0) {
                                view3.onNoData();
                            } else {
                                view3.setArticles(rsp.data.list);
                            }
                        } else {
                            // An unsuccessful response is shown as an empty square, the same as no
                            // items.
                            view3.onNoData();
                        }
                    }
                }));
    }

    /**
     * 加载下一页广场数据
     */
    @Override
    public void refresh() {
        // Example: with pageIndex 1 this uses offset 10 and pageIndex becomes 2, then offset 20,
        // then 30. The index goes back if the request fails.
        pageOffset = (pageIndex) * 10;
        pageIndex++;

        // Pages send createTime, so every page of one session sends the time fixed by the first
        // page.
        view3.getSubscriptions().add(articleApi.getSquareArticles(pageOffset, 10, createTime, 1, ServiceLocator.getAccountService().getUserId())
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
                        view3.setRefreshing(false);
                    }

                    @Override
                    public void onNext(HomeDiscoverArticleResponse rsp) {
                        if (rsp.isSuccessful()) {
                            if (rsp.data == null || rsp.data.list == null || rsp.data.list.size() <= 0) {
                                // A successful empty page ends paging and leaves pageIndex
                                // advanced.
                                view3.onLoadMoreFinished(false);
                            } else {
                                view3.appendArticles(rsp.data.list);
                                if (rsp.data.list.size() < 10) {
                                    //List不足10 就是没有更多数据了
                                    view3.onLoadMoreFinished(false);
                                }
                            }
                        } else {
                            pageIndex--;
                            view3.setRefreshing(false);
                        }
                    }
                }));
    }

    @Override
    public void showTip(String examIds) {
        // Topics are shown only when the response succeeded and lists at least one; errors are
        // dropped, so nothing is shown for a failed request.
        view3.getSubscriptions().add(ApiManager.getInstance().getPushApi()
                .getTopicList(1, examIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DiscoverTopicListRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DiscoverTopicListRes res) {
                        if (res != null && res.isSuccessful() && res.getData().size() > 0) {
                            view3.showTopics(res.getData());
                        }
                    }
                })
        );
    }
}
