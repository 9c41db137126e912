/*
 * Loads the exam category tree for the selection screen and saves the user's chosen intention,
 * reporting each result to the view it was built with. loadCategoryGroups asks the server first
 * and falls back to a JSON copy kept in the disk cache under one fixed key. Every successful
 * server reply is written back to that key, so a later failed request still has data. The chosen
 * response is flattened into named root categories with unit children on an IO thread and handed
 * to the view on the main thread. Both methods check view.isActive before calling the view, so
 * results that arrive after the screen goes away are dropped.
 */
package com.zaltenex.newclass.ui.selectcategory;

import android.content.res.AssetManager;

import com.velrono.data.server.IServerApi;
import com.velrono.data.server.response.BooleanRes;
import com.velrono.data.server.response.CategoryGroupRes;
import com.zaltenex.newclass.storage.CategoryDao;
import com.zaltenex.newclass.utils.AccountUtils;
import com.google.gson.Gson;
import com.yy.android.educommon.cache.SimpleDiskLruCache;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CategoryPresenter implements IntentExamPresenter {

    private final IntentExamView view;
    private final IServerApi api;
    /**
     * Shared by the cache read and the network write in loadCategoryGroups, both of which use the
     * key "key_category_group_res".
     */
    private final SimpleDiskLruCache diskCache;

    public CategoryPresenter(CategoryDao categoryDao, IntentExamView intentExamView, IServerApi api, AssetManager assetManager, SimpleDiskLruCache diskCache) {
        this.view = intentExamView;
        this.api = api;
        this.diskCache = diskCache;
        // Registers this presenter with the view so the view can call back into it; it runs last
        // so all fields are already set.
        view.setPresenter(this);
    }

    @Override
    public void loadCategoryGroups() {
        //从本地缓存获取分类数据
        Observable<CategoryGroupRes> fromCache = Observable.create(new Observable.OnSubscribe<CategoryGroupRes>() {
            @Override
            public void call(Subscriber<? super CategoryGroupRes> subscriber) {
                try {
                    // With no cached entry this source completes without emitting anything, so it
                    // adds nothing to the concat below.
                    if (diskCache.contains("key_category_group_res")) {
                        Gson createJsonConverter = new Gson();
                        subscriber.onNext((CategoryGroupRes) createJsonConverter.fromJson(diskCache.getString("key_category_group_res"), CategoryGroupRes.class));
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<? extends CategoryGroupRes>>() {
            @Override
            public Observable<? extends CategoryGroupRes> call(Throwable throwable) {
                // A failed read or an unparsable cache entry becomes an empty source instead of an
                // error, so it never ends the chain.
                AppLogger.error(this, "get CategoryGroupRes from cache error!", throwable);
                return Observable.empty();
            }
        });

        //从网络获取分类数据，成功时写入本地缓存
        Observable<CategoryGroupRes> fromNet = api.getCategoryGroups()
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends CategoryGroupRes>>() {
                    @Override
                    public Observable<? extends CategoryGroupRes> call(Throwable throwable) {
                        // Network failures are turned into an empty stream so concat moves on to
                        // the cache instead of failing the whole load.
                        AppLogger.error(this, "get CategoryGroupRes from net error!", throwable);
                        return Observable.empty();
                    }
                })
                .doOnNext(new Action1<CategoryGroupRes>() {
                    @Override
                    public void call(CategoryGroupRes res) {
                        // Only successful replies are cached, so an error reply never overwrites
                        // good cached data.
                        if (res.isSuccessful()) {
                            Gson createJsonConverter = new Gson();
                            String obj = createJsonConverter.toJson(res);
                            diskCache.putString("key_category_group_res", obj);
                        }
                    }
                });
        //优先从网络获取数据，网络获取失败时再使用本地缓存
        Observable.concat(fromNet, fromCache)

                .first(new Func1<CategoryGroupRes, Boolean>() {
                    @Override
                    public Boolean call(CategoryGroupRes res) {
                        // first takes the earliest successful response and unsubscribes. concat
                        // subscribes to the cache only after the network source completes, so
                        // after a successful server reply the cache is never read. If neither
                        // source yields a successful response, first signals
                        // NoSuchElementException, which goes to onError and showLoadError.
                        return (res != null && res.isSuccessful());
                    }
                })

                .flatMap(new Func1<CategoryGroupRes, Observable<List<ExamCategory2>>>() {
                    @Override
                    public Observable<List<ExamCategory2>> call(CategoryGroupRes categoryGroupRes) {
                        List<ExamCategory2> exams = new ArrayList<>();
                        // With null data an empty list is still emitted, so the view gets an empty
                        // category list rather than an error.
                        if (categoryGroupRes.isSuccessful() && categoryGroupRes.data != null) {
                            //父分类
                            List<CategoryGroupRes.CategoryGroupDataBean.GroupCategoryBean> groupCategoryList = categoryGroupRes.data.getGroupCategoryList();
                            //子分类
                            Map<String, List<CategoryGroupRes.CategoryGroupDataBean.NormalCategoryListBean>> normalCategoryMap = categoryGroupRes.data.getNormalCategoryList();
                            for (CategoryGroupRes.CategoryGroupDataBean.GroupCategoryBean c : groupCategoryList) {
                                // Children are looked up by the group id as a string, e.g. group
                                // id 7 uses key "7". Groups with no entry or an empty list produce
                                // no root at all, and roots keep the order of groupCategoryList.
                                List<CategoryGroupRes.CategoryGroupDataBean.NormalCategoryListBean> specificNormalCategoryList = normalCategoryMap.get(String.valueOf(c.getGroupId()));
                                if (specificNormalCategoryList != null && specificNormalCategoryList.size() > 0) {
                                    //只有一个子分类时以分组名称命名，
                                    // 否则以“分组名-子分类名”命名
                                    if (specificNormalCategoryList.size() == 1) {
                                        ExamCategory2 root = new ExamCategory2();
                                        root.setName(c.getGroupName());
                                        for (CategoryGroupRes.CategoryGroupDataBean.NormalCategoryListBean.UnitListBean normalCategory : specificNormalCategoryList.get(0).getUnitList()) {
                                            root.addChild(new ExamCategory2(normalCategory.getCategoryId(), normalCategory.getCategoryName()));
                                        }
                                        exams.add(root);
                                    } else {
                                        // Example: for group "Math" with entries "A" and "B", this
                                        // yields roots "Math-A" and "Math-B", each holding the
                                        // units of its own entry; with only entry "A" the single
                                        // root would be named "Math".
                                        for (CategoryGroupRes.CategoryGroupDataBean.NormalCategoryListBean n : specificNormalCategoryList) {
                                            ExamCategory2 root = new ExamCategory2();
                                            root.setName(c.getGroupName() + "-" + n.getName());
                                            for (CategoryGroupRes.CategoryGroupDataBean.NormalCategoryListBean.UnitListBean normalCategory : n.getUnitList()) {
                                                root.addChild(new ExamCategory2(normalCategory.getCategoryId(), normalCategory.getCategoryName()));
                                            }
                                            exams.add(root);
                                        }
                                    }
                                }
                            }
                        }
                        // The whole list is emitted as one item, so the subscriber's onNext runs
                        // once per load.
                        return Observable.just(exams);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<ExamCategory2>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached when neither source yields a successful response, or when
                        // building the list throws.
                        if (view.isActive()) {
                            view.showLoadError(e);
                        }
                    }

                    @Override
                    public void onNext(List<ExamCategory2> exams) {
                        if (view.isActive()) {
                            view.showExams(exams);
                        }
                    }
                });
    }

    @Override
    public void saveUserIntention(int intention) {
        // Sends the intention together with the current account token. The server's boolean data
        // decides between success and a save error, while transport failures go to onError.
        api.queryFlag(AccountUtils.getToken(), intention)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BooleanRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.showSaveError(e);
                        }
                    }

                    @Override
                    public void onNext(BooleanRes res) {
                        if (view.isActive()) {
                            if (res.data) {
                                view.onSaveSuccess();
                            } else {
                                // A false flag from the server is wrapped in an exception so the
                                // view handles it through the same showSaveError path as a network
                                // failure.
                                view.showSaveError(new Exception("save user intention failure!"));
                            }
                        }
                    }
                });
    }
}
