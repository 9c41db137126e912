/*
 * Drives a screen of the user's purchased goods. It loads pages from the order API into goodsList,
 * shows them through the view, and decides when to report no data or no more data.
 * loadFilteredGoods first calls resetPaging and falls back to a local cache query when the network
 * page fails. loadMoreGoods then continues from the current list size, so it relies on an earlier
 * load having filled goodsList. Four server actions (up, delete, down, restore) share one
 * pipeline: on success they change the view's list and goodsCache on the main thread, then notify
 * the view. loadLastVideoLog picks the newer of a local play record and the server's last video
 * log.
 */
package com.umeng.pro;

import androidx.annotation.Nullable;

import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.db.entity.DBUserGoodsDao;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.Course;
import com.velrono.data.server.entity.LastUserGoodsVideoLog;
import com.velrono.data.server.entity.PlayRecord;
import com.velrono.data.server.entity.ShowLastUserGoodsVideoLogBean;
import com.velrono.data.server.response.LastUserGoodsVideoLogRes;
import com.velrono.data.server.sc.reponse.SCUserCourseListRes;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.service.ServiceLocator;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import org.greenrobot.greendao.query.QueryBuilder;

public class UserGoodsListPresenter<V extends UserGoodsListView>
        extends BasePresenter<V> implements IUserGoodsListPresenter<V> {

    /**
     * Pages appended by loadGoodsPage and by network results in loadFilteredGoods; its size is the
     * next offset in loadMoreGoods and the threshold for telling onNoMoreData from onNoData. Items
     * from the cache fallback are not added here.
     */
    protected List<DBUserGoods> goodsList = new ArrayList<>();
    /**
     * Set to goodsList.size() by loadMoreGoods and back to 0 by resetPaging.
     */
    protected int offset = 0;               //默认分页查询的offset值
    protected int pageSize = 12;            //默认pageSize
    /**
     * Page size sent on each request and the count below which a page is treated as the last one.
     */
    protected int defaultPageSize = 12;     //默认pageSize

    /**
     * Local store behind the list: cache queries, conversion of server items, sorting, up-state
     * updates and the current time in seconds all go through it.
     */
    protected IGoodsListCache goodsCache = new UserGoodsManager();

    /**
     * Calls the server's up action for the entry; on success the entry in the view's list gets the
     * current time in seconds as its up state, the list is resorted and the cache is updated, then
     * onUpGoodsSuccess runs.
     */
    public void upGoods(final DBUserGoods entry) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();

        Subscription subscription = serverApi.upUserGoods(entry.getGoodsId(),
                        entry.getSafeBuyOrderId(),
                        entry.getSafeBuyType(),
                        AccountUtils.getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BaseRes>() {
                    // This doOnNext sits after observeOn(mainThread), so it changes the view's
                    // list on the main thread and before the subscriber's onNext, which means the
                    // view already sees the updated list when it gets the success callback.
                    @Override
                    public void call(BaseRes baseRes) {
                        if (baseRes.isSuccessful()) {
                            List<DBUserGoods> goodsList = getView().getUserGoodsList();
                            // The up state written here is goodsCache.currentTimeSeconds(), not a
                            // flag, so sorting can order entries by when they were put up.
                            updateGoodsUpState(goodsList, entry.getGoodsId(), goodsCache.currentTimeSeconds());
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    // Because a second subscribeOn(mainThread) comes after this doOnSubscribe,
                    // showLoading runs on the main thread; the first subscribeOn(io) still decides
                    // where the request itself runs.
                    @Override
                    public void call() {
                        getView().showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onNext(BaseRes baseRes) {
                        // A response with a failed status still arrives as onNext; only its status
                        // message goes to the view, and the list is left as it was.
                        if (baseRes.isSuccessful()) {
                            getView().onUpGoodsSuccess(entry.getGoodsId());
                        } else {
                            getView().onUpGoodsFailure(baseRes.mStatus.msg);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        getView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        AppLogger.error(this, e);
                    }
                });

        // Registered with the base presenter's subscription set, as every request in this class
        // is.
        getSubscriptions().add(subscription);
    }

    /**
     * Same pipeline as upGoods, but on success the entry is taken out of the view's list and the
     * cache gets state 0 for this goods id.
     */
    public void deleteGoods(final DBUserGoods entry) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();

        Subscription subscription = serverApi.deleteUserGoods(entry.getGoodsId(),
                        entry.getSafeBuyOrderId(),
                        entry.getSafeBuyType(),
                        AccountUtils.getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BaseRes>() {
                    @Override
                    public void call(BaseRes baseRes) {
                        if (baseRes.isSuccessful()) {
                            List<DBUserGoods> goodsList = getView().getUserGoodsList();
                            removeGoods(goodsList, entry.getGoodsId(), 0);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        getView().showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onNext(BaseRes baseRes) {
                        if (baseRes.isSuccessful()) {
                            getView().onDeleteGoodsSuccess(entry.getGoodsId());
                        } else {
                            getView().onDeleteGoodsFailure(baseRes.mStatus.msg);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        getView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        getView().hideLoading();
                    }
                });

        getSubscriptions().add(subscription);
    }

    /**
     * Puts the paging state back to its start: offset 0, an empty goodsList and the default page
     * size. Any later page check that uses goodsList.size() starts again from zero.
     */
    public void resetPaging() {
        offset = 0;
        goodsList.clear();
        pageSize = defaultPageSize;
    }

    public int getDefaultPageSize() {
        return defaultPageSize;
    }

    /**
     * Same pipeline as deleteGoods, but the cache gets state -1 for the removed goods id instead
     * of 0.
     */
    public void downGoods(final DBUserGoods entry) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();

        Subscription subscription = serverApi.downUserGoods(entry.getGoodsId(),
                        entry.getSafeBuyOrderId(),
                        entry.getSafeBuyType(),
                        AccountUtils.getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BaseRes>() {
                    @Override
                    public void call(BaseRes baseRes) {
                        if (baseRes.isSuccessful()) {
                            List<DBUserGoods> goodsList = getView().getUserGoodsList();
                            removeGoods(goodsList, entry.getGoodsId(), -1);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        getView().showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onNext(BaseRes baseRes) {
                        if (baseRes.isSuccessful()) {
                            getView().onDownGoodsSuccess(entry.getGoodsId());
                        } else {
                            getView().onDownGoodsFailure(baseRes.mStatus.msg);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        getView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        getView().hideLoading();
                    }
                });

        getSubscriptions().add(subscription);
    }

    /**
     * The offset parameter hides the offset field, and the value passed here is the one sent to
     * the server. The refund-protect argument is always 0. isRefresh only chooses between
     * onRefreshGoodsList and onLoadMoreGoodsList.
     */
    public void loadGoodsPage(final Integer categoryId, final int goodsType,
                              final int isNew, final int orderType,
                              int offset, final int pageSize, final boolean isRefresh) {
        String token = ServiceLocator.getAccountService().getToken();
        Observable<GoodsPageResult> networkObservable = requestGoodsPage(token,
                    categoryId,
                    goodsType,
                    isNew,
                    orderType,
                    0,
                    offset,
                    pageSize)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends GoodsPageResult>>() {
                    // Turns a failed request into an unsuccessful GoodsPageResult, so the
                    // subscriber gets onNext with that result instead of onError.
                    @Override
                    public Observable<? extends GoodsPageResult> call(Throwable throwable) {
                        AppLogger.error(this, "学习中心列表接口加载更多失败!"
                                + String.valueOf(categoryId) + " / "
                                + goodsType + " / "
                                + isNew + "\n"
                                + throwable);
                        GoodsPageResult pageResult = new GoodsPageResult();
                        pageResult.setSuccess(false);

                        return Observable.just(pageResult);
                    }
                });
        Subscription subscription = networkObservable
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    // Empty on purpose: no loading indicator is shown for page loads.
                    @Override
                    public void call() {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GoodsPageResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(GoodsPageResult result) {
                        // Results that arrive after the user has logged out are dropped without
                        // touching the view or goodsList.
                        if (!AccountUtils.isLoggedIn()) {
                            //未登录状态
                            return;
                        }

                        List<DBUserGoods> pageGoods = result.getGoodsList();
                        if (pageGoods != null && pageGoods.size() > 0) {
                            // Appended before the view is called, so a later loadMoreGoods gets an
                            // offset that counts this page.
                            goodsList.addAll(pageGoods);
                            if (getView() != null) {
                                if (isRefresh) {
                                    getView().onRefreshGoodsList(pageGoods);
                                } else {
                                    getView().onLoadMoreGoodsList(pageGoods);
                                }
                            }

                            // With the default size 12, a page of 7 items is shown and then
                            // onNoMoreData is sent; a full page of 12 leaves load-more enabled.
                            if (pageGoods.size() < defaultPageSize) {
                                //没有更多
                                if (getView() != null) {
                                    getView().onNoMoreData();
                                }
                            }
                        } else {
                            if (getView() != null) {
                                // An empty page after at least one full page, e.g. 12 items
                                // already held, means the end was reached; with fewer items held,
                                // the view is told there is no data at all.
                                if (goodsList.size() >= defaultPageSize) {
                                    //没有更多数据!
                                    getView().onNoMoreData();
                                } else {
                                    getView().onNoData();
                                }
                            }
                        }
                    }
                });
        getSubscriptions().add(subscription);
    }

    /**
     * Starts a fresh filtered list: it resets paging, asks the server for the first page and, only
     * if that fails, shows the full cached list for the same filters.
     */
    public void loadFilteredGoods(final int categoryId, final int goodsType, final int isNew,
                                  final int orderType, final int isAll) {
        //先重置分页参数，接口初始offset必传为0!
        resetPaging();

        // Observable.create defers the cache query until this observable is subscribed, which
        // concat does only after the network result has been rejected by first(). A failing query
        // is passed on as onError.
        Observable<GoodsPageResult> cacheObservable =
                Observable.create(new Observable.OnSubscribe<GoodsPageResult>() {
                    @Override
                    public void call(Subscriber<? super GoodsPageResult> subscriber) {
                        try {
                            GoodsPageResult pageResult = new GoodsPageResult();
                            List<DBUserGoods> cachedGoods = goodsCache.queryUserGoods(categoryId,
                                                                goodsType, isNew);
                            pageResult.setFromCache(true);
                            pageResult.setSuccess(true);
                            pageResult.setGoodsList(cachedGoods);
                            subscriber.onNext(pageResult);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }
                });

        String token = ServiceLocator.getAccountService().getToken();
        // A categoryId of 0 or below is sent as null. offset and pageSize here are the fields just
        // set by resetPaging, so the request is for the first page.
        Observable<GoodsPageResult> networkObservable = requestGoodsPage(token,
                categoryId > 0 ? categoryId : null,
                goodsType,
                isNew,
                orderType,
                isAll,
                offset,
                pageSize)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends GoodsPageResult>>() {
                    @Override
                    public Observable<? extends GoodsPageResult> call(Throwable throwable) {
                        GoodsPageResult pageResult = new GoodsPageResult();
                        pageResult.setSuccess(false);

                        return Observable.just(pageResult);
                    }
                });

        // concat subscribes to the network source first, and first() takes the first successful
        // result. A successful network page stops the chain before the cache query runs, while an
        // unsuccessful one, including a request error turned into one, moves on to the cache.
        Subscription subscription = Observable.concat(networkObservable, cacheObservable)
                .first(new Func1<GoodsPageResult, Boolean>() {
                    @Override
                    public Boolean call(GoodsPageResult goodsPageResult) {
                        return goodsPageResult != null && goodsPageResult.isSuccess();
                    }
                })
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends GoodsPageResult>>() {
                    // Reached when the cache query throws or when no result passed the test in
                    // first(), which then signals an error because nothing matched. Both end in an
                    // unsuccessful result for the subscriber.
                    @Override
                    public Observable<? extends GoodsPageResult> call(Throwable throwable) {
                        AppLogger.error(this, "学习中心列表接口筛选课程失败!" +
                                categoryId + " / " +
                                goodsType + " / " +
                                isNew + "\n" +
                                throwable);
                        GoodsPageResult pageResult = new GoodsPageResult();
                        pageResult.setSuccess(false);

                        return Observable.just(pageResult);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GoodsPageResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(GoodsPageResult result) {
                        if (!AccountUtils.isLoggedIn()) {
                            //未登录状态
                            return;
                        }

                        List<DBUserGoods> pageGoods = result.getGoodsList();
                        // The cached list is shown as a whole and load-more is shut off at once,
                        // because paging offsets would not match it. These items are not added to
                        // goodsList.
                        if (result.isFromCache()) {
                            //全量缓存列表
                            if (getView() != null) {
                                getView().onRefreshGoodsList(pageGoods);
                                //加载全量数据之后不允许上拉加载更多!
                                getView().onNoMoreData();
                            }
                        } else {
                            // Success with no goods lands in the else branch below. goodsList was
                            // cleared at the start of this method, so unless another load has
                            // added items in the meantime, the view gets onNoData.
                            if (pageGoods != null && pageGoods.size() > 0) {
                                goodsList.addAll(pageGoods);
                                if (getView() != null) {
                                    getView().onRefreshGoodsList(pageGoods);

                                    if (pageGoods.size() < defaultPageSize) {
                                        //没有更多
                                        getView().onNoMoreData();
                                    }
                                }

                            } else {
                                if (getView() != null) {
                                    if (goodsList.size() >= defaultPageSize) {
                                        //没有更多数据!
                                        getView().onNoMoreData();
                                    } else {
                                        getView().onNoData();
                                    }
                                }

                            }
                        }
                    }
                });

        getSubscriptions().add(subscription);
    }

    /**
     * Sets the up state of the first entry with a matching id, then resorts the whole list and
     * updates the cache, even if no entry matched. A null or empty list returns early, and then
     * the cache is not updated either.
     */
    private void updateGoodsUpState(List<DBUserGoods> goodsList, int goodsId, int up_time) {
        if (goodsList == null || goodsList.size() <= 0) {
            return;
        }

        for (DBUserGoods goods : goodsList) {
            // The loop stops at the first match, so if a list holds the same goods id twice, only
            // its first entry is changed.
            if (goods.getGoodsId() == goodsId) {
                goods.setIsGoodsUp(up_time);
                break;
            }
        }

        //更新列表显示状态
        goodsCache.sortGoods(goodsList);
        //更新当前商品缓存的状态
        goodsCache.updateGoodsUpState(goodsId, up_time);
    }

    /**
     * Finds the most recent item the user watched, from the local PlayRecord table and the
     * server's last video log, and gives it to the view; if neither source yields a bean, the
     * error is only logged.
     */
    public void loadLastVideoLog() {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        Subscription subscription = serverApi.getLastUserGoodsVideoLog(AccountUtils.getToken())
                .flatMap(new Func1<LastUserGoodsVideoLogRes, Observable<ShowLastUserGoodsVideoLogBean>>() {
                    @Override
                    public Observable<ShowLastUserGoodsVideoLogBean> call(LastUserGoodsVideoLogRes res) {
                        // The flatMap body runs on the io thread chosen by subscribeOn, so these
                        // database queries stay off the main thread.
                        PlayRecord record = DaoManager.getInstance().getPlayRecordDao()
                                .findLatestByUser(String.valueOf(AccountUtils.getUserId()));

                        ShowLastUserGoodsVideoLogBean cachedBean = null;
                        if (res.isSuccessful()) {
                            if (record != null) {
                                // With no server data, or a local watch time after the server's
                                // start time (for example 1000 against 900), the local record is
                                // tried first and the server log is the fallback; otherwise the
                                // server log is tried first.
                                if (res.data == null || record.getWatchTime() > res.data.startTime) {
                                    cachedBean = createBeanFromRecord(record);
                                    if (cachedBean == null) {
                                        cachedBean = createBeanFromLog(res.data);
                                    }
                                } else {
                                    cachedBean = createBeanFromLog(res.data);
                                    if (cachedBean == null) {
                                        cachedBean = createBeanFromRecord(record);
                                    }
                                }
                            } else {
                                cachedBean = createBeanFromLog(res.data);
                            }
                        } else if (record != null) {
                            // If the server call reports failure, only the local record is used.
                            cachedBean = createBeanFromRecord(record);
                        }

                        if (cachedBean != null) {
                            return Observable.just(cachedBean);
                        }
                        // An error here skips onGetLastVideoLog; the subscriber's onError just
                        // logs it.
                        return Observable.error(new Exception("Get user goods video log error!"));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShowLastUserGoodsVideoLogBean>() {
                    @Override
                    public void onNext(ShowLastUserGoodsVideoLogBean bean) {
                        // Unlike the four goods actions, this callback checks that a view is still
                        // attached before calling it.
                        if (getView() != null) {
                            getView().onGetLastVideoLog(bean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });

        getSubscriptions().add(subscription);
    }

    /**
     * Requests the page right after the items already held: with 24 items in goodsList the offset
     * is 24 and the page size is reset to the default. Results go through loadGoodsPage with
     * isRefresh false.
     */
    public void loadMoreGoods(int categoryId, int goodsType, int isNew, int orderType) {
        this.offset = goodsList.size();
        this.pageSize = defaultPageSize;
        // Like the filtered load, a categoryId of 0 or below is sent as null.
        loadGoodsPage(categoryId > 0 ? categoryId : null, goodsType,
                isNew, orderType, offset, pageSize, false);
    }

    /**
     * 分页查询用户所购商品列表
     */
    protected Observable<GoodsPageResult> requestGoodsPage(String token, Integer categoryId,
                                                           int goodsType, int state, int order,
                                                           int isNeedRefundProtect,
                                                           final int offset, int pageSize) {
        // Maps the order API response to a GoodsPageResult: a failed status gives success false; a
        // non-empty data list is converted by goodsCache with the goods type and offset; an empty
        // list gives success true with no goods list set.
        return ApiManager.getInstance().getOrderApi().getUserGoodsList(token,
                categoryId,
                goodsType,
                state,
                order,
                isNeedRefundProtect,
                offset,
                pageSize)
                .flatMap(new Func1<SCUserCourseListRes, Observable<GoodsPageResult>>() {
                    @Override
                    public Observable<GoodsPageResult> call(SCUserCourseListRes res) {
                        GoodsPageResult pageResult = new GoodsPageResult();
                        // A result with success false is what the callers' fallback logic reacts
                        // to: loadFilteredGoods moves on to the cache.
                        if (!res.isSuccessful()) {
                            //接口请求失败!
                            pageResult.setSuccess(false);
                            return Observable.just(pageResult);
                        }

                        if (res != null && res.getData() != null && res.getData().size() > 0) {
                            List<DBUserGoods> goodsList = goodsCache.convertBuyerItems(res.getData(),
                                                                goodsType, offset);
                            pageResult.setFromCache(false);
                            pageResult.setSuccess(true);
                            pageResult.setGoodsList(goodsList);
                            return Observable.just(pageResult);
                        }
                        // An empty but successful page keeps success true, so loadFilteredGoods
                        // does not fall back to the cache and shows no data instead.
                        pageResult.setSuccess(true);
                        return Observable.just(pageResult);
                    }
                });
    }

    /**
     * Same pipeline as upGoods, but on success the entry's up state is set to 0 in the view's list
     * and in the cache, and the list is resorted.
     */
    public void restoreGoods(final DBUserGoods entry) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();

        Subscription subscription = serverApi.restoreUserGoods(entry.getGoodsId(),
                        entry.getSafeBuyOrderId(),
                        entry.getSafeBuyType(),
                        AccountUtils.getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BaseRes>() {
                    @Override
                    public void call(BaseRes baseRes) {
                        if (baseRes.isSuccessful()) {
                            List<DBUserGoods> goodsList = getView().getUserGoodsList();
                            //0代表未上架!
                            updateGoodsUpState(goodsList, entry.getGoodsId(), 0);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        getView().showLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onNext(BaseRes baseRes) {
                        if (baseRes.isSuccessful()) {
                            getView().onRestoreGoodsSuccess(entry.getGoodsId());
                        } else {
                            getView().onRestoreGoodsFailure(baseRes.mStatus.msg);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        getView().hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getView().hideLoading();
                        AppLogger.error(this, e);
                    }
                });

        getSubscriptions().add(subscription);
    }

    /**
     * Removes the first entry with the given id from the passed list and then sets the cache state
     * to goodsState. A null or empty list returns before the cache is touched.
     */
    private void removeGoods(List<DBUserGoods> goodsList, int goodsId, int goodsState) {
        if (goodsList == null || goodsList.size() <= 0) {
            return;
        }

        for (Iterator<DBUserGoods> it = goodsList.iterator(); it.hasNext(); ) {
            DBUserGoods goods = it.next();
            if (goods.getGoodsId() == goodsId) {
                it.remove();
                break;
            }
        }

        //更新当前商品缓存的状态
        goodsCache.updateGoodsUpState(goodsId, goodsState);
    }

    /**
     * Builds the bean from a local play record, but only if the current user has a local
     * DBUserGoods row for the record's goods id; otherwise it returns null so the caller can try
     * the server log.
     */
    @Nullable
    private ShowLastUserGoodsVideoLogBean createBeanFromRecord(final PlayRecord record) {
        //获取课程所属商品数据
        QueryBuilder<DBUserGoods> queryBuilder = DatabaseManager.getInstance().getDBUserGoodsDao().queryBuilder();
        queryBuilder.where(DBUserGoodsDao.Properties.UserId.eq(AccountUtils.getUserId()),
                DBUserGoodsDao.Properties.GoodsId.eq(record.getGoodsId()));
        List<DBUserGoods> goodsList = queryBuilder.list();

        // Goods name comes from the first matching row; the lesson comes from the record itself.
        if (goodsList != null && goodsList.size() > 0) {
            Course course = DaoManager.getInstance().getCourseDao().findCourse(record.getCid(),
                    AccountUtils.getUserId());

            ShowLastUserGoodsVideoLogBean cachedBean = new ShowLastUserGoodsVideoLogBean();
            cachedBean.goodsId = record.getGoodsId();
            cachedBean.goodsName = goodsList.get(0).getGoodsName();
            cachedBean.lessonId = record.getLid();
            cachedBean.lessonName = record.getName();
            // Course fields are filled only when the course is found locally; otherwise they keep
            // the bean's defaults.
            if (course != null) {
                cachedBean.courseId = course.course_id;
                cachedBean.courseName = course.name;
                cachedBean.category = course.category_id;
                cachedBean.secondCategory = course.second_category;
            }
            // The live flag comes from the record's watch type being 1, and only then is the live
            // product id copied.
            cachedBean.isCourseLive = record.getWatchType() == 1;
            if (cachedBean.isCourseLive) {
                cachedBean.liveProductId = record.getLiveProductId();
            }
            return cachedBean;
        }

        return null;
    }

    /**
     * Builds the bean from the server log, but needs the log's course in the local course table; a
     * null log or an unknown course gives null.
     */
    @Nullable
    private ShowLastUserGoodsVideoLogBean createBeanFromLog(final LastUserGoodsVideoLog entry) {
        if (entry == null) {
            return null;
        }

        Course course = DaoManager.getInstance().getCourseDao()
                .findCourse(entry.courseId, AccountUtils.getUserId());
        if (course != null) {
            ShowLastUserGoodsVideoLogBean cachedBean = new ShowLastUserGoodsVideoLogBean();
            cachedBean.goodsId = entry.goodsId;
            cachedBean.goodsName = entry.goodsName;
            cachedBean.courseId = course.course_id;
            cachedBean.courseName = course.name;
            cachedBean.lessonId = entry.lessonId;
            cachedBean.lessonName = entry.lessonName;
            cachedBean.category = course.category_id;
            cachedBean.secondCategory = course.second_category;
            // Here the live flag comes from the local course's type being 1, and no live product
            // id is set.
            cachedBean.isCourseLive = course.type == 1;

            return cachedBean;
        }

        return null;
    }
}
