/*
 * Loads a checkpoint task detail for a view, trying the network first and falling back to a disk
 * cache. A good network result is also passed on to a lesson-task request, the cache and the local
 * database. loadTask chains the two sources and delivers the first non-null detail on the main
 * thread, reporting loading, finish and error through CheckPointTaskView. setTaskId and
 * setCourseId fill the fields that saveTaskDetail uses, so they should be set before loadTask.
 * Every subscription goes into the CompositeSubscription passed in, whose owner decides when they
 * end.
 */
package com.zaltenex.newclass.cloudschool;

import com.velrono.data.ApiManager;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.CheckPointLessonWeiKeTask;
import com.velrono.data.server.entity.CheckPointTypeLessonDetail;
import com.velrono.data.server.entity.CheckPointTypeTaskDetail;
import com.velrono.data.server.response.CheckPointDetailRes;
import com.velrono.data.server.response.CheckPointLessonWeiKeTaskRes;
import com.zaltenex.newclass.utils.AccountUtils;
import com.umeng.pro.LearningDataManager;
import com.yy.android.educommon.cache.SimpleDiskLruCache;
import com.yy.android.educommon.log.AppLogger;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CheckPointTaskPresenter {

    /**
     * This is owned by the caller; unsubscribing it cancels both the task and the lesson-task
     * requests.
     */
    private CompositeSubscription subscriptions;
    private SimpleDiskLruCache cache;
    private CheckPointTaskView view;
    private int taskId;
    private int courseId;

    public CheckPointTaskPresenter(CheckPointTaskView view, CompositeSubscription subscriptions, SimpleDiskLruCache cache) {
        this.view = view;
        this.subscriptions = subscriptions;
        this.cache = cache;
    }

    /**
     * This never errors: a missing entry or any read exception emits null and completes, and the
     * first() filter in loadTask then skips it. Keys are the user id, then "_key_detail_task_",
     * then the task id, so user 42 and task 7 give "42_key_detail_task_7".
     */
    private Observable<CheckPointTypeTaskDetail> loadTaskFromCache(final int taskId) {
        return Observable.create(new Observable.OnSubscribe<CheckPointTypeTaskDetail>() {
            @Override
            public void call(Subscriber<? super CheckPointTypeTaskDetail> subscriber) {
                CheckPointTypeTaskDetail task;
                try {
                    task = (CheckPointTypeTaskDetail) cache.getObject(AccountUtils.getUserId() + "_key_detail_task_" + taskId);
                    subscriber.onNext(task);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                }
            }
        });
    }

    private Observable<CheckPointTypeTaskDetail> loadTaskFromNetwork(final int taskId) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        // For a non-null data payload, the side effects run inside flatMap on the network thread
        // before the detail is emitted. A null payload emits null, so loadTask falls through to
        // the cache.
        return serverApi.getCheckPointDetail(AccountUtils.getToken(), taskId).flatMap(
                new Func1<CheckPointDetailRes, Observable<CheckPointTypeTaskDetail>>() {
                    @Override
                    public Observable<CheckPointTypeTaskDetail> call(CheckPointDetailRes checkPointDetailRes) {
                        if (checkPointDetailRes.data != null){
                            CheckPointTypeTaskDetail detail = checkPointDetailRes.data;
                            CheckPointTypeLessonDetail lesson = detail.course;
                            // Lesson tasks and the database copy are requested only when the
                            // detail has a course; the cache write below happens either way.
                            if (lesson != null){
                                // This starts its own subscription, and its result reaches the
                                // view separately through showLessonTask.
                                loadLessonTask(taskId, lesson.lesson_id);
                                saveTaskDetail(detail);
                            }
                            try {
                                cache.putObject(AccountUtils.getUserId() + "_key_detail_task_" + taskId, detail);
                            } catch (Exception e) {
                                AppLogger.error(this, e);
                            }
                            return Observable.just(detail);
                        } else {
                            return Observable.just(null);
                        }
                    }
                }
        );
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    /**
     * Turns a network failure into a null item so that concat moves on to the cache, and
     * separately tells the view through a worker on the main thread.
     */
    private Func1<Throwable, Observable<? extends CheckPointTypeTaskDetail>> createErrorHandler() {
        return new Func1<Throwable, Observable<? extends CheckPointTypeTaskDetail>>() {
            @Override
            public Observable<? extends CheckPointTypeTaskDetail> call(Throwable error) {
                AppLogger.error(this, error);
                if (view != null) {
                    AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                        @Override
                        public void call() {
                            if (view != null) {
                                view.onTaskLoadError();
                            }
                        }
                    });
                }
                return Observable.just(null);
            }
        };
    }

    public void loadTask(int taskId, final boolean isLoading) {
        // concat subscribes to the cache only after the network observable completes, and first()
        // unsubscribes at the first non-null detail, so a good network result means the cache is
        // never read. If both sources yield null, first() signals NoSuchElementException.
        subscriptions.add(Observable.concat(
                loadTaskFromNetwork(taskId).onErrorResumeNext(createErrorHandler()),
                loadTaskFromCache(taskId)
        ).first(new Func1<CheckPointTypeTaskDetail, Boolean>() {
            @Override
            public Boolean call(CheckPointTypeTaskDetail task) {
                return task != null;
            }
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // This runs on the main thread: the subscribeOn nearest the source decides
                        // where the network and cache work run (io), while the later
                        // subscribeOn(mainThread) decides where doOnSubscribe runs.
                        if (isLoading) {
                            view.showLoadingDialog();
                        }
                    }
                }).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckPointTypeTaskDetail>() {
                    @Override
                    public void onCompleted() {
                        finishLoading(isLoading);
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        finishLoading(isLoading);
                        // NoSuchElementException means neither source had a detail; in that case
                        // the error view argument is false only when the view reports that it
                        // already has cached data. Any other error passes true.
                        if (e instanceof NoSuchElementException) {
                            if (view.hasCachedData()) {
                                view.showErrorView(false);
                            } else {
                                view.showErrorView(true);
                            }
                        } else {
                            view.showErrorView(true);
                        }

                    }

                    @Override
                    public void onNext(CheckPointTypeTaskDetail task) {
                        view.showTaskDetail(task);
                    }
                }));
    }

    /**
     * Both the completion and the error path go through here. The dialog is dismissed only when
     * loadTask showed it, while onTaskLoadFinished is reported on every end.
     */
    private void finishLoading(boolean showLoading) {
        if (showLoading) {
            view.dismissLoadingDialog();
        }
        view.onTaskLoadFinished();
    }

    private void saveTaskDetail(CheckPointTypeTaskDetail taskDetail) {
        LearningDataManager dataManager = ApiManager.getInstance().getDbApi();
        // This uses the courseId and taskId fields rather than the taskId passed to loadTask, so
        // the stored row carries whatever the setters last set.
        dataManager.saveTaskDetail(taskDetail, courseId, taskId);
    }

    /**
     * Fetches the micro-lesson tasks for a task and lesson, shows them on the main thread and
     * caches them under the user id, "_lesson_task_weike_" and the task id. Errors are only
     * logged.
     */
    public void loadLessonTask(final int taskId, int lessonId) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        subscriptions.add(serverApi.getCheckPointLessonTasks(AccountUtils.getToken(), taskId, lessonId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckPointLessonWeiKeTaskRes>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(CheckPointLessonWeiKeTaskRes taskRes) {
                        if (taskRes != null) {
                            CheckPointLessonWeiKeTask task = taskRes.data;
                            view.showLessonTask(task, taskId);

                            cache.putObject(AccountUtils.getUserId() + "_lesson_task_weike_" + taskId, task);
                        }
                    }

                })
        );
    }

}
