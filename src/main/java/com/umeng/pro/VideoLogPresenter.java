package com.umeng.pro;

import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBSynVideoLearnState;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.VideoDPLog;
import com.velrono.data.server.response.CourseQrCodeRes;
import com.velrono.data.server.response.SaveVideoLogRes;
import com.zaltenex.newclass.utils.AccountUtils;
import com.yy.android.educommon.log.AppLogger;

import java.util.Collections;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Player-screen helper: loads the course QR code for the view, sends a finished video log and
 * keeps the lesson's learn state (time watched, length, finished) in the local table.
 */
public class VideoLogPresenter {

    private static final int TERMINAL_TYPE_ANDROID = 1;

    private final CourseQrCodeView view;

    private final IServerApi serverApi;

    public VideoLogPresenter(CourseQrCodeView view, IServerApi serverApi) {
        this.view = view;
        this.serverApi = serverApi;
    }

    /**
     * Loads the QR code of the course; the view gets its url or the error.
     */
    public void loadCourseQrCode(int courseId) {
        serverApi.getCourseQrCode(courseId, TERMINAL_TYPE_ANDROID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CourseQrCodeRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onGetCourseQrCodeFailure(e);
                    }

                    @Override
                    public void onNext(CourseQrCodeRes res) {
                        if (res != null && res.isSuccessful()) {
                            view.onGetCourseQrCodeSuccess(res.data);
                        } else {
                            view.onGetCourseQrCodeFailure(new IllegalStateException(res != null ? res.getMessage() : "no QR code"));
                        }
                    }
                });
    }

    /**
     * Sends the video log; a failure is only logged (the stored log is uploaded again later).
     */
    public void uploadVideoLog(CompositeSubscription subscriptions, VideoDPLog log) {
        if (log == null) {
            return;
        }
        subscriptions.add(serverApi.saveVideoLog(AccountUtils.getToken(),
                log.lessonId,
                log.length,
                log.status,
                log.tutorType,
                log.position,
                log.startTime,
                log.video_src,
                log.type,
                log.goods_id,
                log.startPosition,
                log.classes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SaveVideoLogRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(SaveVideoLogRes res) {
                    }
                }));
    }

    /**
     * Records the seconds watched in the lesson's local learn state (the larger value stays);
     * finished marks it learned.
     */
    public void saveLearnState(int lessonId, int courseId, int goodsId, int length, boolean finished, long videoLength) {
        DBSynVideoLearnState state = new DBSynVideoLearnState();
        state.setLessonId(lessonId);
        state.setProductId(courseId);
        state.setGoodsId(goodsId);
        state.setTotalLearnTime((long) length);
        state.setLessonLength(videoLength);
        state.setLessonLearnState(finished ? 1 : 0);
        try {
            ApiManager.getInstance().getDbApi().saveSynVideoLearnStates(Collections.singletonList(state), AccountUtils.getUserId());
        } catch (RuntimeException e) {
            AppLogger.error(this, e);
        }
    }
}
