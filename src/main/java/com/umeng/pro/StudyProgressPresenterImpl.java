/*
 * Fetches lesson data from the server API and hands each result to the StudyProgressCallback.
 * Callers pass their own CompositeSubscription, which owns every subscription. Progress and page
 * loads are also kept in a keyed map, so a repeat call replaces the running load and the cancel
 * methods can stop it. Lesson, group, progress and detail failures reach onLoadError through a
 * shared subscriber, while tag, task and video-log failures are only logged. Study progress is
 * written straight to the local database.
 */
package com.umeng.pro;

import android.content.Context;

import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.models.LessonGroup;
import com.velrono.data.models.LessonListPage;
import com.velrono.data.models.LessonPlayInfo;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.CheckPointLessonWeiKeTask;
import com.velrono.data.server.entity.VideoDPLog;
import com.velrono.data.server.response.CheckPointLessonWeiKeTaskRes;
import com.velrono.data.server.response.LessonListRes;
import com.velrono.data.server.response.SaveVideoLogRes;
import com.velrono.data.server.response.VideoTagRes;
import com.yy.android.educommon.log.AppLogger;
import com.zaltenex.newclass.utils.AccountUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 播放页的数据：课节列表、课节分组、课节详情、视频打点、微课任务，以及学习记录的上报。结果在主线程交给 StudyProgressCallback。
 */
public class StudyProgressPresenterImpl implements StudyProgressPresenter {
    private static final String TAG = "StudyProgressPresenter";

    private final StudyProgressCallback callback;
    /** Running list loads by goods id, so cancelLoad/cancelPageLoad can stop them. */
    private final Map<String, Subscription> pending = new HashMap<>();

    /**
     * Field initialisers have run by the time onPresenterReady is called, so the callback can use
     * this presenter at once. The Context is not kept.
     */
    public StudyProgressPresenterImpl(Context context, StudyProgressCallback callback) {
        this.callback = callback;
        callback.onPresenterReady(this);
    }

    /**
     * Looked up on each call rather than cached, so each request uses whatever ApiManager returns
     * at that moment.
     */
    private IServerApi api() {
        return ApiManager.getInstance().getServerApi();
    }

    /**
     * Shared by the loads whose failure the page must see: errors are logged and passed to
     * onLoadError. Completion needs no action, since onNext has already delivered the result.
     */
    private abstract class LoadSubscriber<T> extends Subscriber<T> {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            AppLogger.error(TAG, e);
            callback.onLoadError(e);
        }
    }

    @Override
    public void requestCourseData(Context context, CompositeSubscription compositeSubscription, int goodsId) {
        // Only the lesson list is loaded here, with goodsId used as the course id.
        loadLessonList(context, compositeSubscription, goodsId);
    }

    /**
     * 学习进度：已完成课节（study_progress 为 1）占全部课节的百分比
     */
    @Override
    public void loadProgress(CompositeSubscription compositeSubscription, int goodsId) {
        Subscription subscription = api().getLessonListPage(goodsId, AccountUtils.getToken(), AccountUtils.getUserId(), false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadSubscriber<LessonListPage>() {
                    @Override
                    public void onNext(LessonListPage page) {
                        // Counts every lesson across groups, skipping groups with no lesson list,
                        // and treats study progress 1 as finished. Integer division rounds down: 3
                        // finished of 8 gives 300 / 8 = 37. With no lessons at all the result is 0
                        // instead of a division by zero.
                        int total = 0;
                        int finished = 0;
                        if (page != null && page.lessonGroups != null) {
                            for (LessonGroup group : page.lessonGroups) {
                                if (group.getLessons() == null) {
                                    continue;
                                }
                                for (DBLesson lesson : group.getLessons()) {
                                    total++;
                                    if (lesson.getSafeStudyProgress() == 1) {
                                        finished++;
                                    }
                                }
                            }
                        }
                        callback.onLoadProgress(total == 0 ? 0 : finished * 100 / total);
                    }
                });
        // Tracked under progress_ plus the goods id, the key cancelLoad uses, so a second call for
        // the same goods stops the first.
        track(compositeSubscription, "progress_" + goodsId, subscription);
    }

    @Override
    public void loadPageData(CompositeSubscription compositeSubscription, int goodsId, int categoryId) {
        // The category id only enters the key, so the same goods under two categories are tracked
        // apart, for example page_12_4 and page_12_5.
        Subscription subscription = loadGroups(goodsId);
        track(compositeSubscription, "page_" + goodsId + "_" + categoryId, subscription);
    }

    @Override
    public void cancelLoad(CompositeSubscription mCompositeSubscription, int goodsId) {
        cancel(mCompositeSubscription, "progress_" + goodsId);
    }

    @Override
    public void cancelPageLoad(CompositeSubscription mCompositeSubscription, int goodsId, int categoryId) {
        cancel(mCompositeSubscription, "page_" + goodsId + "_" + categoryId);
    }

    /**
     * Cancels any load already held under the key before storing the new one, so each key has at
     * most one running load. Adding it to the caller's set means clearing that set also ends it.
     */
    private void track(CompositeSubscription compositeSubscription, String key, Subscription subscription) {
        cancel(compositeSubscription, key);
        pending.put(key, subscription);
        compositeSubscription.add(subscription);
    }

    private void cancel(CompositeSubscription compositeSubscription, String key) {
        // Removing it from the CompositeSubscription also unsubscribes the old load; an unknown
        // key does nothing.
        Subscription old = pending.remove(key);
        if (old != null) {
            compositeSubscription.remove(old);
        }
    }

    /**
     * 上报一条视频观看记录
     */
    @Override
    public void reportVideoLog(CompositeSubscription compositeSubscription, VideoDPLog log) {
        if (log == null) {
            return;
        }
        // The response is ignored and a failure is only logged, so a lost record never reaches the
        // page.
        compositeSubscription.add(api().saveVideoLog(AccountUtils.getToken(),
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
                        AppLogger.error(TAG, e);
                    }

                    @Override
                    public void onNext(SaveVideoLogRes res) {
                    }
                }));
    }

    /**
     * 记下课节的学习状态：看过为学习中（0），看完为已完成（1），已完成的不再退回
     */
    @Override
    public void reportStudyProgress(int lessonId, int courseId, int videoSec, long cid, boolean isDoneFeedBack, long createAt) {
        // Runs on the calling thread, reading and writing the local database directly. A lesson
        // not stored for the current user is left alone.
        DBLesson lesson = ApiManager.getInstance().getDbApi().queryLesson(lessonId, AccountUtils.getUserId());
        if (lesson == null) {
            return;
        }
        int progress = isDoneFeedBack ? 1 : 0;
        // Finished (1) never drops back, and an unchanged value is not rewritten. Stored 0 with
        // isDoneFeedBack true becomes 1, stored 1 with false stays 1, and stored 0 with false is
        // skipped.
        if (lesson.getSafeStudyProgress() == 1 || lesson.getSafeStudyProgress() == progress) {
            return;
        }
        lesson.setStudy_progress(progress);
        DatabaseManager.getInstance().getDBLessonDao().update(lesson);
    }

    @Override
    public void loadLessonList(Context context, CompositeSubscription compositeSubscription, int courseId) {
        compositeSubscription.add(api().getLessonList(courseId, AccountUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadSubscriber<LessonListRes>() {
                    @Override
                    public void onNext(LessonListRes res) {
                        // A null response or null data becomes an empty list, so the callback
                        // never gets null here.
                        callback.onLessonsLoaded(res != null && res.data != null ? res.data : new ArrayList<DBLesson>());
                    }
                }));
    }

    @Override
    public void loadLessonGroups(CompositeSubscription compositeSubscription, int courseId) {
        compositeSubscription.add(loadGroups(courseId));
    }

    /**
     * Returns the subscription instead of adding it, so loadPageData can track it by key while
     * loadLessonGroups only adds it to the caller's set.
     */
    private Subscription loadGroups(int id) {
        return api().getLessonListPage(id, AccountUtils.getToken(), AccountUtils.getUserId(), false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadSubscriber<LessonListPage>() {
                    @Override
                    public void onNext(LessonListPage page) {
                        // A missing page or group list gives an empty list.
                        List<LessonGroup> groups = page != null && page.lessonGroups != null ? page.lessonGroups : new ArrayList<LessonGroup>();
                        callback.onLessonGroupsLoaded(groups);
                    }
                });
    }

    @Override
    public void loadVideoTag(CompositeSubscription compositeSubscription, int lessonId) {
        compositeSubscription.add(api().getVideoTags(lessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VideoTagRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Tags are optional: a failure only leaves the key-point button hidden.
                        AppLogger.error(TAG, e);
                    }

                    @Override
                    public void onNext(VideoTagRes res) {
                        // A null response passes a null tag on to the callback.
                        callback.onVideoTagLoaded(res != null ? res.data : null);
                    }
                }));
    }

    @Override
    public void loadLessonDetail(CompositeSubscription compositeSubscription, int lessonId, int taskId) {
        compositeSubscription.add(api().getLessonPlayInfo(AccountUtils.getToken(), lessonId, AccountUtils.getUserId(), 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new LoadSubscriber<LessonPlayInfo>() {
                    @Override
                    public void onNext(LessonPlayInfo info) {
                        callback.onLessonDetailLoaded(info);
                    }
                }));
    }

    @Override
    public void loadWeiKeTask(CompositeSubscription compositeSubscription, int taskId, int lessonId) {
        compositeSubscription.add(api().getCheckPointLessonTasks(AccountUtils.getToken(), taskId, lessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckPointLessonWeiKeTaskRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the shared subscriber, a failure here is only logged and the page
                        // gets no error callback.
                        AppLogger.error(TAG, e);
                    }

                    @Override
                    public void onNext(CheckPointLessonWeiKeTaskRes res) {
                        // Counts fall to 0 when the task or either list is missing; two homework
                        // entries and no WeiKe list give counts 2 and 0.
                        CheckPointLessonWeiKeTask info = res != null ? res.data : null;
                        int homeworkCount = info != null && info.homeWork != null ? info.homeWork.size() : 0;
                        int weiKeCount = info != null && info.weiCourse != null ? info.weiCourse.size() : 0;
                        callback.onWeiKeTaskLoaded(info, homeworkCount, weiKeCount);
                    }
                }));
    }
}
