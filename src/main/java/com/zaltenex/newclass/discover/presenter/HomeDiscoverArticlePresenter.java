/*
 * Loads square articles for a category into an article list view, in pages of 15. followArticle
 * resets offset and requests the first page, while collectArticle requests the page at the current
 * offset; both go through requestArticles, whose refresh flag chooses the view callbacks. Each
 * successful response with a list advances offset by that list's size. likeArticle issues a
 * time-based request carrying lastSystime, which is taken from the systime of first-page responses
 * and of its own responses. Every method does nothing when the view or its subscriptions are null,
 * and each request is added to the view's subscriptions.
 */
package com.zaltenex.newclass.discover.presenter;

import com.velrono.data.ApiManager;
import com.velrono.data.server.discover.entity.HomeDiscoverArticleItemBean;
import com.velrono.data.server.discover.response.HomeDiscoverArticleResponse;
import com.lorlanex.android.service.ServiceLocator;
import com.umeng.pro.ApiException3;
import com.umeng.pro.StoreApi;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeDiscoverArticlePresenter extends ArticleBasePresenter implements ArticleListPresenterContract {
    /**
     * The view kept with its own type, so the article-list callbacks can be reached alongside what
     * the base presenter holds.
     */
    private ArticleListPresenterContract.ArticleListView view6;
    /**
     * Systime from the last response with data; 0 until then, and sent by likeArticle.
     */
    private long lastSystime;

    /**
     * Number of articles received since the last followArticle; used as the next page start.
     */
    protected int offset = 0;

    public HomeDiscoverArticlePresenter(ArticleListView view) {
        super(view);
        this.view6 = view;
    }

    @Override
    public void likeArticle(String userToken, boolean fromHome, long categoryId) {
        if (this.view6 != null && view6.getSubscriptions() != null) {
            String token = ServiceLocator.getAccountService().getToken();
            // Sends the fromHome flag as 1 or 0 together with lastSystime.
            Observable<HomeDiscoverArticleResponse> observable = ApiManager.getInstance().getUserApi().getSquareArticlesByTime(token,
                    categoryId, userToken,
                    fromHome ? 1 : 0, 0, lastSystime);

            Subscription subscription = observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<HomeDiscoverArticleResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (view6 != null) {
                                view6.showFollowError(fromHome, e);
                            }
                        }

                        @Override
                        public void onNext(HomeDiscoverArticleResponse response) {
                            if (view6 != null) {
                                if (response.isSuccessful()) {
                                    if (response.data != null) {
                                        // Updated even when the list is empty, so the next time
                                        // request starts from the newest server time.
                                        lastSystime = response.data.systime;
                                    }
                                    // A non-empty list goes to showCollected; an empty or missing
                                    // one goes to showEmptyDynamic.
                                    if (response.data != null && response.data.list != null && response.data.list.size() > 0) {
                                        view6.showCollected(fromHome, response.data.list);
                                    } else {
                                        view6.showEmptyDynamic();
                                    }
                                } else {
                                    // An unsuccessful response is reported as an ApiException3
                                    // carrying the server message.
                                    view6.showFollowError(fromHome, new ApiException3(response.getMessage()));
                                }
                            }
                        }
                    });
            view6.getSubscriptions().add(subscription);
        }
    }

    @Override
    public void collectArticle(String userToken, boolean fromHome, long categoryId) {
        if (this.view6 != null && view6.getSubscriptions() != null) {
            // Next page of 15 from the running offset, which onNext advances.
            Subscription subscription = requestArticles(false, userToken, fromHome, categoryId, offset, 15);
            if (subscription != null) {
                view6.getSubscriptions().add(subscription);
            }
        }
    }

    @Override
    public void followArticle(String userToken, boolean fromHome, long categoryId) {
        if (this.view6 != null && view6.getSubscriptions() != null) {
            // Reset before the request, so the first page's size becomes the new offset.
            offset = 0;
            Subscription subscription = requestArticles(true, userToken, fromHome, categoryId, 0, 15);
            if (subscription != null) {
                view6.getSubscriptions().add(subscription);
            }
        }
    }

    private Subscription requestArticles(final boolean refresh, String userToken, final boolean fromHome, long categoryId, int offset, int limit) {
        StoreApi api = ApiManager.getInstance().getUserApi();
        // Without a user API no request is made, and callers skip adding a null subscription.
        if (api == null) {
            return null;
        }
        String token = ServiceLocator.getAccountService().getToken();
        Observable<HomeDiscoverArticleResponse> observable = api.getSquareArticles(token,
                categoryId, userToken,
                fromHome ? 1 : 0, 1, offset, limit);

        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomeDiscoverArticleResponse>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view6 != null) {
                            if (refresh) {
                                view6.showLikeError(fromHome, e);
                            } else {
                                view6.showCollectError(fromHome, e);
                            }
                        }
                    }

                    @Override
                    public void onNext(HomeDiscoverArticleResponse response) {
                        if (view6 != null) {
                            if (response.isSuccessful()) {
                                List<HomeDiscoverArticleItemBean> list = response.data != null ? response.data.list : null;
                                // The refresh path records systime and splits empty and non-empty
                                // results; the load-more path passes the list through as it is,
                                // even when null.
                                if (refresh) {
                                    if (response.data != null) {
                                        lastSystime = response.data.systime;
                                    }
                                    if (list == null || list.size() == 0) {
                                        view6.onNoData();
                                    } else {
                                        view6.showLikedArticles(fromHome, list);
                                    }
                                } else {
                                    view6.showFollowResult(fromHome, list);
                                }
                                // A page shorter than 15 ends paging; a null list does not trigger
                                // this.
                                if (list != null && list.size() < 15) {
                                    view6.onLoadMoreFinished(refresh);
                                }
                                if (list != null) {
                                    // For example, an offset of 15 plus a page of 15 gives 30 as
                                    // the next start.
                                    HomeDiscoverArticlePresenter.this.offset += list.size();
                                }
                            } else {
                                // Failure callbacks follow the same refresh split as onError.
                                if (refresh) {
                                    view6.showLikeError(fromHome, new ApiException3(response.getMessage()));
                                } else {
                                    view6.showCollectError(fromHome, new ApiException3(response.getMessage()));
                                }
                            }
                        }
                    }
                });
    }
}
