/*
 * Drives the schedule screen through three request flows that share one view: loading the stored
 * schedule, saving a new one, and polling until the server applies the saved setting. Each flow
 * adds its subscription to the view's subscription set and reports back through view callbacks.
 * startLoad and stopLoad bracket only the load and save requests. Polling is timed against a start
 * time the caller supplies, so the 30 s window can begin before polling does.
 */
package com.umeng.pro;

import android.content.Context;

import com.google.gson.Gson;
import com.velrono.data.server.cspro.entity.DailyStudySettingBean;
import com.velrono.data.server.cspro.entity.NoticeSettingBean;
import com.velrono.data.server.cspro.response.CSProStudyScheduleEffectiveRes;
import com.velrono.data.server.cspro.response.CSProStudyScheduleRes;
import com.velrono.data.server.cspro.response.CSProStudyScheduleUploadResultRes;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Requests run on io and the view is told on the main thread, only while it is active. An
 * unsuccessful response reaches the view as an ApiException3 with the server message.
 */
public class StudySchedulePresenter implements StudyScheduleContract {
    /** The schedule dialog gives up after 30 s. */
    private static final long EFFECTIVE_TIMEOUT_MS = 30 * 1000;
    /**
     * This is the gap between effectiveness checks. With a first delay of 0, the checks go out at
     * about 0, 2 and 4 s, and so on.
     */
    private static final long EFFECTIVE_POLL_MS = 2 * 1000;

    private final StudyScheduleView view;
    private final StudyApi studyApi;
    private final Context context;

    public StudySchedulePresenter(StudyScheduleView view, StudyApi studyApi, Context context) {
        this.view = view;
        this.studyApi = studyApi;
        this.context = context;
        // The presenter registers with the view here, so the view must exist before this presenter
        // is built.
        this.view.setPresenter(this);
    }

    @Override
    public void loadSchedule(int goodsId, String passport) {
        // doOnSubscribe sits between two subscribeOn calls so that startLoad runs on the main
        // thread while the request itself runs on io. saveSchedule uses the same pattern.
        view.getSubscriptions().add(studyApi.getCsproSchedule(goodsId, passport)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            view.startLoad();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CSProStudyScheduleRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.stopLoad();
                            view.onLoadFailed(e);
                        }
                    }

                    @Override
                    public void onNext(CSProStudyScheduleRes res) {
                        if (view.isActive()) {
                            view.stopLoad();
                            // Only the first entry of the returned list is shown. A null or empty
                            // list reaches showSchedule as null.
                            if (res.isSuccessful()) {
                                // One goods has one schedule.
                                view.showSchedule(res.getData() != null && res.getData().size() > 0 ? res.getData().get(0) : null);
                            } else {
                                view.onLoadFailed(new ApiException3(res.getMessage()));
                            }
                        }
                    }
                }));
    }

    @Override
    public void saveSchedule(List<DailyStudySettingBean> dailyStudySettings, int goodsId, NoticeSettingBean noticeSetting, String passport) {
        // Gson turns the daily settings list into a JSON array and the notice setting into a JSON
        // object. Both go to the API as text.
        Gson gson = new Gson();
        view.getSubscriptions().add(studyApi.saveStudySetting(gson.toJson(dailyStudySettings), goodsId, gson.toJson(noticeSetting), passport)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (view.isActive()) {
                            view.startLoad();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CSProStudyScheduleUploadResultRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.stopLoad();
                            view.onSaveFailed(e);
                        }
                    }

                    @Override
                    public void onNext(CSProStudyScheduleUploadResultRes res) {
                        if (view.isActive()) {
                            view.stopLoad();
                            if (res.isSuccessful()) {
                                // The save response data goes straight to showStudyTime. Checking
                                // whether the setting is effective is not started from here.
                                view.showStudyTime(res.getData());
                            } else {
                                view.onSaveFailed(new ApiException3(res.getMessage()));
                            }
                        }
                    }
                }));
    }

    /**
     * Unlike load and save, this flow shows no spinner and reports failure through onError. An
     * error from any request inside the loop also ends the polling.
     */
    @Override
    public void checkScheduleEffective(final long startTime, final String passport, final long settingId, int goodsId, NoticeSettingBean noticeSetting) {
        // Asks every 2 s until the server reports the setting effective or 30 s have passed.
        view.getSubscriptions().add(Observable.interval(0, EFFECTIVE_POLL_MS, TimeUnit.MILLISECONDS, Schedulers.io())
                .concatMap(new Func1<Long, Observable<CSProStudyScheduleEffectiveRes>>() {
                    @Override
                    public Observable<CSProStudyScheduleEffectiveRes> call(Long tick) {
                        // The timeout is checked on every tick against the caller's startTime. A
                        // tick that comes more than 30000 ms after it errors instead of asking the
                        // server. For example, if startTime was 31 s ago, the very first tick
                        // fails at once.
                        if (System.currentTimeMillis() - startTime > EFFECTIVE_TIMEOUT_MS) {
                            return Observable.error(new ApiException3("排课超时"));
                        }
                        // concatMap waits for this request to finish before running the next
                        // tick's request. Checks therefore never overlap, even when one takes
                        // longer than 2 s.
                        return studyApi.isStudySettingEffective(passport, settingId);
                    }
                })
                .takeFirst(new Func1<CSProStudyScheduleEffectiveRes, Boolean>() {
                    @Override
                    public Boolean call(CSProStudyScheduleEffectiveRes res) {
                        // Unsuccessful responses, and responses whose data is false, are dropped
                        // and polling goes on. The first response that passes both tests completes
                        // the stream and stops the interval.
                        return res.isSuccessful() && res.getData();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CSProStudyScheduleEffectiveRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.onError(e);
                        }
                    }

                    @Override
                    public void onNext(CSProStudyScheduleEffectiveRes res) {
                        if (view.isActive()) {
                            // The remaining seconds are what is left of the 30 s window. If the
                            // setting becomes effective 12.5 s after startTime, 17500 ms remain
                            // and 17 is shown. max keeps a late answer from showing a negative
                            // count.
                            long remainMs = EFFECTIVE_TIMEOUT_MS - (System.currentTimeMillis() - startTime);
                            view.showRemainTime(Math.max(0, remainMs / 1000));
                        }
                    }
                }));
    }
}
