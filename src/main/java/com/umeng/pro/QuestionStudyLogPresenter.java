/*
 * Fires one study-log upload per call through the injected StudyApi and never reports back to the
 * caller. The log is turned into JSON with Gson and sent with the current account token; only a
 * failure leaves a trace, in the app log.
 */
package com.umeng.pro;

import com.google.gson.Gson;
import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.cspro.entity.CSProQuestionStudyLog;
import com.zaltenex.newclass.utils.AccountUtils;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Reports a CSPro practice (which answer, for which resource) to the study log. Nothing waits on
 * the result; a failure is only logged.
 */
public class QuestionStudyLogPresenter {
    private final StudyApi studyApi;

    public QuestionStudyLogPresenter(StudyApi studyApi) {
        this.studyApi = studyApi;
    }

    public void uploadStudyLog(CSProQuestionStudyLog log) {
        // Subscribing starts the request on an io thread; no observeOn is set, so none of the
        // callbacks is moved to the main thread.
        studyApi.saveExerciseLog(new Gson().toJson(log), AccountUtils.getToken())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, "uploadStudyLog", e);
                    }

                    @Override
                    public void onNext(BaseRes res) {

                    }
                });
    }
}
