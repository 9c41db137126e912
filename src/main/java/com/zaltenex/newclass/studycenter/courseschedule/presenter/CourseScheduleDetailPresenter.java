/*
 * Loads one course schedule's stages and lessons for a detail view, preferring the admin API and
 * falling back to the local database cache. loadSchedule builds two pipelines. The remote one
 * converts the response into a DBCourseSchedule and rewrites the cached schedule, stages and
 * lessons. The local one rebuilds the same shape from the cache, and concat with first delivers
 * whichever item succeeds first. Both pipelines flatten playable lessons into a play list, stamp
 * download state onto lesson objects and pick the lesson to select. selectedLessonId is shared
 * state that both pipelines read when they execute, so setSelectedLessonId has to be called before
 * loadSchedule to take effect.
 */
package com.zaltenex.newclass.studycenter.courseschedule.presenter;

import android.content.Context;

import com.velrono.data.db.entity.DBCourseSchedule;
import com.velrono.data.db.entity.DBCourseScheduleStage;
import com.velrono.data.db.entity.DBLessonRecord;
import com.velrono.data.db.entity.DBScheduleLesson;
import com.zaltenex.newclass.data.adminapi.AdminApiFactory;
import com.zaltenex.newclass.data.adminapi.courseschedule.response.CourseScheduleStageListRes;
import com.zaltenex.newclass.studycenter.courseschedule.download.DownloadLessonItem;
import com.zaltenex.newclass.utils.AccountUtils;
import com.umeng.pro.CourseScheduleDbHelper;
import com.umeng.pro.ScheduleLessonHelper;
import com.umeng.pro.CourseScheduleStageDbHelper;
import com.umeng.pro.LessonRecordDbHelper;
import com.umeng.pro.CourseScheduleDetailData;
import com.umeng.pro.CourseSchedule;
import com.umeng.pro.BasePresenter;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CourseScheduleDetailPresenter extends BasePresenter<CourseScheduleDetailView>
        implements CourseScheduleDetailContract {

    /**
     * Used only to obtain the download manager instance inside attachDownloadInfo.
     */
    private Context context;
    /**
     * -1 means the caller chose no lesson; both pipelines then fall back to the latest lesson
     * record for the goods and schedule.
     */
    private int selectedLessonId = -1;

    public CourseScheduleDetailPresenter(Context ctx) {
        this.context = ctx;
    }

    /**
     * Read lazily inside the pipelines, so it applies to the next loadSchedule run rather than to
     * one already delivered.
     */
    public void setSelectedLessonId(int lessonId) {
        this.selectedLessonId = lessonId;
    }

    /**
     * 附加每个课程的下载信息
     */
    private DBCourseSchedule attachDownloadInfo(final DBCourseSchedule schedule) {
        DBCourseScheduleStage tmpStage;
        DBScheduleLesson tmpLesson;
        DBScheduleLesson tmpPlaybackLesson;

        // Mutates lessons in place and returns the same schedule object. Requires a non-null stage
        // list and a non-null relation type on every lesson; the remote path only calls it after
        // checking that the stage list is non-empty.
        for (int i = 0; i < schedule.getStageList().size(); i++) {
            tmpStage = schedule.getStageList().get(i);

            if (tmpStage.getLessons() == null || tmpStage.getLessons().size() <= 0) {
                continue;
            }

            for (int j = 0; j < tmpStage.getLessons().size(); j++) {
                tmpLesson = tmpStage.getLessons().get(j);
                // Video lessons get their download fields from a DownloadLessonItem built over the
                // lesson itself; relation types other than video_ware and live_lesson are left
                // untouched.
                if (tmpLesson.getRelationType().equals("video_ware")) {
                    // 视频
                    DownloadLessonItem lessonItem = new DownloadLessonItem(tmpLesson,
                            com.garledor.android.download.DownloadManager.getInstance(context));
                    tmpLesson.setDownloadState(lessonItem.getState());
                    tmpLesson.setDownloadId(lessonItem.getSize());
                    tmpLesson.setDownloadPath(lessonItem.getFilePath());
                } else if (tmpLesson.getRelationType().equals("live_lesson")) {
                    // 直播
                    if (tmpLesson.getPlaybackVideoList() != null &&
                            tmpLesson.getPlaybackVideoList().size() > 0) {
                        // A live lesson carries no download of its own, so each playback video is
                        // stamped instead, matching the entries collectPlayableLessons puts in the
                        // play list.
                        for (int k = 0; k < tmpLesson.getPlaybackVideoList().size(); k++) {
                            tmpPlaybackLesson = tmpLesson.getPlaybackVideoList().get(k);

                            DownloadLessonItem lessonItem = new DownloadLessonItem(
                                    tmpPlaybackLesson,
                                    com.garledor.android.download.DownloadManager.getInstance(context));
                            tmpPlaybackLesson.setDownloadState(lessonItem.getState());
                            tmpPlaybackLesson.setDownloadId(lessonItem.getSize());
                            tmpPlaybackLesson.setDownloadPath(lessonItem.getFilePath());
                        }
                    }
                }
            }
        }

        return schedule;
    }

    /**
     * The view always receives exactly one CourseScheduleDetailData: the remote item if its isSuccess() holds, else the local
     * one, else an item built with a(false).
     */
    public void loadSchedule(final CourseSchedule schedule, final int goodsId, final long sign,
            final int keepAlias) {
        Observable<CourseScheduleDetailData> remoteObservable = AdminApiFactory.getInstance().getAdminApi()
                .getCourseScheduleStageListById(AccountUtils.getToken(),
                        schedule.getScheduleId(), keepAlias, goodsId, sign, 1)
                .flatMap((Func1<CourseScheduleStageListRes, Observable<CourseScheduleDetailData>>) scheduleStageListRes -> {
                    // Each response yields a fresh DBCourseSchedule filled from the caller's
                    // CourseSchedule and the response data. The selected id is assigned first so
                    // it is present even when the stage list turns out empty.
                    CourseScheduleDetailData scheduleData = new CourseScheduleDetailData();
                    DBCourseSchedule mCourseSchedule = new DBCourseSchedule();
                    CourseScheduleDbHelper.fillSchedule(mCourseSchedule, schedule, scheduleStageListRes.getData(), goodsId);
                    scheduleData.setSchedule(mCourseSchedule);
                    scheduleData.setSelectedLessonId(selectedLessonId);
                    // collectPlayableLessons returns the lesson objects it finds rather than new
                    // ones, so download fields that attachDownloadInfo sets on those objects
                    // afterwards are visible through the play list entries.
                    scheduleData.getPlayList()
                            .addAll(collectPlayableLessons(mCourseSchedule.getStageList()));

                    // Cache writes, download info and the record lookup happen only for a
                    // non-empty stage list. An empty response is still marked successful below, so
                    // the view shows an empty schedule and the cached copy is neither overwritten
                    // nor read.
                    if (mCourseSchedule.getStageList() != null && mCourseSchedule.getStageList().size() > 0) {
                        CourseScheduleDbHelper.saveSchedule(mCourseSchedule, goodsId);
                        // Old stages for this schedule and goods are deleted before saving, so
                        // stages missing from the new response do not linger in the cache.
                        CourseScheduleStageDbHelper.deleteStages(schedule.getScheduleId(), goodsId);
                        CourseScheduleStageDbHelper.saveStages(mCourseSchedule.getStageList(), schedule.getScheduleId(), schedule.getName(), goodsId);
                        ScheduleLessonHelper.syncStageLessons(mCourseSchedule.getStageList(), schedule.getScheduleId(), false);
                        // 设置有下载信息
                        attachDownloadInfo(mCourseSchedule);
                        // An explicit selection wins; otherwise the latest lesson record's hq
                        // lesson id is used. With no record, the id stays at -1 from the earlier
                        // assignment.
                        if (selectedLessonId != -1) {
                            scheduleData.setSelectedLessonId(selectedLessonId);
                        } else {
                            DBLessonRecord mLessonRecord = LessonRecordDbHelper.findLatestRecord(goodsId, schedule.getScheduleId());
                            if (mLessonRecord != null) {
                                scheduleData.setSelectedLessonId(mLessonRecord.getHqLessonId());
                            }
                        }
                    }
                    scheduleData.setSuccess(true);
                    return Observable
                            .just(scheduleData);
                })
                .onErrorResumeNext(throwable -> {
                    // Any failure in the request or in the database writes above becomes an
                    // unsuccessful item instead of an error signal. This lets concat move on to
                    // the local pipeline rather than terminate.
                    AppLogger.error("", throwable);
                    CourseScheduleDetailData errorScheduleData = new CourseScheduleDetailData();
                    errorScheduleData.setSuccess(false);
                    return Observable.just(errorScheduleData);
                });

        // Built here but only subscribed by concat after the remote item fails the first filter,
        // so the cache is not read when the network call succeeds.
        Observable<CourseScheduleDetailData> localObservable = createScheduleObservable(schedule.getScheduleId(), goodsId);

        // 优先网络数据，失败时读取本地数据
        Observable.concat(remoteObservable, localObservable)
                .first(courseScheduleData -> (courseScheduleData != null && courseScheduleData.isSuccess()))
                .onErrorResumeNext(throwable -> {
                    // Reached when neither item passes the filter (first then signals that no
                    // element matched) or an error escapes. The view then gets one unsuccessful
                    // item and shows its error.
                    CourseScheduleDetailData errorScheduleData = new CourseScheduleDetailData();
                    errorScheduleData.setSuccess(false);
                    return Observable.just(errorScheduleData);
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The later subscribeOn(mainThread) is nearest the subscriber, so this
                        // callback runs on the main thread. The earlier subscribeOn(io) moves the
                        // remote and local work onto an IO thread.
                        if (isViewAttached()) {
                            getView().showLoading();
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CourseScheduleDetailData>() {
                    @Override
                    public void onCompleted() {
                        // The view may detach before results arrive, so every callback checks
                        // attachment before touching it.
                        if (isViewAttached()) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        if (isViewAttached()) {
                            getView().showError();
                        }
                    }

                    @Override
                    public void onNext(CourseScheduleDetailData courseScheduleData) {
                        if (isViewAttached()) {
                            // Unsuccessful items produced by the fallbacks are routed to showError
                            // rather than rendered.
                            if (courseScheduleData != null && courseScheduleData.isSuccess()) {
                                getView().showScheduleDetail(courseScheduleData);
                            } else {
                                getView().showError();
                            }
                        }
                    }
                });
    }

    /**
     * Rebuilds the detail data from the cached schedule, its stages and their lessons, and emits
     * one item. Any exception is logged and replaced by one unsuccessful item, so concat sees an
     * item rather than an error.
     */
    private Observable<CourseScheduleDetailData> createScheduleObservable(final int scheduleId,
            final int goodsId) {

        return Observable.create((Observable.OnSubscribe<CourseScheduleDetailData>) subscriber -> {
            try {
                CourseScheduleDetailData courseScheduleData = new CourseScheduleDetailData();
                // 准备数据
                DBCourseSchedule mCourseSchedule = CourseScheduleDbHelper.findSchedule(scheduleId, goodsId);
                // With no cached schedule, the reference stays null and the getStageList call
                // below throws. The catch turns that into an unsuccessful item, and the view ends
                // up showing an error.
                if (mCourseSchedule != null) {
                    List<DBCourseScheduleStage> stageList = CourseScheduleStageDbHelper
                            .findStages(scheduleId, goodsId);
                    if (stageList != null && stageList.size() > 0) {
                        DBCourseScheduleStage tmpStage;
                        List<DBScheduleLesson> tmpLessonList;
                        // Stages are ordered by ascending sortNum; for example, sort numbers 3, 1,
                        // 2 come out as 1, 2, 3 before lessons are attached.
                        Collections
                                .sort(stageList, (lhs, rhs) ->
                                        lhs.getSortNum() - rhs.getSortNum());
                        for (int i = 0; i < stageList.size(); i++) {
                            tmpStage = stageList.get(i);
                            tmpLessonList = ScheduleLessonHelper
                                    .queryStageLessons(scheduleId, tmpStage.getStageId());
                            // A null lesson query leaves the stage's existing lessons as they are.
                            if (tmpLessonList != null) {
                                tmpStage.setLessons(tmpLessonList);
                            }
                        }

                        mCourseSchedule.setStageList(stageList);
                    }
                }

                courseScheduleData.setSchedule(mCourseSchedule);
                courseScheduleData.getPlayList().addAll(collectPlayableLessons(mCourseSchedule.getStageList()));
                courseScheduleData.setSuccess(true);

                // 设置有下载信息
                attachDownloadInfo(mCourseSchedule);
                // Same selection rule as the remote pipeline: the explicit id first, then the
                // latest lesson record's hq lesson id, otherwise left unset on the data item.
                if (selectedLessonId != -1) {
                    courseScheduleData.setSelectedLessonId(selectedLessonId);
                } else {
                    DBLessonRecord mLessonRecord = LessonRecordDbHelper.findLatestRecord(goodsId, scheduleId);
                    if (mLessonRecord != null) {
                        courseScheduleData.setSelectedLessonId(mLessonRecord.getHqLessonId());
                    }
                }
                subscriber.onNext(courseScheduleData);
                subscriber.onCompleted();
            } catch (Exception ex) {
                subscriber.onError(ex);
            }
        }).onErrorResumeNext(throwable -> {
            AppLogger.error("", throwable);
            CourseScheduleDetailData errorScheduleData = new CourseScheduleDetailData();
            errorScheduleData.setSuccess(false);
            return Observable.just(errorScheduleData);
        });
    }

    /**
     * Flattens stages into an ordered play list: stage order, then lesson order, then playback
     * order. A video lesson counts only with a lesson work id above zero. A live lesson
     * contributes each playback video with such an id, and other relation types are skipped.
     * Example: lessons [video with id 5, live with playbacks 0 and 7, video with id 0] give [video
     * 5, playback 7]. Null or empty input gives a new empty list.
     */
    private List<DBScheduleLesson> collectPlayableLessons(List<DBCourseScheduleStage> stageList) {
        List<DBScheduleLesson> lessonList = new ArrayList<>();
        if (stageList == null || stageList.size() <= 0) {
            return lessonList;
        }

        DBScheduleLesson tmpLesson;
        DBScheduleLesson playbackLesson;

        for (DBCourseScheduleStage stage : stageList) {
            if (stage.getLessons() == null || stage.getLessons().size() <= 0) {
                continue;
            }

            for (int j = 0; j < stage.getLessons().size(); j++) {
                tmpLesson = stage.getLessons().get(j);
                if (tmpLesson.getRelationType().equals("video_ware")) {
                    // 视频
                    if (tmpLesson.getLessonWorkId() > 0) {
                        lessonList.add(tmpLesson);
                    }
                } else if (tmpLesson.getRelationType().equals("live_lesson")) {
                    // 直播
                    if (tmpLesson.getPlaybackVideoList() != null &&
                            tmpLesson.getPlaybackVideoList().size() > 0) {
                        for (int k = 0; k < tmpLesson.getPlaybackVideoList().size(); k++) {
                            playbackLesson = tmpLesson.getPlaybackVideoList().get(k);
                            if (playbackLesson.getLessonWorkId() > 0) {
                                lessonList.add(playbackLesson);
                            }
                        }
                    }
                }
            }
        }

        return lessonList;
    }
}
