/*
 * Loads a study path and turns its nested data into a flat list of headed groups for a view, and
 * separately asks whether a study report exists. loadStudyPath fetches the path and converts it on
 * an io thread. It then makes a blocking status request and attaches its data before emitting one
 * result. startLoad runs on the main thread at subscription, and stopLoad plus the result or error
 * follow on the main thread. updateStatus is an independent call with no loading indicator, and
 * every view callback is skipped once the view is inactive.
 */
package com.zaltenex.newclass.cspro.activity;

import android.util.Pair;

import com.velrono.data.server.cspro.response.CSProStudyPathRes;
import com.velrono.data.server.cspro.response.CSProStudyStatusRes;
import com.velrono.data.server.response.BooleanRes;
import com.umeng.pro.StudyApi;
import com.umeng.pro.ApiException3;
import com.umeng.pro.TodayStudyPathResult;
import com.umeng.pro.StudyPathGroup;
import com.yy.android.educommon.log.AppLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CSProStudyPathPresenterImpl implements CSProStudyPathPresenter {

    private final CSProStudyPathView view;
    private final StudyApi dataService;

    /**
     * Registers itself with the view so the view can reach it from its first callback.
     */
    public CSProStudyPathPresenterImpl(StudyApi dataService, CSProStudyPathView view) {
        this.dataService = dataService;
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void loadStudyPath(final String authToken, final int reqId, boolean isStage) {
        // The stage flag is sent as 1 for true and 0 for false.
        dataService.getStudyPath(authToken,
                        reqId, isStage ? 1 : 0)
                .flatMap(new Func1<CSProStudyPathRes, Observable<TodayStudyPathResult>>() {
                    @Override
                    public Observable<TodayStudyPathResult> call(CSProStudyPathRes res) {
                        // Each element is a Pair of a StudyPathGroup header and the item list it
                        // heads. A failed or empty response leaves it empty, yet the status is
                        // still fetched and an empty path is emitted.
                        List list = new ArrayList<>();

                        if (res.isSuccessful() && res.getData() != null && res.getData().size() > 0) {
                            // Holds the stage of the last bean seen, so a stage name is set only
                            // where the stage changes. A first bean with stage 0 counts as
                            // unchanged and gets no stage name.
                            int stageId = 0;
                            for (int i = 0; i < res.getData().size(); i++) {

                                CSProStudyPathRes.StudyPathDataBean dataBean = res.getData().get(i);
                                // A bean with its own items becomes one group. It carries the
                                // chapter name when the stage is unchanged, and only the stage
                                // name when the stage changes.
                                if (dataBean.getList() != null && dataBean.getList().size() > 0) {
                                    StudyPathGroup section = new StudyPathGroup();
                                    if (dataBean.getStage() == stageId) {
                                        section.setChapterName(dataBean.getGroupName());
                                    } else {
                                        stageId = dataBean.getStage();
                                        section.setStageName(dataBean.getStageName());
                                    }
                                    list.add(new Pair<>(section, dataBean.getList()));
                                } else {
                                    // Otherwise each child becomes a group named after the child,
                                    // and only the first child also carries the bean's chapter
                                    // name, plus the stage name on a stage change. For example,
                                    // the beans stage 1 with items, stage 1 with children a and b,
                                    // then stage 2 with items yield four groups: stage 1's name, a
                                    // with its chapter, b alone, and stage 2's name.
                                    for (int index = 0; index < dataBean.getChildList().size(); index++) {
                                        StudyPathGroup section = new StudyPathGroup();
                                        section.setSectionName(dataBean.getChildList().get(index).getGroupName());
                                        if (index == 0) {
                                            if (dataBean.getStage() == stageId) {
                                                section.setChapterName(dataBean.getGroupName());
                                            } else {
                                                stageId = dataBean.getStage();
                                                section.setStageName(dataBean.getStageName());
                                                section.setChapterName(dataBean.getGroupName());
                                            }
                                        }
                                        list.add(new Pair<>(section, dataBean.getChildList().get(index).getList()));
                                    }
                                }
                            }
                        }

                        TodayStudyPathResult studyPath = new TodayStudyPathResult();
                        studyPath.setStudyPathGroups(list);

                        try {
                            // Blocking call on the same io thread. A null body leaves the status
                            // unset; an IOException is logged and also leaves it unset rather than
                            // failing the stream.
                            CSProStudyStatusRes statusRes = (CSProStudyStatusRes) dataService.getStudyStatusCall(authToken, reqId).execute().body();
                            if (statusRes != null) {
                                studyPath.setStudyStatus(statusRes.getData());
                            }
                        } catch (IOException e) {
                            AppLogger.error(this, "call: ", e);
                        }
                        return Observable.just(studyPath);
                    }
                })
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
                .subscribe(new Subscriber<TodayStudyPathResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view.isActive()) {
                            view.stopLoad();
                            view.showPathError(e);
                        }
                    }

                    @Override
                    public void onNext(TodayStudyPathResult chapterDetail) {
                        if (view.isActive()) {
                            view.stopLoad();
                            view.showStudyPath(chapterDetail);
                        }
                    }
                });
    }

    @Override
    public void updateStatus(final String authToken, final int reqId) {
        // Unlike loadStudyPath, no loading indicator is shown for this request.
        dataService.hasStudyReport(authToken, reqId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BooleanRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view != null && view.isActive()) {
                            view.showStatusError(e);
                        }
                    }

                    @Override
                    public void onNext(BooleanRes booleanRes) {
                        if (view != null && view.isActive()) {
                            // The response's data flag goes to the view only on success; otherwise
                            // the server message is shown as a status error.
                            if (booleanRes.isSuccessful()) {
                                view.showStudyStatus(booleanRes.data);
                            } else {
                                view.showStatusError(new ApiException3(booleanRes.getMessage()));
                            }
                        }
                    }
                });
    }
}
