/*
 * Presenter that runs three server calls through RxJava 1 and reports their results to a
 * WeikeTaskView. loadLesson fetches task info, caches the lesson's video and package URLs in the
 * greenDAO lesson-detail table, then passes the data to the view. toggleCollection sends a
 * collection state to the server and mirrors it into the local task row. loadFinishStatus submits
 * an action and tells the view whether it succeeded. Database writes run in doOnNext on the IO
 * thread before the view gets the result on the main thread.
 */
package com.umeng.pro;

import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBCSWeiKeTask;
import com.velrono.data.db.entity.DBCSWeiKeTaskDao;
import com.velrono.data.db.entity.DBCSWeiKeTaskLessonDetail;
import com.velrono.data.db.entity.DBCSWeiKeTaskLessonDetailDao;
import com.velrono.data.server.entity.CSWeiKeTaskInfoBean;
import com.velrono.data.server.response.CSWeiKeTaskInfoRes;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.server.BaseRes;
import com.yy.android.educommon.log.AppLogger;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class WeiKeTaskPresenterImpl implements KnowledgeDetailPresenter {
    /**
     * Supplied by the caller; every request is added here, so unsubscribing it cancels pending
     * calls and their view callbacks.
     */
    private CompositeSubscription subscriptions;
    /**
     * Held until the presenter is dropped; every async callback below calls into it on the main
     * thread.
     */
    private WeikeTaskView view;

    public WeiKeTaskPresenterImpl(CompositeSubscription subscriptions2, WeikeTaskView view2) {
        this.subscriptions = subscriptions2;
        this.view = view2;
    }

    @Override
    public void loadLesson(int lessonId, final int taskId) {
        this.subscriptions.add(ApiManager.getInstance().getServerApi().getWeiKeTaskInfo(AccountUtils.getToken(), 0, taskId, 1).doOnNext(new Action1<CSWeiKeTaskInfoRes>() {
            public void call(CSWeiKeTaskInfoRes csWeiKeTaskInfoRes) {
                CSWeiKeTaskInfoBean.CSWeiKeTaskDetailLesson lesson;
                CSWeiKeTaskInfoBean.CSWeiKeTaskDetailBean task;
                CSWeiKeTaskInfoBean data;
                // Nothing is cached unless the response, data, task and lesson are all non-null;
                // onNext still passes res.data to the view either way.
                if (csWeiKeTaskInfoRes != null && (data = csWeiKeTaskInfoRes.data) != null && (task = data.task) != null && (lesson = task.lesson) != null) {
                    AbstractDao taskLessonDetailDao = DatabaseManager.getInstance().getDBCSWeiKeTaskLessonDetailDao();
                    QueryBuilder queryBuilder = taskLessonDetailDao.queryBuilder();
                    // Rows are matched by the lesson id taken from the response.
                    queryBuilder.where(DBCSWeiKeTaskLessonDetailDao.Properties.LessonId.eq(Integer.valueOf(lesson.lessonId)), new WhereCondition[0]);
                    List<DBCSWeiKeTaskLessonDetail> detailList = queryBuilder.list();
                    // With no matching row a new one is inserted with the four URLs; otherwise
                    // only the first match is updated and any further matches stay as they were.
                    if (detailList == null || detailList.size() <= 0) {
                        DBCSWeiKeTaskLessonDetail csWeiKeTaskLessonDetail = new DBCSWeiKeTaskLessonDetail();
                        csWeiKeTaskLessonDetail.setLessonId(lesson.lessonId);
                        csWeiKeTaskLessonDetail.setSdVideoUrl(lesson.sdVideoUrl);
                        csWeiKeTaskLessonDetail.setMdVideoUrl(lesson.mdVideoUrl);
                        csWeiKeTaskLessonDetail.setHdVideoUrl(lesson.hdVideoUrl);
                        csWeiKeTaskLessonDetail.setPak_url(lesson.pakUrl);
                        taskLessonDetailDao.insert(csWeiKeTaskLessonDetail);
                        return;
                    }
                    DBCSWeiKeTaskLessonDetail cSWeiKeTaskLessonDetail = detailList.get(0);
                    cSWeiKeTaskLessonDetail.setSdVideoUrl(lesson.sdVideoUrl);
                    cSWeiKeTaskLessonDetail.setMdVideoUrl(lesson.mdVideoUrl);
                    cSWeiKeTaskLessonDetail.setHdVideoUrl(lesson.hdVideoUrl);
                    cSWeiKeTaskLessonDetail.setPak_url(lesson.pakUrl);
                    taskLessonDetailDao.update(cSWeiKeTaskLessonDetail);
                }
            }
        }).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            // Runs on the main thread because of the later subscribeOn(mainThread), just before
            // the request starts; the earlier subscribeOn(io) still decides where the request
            // itself runs.
            public void call() {
                WeiKeTaskPresenterImpl.this.view.showLoadingDialog();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CSWeiKeTaskInfoRes>() {
            // The dialog is closed on completion or on error, not in onNext.
            public void onCompleted() {
                WeiKeTaskPresenterImpl.this.view.dismissLoadingDialog();
            }

            public void onError(Throwable throwable) {
                AppLogger.error(this, throwable);
                WeiKeTaskPresenterImpl.this.view.dismissLoadingDialog();
            }

            public void onNext(CSWeiKeTaskInfoRes res) {
                if (res != null) {
                    // taskId comes from the final parameter captured by this callback, not from
                    // the response.
                    WeiKeTaskPresenterImpl.this.view.showTaskInfo(res.data, taskId);
                }
            }
        }));
    }

    @Override
    public void toggleCollection(int lessonId, final int state, int progress, final int taskId) {
        // The progress is sent as its decimal string, so 40 goes out as "40".
        this.subscriptions.add(ApiManager.getInstance().getServerApi().updateCollection(AccountUtils.getToken(), lessonId, state, String.valueOf(progress)).doOnNext(new Action1<BaseRes>() {
            public void call(BaseRes baseRes) {
                if (baseRes != null && baseRes.isSuccessful()) {
                    AbstractDao taskDao = DatabaseManager.getInstance().getDBCSWeiKeTaskDao();
                    QueryBuilder queryBuilder = taskDao.queryBuilder();
                    queryBuilder.where(DBCSWeiKeTaskDao.Properties.TaskId.eq(Integer.valueOf(taskId)), new WhereCondition[0]);
                    List<DBCSWeiKeTask> taskList = queryBuilder.list();
                    // The local row changes only when the server reports success and a task row
                    // with this id already exists; no row is created here.
                    if (taskList != null && taskList.size() > 0) {
                        DBCSWeiKeTask task = taskList.get(0);
                        // State 2 stores collection 0 and any other state stores 1; for example
                        // state 1 stores 1.
                        if (state == 2) {
                            task.setCollection(0);
                        } else {
                            task.setCollection(1);
                        }
                        // insertOrReplace writes the changed entity back over the existing row
                        // with the same key.
                        taskDao.insertOrReplace(task);
                    }
                }
            }
        }).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            public void call() {
                WeiKeTaskPresenterImpl.this.view.showLoadingDialog();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseRes>() {
            public void onCompleted() {
                WeiKeTaskPresenterImpl.this.view.dismissLoadingDialog();
            }

            public void onError(Throwable throwable) {
                AppLogger.error(this, throwable);
                WeiKeTaskPresenterImpl.this.view.dismissLoadingDialog();
            }

            public void onNext(BaseRes baseRes) {
                if (baseRes != null) {
                    // The view gets the server's success flag, so a failed response still reaches
                    // it, as false; a null response is skipped.
                    WeiKeTaskPresenterImpl.this.view.setProgressState(taskId, state, baseRes.isSuccessful());
                }
            }
        }));
    }

    @Override
    public void loadFinishStatus(final int lessonId) {
        // No loading dialog is shown for this call and onCompleted does nothing; the outcome
        // reaches the view only through setLoadingState.
        this.subscriptions.add(ApiManager.getInstance().getServerApi().submitGoodsAction(lessonId, AccountUtils.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseRes>() {
            public void onCompleted() {
            }

            public void onError(Throwable throwable) {
                AppLogger.error(this, throwable);
                WeiKeTaskPresenterImpl.this.view.setLoadingState(lessonId, false);
            }

            public void onNext(BaseRes baseRes) {
                // A null or unsuccessful response, like an error, reports false for this lesson;
                // only a successful response reports true.
                if (baseRes == null || !baseRes.isSuccessful()) {
                    WeiKeTaskPresenterImpl.this.view.setLoadingState(lessonId, false);
                } else {
                    WeiKeTaskPresenterImpl.this.view.setLoadingState(lessonId, true);
                }
            }
        }));
    }
}
