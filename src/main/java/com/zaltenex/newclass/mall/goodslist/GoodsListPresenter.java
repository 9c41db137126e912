/*
 * Loads paged goods-group lists, either by category or as discount groups for a user, and passes
 * them to a GoodsListView with a fallback to disk. Each public refresh or load-next call first
 * sets the shared offset, limit and pageIndex fields, then builds a chain that asks the server
 * first. When the reply is empty, null or failed, the chain falls back to the copy on disk. Server
 * results are written to a SimpleDiskLruCache keyed by account and query, and the first non-empty
 * list reaches the view on the main thread. The goods and discount calls share the same paging
 * fields.
 */
package com.zaltenex.newclass.mall.goodslist;

import android.content.Context;

import com.velrono.data.ApiManager;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.response.GoodsGroupRes;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.PrivateSchoolTaskUtils;
import com.yy.android.educommon.cache.SimpleDiskLruCache;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GoodsListPresenter {
    private Context context;
    private GoodsListView view;

    private int offset = 0; // 加载分页数据时，跳过 offset 条数据，可看成当前数据项开始偏移翻页偏移量
    private int pageIndex = 0; // 加载更多的时候表示已加载的页码，下一次直接 "+1" 请求下一页数据
    /**
     * Serves both as the paging step and as the end test: a result shorter than this means the
     * list has no further rows.
     */
    private int pageSize = 20;
    /**
     * Row count for the next request; every public load method sets it before subscribing.
     */
    private int limit = 20;

    /**
     * Counts pages requested rather than pages loaded, since each load-next call advances it
     * before any reply arrives.
     */
    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * 刷新所有的item
     *
     * @param subscription RxJava 生命周期控制
     */
    public void refreshGoodsList(CompositeSubscription subscription, int secondCategory, int thirdCategory) {
        // Refetches from the start in one request sized for pageIndex + 1 pages, e.g. pageIndex 2
        // with pageSize 20 gives limit 60. pageIndex must be read here before it is advanced below.
        limit = (pageIndex + 1) * pageSize;
        pageIndex++;
        // Refresh restarts from the first row, so with pageIndex 2 the cache key uses offset 0 and
        // pagesize 60, which is separate from the entries for 20-row pages.
        offset = 0;
        subscribeGoodsList(subscription, secondCategory, thirdCategory, true, true);
    }

    /**
     * The view may be left null; every callback checks for it, so results that arrive with no view
     * attached are discarded.
     */
    public void setView(GoodsListView view) {
        this.view = view;
    }

    public void release() {

    }

    /**
     * 加载下一页数据
     *
     * @param subscription RxJava 生命周期控制
     */
    public void loadNextGoodsList(CompositeSubscription subscription, int secondCategory, int thirdCategory) {
        // Computed from the pages already requested, before the increment: pageIndex 0 gives
        // offset 0, and pageIndex 2 gives offset 40 with pageSize 20.
        offset = pageIndex * pageSize;
        limit = pageSize;
        pageIndex++;
        // The loading dialog appears only for the first page, that is when pageIndex was 0 before
        // the increment; later pages are appended without it.
        subscribeGoodsList(subscription, secondCategory, thirdCategory, pageIndex == 1, false);
    }

    /**
     * 刷新促销组合列表，分页数据
     *
     * @param subscription RxJava 生命周期控制
     */
    public void refreshDiscountList(CompositeSubscription subscription, int userId) {
        limit = pageSize;
        // After this reset the refresh requests exactly one page at offset 0, which is the only
        // offset whose result is cached for discounts.
        pageIndex = 0;
        offset = 0;
        subscribeDiscountList(subscription, userId, true, true);
    }

    public void loadNextDiscountList(CompositeSubscription subscription, int userId) {
        // Same paging arithmetic as loadNextGoodsList.
        offset = pageIndex * pageSize;
        limit = pageSize;
        pageIndex++;
        subscribeDiscountList(subscription, userId, pageIndex == 1, false);
    }

    /**
     * The server call is issued when this method runs, with the offset and pagesize passed in; the
     * flatMap then names each group's category, stores a copy on disk and emits the list again.
     */
    private Observable<List<GoodsGroupListBean>> fetchGoodsList(int offset, int pagesize, int secondCategory, int thirdCategory) {
        return ApiManager.getInstance().getServerApi().getGoodsGroupByRange(AccountUtils.getToken(), secondCategory, thirdCategory, offset, pagesize)
                .flatMap(new Func1<GoodsGroupRes, Observable<List<GoodsGroupListBean>>>() {
                    @Override
                    public Observable<List<GoodsGroupListBean>> call(GoodsGroupRes goodsGroupRes) {
                        if (goodsGroupRes != null && goodsGroupRes.data != null && goodsGroupRes.data.size() > 0) {
                            for (GoodsGroupListBean bean : goodsGroupRes.data) {
                                // The name is filled in before caching, so groups read back from
                                // disk carry it as well.
                                bean.setSecondCategoryName(PrivateSchoolTaskUtils.getCategoryName(bean.secondCategory));
                            }
                            // A fresh ArrayList is stored so that the cache holds the concrete
                            // type the loaders cast back to.
                            ArrayList<GoodsGroupListBean> dataList = new ArrayList<>();
                            dataList.addAll(goodsGroupRes.data);
                            SimpleDiskLruCache diskLruCache = SimpleDiskLruCache.create(context);
                            // The key uses the offset argument of this request. loadGoodsCache
                            // builds the identical key, so change both together.
                            diskLruCache.putObject("Cache_Goods_List_" + AccountUtils.getUserId() + "_" + offset + "_" + pagesize + "_" + secondCategory + "_" + thirdCategory, dataList);
                            // The cache is opened and closed for each write rather than held by
                            // the presenter.
                            diskLruCache.close();
                        }
                        // A null response emits a null list, and an empty data list passes through
                        // unchanged; the first() filter rejects both, so the cache observable is
                        // tried next.
                        if (goodsGroupRes == null) {
                            return Observable.just(null);
                        }
                        return Observable.just(goodsGroupRes.data);
                    }
                });
    }

    private Observable<List<GoodsGroupListBean>> fetchDiscountList(int pagesize, int userId) {
        // Captured now so the flatMap, which runs later on the IO thread, tests the offset of this
        // request even if the field changes in between.
        final int requestOffset = offset;
        return ApiManager.getInstance().getServerApi().getDiscountGoodsGroups(null, userId, 0, null, offset, pagesize)
                .flatMap(new Func1<GoodsGroupRes, Observable<List<GoodsGroupListBean>>>() {
                    @Override
                    public Observable<List<GoodsGroupListBean>> call(GoodsGroupRes goodsGroupRes) {
                        // Only the first page is cached: a load-next at offset 20 returns its list
                        // without touching the disk.
                        if (requestOffset == 0 && goodsGroupRes != null && goodsGroupRes.data != null && goodsGroupRes.data.size() > 0) {
                            ArrayList<GoodsGroupListBean> dataList = new ArrayList<>();
                            dataList.addAll(goodsGroupRes.data);
                            SimpleDiskLruCache diskLruCache = SimpleDiskLruCache.create(context);
                            // One entry per account and userId, holding only the first page, so
                            // later pages are neither stored nor read back.
                            diskLruCache.putObject("Cache_Goods_List_" + AccountUtils.getUserId() + "_discountList_" + userId, dataList);
                            diskLruCache.close();
                        }
                        if (goodsGroupRes == null) {
                            return Observable.just(null);
                        }
                        return Observable.just(goodsGroupRes.data);
                    }
                });
    }

    /**
     * Emits the cached first page for this account and userId, or null for later pages, on the
     * thread that subscribes.
     */
    private Observable<List<GoodsGroupListBean>> loadDiscountCache(final int userId) {
        final int requestOffset = offset;
        return Observable.create(new Observable.OnSubscribe<List<GoodsGroupListBean>>() {
            @Override
            public void call(Subscriber<? super List<GoodsGroupListBean>> subscriber) {
                SimpleDiskLruCache diskLruCache = SimpleDiskLruCache.create(context);
                ArrayList<GoodsGroupListBean> list = requestOffset == 0 ? (ArrayList<GoodsGroupListBean>) diskLruCache.getObject("Cache_Goods_List_" + AccountUtils.getUserId() + "_discountList_" + userId) : null;
                diskLruCache.close();
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Same pipeline and view callbacks as subscribeGoodsList, built on the discount fetch and the
     * discount cache.
     */
    private void subscribeDiscountList(CompositeSubscription subscription, int userId, final boolean needLoading, final boolean isRefresh) {
        subscription.add(Observable.concat(fetchDiscountList(limit, userId), loadDiscountCache(userId))
                .onErrorResumeNext(loadDiscountCache(userId))
                .first(new Func1<List<GoodsGroupListBean>, Boolean>() {
                    @Override
                    public Boolean call(List<GoodsGroupListBean> playRecordBeen) {
                        return playRecordBeen != null && playRecordBeen.size() > 0;
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view != null && needLoading) {
                            view.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GoodsGroupListBean>>() {
                    @Override
                    public void onCompleted() {
                        if (view != null && needLoading) {
                            view.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null && needLoading) {
                            view.dismissLoadingDialog();
                        }
                        if (view != null) {
                            view.onError(e);
                        }
                    }

                    @Override
                    public void onNext(List<GoodsGroupListBean> discountGroupListBeans) {
                        if (discountGroupListBeans != null && discountGroupListBeans.size() > 0) {
                            if (view != null) {
                                if (isRefresh) {
                                    view.showGoodsList(discountGroupListBeans);
                                } else {
                                    view.onGetMoreListData(discountGroupListBeans);
                                }
                                if (discountGroupListBeans.size() < pageSize) {
                                    view.onNoMoreData();
                                }
                            }
                        } else {
                            if (view != null) {
                                if (pageIndex > 0) {
                                    view.onNoMoreData();
                                } else {
                                    view.onNoData();
                                }
                            }
                        }
                    }
                }));
    }

    /**
     * The key uses the offset argument, so it matches the key written by fetchGoodsList.
     */
    private Observable<List<GoodsGroupListBean>> loadGoodsCache(final int offset, final int pagesize, final int secondCategory, final int thirdCategory) {
        // Reads the disk when subscribed, which happens on the IO thread. It emits the stored
        // list, possibly null, and then completes.
        return Observable.create(new Observable.OnSubscribe<List<GoodsGroupListBean>>() {
            @Override
            public void call(Subscriber<? super List<GoodsGroupListBean>> subscriber) {
                SimpleDiskLruCache diskLruCache = SimpleDiskLruCache.create(context);
                ArrayList<GoodsGroupListBean> list = (ArrayList<GoodsGroupListBean>) diskLruCache.getObject("Cache_Goods_List_" + AccountUtils.getUserId() + "_" + offset + "_" + pagesize + "_" + secondCategory + "_" + thirdCategory);
                diskLruCache.close();
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        });
    }

    private void subscribeGoodsList(CompositeSubscription subscription, int secondCategory, int thirdCategory, final boolean needLoading, final boolean isRefresh) {
        // Both sources are built now from the current offset and limit. Because first() stops at
        // the first match, concat subscribes to the cache only when the server list fails the
        // filter below.
        subscription.add(Observable.concat(fetchGoodsList(offset, limit, secondCategory, thirdCategory), loadGoodsCache(offset, limit, secondCategory, thirdCategory))
                .onErrorResumeNext(loadGoodsCache(offset, limit, secondCategory, thirdCategory))
                .first(new Func1<List<GoodsGroupListBean>, Boolean>() {
                    @Override
                    public Boolean call(List<GoodsGroupListBean> playRecordBeen) {
                        return playRecordBeen != null && playRecordBeen.size() > 0;
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view != null && needLoading) {
                            view.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread()) // 指定doOnSubscribe在UI主线程中工作
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GoodsGroupListBean>>() {
                    @Override
                    public void onCompleted() {
                        // Completion follows the single emitted list, so the dialog is closed here
                        // on success; onError closes it on failure.
                        if (view != null && needLoading) {
                            view.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null && needLoading) {
                            view.dismissLoadingDialog();
                        }
                        if (view != null) {
                            view.onError(e);
                        }
                    }

                    @Override
                    public void onNext(List<GoodsGroupListBean> discountGroupListBeans) {
                        // Because of the filter above, a list that reaches this point is
                        // non-empty. It goes to showGoodsList on refresh and to onGetMoreListData
                        // otherwise.
                        if (discountGroupListBeans != null && discountGroupListBeans.size() > 0) {
                            if (view != null) {
                                if (isRefresh) {
                                    view.showGoodsList(discountGroupListBeans);
                                } else {
                                    view.onGetMoreListData(discountGroupListBeans);
                                }
                                // A short page ends paging, for example 12 rows with pageSize 20.
                                // After a refresh the whole combined list is compared, so 45 rows
                                // from a 60-row request does not end it.
                                if (discountGroupListBeans.size() < pageSize) {
                                    view.onNoMoreData();
                                }
                            }
                        } else {
                            if (view != null) {
                                if (pageIndex > 0) {
                                    view.onNoMoreData();
                                } else {
                                    view.onNoData();
                                }
                            }
                        }
                    }
                }));
    }


    /**
     * The context is kept only to open the disk cache; the view is attached later through setView.
     */
    public GoodsListPresenter(Context context) {
        this.context = context;
    }

    /**
     * Callbacks the presenter makes on the main thread. showGoodsList receives refresh results and
     * onGetMoreListData receives later pages.
     */
    public interface GoodsListView {
        void showGoodsList(List<GoodsGroupListBean> list);

        void showLoadingDialog();

        void dismissLoadingDialog();

        void onGetMoreListData(List<GoodsGroupListBean> list);

        /**
         * Also receives NoSuchElementException when neither the server nor the cache supplied a
         * non-empty list.
         */
        void onError(Throwable e);

        void onNoMoreData();

        void onNoData();
    }
}
