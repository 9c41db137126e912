/*
 * loadHomeData builds six requests and uses map and onErrorReturn to turn each one into a source
 * that never errors. It then zips them into one StudyCenterHomeModel, which is delivered on the
 * main thread. Disk cache entries are keyed per user id: they are written whenever a request
 * answers and read back only when a request throws. loadCSCategoryTotal stores private-school
 * state in CommonPreferences, and loadFaqNoReadCount toggles the FAQ mark. Every subscription is
 * added to the parent's getSubscriptions().
 */
package com.umeng.pro;

import com.velrono.data.ApiManager;
import com.velrono.data.server.entity.CSCategoryTotalBean;
import com.velrono.data.server.entity.RecentLive;
import com.velrono.data.server.faq.response.FaqNoReadBeanRes;
import com.velrono.data.server.response.CSCategoryTotalBeanListRes;
import com.velrono.data.server.response.RecentLiveListRes;
import com.velrono.data.server.response.StudyCenterBannerRes;
import com.velrono.data.server.sc.entity.UserBuyGoodsSecondCategory;
import com.velrono.data.server.sc.reponse.SCUserDealInstructRes;
import com.velrono.data.server.sc.reponse.SCWelcomeTipsRes;
import com.velrono.data.server.sc.reponse.UserBuyGoodsSecondCategoryRes;
import com.velrono.data.server.study.entity.NewBannerBean;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.utils.AccountUtils;
import com.google.gson.Gson;
import com.yy.android.educommon.cache.SimpleDiskLruCache;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.functions.Func6;
import rx.schedulers.Schedulers;

/**
 * The study-centre page's presenter. A full load asks for the welcome text, recent lives, banner,
 * first goods page, the exams the user bought for and the recommended guide in one go; the lives,
 * banner and exams fall back to the last answers kept in the disk cache, the goods to the local
 * goods table.
 */
public class StudyCenterPresenter extends UserGoodsListPresenter<StudyCenterView> implements IStudyCenterPresenter {
    /**
     * Key prefixes with the user id appended, so each account has its own entries: user 42 reads
     * and writes "study_center_banner_42".
     */
    private static final String KEY_RECENT_LIVES = "study_center_recent_lives_";
    private static final String KEY_BANNER = "study_center_banner_";
    private static final String KEY_SECOND_CATEGORIES = "study_center_second_categories_";

    private final SimpleDiskLruCache diskCache;

    public StudyCenterPresenter(SimpleDiskLruCache diskCache) {
        this.diskCache = diskCache;
    }

    @Override
    public void loadHomeData(final int categoryId, final int goodsType, final int isNew, final int orderType,
                             final int isAll, final int examId) {
        // Paging state inherited from the parent is reset first, so the offset and pageSize used
        // for the goods request below are read after the reset.
        resetPaging();
        // Token and user id are captured once, so every request and cache key in this load refers
        // to the same account.
        final String token = AccountUtils.getToken();
        final long userId = AccountUtils.getUserId();
        MainApiService api = ApiManager.getInstance().getOrderApi();

        Observable<String> welcome = api.getWelcomeInfo(token)
                .map(new Func1<SCWelcomeTipsRes, String>() {
                    @Override
                    public String call(SCWelcomeTipsRes res) {
                        // A failed or empty answer gives null welcome text, and onErrorReturn does
                        // the same for errors, so this source never fails the zip.
                        return res.isSuccessful() && res.data != null ? res.data.title : null;
                    }
                })
                .onErrorReturn(new Func1<Throwable, String>() {
                    @Override
                    public String call(Throwable throwable) {
                        return null;
                    }
                });

        Observable<List<RecentLive>> lives = ApiManager.getInstance().getServerApi().getRecentLiveListByName(token)
                .map(new Func1<RecentLiveListRes, List<RecentLive>>() {
                    @Override
                    public List<RecentLive> call(RecentLiveListRes res) {
                        // An answer that is unsuccessful or has no data is stored as an empty list
                        // and replaces the cached one; the cache is read back only when the
                        // request throws.
                        List<RecentLive> list = res.isSuccessful() && res.data != null
                                ? new ArrayList<>(res.data) : new ArrayList<RecentLive>();
                        diskCache.putObject(KEY_RECENT_LIVES + userId, list);
                        return list;
                    }
                })
                .onErrorReturn(new Func1<Throwable, List<RecentLive>>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public List<RecentLive> call(Throwable throwable) {
                        // Returns null when nothing was cached for this user, and the model then
                        // carries a null list.
                        return (List<RecentLive>) diskCache.getObject(KEY_RECENT_LIVES + userId);
                    }
                });

        Observable<NewBannerBean> banner = api.getStudyCenterBanner(5, token, examId)
                .map(new Func1<StudyCenterBannerRes, NewBannerBean>() {
                    @Override
                    public NewBannerBean call(StudyCenterBannerRes res) {
                        // An answer without a banner removes the cached banner, so a later network
                        // error shows no banner instead of an old one.
                        NewBannerBean bean = res.isSuccessful() ? res.getData() : null;
                        if (bean != null) {
                            diskCache.putObject(KEY_BANNER + userId, bean);
                        } else {
                            diskCache.remove(KEY_BANNER + userId);
                        }
                        return bean;
                    }
                })
                .onErrorReturn(new Func1<Throwable, NewBannerBean>() {
                    @Override
                    public NewBannerBean call(Throwable throwable) {
                        return (NewBannerBean) diskCache.getObject(KEY_BANNER + userId);
                    }
                });

        // A categoryId of 0 or less is sent as null; offset and pageSize come from the parent's
        // paging state.
        Observable<GoodsPageResult> goods = requestGoodsPage(token, categoryId > 0 ? categoryId : null,
                goodsType, isNew, orderType, isAll, offset, pageSize)
                .map(new Func1<GoodsPageResult, GoodsPageResult>() {
                    @Override
                    public GoodsPageResult call(GoodsPageResult result) {
                        // An unsuccessful page falls back to the local goods table, the same as a
                        // thrown error.
                        return result.isSuccess() ? result : cachedGoods(categoryId, goodsType, isNew);
                    }
                })
                .onErrorReturn(new Func1<Throwable, GoodsPageResult>() {
                    @Override
                    public GoodsPageResult call(Throwable throwable) {
                        AppLogger.error(this, throwable);
                        return cachedGoods(categoryId, goodsType, isNew);
                    }
                });

        Observable<List<UserBuyGoodsSecondCategory>> secondCategories = api.getUserBuyGoodsSecondCategory(token)
                .map(new Func1<UserBuyGoodsSecondCategoryRes, List<UserBuyGoodsSecondCategory>>() {
                    @Override
                    public List<UserBuyGoodsSecondCategory> call(UserBuyGoodsSecondCategoryRes res) {
                        // Same rule as for recent lives: every answered request overwrites the
                        // cache, possibly with an empty list.
                        List<UserBuyGoodsSecondCategory> list = res.isSuccessful() && res.data != null
                                ? new ArrayList<>(res.data) : new ArrayList<UserBuyGoodsSecondCategory>();
                        diskCache.putObject(KEY_SECOND_CATEGORIES + userId, list);
                        return list;
                    }
                })
                .onErrorReturn(new Func1<Throwable, List<UserBuyGoodsSecondCategory>>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public List<UserBuyGoodsSecondCategory> call(Throwable throwable) {
                        return (List<UserBuyGoodsSecondCategory>) diskCache.getObject(KEY_SECOND_CATEGORIES + userId);
                    }
                });

        Observable<Integer> recommendType = api.getUserDealInstruct(token)
                .map(new Func1<SCUserDealInstructRes, Integer>() {
                    @Override
                    public Integer call(SCUserDealInstructRes res) {
                        // -1 for a failed answer and, through onErrorReturn, for an error,
                        // matching the model's default.
                        return res.isSuccessful() && res.data != null ? res.data.recommendType : -1;
                    }
                })
                .onErrorReturn(new Func1<Throwable, Integer>() {
                    @Override
                    public Integer call(Throwable throwable) {
                        return -1;
                    }
                });

        // zip emits one model once each of the six sources has emitted, and none if a source
        // completes without emitting. The sources are subscribed on io and results are observed on
        // the main thread.
        Subscription subscription = Observable.zip(welcome, lives, banner, goods, secondCategories, recommendType,
                new Func6<String, List<RecentLive>, NewBannerBean, GoodsPageResult, List<UserBuyGoodsSecondCategory>, Integer, StudyCenterHomeModel>() {
                    @Override
                    public StudyCenterHomeModel call(String welcomeTips, List<RecentLive> recentLives, NewBannerBean bannerBean,
                                                     GoodsPageResult goodsPage, List<UserBuyGoodsSecondCategory> categories,
                                                     Integer type) {
                        StudyCenterHomeModel model = new StudyCenterHomeModel();
                        model.setWelcomeTips(welcomeTips);
                        model.setRecentLives(recentLives);
                        model.setBanner(bannerBean);
                        model.setGoodsPage(goodsPage);
                        model.setSecondCategories(categories);
                        // Unboxed into the int field; the recommend source always yields a number,
                        // -1 at worst.
                        model.setRecommendType(type);
                        return model;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StudyCenterHomeModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached only for failures the six fallbacks do not absorb, such as an
                        // exception thrown inside the zip function.
                        AppLogger.error(this, e);
                        if (getView() != null) {
                            getView().onError(e);
                        }
                    }

                    @Override
                    public void onNext(StudyCenterHomeModel model) {
                        // Results that arrive after logout are dropped without touching the view.
                        if (!AccountUtils.isLoggedIn() || getView() == null) {
                            return;
                        }
                        // The goods page fails only when the request failed and cachedGoods threw
                        // too; cached pages, even empty ones, count as success.
                        if (!model.getGoodsPage().isSuccess()) {
                            getView().onHomeDataFailure();
                            return;
                        }
                        // The first page counts for the next loadMoreGoods offset, as in loadGoodsPage.
                        if (!model.getGoodsPage().isFromCache() && model.getGoodsPage().getGoodsList() != null) {
                            // Cached pages are left out of goodsList, so paging goes on as if no
                            // network page had loaded yet.
                            goodsList.addAll(model.getGoodsPage().getGoodsList());
                        }
                        getView().onHomeDataLoaded(model);
                    }
                });
        // Added to the parent's subscriptions, so it is cancelled together with them.
        getSubscriptions().add(subscription);
    }

    /**
     * The whole cached list for the filter; it counts as a success even when empty.
     */
    private GoodsPageResult cachedGoods(int categoryId, int goodsType, int isNew) {
        GoodsPageResult pageResult = new GoodsPageResult();
        try {
            // categoryId is passed here as given, unlike the request, which sends null for values
            // of 0 or less.
            pageResult.setGoodsList(goodsCache.queryUserGoods(categoryId, goodsType, isNew));
            pageResult.setFromCache(true);
            pageResult.setSuccess(true);
        } catch (Exception e) {
            AppLogger.error(this, e);
            // Only an exception from the query makes this page unsuccessful.
            pageResult.setSuccess(false);
        }
        return pageResult;
    }

    /**
     * Keeps the user's private-school categories and whether any of them still has tasks.
     */
    @Override
    public void loadCSCategoryTotal() {
        Subscription subscription = ApiManager.getInstance().getServerApi().getCSCategoryTotalList(AccountUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CSCategoryTotalBeanListRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, and the stored preferences stay as they were.
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(CSCategoryTotalBeanListRes res) {
                        List<CSCategoryTotalBean> totals = res.data;
                        // No totals, or a single total whose category list is null or empty,
                        // counts as no private school; csCategoryInfos is then left unchanged.
                        if (totals == null || totals.size() == 0
                                || (totals.size() == 1 && (totals.get(0).category_list == null
                                || totals.get(0).category_list.size() == 0))) {
                            CommonPreferences.getInstance().setExistPrivateSchool(false);
                            return;
                        }
                        // The full list is stored as JSON before any end time is checked.
                        CommonPreferences.getInstance().setCsCategoryInfos(new Gson().toJson(totals));
                        long currentTime = System.currentTimeMillis();
                        for (CSCategoryTotalBean total : totals) {
                            // taskEndTime is compared with currentTimeMillis, so it is in
                            // milliseconds. The first total that has not ended sets true and stops
                            // the loop: with end times of one hour ago and tomorrow, the second
                            // one sets true.
                            if (currentTime <= total.taskEndTime) {
                                CommonPreferences.getInstance().setExistPrivateSchool(true);
                                return;
                            }
                        }
                        // Reached only when every total's end time has passed.
                        CommonPreferences.getInstance().setExistPrivateSchool(false);
                    }
                });
        getSubscriptions().add(subscription);
    }

    /**
     * Shows the FAQ mark while any answer is unread.
     */
    @Override
    public void loadFaqNoReadCount() {
        Subscription subscription = ApiManager.getInstance().getConfigApi().getFaqNoReadCount(AccountUtils.getToken(), 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FaqNoReadBeanRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(FaqNoReadBeanRes res) {
                        if (getView() != null) {
                            // The mark shows only for a successful answer with a positive total;
                            // an unsuccessful answer hides it, and an error leaves it as it was.
                            getView().showFaqUnread(res.isSuccessful() && res.data != null && res.data.total > 0);
                        }
                    }
                });
        getSubscriptions().add(subscription);
    }
}
