/*
 * Pages through the author article list for an article id from the cart API, keeps every received
 * item in articles, and reports each page to an AuthorArticleListView. refresh and loadMore first
 * set offset and pageSize, then requestArticles sends them with the account token. The request is
 * subscribed on the io scheduler, its reply is handled on the main thread, and its subscription is
 * added to the view's CompositeSubscription. onNext updates articles before choosing which view
 * callback to call.
 */
package com.zaltenex.newclass.discover.presenter;

import com.velrono.data.server.discover.entity.HomeDiscoverArticleItemBean;
import com.velrono.data.server.discover.response.AriticleAuthorArticleListResponse;
import com.zaltenex.newclass.utils.AccountUtils;
import com.velrono.data.ApiManager;
import com.umeng.pro.AuthorArticleListView;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class ArticleListPresenter {

    /**
     * Row index where the next request starts; loadMore sets it to the number of articles held.
     */
    protected int offset = 0;
    /**
     * Number of rows the next request asks for: 10 for loadMore, and possibly more after refresh.
     */
    protected int pageSize = 10;
    /**
     * Every article received since the last refresh reply. Its size sets loadMore's offset and
     * decides between showNoMoreArticles and showNoArticles on an empty reply.
     */
    protected List<HomeDiscoverArticleItemBean> articles = new ArrayList<>();
    /**
     * Callback target for all results; requestArticles sends nothing while it is null.
     */
    private AuthorArticleListView view;

    public ArticleListPresenter(AuthorArticleListView view) {
        this.view = view;
    }

    public void refresh(long articleId) {
        // Refresh refetches from row 0 up to the last offset plus ten, and at least as many as are
        // held. For example, offset 20 gives pageSize 30. offset is read before it is reset to 0.
        pageSize = Math.max(offset + 10, articles.size());
        // articles is cleared when the reloaded page arrives, so a failed reload keeps it.
        offset = 0;
        requestArticles(false, true, articleId);
    }

    /**
     * Continues after the held items. For example, with 25 articles held it asks for rows 25 to
     * 34, and the first-page flag is true only when nothing is held.
     */
    public void loadMore(long articleId) {
        offset = articles.size();
        pageSize = 10;
        requestArticles(articles.size() == 0, false, articleId);
    }

    /**
     * Builds the request from the offset and pageSize fields, not from its parameters, so callers
     * must set those fields first; isRefresh is final because the anonymous subscriber captures
     * it.
     */
    protected void requestArticles(boolean isFirstPage, final boolean isRefresh, long articleId) {
        // If the view or its subscription set is null, no request is made and the offset and
        // pageSize just set are kept.
        if (view != null && view.getSubscriptions() != null) {
            // Adding the subscription to the view's CompositeSubscription means that unsubscribing
            // that composite also cancels this pending request.
            view.getSubscriptions().add(ApiManager.getInstance().getCartApi()
                    .getAuthorArticleList(articleId, offset, pageSize, AccountUtils.getToken())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<AriticleAuthorArticleListResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request is logged and passed to view.onError, leaving
                            // articles, offset and pageSize unchanged.
                            AppLogger.error("", e);
                            view.onError(e);
                        }

                        @Override
                        public void onNext(AriticleAuthorArticleListResponse ariticleAuthorArticleListResponse) {
                            // After a refresh clears the list, an empty reply leaves articles at
                            // 0, so the else branch calls showNoArticles even if items were shown
                            // before.
                            if (isRefresh) {
                                articles.clear();
                            }
                            // A null response, null data, null list and an empty list all count as
                            // an empty reply.
                            if (ariticleAuthorArticleListResponse != null && ariticleAuthorArticleListResponse.data != null && ariticleAuthorArticleListResponse.data.list != null && ariticleAuthorArticleListResponse.data.list.size() > 0) {
                                articles.addAll(ariticleAuthorArticleListResponse.data.list);
                                if (isRefresh) {
                                    // Both branches pass only the new page; on refresh it equals
                                    // the whole of articles because the list was just cleared.
                                    view.showArticles(ariticleAuthorArticleListResponse.data.list);
                                } else {
                                    view.appendArticles(ariticleAuthorArticleListResponse.data.list);
                                }

                                // A page of fewer than 10 items calls showNoMoreArticles.
                                if (ariticleAuthorArticleListResponse.data.list.size() < 10) {
                                    // The threshold is always 10, whatever pageSize was. A refresh
                                    // that asked for 30 rows and got 25 does not reach this call.
                                    view.showNoMoreArticles();
                                }
                            } else {
                                // On an empty reply, showNoMoreArticles is called when 10 or more items are
                                // already held, otherwise showNoArticles.
                                if (articles.size() >= 10) {
                                    view.showNoMoreArticles();
                                } else {
                                    view.showNoArticles();
                                }
                            }
                        }
                    })
            );
        }
    }
}
