/*
 * Fetches the category list for a token and request id, flags categories that have a study
 * schedule, and hands the result to a view. The list observable is mapped on an io thread. There a
 * second, blocking request fetches the schedule and sets flags on the category objects in place.
 * The loading indicator starts on the main thread at subscription, and results or errors arrive on
 * the main thread. Each view callback is skipped when the view reports it is no longer active.
 */
package com.zaltenex.newclass.cspro.activity;

import com.velrono.data.server.cspro.entity.CSProStudyScheduleBean;
import com.velrono.data.server.cspro.response.CSProCategoryRes;
import com.velrono.data.server.cspro.response.CSProStudyScheduleRes;
import com.umeng.pro.StudyApi;
import com.umeng.pro.ApiException3;

import java.io.IOException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CSProCategoryPresenterImpl implements CSProCategoryPresenter {

    private final CSProCategoryView categoryView;
    private final StudyApi dataService;

    /**
     * Registers itself with the view during construction, so the view holds its presenter as soon
     * as this object exists.
     */
    public CSProCategoryPresenterImpl(CSProCategoryView categoryView, StudyApi dataService) {
        this.categoryView = categoryView;
        this.dataService = dataService;
        this.categoryView.setPresenter(this);
    }

    @Override
    public void loadCategories(final String authToken, final int reqId) {
        dataService.getCategoryList(authToken, reqId, null)
                .map(new Func1<CSProCategoryRes, CSProCategoryRes>() {
                    @Override
                    public CSProCategoryRes call(CSProCategoryRes res) {
                        // Flags are set on the category objects inside res, so the same instance
                        // is passed on.
                        markScheduled(res);
                        return res;
                    }

                    private void markScheduled(CSProCategoryRes res) {
                        try {
                            //标记有学习
                            CSProStudyScheduleRes resTmp = (CSProStudyScheduleRes) dataService.getStudyScheduleCall(reqId, authToken).execute().body();
                            if (res.isSuccessful() && res.getData() != null && res.getData().size() > 0
                                    && resTmp != null && resTmp.isSuccessful() && resTmp.getData() != null && resTmp.getData().size() > 0) {
                                // Only the first schedule entry is consulted.
                                CSProStudyScheduleBean scheduleBean = resTmp.getData().get(0);
                                if (scheduleBean.getAllCategoryIds() != null && scheduleBean.getAllCategoryIds().size() > 0) {
                                    // For each id in the schedule, the first category with that id
                                    // is flagged when the schedule reports a schedule for it. For
                                    // example, schedule ids [3, 5] against categories [1, 3, 5],
                                    // with only 3 scheduled, flag category 3 alone.
                                    for (CSProCategoryRes.CSProCategory categoryId : scheduleBean.getAllCategoryIds()) {
                                        int tempId = categoryId.getCategoryId();
                                        for (CSProCategoryRes.CSProCategory category : res.getData()) {
                                            if (tempId == category.getCategoryId() && scheduleBean.isHasSchedule(tempId)) {
                                                category.setHasSchedule(true);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (categoryView.isActive()) {
                            categoryView.startLoad();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CSProCategoryRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (categoryView.isActive()) {
                            categoryView.stopLoad();
                            categoryView.showError(e);
                        }
                    }

                    @Override
                    public void onNext(CSProCategoryRes res) {
                        if (categoryView.isActive()) {
                            categoryView.stopLoad();
                            if (res.isSuccessful()) {
                                categoryView.showCategories(res.getData());
                            } else {
                                // A response that arrives but is not successful is shown as an
                                // error carrying the server message.
                                categoryView.showError(new ApiException3(res.getMessage()));
                            }
                        }
                    }
                });
    }
}
