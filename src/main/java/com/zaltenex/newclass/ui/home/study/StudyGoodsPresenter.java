/*
 * Drives a list of user goods: it pages them from the server and falls back to the local greenDAO
 * table when the first page fails. It also applies the results of upUserGoods, downUserGoods,
 * restoreUserGoods and deleteUserGoods to both the list and the database. The list is owned by the
 * view and read through getGoodsList; this presenter changes it in place and then tells the view
 * what happened. Paging uses offset and pageIndex, which refresh advances before calling
 * setLoadFlags. mode decides whether entries whose isGoodsUp is -1 or below are dropped or kept
 * and ordered by end time.
 */
package com.zaltenex.newclass.ui.home.study;

import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.db.entity.DBUserGoodsDao;
import com.velrono.data.server.IServerApi;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import org.greenrobot.greendao.query.QueryBuilder;
import com.umeng.pro.DatabaseManager;
import com.yy.android.educommon.log.AppLogger;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class StudyGoodsPresenter implements StudyContract {
    public StudyContract.ListView2 view;//视图
    /**
     * Row offset sent to getLocalUserGoods. A failed request while it is 0 triggers the local
     * database fallback instead of loadNextPage.
     */
    private int offset = 0;//偏移量
    /**
     * Count of pages already requested through refresh. It starts at 0 and reset sets it to 1.
     */
    private int pageIndex = 0;
    /**
     * Rows asked for per request. A first page shorter than this also shows the empty view.
     */
    private int pageSize = 12;
    /**
     * Set through setPageIndex. When it is 4, loaded lists keep entries at -1 or below and are
     * ordered by end time; any other value drops those entries. loadGoodsForChange also matches it
     * against GoodsType.
     */
    private int mode;

    public StudyGoodsPresenter(StudyContract.ListView2 view) {
        this.view = view;
    }

    @Override
    public int getPageIndex() {
        return pageSize;
    }

    @Override
    public void updateLearningTime(final int goodsId, long arg, int iGetScore) {
        // The outer subscribeOn(main) runs doOnSubscribe, and so the loading dialog, on the main
        // thread. The inner subscribeOn(io) then makes the upUserGoods call off it, and
        // observeOn(main) brings the reply back for doOnNext and the subscriber.
        Subscription subscription = ApiManager.getInstance().getServerApi()
                .upUserGoods(goodsId, arg, iGetScore, AccountUtils.getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BaseRes>() {
                    @Override
                    public void call(BaseRes baseRes) {
                        if (baseRes.isSuccessful()) {
                            // This runs in doOnNext on the main thread, so the list change and the
                            // DB write are done before onNext.
                            List<DBUserGoods> data = view.getGoodsList();
                            // Type 1 makes applyGoodsChange stamp this goods with the current
                            // seconds so it sorts to the top. The same value is then written to
                            // its DB rows.
                            setGoodsUpState(data, goodsId, 1);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoadingDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoadingDialog();
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(BaseRes baseRes) {
                        if (baseRes.isSuccessful()) {
                            view.setStatus(goodsId);
                        } else {
                            // A non-success reply leaves the list and the DB untouched and only
                            // shows the server message.
                            view.showTitle(baseRes.mStatus.msg);
                        }
                    }
                });
        // Adding it to the view's composite subscription means unsubscribing that composite also
        // cancels this request and its callbacks.
        view.getCompositeSubscription().add(subscription);
    }

    @Override
    public void updateVideoProgress(final int goodsId, long arg, int userLongVideoDuration) {
        // Same thread layout as updateLearningTime, but calls downUserGoods and on success sets
        // the goods' isGoodsUp back to 0.
        Subscription subscription = ApiManager.getInstance().getServerApi()
                .downUserGoods(goodsId, arg, userLongVideoDuration, AccountUtils.getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BaseRes>() {
                    @Override
                    public void call(BaseRes baseRes) {
                        if (baseRes.isSuccessful()) {
                            List<DBUserGoods> data = view.getGoodsList();
                            // Type 0 is stored as given. The goods drops below every stamped entry
                            // and is placed among the 0 entries by sortOrder, and its DB rows get
                            // 0 too.
                            setGoodsUpState(data, goodsId, 0);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoadingDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoadingDialog();

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoadingDialog();
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(BaseRes baseRes) {
                        if (baseRes.isSuccessful()) {
                            view.setCurrentPage(goodsId);
                        } else {
                            view.showToast(baseRes.mStatus.msg);
                        }
                    }
                });
        view.getCompositeSubscription().add(subscription);
    }

    @Override
    public void reset() {
        // After reset, a direct setLoadFlags call fetches offset 0. The next refresh, however,
        // computes offset 1 * 12 = 12 and moves pageIndex to 2.
        pageIndex = 1;
        offset = 0;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        // Stores the value as the mode read by setLoadFlags, queryLocalGoods and
        // loadGoodsForChange; the paging fields are not changed.
        mode = pageIndex;
    }

    private int nowSeconds() {
        // Seconds, truncated to int, so that a later pin sorts above an earlier one.
        return (int) (System.currentTimeMillis() / 1000);
    }

    @Override
    public void setRange(int rangeIndex, int isGoodsUp, int actionType) {

        // Runs the list change on an io thread and reports through a Boolean whether the list
        // changed. actionType 2 adds or removes an entry, and actionType 1 changes an entry's
        // isGoodsUp. For any other actionType the source emits nothing, so none of the
        // subscriber's callbacks run.
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // The view's list is changed in place. Neither path makes a server call or writes
                // the DB here.
                List<DBUserGoods> data = view.getGoodsList();
                if (actionType == 2) {
                    loadGoodsForChange(data, rangeIndex, isGoodsUp, subscriber);
                } else if (actionType == 1) {
                    updateGoodsUpLocal(data, rangeIndex, isGoodsUp, subscriber);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        // On failure the same isGoodsUp value is handed back to the view through a
                        // setter chosen by actionType.
                        if (actionType == 1) {
                            view.setGoodsType(isGoodsUp);
                        } else if (actionType == 2) {
                            view.setSelectedTab(isGoodsUp);
                        }
                    }

                    @Override
                    public void onNext(Boolean updated) {
                        // false means the goods was not found or could not be loaded, and the view
                        // is left as it is.
                        if (updated) {
                            if (actionType == 1) {
                                view.refreshData();
                            } else if (actionType == 2) {
                                view.clearList();
                            }
                        }
                    }
                });
        view.getCompositeSubscription().add(subscription);
    }

    @Override
    public void setTimeRange(final int lessonId, final long time, final int deviceType) {
        // Calls restoreUserGoods. On success the entry with lessonId is removed from the current
        // list and its DB rows get isGoodsUp 0.
        Subscription subscription = ApiManager.getInstance()
                .getServerApi()
                .restoreUserGoods(lessonId, time, deviceType, AccountUtils.getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BaseRes>() {
                    @Override
                    public void call(BaseRes baseRes) {
                        if (baseRes.isSuccessful()) {
                            List<DBUserGoods> data = view.getGoodsList();
                            changeGoodsState(data, lessonId, 0);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoadingDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        view.hideLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseRes baseRes) {
                        if (baseRes.isSuccessful()) {
                            view.setPageState(lessonId);
                        } else {
                            // A non-success reply passes the server message to setCategoryName;
                            // the list and the DB stay unchanged.
                            view.setCategoryName(baseRes.mStatus.msg);
                        }
                    }
                });
        view.getCompositeSubscription().add(subscription);
    }

    @Override
    public void updateProgress(final int rangeIndex, final long time, final int type) {
        // Calls deleteUserGoods. On success the goods leaves the current list and its DB rows get
        // isGoodsUp -1, which later loads outside mode 4 filter out.
        Subscription subscription = ApiManager.getInstance()
                .getServerApi()
                .deleteUserGoods(rangeIndex, time, type, AccountUtils.getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<BaseRes>() {
                    @Override
                    public void call(BaseRes baseRes) {
                        if (baseRes.isSuccessful()) {
                            List<DBUserGoods> data = view.getGoodsList();
                            changeGoodsState(data, rangeIndex, -1);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        view.showLoadingDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        view.hideLoadingDialog();
                    }

                    @Override
                    public void onNext(BaseRes baseRes) {
                        if (baseRes.isSuccessful()) {
                            view.setSortType(rangeIndex);
                        } else {
                            view.showToast(baseRes.mStatus.msg);
                        }
                    }
                });
        view.getCompositeSubscription().add(subscription);
    }

    @Override
    public void refresh() {
        // The offset comes from the old pageIndex, so starting from 0, successive refreshes ask
        // for offsets 0, 12 and 24.
        offset = pageIndex * pageSize;
        pageIndex = pageIndex + 1;
        // Loads without the progress dialog and replaces the list rather than appending to it.
        setLoadFlags(false, false);
    }

    @Override
    public void setLoadFlags(final boolean isShowLine, final boolean isLoadMore) {
        // isShowLine controls the progress dialog, and isLoadMore chooses appendGoods over
        // showGoods. The request carries the current offset and pageSize plus the view's selected
        // tab and total count.
        IServerApi netApi = ApiManager.getInstance().getServerApi();
        Subscription subscription = netApi
                .getLocalUserGoods(offset,
                        pageSize,
                        AccountUtils.getToken(),
                        AccountUtils.getUserId(),
                        view.getSelectedTab(),
                        view.getTotalCount())
                .doOnNext(new Action1<List<DBUserGoods>>() {
                    @Override
                    public void call(List<DBUserGoods> userGoodsList) {
                        // This doOnNext sits before any observeOn, so it runs on the thread the
                        // reply arrives on and reshapes the list before the subscriber sees it.
                        if (userGoodsList != null && userGoodsList.size() > 0) {
                            if (mode != 4) {
                                for (Iterator<DBUserGoods> iterator = userGoodsList.iterator(); iterator.hasNext(); ) {
                                    DBUserGoods goods = iterator.next();
                                    // Entries at -1 or below are removed in place; for example,
                                    // isGoodsUp values 0, -1 and 900 leave 0 and 900.
                                    if (goods.getSafeIsGoodsUp() <= -1) {
                                        iterator.remove();
                                    }

                                }
                            } else {
                                // Mode 4 keeps every entry, including those at -1 or below, and
                                // reorders them by end time, latest first.
                                sortByEndTime(userGoodsList);
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (isShowLine) {
                            ProgressDialogUtils.showProgress(view.getContext());
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DBUserGoods>>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is dismissed only here or in onError; onNext never touches
                        // it.
                        if (isShowLine) {
                            ProgressDialogUtils.dismissProgress();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        // A failed first page falls back to the local DB. A failed later page
                        // dismisses the progress dialog and calls loadNextPage.
                        if (offset == 0) {
                            // queryLocalGoods dismisses the dialog itself when it finishes or
                            // fails, so it is not dismissed here.
                            queryLocalGoods(isShowLine, isLoadMore);
                        } else {
                            if (isShowLine) {
                                ProgressDialogUtils.dismissProgress();
                            }
                            view.loadNextPage();
                        }
                    }

                    @Override
                    public void onNext(List<DBUserGoods> userGoodsList) {
                        if (userGoodsList != null && userGoodsList.size() > 0) {
                            if (isLoadMore) {
                                view.appendGoods(userGoodsList);
                            } else {
                                view.showGoods(userGoodsList);
                                // A short first page, for example 7 of 12 rows, still shows its
                                // items and then also calls showEmptyView.
                                if (userGoodsList.size() < pageSize) {
                                    view.showEmptyView();
                                }
                            }
                        } else {
                            // An empty or null reply calls onNoData when appending and
                            // onNoMoreData when replacing.
                            if (isLoadMore) {
                                view.onNoData();
                            } else {
                                view.onNoMoreData();
                            }
                        }
                    }
                });
        view.getCompositeSubscription().add(subscription);
    }

    /**
     * Reads the current user's goods from the local table instead of the server. It applies the
     * same mode-based filter or sort and hands the result to the same view methods.
     */
    private void queryLocalGoods(final boolean isShowLine, final boolean isLoadMore) {
        Observable.create(new Observable.OnSubscribe<List<DBUserGoods>>() {
            @Override
            public void call(Subscriber<? super List<DBUserGoods>> subscriber) {
                QueryBuilder<DBUserGoods> queryBuilder = DatabaseManager.getInstance().getDBUserGoodsDao().queryBuilder();
                // Matches the current user, GoodsResourceType 0 and the view's selected tab. There
                // is no offset or page size, so every matching row is returned at once.
                queryBuilder.where(DBUserGoodsDao.Properties.UserId.eq(AccountUtils.getUserId()),
                        DBUserGoodsDao.Properties.GoodsResourceType.eq(0),
                        DBUserGoodsDao.Properties.GoodsType.eq(view.getSelectedTab()));
                // Rows are ordered by SortOrder ascending, with IsGoodsUp descending among equal
                // SortOrder values; in mode 4 sortByEndTime then replaces this order.
                queryBuilder.orderAsc(DBUserGoodsDao.Properties.SortOrder);
                queryBuilder.orderDesc(DBUserGoodsDao.Properties.IsGoodsUp);
                List<DBUserGoods> data = queryBuilder.list();
                if (mode != 4) {
                    if (data != null && data.size() > 0) {
                        Iterator<DBUserGoods> iterator = data.iterator();
                        while (iterator.hasNext()) {
                            DBUserGoods goods = iterator.next();
                            if (goods.getSafeIsGoodsUp() <= -1) {
                                iterator.remove();
                            }
                        }
                    }
                } else {
                    if (data != null && data.size() > 0) {
                        sortByEndTime(data);
                    }
                }
                subscriber.onNext(data);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<DBUserGoods>>() {
                    @Override
                    public void onCompleted() {
                        if (isShowLine) {
                            ProgressDialogUtils.dismissProgress();
                        }
                    }

                    // A query failure is logged, dismisses the progress dialog and calls onNoData.
                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        if (isShowLine) {
                            ProgressDialogUtils.dismissProgress();
                        }
                        view.onNoData();
                    }

                    @Override
                    public void onNext(List<DBUserGoods> data) {
                        // Unlike the server path, an empty result calls onNoData whether appending
                        // or replacing, and a short list does not show the empty view.
                        if (data != null && data.size() > 0) {
                            if (isLoadMore) {
                                view.appendGoods(data);
                            } else {
                                view.showGoods(data);
                            }
                        } else {
                            view.onNoData();
                        }
                    }
                });

    }

    /**
     * Orders entries by end time, descending, so end times 100, 300, 200 become 300, 200, 100.
     * Collections.sort is stable, so equal end times keep their previous relative order.
     */
    private void sortByEndTime(List<DBUserGoods> data) {
        if (data.size() > 0) {
            Collections.sort(data, new Comparator<DBUserGoods>() {
                @Override
                public int compare(DBUserGoods goods, DBUserGoods goods2) {

                    long goods1EndTime = goods.getSafeEndTime();
                    long goods2EndTime = goods2.getSafeEndTime();
                    if (goods1EndTime > goods2EndTime) {
                        return -1;
                    } else if (goods1EndTime < goods2EndTime) {
                        return 1;
                    } else {
                        return 0;
                    }

                }
            });
        }

    }

    // 调整商品排序
    private void setGoodsUpState(List<DBUserGoods> oldGoods, int goodsId, int durationType) {
        // Delegates as action 1. A durationType of 1 means stamp the current seconds, and any
        // other value is stored as it is.
        applyGoodsChange(oldGoods, goodsId, durationType, 1);
    }

    // 改变商品置顶和取消置顶状态
    private void changeGoodsState(List<DBUserGoods> oldGoods, int goodsId, int durationType) {
        // Delegates as action 2, which removes the goods from the list and stores durationType as
        // its isGoodsUp in the DB.
        applyGoodsChange(oldGoods, goodsId, durationType, 2);
    }

    // 获取置顶商品信息并改变状态
    private void loadGoodsForChange(List<DBUserGoods> oldGoods, int rangeIndex, int isGoodsUp, Subscriber<? super Boolean> subscriber) {
        // isGoodsUp 0 brings a goods back from the DB by id and a GoodsType equal to mode. Only
        // the first match is added, without checking whether that id is already in the list.
        // isGoodsUp -1 removes it instead, and any other value emits nothing.
        if (isGoodsUp == 0) {
            QueryBuilder<DBUserGoods> builder = DatabaseManager.getInstance().getDBUserGoodsDao().queryBuilder();
            builder.where(DBUserGoodsDao.Properties.GoodsId.eq(rangeIndex), DBUserGoodsDao.Properties.GoodsType.eq(mode));
            List<DBUserGoods> localGoods = builder.list();

            if (localGoods != null && localGoods.size() > 0) {
                oldGoods.add(localGoods.get(0));
                // sortGoodsList places the added entry by isGoodsUp first and then by sortOrder.
                sortGoodsList(oldGoods);
                subscriber.onNext(true);
                subscriber.onCompleted();
            } else {// 如果查询不到制定商品，则取消本次加载
                subscriber.onNext(false);
                subscriber.onCompleted();

            }
        } else if (isGoodsUp == -1) {
            // Outside mode 4, the first list entry with this id is dropped, and true is emitted
            // only if one was found.
            if (mode != 4) {
                boolean removed = false;
                for (Iterator<DBUserGoods> iterator = oldGoods.iterator(); iterator.hasNext(); ) {
                    DBUserGoods goods = iterator.next();
                    if (goods.getGoodsId() == rangeIndex) {
                        iterator.remove();
                        removed = true;
                        break;
                    }
                }

                if (removed) {
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } else {
                    subscriber.onNext(false);
                    subscriber.onCompleted();
                }
            } else {
                // In mode 4, entries at -1 or below stay visible, so the goods is read from the DB
                // with IsGoodsUp at -1 or below and added. The list is then reordered by end time
                // rather than removed from.
                QueryBuilder<DBUserGoods> builder = DatabaseManager.getInstance().getDBUserGoodsDao().queryBuilder();
                builder.where(DBUserGoodsDao.Properties.GoodsId.eq(rangeIndex), DBUserGoodsDao.Properties.IsGoodsUp.le(-1));
                List<DBUserGoods> localGoods = builder.list();

                if (localGoods != null && localGoods.size() > 0) {
                    oldGoods.add(localGoods.get(0));
                    sortByEndTime(oldGoods);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } else {// 如果查询不到制定商品，则取消本次加载
                    subscriber.onNext(false);
                    subscriber.onCompleted();

                }
            }
        }
    }

    // 更新商品置顶或者取消置顶的状态
    private void updateGoodsUpLocal(List<DBUserGoods> oldGoods, int rangeIndex, int isGoodsUp, Subscriber<? super Boolean> subscriber) {
        // Only the in-memory list changes here; no DB row is written. A null or empty list emits
        // false.
        if (oldGoods != null && oldGoods.size() > 0) {
            boolean isUpdated = false;
            for (DBUserGoods goods : oldGoods) {
                if (goods.getGoodsId() == rangeIndex) {
                    // 1 is replaced with the current seconds so the latest pin sorts first; 0, -1
                    // or any other value is stored as given.
                    if (isGoodsUp == 1) {
                        goods.setIsGoodsUp(nowSeconds());
                    } else {
                        goods.setIsGoodsUp(isGoodsUp);
                    }
                    isUpdated = true;
                    break;
                }
            }
            if (isUpdated) {
                sortGoodsList(oldGoods);
                subscriber.onNext(true);
                subscriber.onCompleted();
            } else {
                //当前集合没有这个商品
                subscriber.onNext(false);
                subscriber.onCompleted();
            }
        } else {
            subscriber.onNext(false);
            subscriber.onCompleted();
        }
    }

    // 商品列表更新
    private void applyGoodsChange(List<DBUserGoods> oldGoods, int goodsId, int beTopTime, int actionType) {
        // A null or empty list also skips the DB write, so the DB is updated only while the view
        // holds at least one entry.
        if (oldGoods != null && oldGoods.size() > 0) {
            if (actionType == 1) {
                // The time is read once so that the list entry and the DB rows receive the same
                // value.
                int nowTimeInSecond = nowSeconds();
                for (DBUserGoods goods : oldGoods) {
                    if (goods.getGoodsId() == goodsId) {
                        if (beTopTime == 1) {
                            goods.setIsGoodsUp(nowTimeInSecond);
                        } else {
                            goods.setIsGoodsUp(beTopTime);
                        }
                        break;
                    }
                }
                // The sort and the DB write run even when no list entry matched goodsId.
                sortGoodsList(oldGoods);
                if (beTopTime == 1) {
                    updateGoodsUpInDb(goodsId, nowTimeInSecond);
                } else {
                    updateGoodsUpInDb(goodsId, beTopTime);
                }
            } else if (actionType == 2) {
                //从列表中移除该商品
                for (Iterator<DBUserGoods> iterator = oldGoods.iterator(); iterator.hasNext(); ) {
                    DBUserGoods goods = iterator.next();
                    if (goods.getGoodsId() == goodsId) {
                        iterator.remove();
                        break;
                    }
                }
                // The DB write follows whether or not the goods was in the list; the callers pass
                // 0 for restore and -1 for delete.
                updateGoodsUpInDb(goodsId, beTopTime);
            }
        }
    }

    /**
     * Sets isGoodsUp on every row with this goodsId for the current user and saves them with
     * updateInTx in one transaction; when no rows match, nothing is written.
     */
    private void updateGoodsUpInDb(int goodsId, int isGoodsUp) {
        QueryBuilder<DBUserGoods> queryBuilder = DatabaseManager.
                getInstance().
                getDBUserGoodsDao().
                queryBuilder();
        queryBuilder.where(DBUserGoodsDao.Properties.GoodsId.eq(goodsId), DBUserGoodsDao.Properties.UserId.eq(AccountUtils.getUserId()));
        List<DBUserGoods> data = queryBuilder.list();
        if (data != null && data.size() > 0) {
            for (DBUserGoods goods : data) {
                goods.setIsGoodsUp(isGoodsUp);
            }
            DatabaseManager.getInstance().getDBUserGoodsDao().updateInTx(data);
        }
    }

    private void sortGoodsList(List<DBUserGoods> oldGoods) {
        if (oldGoods.size() > 0) {
            Collections.sort(oldGoods, new Comparator<DBUserGoods>() {
                @Override
                public int compare(DBUserGoods goods, DBUserGoods goods2) {
                    // Larger isGoodsUp sorts first, so entries stamped at 900 and 500 come before
                    // 0 entries, and -1 entries come last. Equal values fall back to sortOrder
                    // ascending, so two 0 entries with sortOrder 3 and 1 come out as 1, 3.
                    if ((goods.getSafeIsGoodsUp() - goods2.getSafeIsGoodsUp()) != 0) {
                        return (goods.getSafeIsGoodsUp() - goods2.getSafeIsGoodsUp()) > 0 ? -1 : 1;
                    } else {

                        return Integer.compare(goods.getSortOrder(), goods2.getSortOrder());
                    }
                }
            });
        }
    }

}
