/*
 * Loads the category groups network-first, falls back to a disk cache, and shows the result on the
 * view. The network stream stores each successful response as JSON under one cache key, and the
 * cache stream reads it back. Both streams swallow their own errors and are concatenated network
 * then cache; the first successful response wins. The constructor registers this presenter on the
 * view.
 */
package com.zaltenex.newclass.ui.home.category;

import android.util.Log;

import androidx.annotation.NonNull;

import com.velrono.data.server.IServerApi;
import com.velrono.data.server.response.CategoryGroupRes;
import com.google.gson.Gson;
import com.yy.android.educommon.cache.SimpleDiskLruCache;
import com.yy.android.educommon.log.AppLogger;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CategoryGroupPresenter implements CategoryPresenter {

    private final IServerApi api;
    private final CategoryListView view;
    private final SimpleDiskLruCache cache;

    public CategoryGroupPresenter(@NonNull IServerApi api, @NonNull CategoryListView view,
                                  @NonNull SimpleDiskLruCache cache) {
        this.api = api;
        this.view = view;
        this.cache = cache;

        // Registration happens during construction, so no separate setup call is needed before
        // loadCategoryGroups.
        view.setPresenter(this);
    }

    public void loadCategoryGroups() {
        /// 缓存
        Observable<CategoryGroupRes> cacheObservable = Observable.create(new Observable.OnSubscribe<CategoryGroupRes>() {
            @Override
            public void call(Subscriber<? super CategoryGroupRes> subscriber) {
                try {
                    if (cache.contains("key_category_group_res")) {
                        CategoryGroupRes categoryGroupRes = new Gson().fromJson(cache.getString("key_category_group_res"), CategoryGroupRes.class);
                        Log.d("CategoryListFragmentPre", " get CategoryGroupRes from cache success!");
                        subscriber.onNext(categoryGroupRes);
                    }

                    // With no cached entry the stream completes empty; if the network also
                    // produced nothing usable, the final first() then fails.
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).onErrorResumeNext(new Func1<Throwable, Observable<? extends CategoryGroupRes>>() {
            @Override
            public Observable<? extends CategoryGroupRes> call(Throwable throwable) {
                AppLogger.error(this, "get CategoryGroupRes from cache error!", throwable);
                return Observable.empty();
            }
        });

        /// 网络
        Observable<CategoryGroupRes> netObservable = api.getCategoryGroups()
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends CategoryGroupRes>>() {
                    @Override
                    public Observable<? extends CategoryGroupRes> call(Throwable throwable) {
                        AppLogger.error(this, "get CategoryGroupRes from net error!", throwable);
                        return Observable.empty();
                    }
                }).doOnNext(new Action1<CategoryGroupRes>() {
                    @Override
                    public void call(CategoryGroupRes categoryGroupRes) {
                        // Only successful responses overwrite the cache, so a failed server reply
                        // never replaces the last good copy.
                        if (categoryGroupRes.isSuccessful()) {
                            String jsonStr = new Gson().toJson(categoryGroupRes);

                            cache.putString("key_category_group_res", jsonStr);
                            Log.d("CategoryListFragmentPre", "call: cache CategoryGroupRes success! ");
                        }
                    }
                });

        /// 先取网络，如果失败，再取缓存
        Observable<CategoryGroupRes> concatObservable = Observable.concat(netObservable, cacheObservable);

        // first(predicate) takes the first successful response and unsubscribes, so a good network
        // result means the cache is never read. If none arrives, it signals
        // NoSuchElementException. Example: the network fails and the cache holds an old success,
        // so the cached groups are shown. The network fails and the cache is empty, so showError
        // gets that exception.
        concatObservable.first(new Func1<CategoryGroupRes, Boolean>() {
            @Override
            public Boolean call(CategoryGroupRes categoryGroupRes) {
                return categoryGroupRes != null && categoryGroupRes.isSuccessful();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CategoryGroupRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The load finishes asynchronously, so results are delivered only while
                        // the view reports itself active.
                        if (view.isActive()) {
                            view.showError(throwable);
                        }
                    }

                    @Override
                    public void onNext(CategoryGroupRes categoryGroupRes) {
                        if (view.isActive()) {
                            if (categoryGroupRes.isSuccessful()) {
                                view.showCategoryGroups(categoryGroupRes.data);
                            } else {
                                view.showError(new Exception(categoryGroupRes.mStatus.msg));
                            }
                        }
                    }
                });
    }

    public void clearCache() {
        cache.close();
    }
}
