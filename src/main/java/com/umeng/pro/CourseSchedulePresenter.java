/*
 * Requests one course's schedule on the io thread and reports loading, data or errors to the view
 * on the main thread. Every view call is guarded by isViewAttached, so a view detached during the
 * request gets no further updates while the request itself still runs to its end.
 */
package com.umeng.pro;

import com.zaltenex.newclass.data.adminapi.AdminApiFactory;
import com.zaltenex.newclass.data.adminapi.IAdminApi;
import com.zaltenex.newclass.data.adminapi.courseschedule.response.CourseScheduleRes;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class CourseSchedulePresenter extends BasePresenter<ICourseScheduleView> implements ICourseSchedulePresenter {
    /**
     * The pipeline is added to the presenter's subscriptions; only courseId varies between calls,
     * and the other arguments are fixed.
     */
    @Override
    public void loadCourseSchedule(int courseId) {
        IAdminApi api = AdminApiFactory.getInstance().getAdminApi();
        getSubscriptions().add(
                api.getCourseScheduleById(courseId, null, 1, null)
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // Runs on the main thread because of the subscribeOn(mainThread)
                                // placed after it, so the loading view is shown on the UI thread.
                                if (isViewAttached()) {
                                    getView().showLoading();
                                }
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<CourseScheduleRes>() {
                            @Override
                            public void onCompleted() {
                                if (isViewAttached()) {
                                    getView().hideLoading();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The error is logged first; because onCompleted does not follow
                                // onError, the loading view is hidden here as well before the
                                // error is shown.
                                AppLogger.error("", e);
                                if (isViewAttached()) {
                                    getView().hideLoading();
                                    getView().showLoadError(e);
                                }
                            }

                            @Override
                            public void onNext(CourseScheduleRes courseScheduleRes) {
                                if (isViewAttached()) {
                                    // A response with null data or a null body is turned into an
                                    // ApiException3, so the view handles it like a failed request;
                                    // hideLoading is then left to onCompleted.
                                    if (courseScheduleRes != null && courseScheduleRes.getData() != null) {
                                        getView().showCourseSchedule(courseScheduleRes.getData());
                                    } else {
                                        getView().showLoadError(new ApiException3("加载课程表失败"));
                                    }
                                }
                            }
                        }));
    }

}
