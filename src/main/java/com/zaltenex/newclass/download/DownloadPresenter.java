/*
 * Builds two summaries of downloads for DownloadListView2. The first is the number of active tasks
 * together with one task to feature. The second groups finished downloads by goods id. Both loads
 * run on an RxJava IO thread and deliver on the main thread only while the view is active.
 * video/edu5 and video/course_schedule downloads share one SparseArray, found through lesson
 * relations or schedule lessons and named from the user-goods table. video/cspro downloads fill a
 * second array named from their own video rows. Each goods id gets one summary whose count grows
 * with every matching download.
 */
package com.zaltenex.newclass.download;

import android.util.Pair;
import android.util.SparseArray;

import com.velrono.data.db.entity.DBCSProVideo;
import com.velrono.data.db.entity.DBCSProVideoDao;
import com.velrono.data.db.entity.DBCourseSchedule;
import com.velrono.data.db.entity.DBLessonRelation;
import com.velrono.data.db.entity.DBLessonRelationDao;
import com.velrono.data.db.entity.DBScheduleLesson;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.db.entity.DBUserGoodsDao;
import com.velrono.data.db.entity.DaoSession;
import com.zaltenex.newclass.utils.PrivateSchoolTaskUtils;
import com.umeng.pro.CourseScheduleDbHelper;
import com.umeng.pro.ScheduleLessonHelper;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import com.umeng.pro.DatabaseManager;
import com.umeng.pro.DownloadedGoodsSummary;
import org.greenrobot.greendao.AbstractDao;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * No mutable state is kept; each load reads the download manager and the database again.
 */
public class DownloadPresenter implements DownloadListContract {
    private final com.garledor.android.download.DownloadManager downloadManager;
    private final DaoSession daoSession;
    private final DownloadListView2 view;

    public DownloadPresenter(com.garledor.android.download.DownloadManager downloadManager, DaoSession daoSession,
                             DownloadListView2 view) {
        this.downloadManager = downloadManager;
        this.daoSession = daoSession;
        this.view = view;
        // The view receives this presenter from the constructor, so no separate registration call
        // is needed.
        view.setPresenter(this);
    }

    /**
     * Emits a pair of the task count for the five MIME types and the featured task. For example,
     * three tasks where only the second and third have status 192 give the pair 3 and the second
     * task. A null or empty task list gives 0 and null.
     */
    public void loadFirstCount() {
        Observable.create(new Observable.OnSubscribe<Pair<Integer, com.garledor.android.download.DownloadTask>>() {
            @Override
            public void call(Subscriber<? super Pair<Integer, com.garledor.android.download.DownloadTask>> subscriber) {
                List<com.garledor.android.download.DownloadTask> downloadingTasks = downloadManager.getDownloadTasks(new String[]{
                        "video/edu5", "video/school_task", "video/weike", "video/cspro",
                        "video/course_schedule"});
                Pair<Integer, com.garledor.android.download.DownloadTask> pair;
                if (downloadingTasks != null && downloadingTasks.size() > 0) {
                    // Index 0 is the fallback when no task has status 192.
                    com.garledor.android.download.DownloadTask firstTask = downloadingTasks.get(0);
                    // 优先取第一个状态为 192 的任务，否则取第一个任务
                    for (int i = 0; i < downloadingTasks.size(); i++) {
                        if (downloadingTasks.get(i).status == 192) {
                            firstTask = downloadingTasks.get(i);
                            break;
                        }
                    }
                    pair = new Pair<>(downloadingTasks.size(), firstTask);
                } else {
                    pair = new Pair<>(0, null);
                }
                // There is no try/catch here, so an exception from getDownloadTasks reaches
                // onError, which only logs it and leaves the view untouched.
                subscriber.onNext(pair);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<Integer, com.garledor.android.download.DownloadTask>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, "onError: ", e);
                    }

                    @Override
                    public void onNext(Pair<Integer, com.garledor.android.download.DownloadTask> integerDownloadTaskPair) {
                        if (view.isActive()) {
                            view.onDownloadItem(integerDownloadTaskPair);
                        }
                    }
                });
    }

    /**
     * Emits a list of zero, one or two arrays. The shared video/edu5 and video/course_schedule
     * array comes first, but only when it holds at least one goods. The video/cspro array follows
     * whenever any cspro download exists, even if none matched a video row and the array is empty.
     * Because the first array can be absent, position alone does not tell the source. Each
     * summary's type, set when its goods id is first added (1 for edu5, 3 for course_schedule, 2
     * for cspro), does.
     */
    public void loadGoodsList() {
        Observable.create(new Observable.OnSubscribe<List<SparseArray<DownloadedGoodsSummary>>>() {
            @Override
            public void call(Subscriber<? super List<SparseArray<DownloadedGoodsSummary>>> subscriber) {
                List<SparseArray<DownloadedGoodsSummary>> recordList = new ArrayList<>(2);
                AbstractDao userGoodsDao = daoSession.getDBUserGoodsDao();
                List<com.garledor.android.download.DownloadTask> downloadTasks = downloadManager.getDownloadedTasks("video/edu5");
                SparseArray<DownloadedGoodsSummary> goodsSparseArray = new SparseArray<>();
                // getDownloadedTasks must return a list rather than null; a null would throw and
                // reach the error action.
                if (downloadTasks.size() > 0) {
                    AbstractDao dbLessonRelationDao = daoSession.getDBLessonRelationDao();
                    for (int i = 0; i < downloadTasks.size(); i++) {
                        com.garledor.android.download.DownloadTask downloadTask = downloadTasks.get(i);
                        QueryBuilder<DBLessonRelation> relationBuilder = dbLessonRelationDao.queryBuilder();
                        // Every relation carrying this download id is counted, so a download
                        // shared by relations of two goods adds one to each goods' count.
                        relationBuilder.where(DBLessonRelationDao.Properties.LessonDownloadId.eq(downloadTask.downloadId),
                                new WhereCondition[0]);
                        List<DBLessonRelation> relations = relationBuilder.list();
                        for (DBLessonRelation dbLessonRelation : relations) {
                            // indexOfKey above -1 means a summary already exists for this goods
                            // id. For example, three downloads under goods 7 leave one summary
                            // with count 3.
                            if (goodsSparseArray.indexOfKey(dbLessonRelation.getGoodsId()) > -1) {
                                // 有此数据是累加该课程下载信息
                                DownloadedGoodsSummary record = goodsSparseArray.get(dbLessonRelation.getGoodsId());
                                record.count++;
                                record.addSize((long) downloadTask.totalBytes);
                            } else {
                                // 无次数据是则创建一个新的并将其关联的课程下载信息设置进去
                                DownloadedGoodsSummary studyRecord = new DownloadedGoodsSummary();
                                studyRecord.setType(1);
                                studyRecord.count = 1;
                                studyRecord.setSize(downloadTask.totalBytes);
                                studyRecord.goodsId = dbLessonRelation.getGoodsId();
                                QueryBuilder<DBUserGoods> userGoodsQueryBuilder = userGoodsDao.queryBuilder();
                                userGoodsQueryBuilder.where(DBUserGoodsDao.Properties.GoodsId.eq(dbLessonRelation.getGoodsId()),
                                        new WhereCondition[0]);
                                List<DBUserGoods> userGoodsList = userGoodsQueryBuilder.list();
                                // The new summary is stored only when the goods exists in the
                                // user-goods table. Otherwise it is dropped, and the next relation
                                // with the same goods id queries again instead of adding to a
                                // count.
                                if (userGoodsList.size() > 0) {
                                    DBUserGoods userGoods = userGoodsList.get(0);
                                    studyRecord.goodsName = userGoods.getGoodsName();
                                    studyRecord.secondCategory = userGoods.getSecondCategory();
                                    studyRecord.categoryName = PrivateSchoolTaskUtils.getCategoryName(userGoods.getSecondCategory());
                                    studyRecord.endTime = userGoods.getSafeEndTime();
                                    goodsSparseArray.put(studyRecord.goodsId, studyRecord);
                                }
                            }
                        }
                    }
                }
                // Schedule downloads are merged into the same array in place, so the return value
                // is not needed. A goods id already present from video/edu5 keeps type 1 and only
                // gains count.
                addScheduleGoods(goodsSparseArray);
                if (goodsSparseArray.size() > 0) {
                    recordList.add(goodsSparseArray);
                }
                // cspro
                List<com.garledor.android.download.DownloadTask> downloadTasksCSPro = downloadManager.getDownloadedTasks("video/cspro");
                if (downloadTasksCSPro.size() > 0) {
                    SparseArray<DownloadedGoodsSummary> courseSparseArray = new SparseArray<>();
                    for (int i = 0; i < downloadTasksCSPro.size(); i++) {
                        com.garledor.android.download.DownloadTask downloadTask = downloadTasksCSPro.get(i);
                        // The video row is looked up through the DatabaseManager singleton's DAO,
                        // not through daoSession.
                        QueryBuilder<DBCSProVideo> dbcsProVideoQueryBuilder = DatabaseManager.getInstance().getDBCSProVideoDao().queryBuilder();
                        dbcsProVideoQueryBuilder.where(DBCSProVideoDao.Properties.DownloadId.eq(
                                downloadTask.downloadId
                        ), new WhereCondition[0]);
                        List<DBCSProVideo> dbcsProVideos = dbcsProVideoQueryBuilder.list();
                        DownloadedGoodsSummary studyRecord;
                        // Only the first video row for this download id is used. A download with
                        // no video row is skipped and not counted.
                        if (dbcsProVideos.size() > 0) {
                            DBCSProVideo dbcsProVideo = dbcsProVideos.get(0);
                            if (courseSparseArray.indexOfKey(dbcsProVideo.getGoodsId()) > -1) {
                                studyRecord = courseSparseArray.get(dbcsProVideo.getGoodsId());
                                studyRecord.count++;
                                studyRecord.addSize((long) downloadTask.totalBytes);
                            } else {
                                QueryBuilder<DBUserGoods> userGoodsQueryBuilder = userGoodsDao.queryBuilder();
                                // Unlike the other goods lookups, this one excludes user goods
                                // with status 0 and sorts by EndTime descending, so endTime comes
                                // from the latest-ending entry. Name and category come from the
                                // video row. The summary is stored even when no user goods
                                // matches, and endTime is then left untouched.
                                userGoodsQueryBuilder.where(DBUserGoodsDao.Properties.GoodsId.eq(dbcsProVideo.goodsId),
                                        new WhereCondition[]{DBUserGoodsDao.Properties.Status.notEq(0)});
                                userGoodsQueryBuilder.orderDesc(DBUserGoodsDao.Properties.EndTime);
                                List<DBUserGoods> userGoodsList = userGoodsQueryBuilder.list();
                                studyRecord = new DownloadedGoodsSummary();
                                studyRecord.setType(2);
                                studyRecord.count = 1;
                                studyRecord.setSize(downloadTask.totalBytes);
                                studyRecord.goodsId = dbcsProVideo.getGoodsId();
                                studyRecord.goodsName = dbcsProVideo.getGoodsName();
                                studyRecord.secondCategory = dbcsProVideo.getSecondCategoryId();
                                studyRecord.categoryName = dbcsProVideo.getSecondCategoryName();
                                if (userGoodsList.size() > 0) {
                                    studyRecord.endTime = userGoodsList.get(0).getSafeEndTime();
                                }
                                courseSparseArray.put(studyRecord.goodsId, studyRecord);
                            }
                        }
                    }
                    recordList.add(courseSparseArray);
                }
                subscriber.onNext(recordList);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<SparseArray<DownloadedGoodsSummary>>>() {
                    @Override
                    public void call(List<SparseArray<DownloadedGoodsSummary>> studyRecords) {
                        if (view.isActive()) {
                            view.showSchedules(studyRecords);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are logged only while the view is active; the view itself gets no
                        // error callback.
                        if (view.isActive()) {
                            AppLogger.error(this, "call: ", throwable);
                        }
                    }
                });
    }

    /**
     * 填充排课模块库下载信息
     *
     * @param sparseArray 承载每个课程的下载信息数组
     */
    private SparseArray<DownloadedGoodsSummary> addScheduleGoods(SparseArray<DownloadedGoodsSummary> sparseArray) {
        // Adds video/course_schedule downloads to the given array in place, keyed by the goods id
        // of each lesson's schedule. Returns that same array, or null when there are no such
        // downloads, in which case the array is unchanged.
        List<com.garledor.android.download.DownloadTask> downloadTasks = downloadManager.getDownloadedTasks("video/course_schedule");
        if (downloadTasks.size() > 0) {
            List<DBScheduleLesson> lessons;
            com.garledor.android.download.DownloadTask downloadTask;
            for (int i = 0; i < downloadTasks.size(); i++) {
                downloadTask = downloadTasks.get(i);
                // One download can map to several schedule lessons. Each lesson with a known
                // schedule counts once, so a download shared by two lessons of one goods adds 2 to
                // that goods' count.
                lessons = ScheduleLessonHelper.queryByDownloadId(downloadTask.downloadId);
                if (lessons != null && lessons.size() > 0) {
                    for (DBScheduleLesson lesson : lessons) {
                        DBCourseSchedule courseSchedule = CourseScheduleDbHelper.findSchedule(lesson.getScheduleId());
                        // Lessons whose schedule cannot be found are skipped.
                        if (courseSchedule != null) {
                            int goodsId = courseSchedule.getGoodsId();
                            if (sparseArray.indexOfKey(goodsId) > -1) {
                                DownloadedGoodsSummary record = sparseArray.get(goodsId);
                                record.count++;
                                record.addSize((long) downloadTask.totalBytes);
                            } else {
                                DownloadedGoodsSummary studyRecord = new DownloadedGoodsSummary();
                                studyRecord.setType(3);
                                studyRecord.count = 1;
                                studyRecord.setSize(downloadTask.totalBytes);
                                studyRecord.goodsId = goodsId;
                                QueryBuilder<DBUserGoods> queryBuilder =
                                        daoSession.getDBUserGoodsDao().queryBuilder();
                                queryBuilder.where(DBUserGoodsDao.Properties.GoodsId.eq(goodsId), new WhereCondition[0]);
                                List<DBUserGoods> userGoodsList = queryBuilder.list();
                                // As with video/edu5 relations, a new summary is kept only if its
                                // goods exists in the user-goods table.
                                if (userGoodsList.size() > 0) {
                                    DBUserGoods userGoods = userGoodsList.get(0);
                                    studyRecord.goodsName = userGoods.getGoodsName();
                                    studyRecord.secondCategory = userGoods.getSecondCategory();
                                    studyRecord.categoryName =
                                            PrivateSchoolTaskUtils.getCategoryName(userGoods.getSecondCategory());
                                    studyRecord.endTime = userGoods.getSafeEndTime();
                                    sparseArray.put(studyRecord.goodsId, studyRecord);
                                }
                            }
                        }
                    }
                }
            }
            return sparseArray;
        }
        return null;
    }
}
