/*
 * Pages through the goods for an author id from the cart API, keeps every received group in goods,
 * and reports each page to an AuthorGoodsView. Here onPrimaryAction loads more and
 * onSecondaryAction reloads, the reverse of AuthorCommentPresenter. Each reply passes through
 * GoodsResFunc, which fills in category names, before onNext sees it. The subscription is added to
 * the view's CompositeSubscription.
 */
package com.zaltenex.newclass.discover.presenter;

import com.velrono.data.server.discover.response.ArticleAuthorGoodsRes;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.ApiManager;
import com.umeng.pro.AuthorGoodsView;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 加载作者对应的商品
 *
 */
public class AuthorGoodsPresenter implements IdActionCallback {

    /**
     * Start row of the most recent request; only onPrimaryAction moves it forward.
     */
    protected int offset = 0;
    /**
     * Rows asked for: 10 when loading more, offset plus 10 when reloading.
     */
    protected int pageSize = 10;
    /**
     * Goods groups received since the last reload; its size becomes the next offset.
     */
    protected List<GoodsGroupListBean> goods = new ArrayList<>();
    private AuthorGoodsView view;

    public AuthorGoodsPresenter(AuthorGoodsView view) {
        this.view = view;
    }

    /**
     * Requests the 10 groups after those held. For example, with 10 held it asks for rows 10 to
     * 19; the first-page flag is true only when none are held.
     */
    @Override
    public void onPrimaryAction(long authorId) {
        offset = goods.size();
        pageSize = 10;
        requestGoods(goods.size() == 0, false, authorId);
    }

    /**
     * Reloads from row 0 through one page past the last offset. For example, after a load-more at
     * offset 10, pageSize becomes 20; goods is emptied before the reply arrives.
     */
    @Override
    public void onSecondaryAction(long authorId) {
        pageSize = offset + 10;
        goods.clear();
        offset = goods.size();
        requestGoods(false, true, authorId);
    }

    /**
     * Reads offset and pageSize from the fields, so callers set them first; isRefresh is captured
     * by the subscriber to choose the view callback.
     */
    protected void requestGoods(boolean isFirstPage, final boolean isRefresh, long authorId) {
        // No request is made while the view or its subscription set is null.
        if (view != null && view.getSubscriptions() != null) {
            // map applies GoodsResFunc.INSTANCE to each response, so every group reaching onNext
            // already has its second category name set.
            view.getSubscriptions().add(ApiManager.getInstance().getCartApi()
                    .getAuthorGoodsList(authorId, offset, pageSize)
                    .map(GoodsResFunc.INSTANCE)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ArticleAuthorGoodsRes>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are logged and passed to view.onError, leaving goods as it
                            // was.
                            AppLogger.error("", e);
                            view.onError(e);
                        }

                        @Override
                        public void onNext(ArticleAuthorGoodsRes res) {
                            // Here data is the list itself; a null response, null data and an
                            // empty list all take the empty branch.
                            if (res != null && res.data != null && res.data.size() > 0) {
                                goods.addAll(res.data);
                                if (isRefresh) {
                                    // A reload sends the page to onRefreshListData and a load-more
                                    // to onGetMoreListData, each with only the new page.
                                    view.onRefreshListData(res.data);
                                } else {
                                    view.onGetMoreListData(res.data);
                                }
                                // A page of fewer than 10 goods calls onNoMoreData.
                                if (res.data.size() < 10) {
                                    // For example, a reply of 4 groups is added and then
                                    // onNoMoreData is called.
                                    view.onNoMoreData();
                                }
                            } else {
                                // On an empty reply, onNoMoreData is called when 10 or more goods are held,
                                // otherwise onNoData.
                                if (goods.size() >= 10) {
                                    view.onNoMoreData();
                                } else {
                                    view.onNoData();
                                }
                            }
                        }
                    })
            );
        }
    }
}
