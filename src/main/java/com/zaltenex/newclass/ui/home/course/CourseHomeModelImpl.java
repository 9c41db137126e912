/*
 * Builds the course home screen's data stream. Seven server requests run for one category, and
 * each swaps an error for a default response. They are zipped into one HomeCourseModel whose
 * sections buildHomeData orders. A network result is serialized to the disk cache under a single
 * key. When cached data is wanted, the stored responses are rebuilt through the same buildHomeData
 * and emitted before the network result. The other methods wrap single requests, add
 * second-category names to goods-group answers, and read the intended exam name from preferences.
 */
package com.zaltenex.newclass.ui.home.course;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.entity.NewBanner;
import com.velrono.data.server.response.ActivityRes;
import com.velrono.data.server.response.AppCategoryRes;
import com.velrono.data.server.response.GoodsGroupRes;
import com.velrono.data.server.response.HomeAdRes;
import com.velrono.data.server.response.HomeLiveListRes;
import com.velrono.data.server.response.HomeSpecialTopicRes;
import com.velrono.data.server.response.NewBannerRes;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.utils.PrivateSchoolTaskUtils;
import com.google.gson.Gson;
import androidx.core.util.Pair;
import com.umeng.pro.MainApiService;
import com.yy.android.educommon.cache.SimpleDiskLruCache;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func7;

public class CourseHomeModelImpl implements CourseHomeModel {
    private static final String TAG = "HomeTabModelImpl";

    /**
     * Source of the banner, ad, live, goods, topic and activity requests.
     */
    private final IServerApi serverApi;
    /**
     * Holds the last network home result as JSON under the single key "key_home_course"; it is
     * read and written only by getHomeCourseData.
     */
    private final SimpleDiskLruCache diskCache;
    /**
     * Used only for the category navigation list.
     */
    private final MainApiService categoryService;
    public CourseHomeModelImpl(IServerApi serverApi,
                               SimpleDiskLruCache diskCache,
                               MainApiService categoryService) {
        this.serverApi = serverApi;
        this.diskCache = diskCache;
        this.categoryService = categoryService;
    }

    /**
     * All seven requests use categoryId. Each one swaps its error for a default response, so zip
     * still emits when some fail, and buildHomeData drops any section whose response is
     * unsuccessful or empty. With networkOnly the caller gets at most one model; otherwise up to
     * two arrive, the cached one first and then the fresh one.
     */
    @Override
    public Observable<HomeCourseModel> getHomeCourseData(final int categoryId, int terminal, boolean networkOnly, String versionName) {
        // banner 数据
        Observable<NewBannerRes> bannerObservable = serverApi.getNewBanner("0", 1, categoryId)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends NewBannerRes>>() {
                    @Override
                    public Observable<? extends NewBannerRes> call(Throwable throwable) {
                        // Logged and replaced, so a banner failure leaves the other six sections
                        // intact instead of failing the whole zip.
                        AppLogger.error(this, "get banner error!", throwable);
                        return Observable.just(new NewBannerRes());
                    }
                });
        // category
        Observable<AppCategoryRes> categoryObservable = categoryService
                .getAiAppCategoryList(categoryId)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends AppCategoryRes>>() {
                    @Override
                    public Observable<? extends AppCategoryRes> call(Throwable throwable) {
                        AppLogger.error(this, "get app category error!", throwable);
                        return Observable.just(new AppCategoryRes());
                    }
                });
        // ad data
        Observable<HomeAdRes> adObservable = serverApi.getHomeAd(2, 1, 0, 0, 0, 4, categoryId)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends HomeAdRes>>() {
                    @Override
                    public Observable<? extends HomeAdRes> call(Throwable throwable) {
                        AppLogger.error(this, "get home ad error!", throwable);
                        return Observable.just(new HomeAdRes());
                    }
                });
        // home live list data
        Observable<HomeLiveListRes> homeLiveListObservable = serverApi.getHomeLiveList(categoryId, 0, 6)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends HomeLiveListRes>>() {
                    @Override
                    public Observable<? extends HomeLiveListRes> call(Throwable throwable) {
                        AppLogger.error(this, "get home live list error!", throwable);
                        return Observable.just(new HomeLiveListRes());
                    }
                });
        // intention goods data
        Observable<GoodsGroupRes> intentionGoodsObservable = serverApi.getIntentionGoods(null, 0, categoryId, null, 0, 3)
                .map(GoodsGroupPreProcessor.INSTANCE)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends GoodsGroupRes>>() {
                    @Override
                    public Observable<? extends GoodsGroupRes> call(Throwable throwable) {
                        AppLogger.error(this, "get intention goods error!", throwable);
                        return Observable.just(new GoodsGroupRes());
                    }
                });
        // home special topic data
        Observable<HomeSpecialTopicRes> homeSpecialTopicObservable = serverApi.getHomeSpecialTopic(categoryId, 0, 5)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends HomeSpecialTopicRes>>() {
                    @Override
                    public Observable<? extends HomeSpecialTopicRes> call(Throwable throwable) {
                        AppLogger.error(this, "get home special topic error!", throwable);
                        return Observable.just(new HomeSpecialTopicRes());
                    }
                });
        //course-hot data
        Observable<GoodsGroupRes> hotGroupObservable = serverApi.getGoodsGroupList(categoryId, 0, 10, "terminal_app_android")
                .map(GoodsGroupPreProcessor.INSTANCE)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends GoodsGroupRes>>() {
                    @Override
                    public Observable<? extends GoodsGroupRes> call(Throwable throwable) {
                        AppLogger.error(this, "get home hot goods error!", throwable);
                        return Observable.just(new GoodsGroupRes());
                    }
                });


        /**
         *  从缓存中读数据的
         */
        Observable<HomeCourseModel> observableForCache = Observable.create(new Observable.OnSubscribe<HomeCourseModel>() {
            @Override
            public void call(Subscriber<? super HomeCourseModel> subscriber) {
                try {
                    // With no cached entry nothing is emitted and the stream just completes, which
                    // lets concat move on to the network request.
                    if (diskCache.contains("key_home_course")) {
                        // 解析缓存本地缓存的数据，转化为网络请求时一样的数据集
                        HomeSectionData homeSectionData = new Gson().fromJson(diskCache.getString("key_home_course"), HomeSectionData.class);
                        HomeCourseModel hm = new HomeCourseModel<>();
                        // If the stored JSON parses to null, an empty model is still emitted, so
                        // the cache step counts as having produced an item.
                        if (homeSectionData != null) {
                            Log.d(TAG, "load: from cache");
                            // Passing false keeps buildHomeData from attaching a HomeSectionData,
                            // so cached models carry none and never pass through the save step.
                            hm = buildHomeData(homeSectionData.getBanner(), homeSectionData.getCategory(), homeSectionData.getAd(), homeSectionData.getLiveList(), homeSectionData.getRecommendGoods(), homeSectionData.getSpecialTopic(), homeSectionData.getChoiceGoods(), false);
                        }
                        subscriber.onNext(hm);
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Read or parse failures go to onError, and the handler below turns them into
                    // an empty completion.
                    subscriber.onError(e);
                }
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<? extends HomeCourseModel>>() {
            @Override
            public Observable<? extends HomeCourseModel> call(Throwable throwable) {
                AppLogger.error(this, "get mode from cache error!", throwable);
                // Completing empty rather than failing keeps a broken cache from cutting off the
                // network request that concat runs next.
                return Observable.empty();
            }
        });
        /*
         * 从网络取数据的
         * */
        Observable<HomeCourseModel> observableForNetwork =
                Observable.zip(bannerObservable, categoryObservable, adObservable, homeLiveListObservable, intentionGoodsObservable, homeSpecialTopicObservable, hotGroupObservable,
                        (Func7<NewBannerRes, AppCategoryRes, HomeAdRes, HomeLiveListRes,
                                GoodsGroupRes, HomeSpecialTopicRes, GoodsGroupRes, HomeCourseModel>) (banner, category,
                                                                                                      ad,
                                                                                                      homeLiveListRes,
                                                                                                      intentionGoods,
                                                                                                      homeSpecialTopicRes,
                                                                                                      hotGroup) ->
                                buildHomeData(banner, category, ad, homeLiveListRes, intentionGoods, homeSpecialTopicRes, hotGroup, true))
                        .doOnNext(new Action1<HomeCourseModel>() {
                            @Override
                            public void call(HomeCourseModel courseModel) {
                                // 缓存数据
                                Log.d(TAG, "load: save cache");
                                // A failed write is only logged and the model is still delivered;
                                // afterwards homeData is cleared, so subscribers receive the
                                // sections without the cache copy.
                                try {
                                    // getHomeData is non-null here because the zip calls
                                    // buildHomeData with needForData set to true.
                                    diskCache.putString("key_home_course", toCacheJson(courseModel.getHomeData()));
                                } catch (Exception e) {
                                    AppLogger.error(this, "save home cache error!", e);
                                }
                                // 缓存完成后不再需要缓存用的 data，置为null
                                courseModel.setHomeData(null);
                            }
                        }).onErrorResumeNext(new Func1<Throwable, Observable<? extends HomeCourseModel>>() {
                            @Override
                            public Observable<? extends HomeCourseModel> call(Throwable throwable) {
                                // Any error past the per-request fallbacks, for example one thrown
                                // inside buildHomeData, ends the stream with no item; with
                                // networkOnly the caller then just sees completion.
                                return Observable.empty();
                            }
                        });
        // networkOnly 时只请求网络，否则先读缓存再请求网络
        final Observable<HomeCourseModel> observable;
        if (networkOnly){
            observable = observableForNetwork;
        }else {
            // concat subscribes to the network stream only after the cache stream completes, so a
            // cached model, when present, is emitted before the fresh one.
            observable = Observable
                    .concat(observableForCache, observableForNetwork)
                    .switchIfEmpty(Observable.create(new Observable.OnSubscribe<HomeCourseModel>() {
                        @Override
                        public void call(Subscriber<? super HomeCourseModel> subscriber) {
                            // Reached only when neither cache nor network emitted anything, which
                            // turns a silent empty result into an error the caller can handle.
                            subscriber.onError(new NoSuchElementException());
                        }
                    }));
        }
        return observable;
    }

    @Override
    public Observable<ActivityRes> getActivityList() {
        // Passed straight through, with no error fallback or post-processing, unlike the home
        // sections.
        return serverApi.getActivityList();
    }

    /**
     * Produces the string that the cache reader parses back into HomeSectionData with Gson.
     */
    private String toCacheJson(HomeSectionData homeSectionData) {
        Gson jsonConverter = new Gson();
        return jsonConverter.toJson(homeSectionData);
    }




    /**
     * Turns the seven responses into an ordered list of (type, list) sections: 1 carousel banner,
     * 2 headline ad, 3 category navigation, 4 marketing ads, 5 live, 6 intention goods, 7 special
     * topics, 8 hot goods. With needForData it also records each response it used in a
     * HomeSectionData for caching. Category is the only section passed to insertSection; the rest
     * go through addSection.
     */
    @NotNull
    private HomeCourseModel buildHomeData(NewBannerRes banner, AppCategoryRes category,
                                             HomeAdRes ad,
                                             HomeLiveListRes homeLiveListRes,
                                             GoodsGroupRes intentionGoods,
                                             HomeSpecialTopicRes homeSpecialTopicRes,
                                             GoodsGroupRes hotGroup, boolean
                                                     needForData) {
        HomeCourseModel model = new HomeCourseModel<>();
        // Only the network path asks for this; without it homeData stays unset and every setter
        // call below is skipped.
        if (needForData){
            HomeSectionData data = new HomeSectionData();
            model.setHomeData(data);
        }
        // 分类导航插入的位置
        int index = 0;
        // 首页中的轮播 banner
        if (banner != null && banner.isSuccessful()) { // 如果有轮播图数据就添加到第一个section中
            // A successful but empty banner list adds no section and leaves index at 0.
            if (banner.data != null && banner.data.size() > 0) {
                List<List> bannerSection = new ArrayList<>(1);
                int bannerSize = banner.data.size();
                List<NewBanner> bannerList = new ArrayList<>(banner.data);
                // Example: banners [A, B, C] become [C, A, B, C, A], five items; a single banner
                // is left unpadded.
                if (bannerSize > 1) {
                    NewBanner firstBanner = banner.data.get(0);
                    NewBanner lastBanner = banner.data.get(bannerSize - 1);
                    // 首尾各补一项，用于无限轮播
                    bannerList.add(firstBanner);
                    bannerList.add(0, lastBanner);
                }
                bannerSection.add(bannerList);
                model.addSection(new Pair<Integer, List>(1, bannerSection));
                if (needForData) {
                    model.getHomeData().setBanner(banner);
                }
                // Category navigation will go after the carousel.
                index = 1;
            }
        }
        // 首页 广告banner
        if (ad != null && ad.isSuccessful()) { // 如果有广告数据则需要添加到对应的位置
            if (ad.data != null && ad.data.size() > 0) {
                // 非头条类型的广告按 adBannerType 收集到同一个 section 中
                SparseArray<NewBanner> marketArray = new SparseArray<>();
                // Headlines each become their own section, in response order; other ads are keyed
                // by type, so when two ads share a type only the later one is kept.
                for (NewBanner b : ad.data) { // 遍历每条记录的 adBannerType 字段
                    int type = b.adBannerType;
                    if (type == 1) { // 等于 1 是头条，单独作为一个 section
                        List headlinesSection = new ArrayList<>(1);
                        headlinesSection.add(b);
                        model.addSection(new Pair<Integer, List>(2, headlinesSection));
                        // Each headline moves the category insert point one further, so the
                        // category comes after all headlines.
                        index++;
                    } else {
                        // 待添加到营销活动 section 中的数据
                        marketArray.put(type, b);
                    }
                }
                // 将待添加到营销活动的数据添加到 section 中
                if (marketArray.size() > 0) {
                    // The whole SparseArray is the single element of this section, added after the
                    // headlines.
                    List marketSection = new ArrayList<>(1);
                    marketSection.add(marketArray);
                    model.addSection(new Pair<Integer, List>(4, marketSection));
                }
                if (needForData) {
                    model.getHomeData().setAd(ad);
                }
            }
        }
        // 添加首页分类导航的数据
        if (category != null && category.isSuccessful() && category.getData() != null) {
            // Here only a non-null data list is required, unlike the other sections, so an empty
            // list still produces a section.
            List<List> classifyEntryRecObj = new ArrayList<>(1);
            classifyEntryRecObj.add(category.getData());
            // index is the count of carousel and headline sections already added: a carousel plus
            // two headline ads gives 3. The marketing section, also added before this point, is
            // not counted.
            model.insertSection(index, new Pair<Integer, List>(3, classifyEntryRecObj));
            if (needForData) {
                model.getHomeData().setCategory(category);
            }
        }

        // 直播推荐
        if (homeLiveListRes != null && homeLiveListRes.isSuccessful()) {
            if (homeLiveListRes.data != null && homeLiveListRes.data.size() > 0) {
                // The live list itself is the section's list, one entry per live item, whereas the
                // carousel, category and topic sections wrap their whole list as a single element.
                model.addSection(new Pair<Integer, List>(5, homeLiveListRes.data));
                if (needForData) {
                    model.getHomeData().setLiveList(homeLiveListRes);
                }
            }
        }
        // 意向商品推荐
        if (intentionGoods != null && intentionGoods.isSuccessful()) {
            if (intentionGoods.data != null && intentionGoods.data.size() > 0) {
                model.addSection(new Pair<Integer, List>(6, intentionGoods.data));
                if (needForData) {
                    model.getHomeData().setRecommendGoods(intentionGoods);
                }
            }
        }
        //  专题课程
        if (homeSpecialTopicRes != null && homeSpecialTopicRes.isSuccessful()) {
            if (homeSpecialTopicRes.data != null && homeSpecialTopicRes.data.size() > 0) {
                List<List> homeSpecialTopiceSection = new ArrayList<>(1);
                // Wrapped as one element, so the entire topic list forms a single section entry.
                homeSpecialTopiceSection.add(homeSpecialTopicRes.data);
                model.addSection(new Pair<Integer, List>(7, homeSpecialTopiceSection));
                if (needForData) {
                    model.getHomeData().setSpecialTopic(homeSpecialTopicRes);
                }
            }
        }
        // 热门课程数据
        if (hotGroup != null && hotGroup.isSuccessful()) {
            if (hotGroup.data != null && hotGroup.data.size() > 0) {
                // Hot goods are mapped through GoodsGroupPreProcessor in the request chain before
                // they arrive here.
                model.addSection(new Pair<Integer, List>(8, hotGroup.data));
                if (needForData) {
                    model.getHomeData().setChoiceGoods(hotGroup);
                }
            }
        }
        return model;
    }

    @Override
    public Observable<GoodsGroupRes> getGoodsGroupList(int categoryId, int groupId, int isAllGroup) {
        // Unlike the hot-goods request in getHomeCourseData, errors here are not replaced and
        // reach the subscriber.
        return serverApi.getGoodsGroupList(categoryId, groupId, isAllGroup, "terminal_app_android").map(GoodsGroupPreProcessor.INSTANCE);  // 获取商品组接口，需要在网络请求后处理数据
    }

    /** 为每个商品组填充二级分类名称 (a successful answer's groups). */
    static void preProcessGoodsGroupRes(GoodsGroupRes goodsGroupRes) {
        // The response itself must be non-null; unsuccessful answers and ones without data are
        // left unchanged.
        if (goodsGroupRes.isSuccessful() && goodsGroupRes.data != null) {
            for (GoodsGroupListBean bean : goodsGroupRes.data) {
                bean.setSecondCategoryName(PrivateSchoolTaskUtils.getCategoryName(bean.secondCategory));
            }
        }
    }

    @Override
    public Observable<String> getIntentExamName() {
        // The preference read and the name lookup run anew at each subscription.
        return Observable.create(subscriber -> {
            String intentExamName = PrivateSchoolTaskUtils.getCategoryName(Integer.valueOf(CommonPreferences.getInstance().getFirstIntentExamId()));  // 获取意向考试名称
            // A null or empty name becomes an error, so subscribers get either exactly one name or
            // a failure.
            if (TextUtils.isEmpty(intentExamName)) {
                subscriber.onError(new Exception("no intent exam"));
            } else {
                subscriber.onNext(intentExamName);
                subscriber.onCompleted();
            }
        });
    }
}
