/*
 * Connects a CourseHomeModel to a HomeCourseView through four independent loads: home sections,
 * activity entry, intent exam name and goods pages. Each call starts a new subscription added to
 * getSubscriptions(), and nothing prevents two of the same kind from running at once. Each result
 * or failure is turned into one view callback, and the fragment decides what to do with it.
 */
package com.zaltenex.newclass.ui.home.course;

import com.velrono.data.server.response.ActivityRes;
import com.velrono.data.server.response.GoodsGroupRes;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.umeng.pro.BasePresenter;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Each load subscribes on the io scheduler and delivers on the main thread. Results reach the view
 * only while isViewAttached() holds.
 */
public class HomeCoursePresenter<V extends HomeCourseView> extends BasePresenter<V> implements HomeCoursePresenterContract<V> {

    /**
     * Supplied by the fragment; every load is delegated to it.
     */
    private CourseHomeModel dataService;

    public HomeCoursePresenter(CourseHomeModel dataService) {
        this.dataService = dataService;
    }

    /**
     * Each emitted model goes to onHomeDataLoaded and an error goes to onDiscoverFailure;
     * pullRefresh and userId are passed through unchanged.
     */
    public void loadCourseList(int categoryId, int liveExamId, boolean pullRefresh, String userId) {
        getSubscriptions().add(dataService.getHomeCourseData(categoryId, liveExamId, pullRefresh, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<HomeCourseModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().onDiscoverFailure(e);
                        }
                    }

                    @Override
                    public void onNext(HomeCourseModel homeCourseModel) {
                        if (isViewAttached()) {
                            getView().onHomeDataLoaded(homeCourseModel);
                        }
                    }
                }));
    }

    /**
     * Errors are swallowed and an unsuccessful response is ignored, so a failed fetch leaves the
     * activity entry as it was.
     */
    public void loadActivity() {
        getSubscriptions().add(dataService.getActivityList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ActivityRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ActivityRes activityResponseRes) {
                        if (activityResponseRes.isSuccessful()) {
                            if (isViewAttached()) {
                                getView().showActivity(activityResponseRes.data);
                            }
                        }
                    }
                }));
    }

    /**
     * Each emitted name replaces the intent exam label.
     */
    public void loadIntentExam() {
        getSubscriptions().add(dataService.getIntentExamName()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other loads, this error path does not check isViewAttached(). It logs the
                        // error and writes 0L as the category update time.
                        AppLogger.error(this, "HomeCoursePresenter updateIntentExam onError:", e);
                        CommonPreferences.getInstance().setCategoryUpdateTime(0L);
                    }

                    @Override
                    public void onNext(String s) {
                        if(isViewAttached()) {
                            getView().showIntentExam(s);
                        }
                    }
                }));
    }

    /**
     * An unsuccessful response is turned into onGoodsGroupFailure with a new exception. The
     * fragment then ends load-more the same way it does for a transport error.
     */
    public void loadGoodsGroup(int categoryId, int offset, int limit) {
        getSubscriptions().add(dataService.getGoodsGroupList(categoryId, offset, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GoodsGroupRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getView().onGoodsGroupFailure(e);
                        }
                    }

                    @Override
                    public void onNext(GoodsGroupRes goodsGroupListRes) {
                        if (isViewAttached()) {
                            if (goodsGroupListRes.isSuccessful()) {
                                getView().onGoodsGroupLoaded(goodsGroupListRes.data);
                            } else {
                                getView().onGoodsGroupFailure(new Exception("get choice goods error!"));
                            }
                        }
                    }
                }));
    }
}
