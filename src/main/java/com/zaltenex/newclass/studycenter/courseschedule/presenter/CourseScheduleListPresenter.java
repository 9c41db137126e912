/*
 * Loads the course schedule list for a goods id, preferring the admin API and falling back to
 * schedules cached in the local database. A successful non-empty remote list replaces the cache,
 * and concat with first picks the first successful response. zipWith then pairs that response with
 * a category list request into one CourseScheduleData for the view. Failures along the way are
 * turned into failed or empty responses, so the view is normally handed a data item rather than an
 * error.
 */
package com.zaltenex.newclass.studycenter.courseschedule.presenter;

import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBCourseSchedule;
import com.velrono.data.server.cspro.response.CSProCategoryRes;
import com.zaltenex.newclass.data.adminapi.AdminApiFactory;
import com.zaltenex.newclass.data.adminapi.ApiResponseCode;
import com.zaltenex.newclass.data.adminapi.courseschedule.entity.CourseScheduleInfo;
import com.zaltenex.newclass.data.adminapi.courseschedule.response.CourseScheduleListRes;
import com.zaltenex.newclass.studycenter.courseschedule.CourseScheduleData;
import com.zaltenex.newclass.utils.AccountUtils;
import com.umeng.pro.CourseScheduleDbHelper;
import com.umeng.pro.BasePresenter;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class CourseScheduleListPresenter
        extends BasePresenter<CourseScheduleListView2>
        implements CourseScheduleListContract {

    /**
     * Rebuilds a list response from the cached schedules, copying seven fields per row; an empty
     * cache still yields code OK with no data set. Exceptions are logged and signalled as errors,
     * which the outer fallback turns into an empty response.
     */
    private Observable<CourseScheduleListRes> createScheduleListObservable(final int goodsId) {
        return Observable.create((Observable.OnSubscribe<CourseScheduleListRes>) subscriber -> {
            CourseScheduleListRes courseScheduleListRes = new CourseScheduleListRes();
            try {
                List<DBCourseSchedule> scheduleList = CourseScheduleDbHelper.listSchedules(goodsId);
                if (scheduleList != null && scheduleList.size() > 0) {
                    List<CourseScheduleInfo> courseScheduleInfoList =
                            new ArrayList<>(scheduleList.size());
                    CourseScheduleInfo courseScheduleInfo;
                    for (DBCourseSchedule dbCourseSchedule : scheduleList) {
                        courseScheduleInfo = new CourseScheduleInfo();
                        courseScheduleInfo.setScheduleId(dbCourseSchedule.getScheduleId());
                        courseScheduleInfo.setName(dbCourseSchedule.getScheduleName());
                        courseScheduleInfo.setAlias(dbCourseSchedule.getAlias());
                        courseScheduleInfo.setDisplayState(dbCourseSchedule.getDisplayState());
                        courseScheduleInfo.setCategoryId(dbCourseSchedule.getCategoryId());
                        courseScheduleInfo.setCategoryName(dbCourseSchedule.getCategoryName());
                        courseScheduleInfo.setSortNum(dbCourseSchedule.getSortNum());
                        courseScheduleInfoList.add(courseScheduleInfo);
                    }
                    courseScheduleListRes.setData(courseScheduleInfoList);
                }
                courseScheduleListRes.setCode(ApiResponseCode.OK);
                subscriber.onNext(courseScheduleListRes);
                subscriber.onCompleted();
            } catch (Exception ex) {
                AppLogger.error("", ex);
                subscriber.onError(ex);
            }
        });
    }

    @Override
    public void loadScheduleList(final int goodsId) {
        Observable<CourseScheduleListRes> remoteObservable = AdminApiFactory.getInstance()
                .getAdminApi().getCourseScheduleListByGoodsId(goodsId, null, null)
                .map(res -> {
                    // Only a non-empty list is handed to CourseScheduleDbHelper.replaceSchedules, and null or empty responses pass
                    // through unchanged.
                    if (res != null && res.getData() != null && res.getData().size() > 0) {
                        CourseScheduleDbHelper.replaceSchedules(res.getData(), goodsId);
                    }
                    return res;
                })
                .onErrorResumeNext(throwable -> {
                    // Errors become a response with code -1 instead of an error signal, so concat
                    // keeps going and the first filter judges it through isSuccessful().
                    CourseScheduleListRes res = new CourseScheduleListRes();
                    res.setCode(-1);
                    return Observable.just(res);
                });
        // Only subscribed when the remote response fails the filter. A successful remote response,
        // even one with an empty list, therefore means the cache is neither replaced nor read.
        Observable<CourseScheduleListRes> localObservable = createScheduleListObservable(goodsId);
        // When neither response passes the filter, first signals that no element matched, and the
        // fallback substitutes an empty CourseScheduleListRes so the zip still receives an item.
        getSubscriptions().add(Observable.concat(remoteObservable, localObservable)
                .first(res -> (res != null && res.isSuccessful())) // 只要成功的数据
                .onErrorResumeNext(throwable -> Observable.just(new CourseScheduleListRes()))
                .zipWith(ApiManager.getInstance().getAddressApi()
                        .getCategoryList(AccountUtils.getToken(), goodsId, null)
                        .onErrorResumeNext(throwable -> Observable.just(new CSProCategoryRes())),
                        (courseScheduleListRes, csProCategoryRes) -> {
                            // Schedules come from whichever list response won, possibly absent
                            // after the fallbacks. loaded is true only when the category response
                            // has at least one entry; for example, a failed category call becomes
                            // an empty response and gives loaded false.
                            CourseScheduleData scheduleData = new CourseScheduleData();
                            scheduleData.setSchedules(courseScheduleListRes.getData());
                            scheduleData.setLoaded(csProCategoryRes.getData() != null
                                    && csProCategoryRes.getData().size() > 0);
                            return scheduleData;
                        })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs on the main thread because the later subscribeOn(mainThread)
                        // governs subscription; the earlier subscribeOn(io) moves the network,
                        // database and zip work off it.
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CourseScheduleData>() {
                    @Override
                    public void onCompleted() {
                        // The view may have detached before the result arrives, so each callback
                        // checks attachment first.
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        if (isViewAttached()) {
                            // Unlike the detail view's showError, the list view receives the raw
                            // throwable.
                            getView().showListError(e);
                        }
                    }

                    @Override
                    public void onNext(CourseScheduleData courseScheduleData) {
                        if (isViewAttached()) {
                            getView().showScheduleList(courseScheduleData);
                        }
                    }
                }));
    }
}
