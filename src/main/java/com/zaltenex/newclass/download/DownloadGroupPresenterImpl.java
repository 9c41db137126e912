/*
 * Builds a per-course grouping of finished downloads for one goods id and category id, then hands
 * it to the paired view. The constructor links this presenter to its view. loadDownloadGroups runs
 * its work on an RxJava io thread: it reads the finished tasks from the download manager and
 * matches each task's id against lesson relation rows in the database. The resulting SparseArray
 * is delivered on the Android main thread. Both the result and any error are dropped if the view
 * no longer reports itself active, so a closed screen is never updated.
 */
package com.zaltenex.newclass.download;

import android.util.SparseArray;

import com.velrono.data.db.entity.DBLessonRelation;
import com.velrono.data.db.entity.DBLessonRelationDao;
import com.velrono.data.db.entity.DaoSession;
import com.velrono.data.server.entity.Course;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.utils.AccountUtils;
import org.greenrobot.greendao.query.QueryBuilder;
import com.umeng.pro.DownloadedCourseGroup;
import org.greenrobot.greendao.AbstractDao;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DownloadGroupPresenterImpl implements LessonDownloadPresenter2 {
    private final com.garledor.android.download.DownloadManager downloadManager;
    private final DaoSession daoSession;
    private final LessonDownloadView view;

    public DownloadGroupPresenterImpl(com.garledor.android.download.DownloadManager downloadManager, DaoSession daoSession, LessonDownloadView view) {
        this.downloadManager = downloadManager;
        this.daoSession = daoSession;
        this.view = view;
        // The view is linked here, so it can call back into this presenter as soon as the
        // presenter is constructed.
        this.view.setPresenter(this);
    }

    @Override
    public void loadDownloadGroups(final int goodsId, final int categoryId) {
        // subscribeOn(io) keeps the download store and database reads off the main thread;
        // observeOn(main) moves delivery back for the view calls.
        Observable.create(new Observable.OnSubscribe<SparseArray<DownloadedCourseGroup>>() {
            @Override
            public void call(Subscriber<? super SparseArray<DownloadedCourseGroup>> subscriber) {
                // Only tasks that getDownloadedTasks returns for this type key are considered; the
                // key string is passed exactly as written.
                List<com.garledor.android.download.DownloadTask> downloadTaskList = downloadManager.getDownloadedTasks("video/edu5");
                // With no tasks, an empty result is sent, so showLessons clears what the view
                // showed before.
                if (downloadTaskList.size() > 0) {
                    SparseArray<DownloadedCourseGroup> lessons = new SparseArray<DownloadedCourseGroup>();
                    AbstractDao<DBLessonRelation, Long> dbLessionRelationPropertyLongEntityDao = daoSession.getDBLessonRelationDao();
                    // One database query runs per downloaded task, so N finished tasks cost N
                    // queries.
                    for (int i = 0, size = downloadTaskList.size(); i < size; i++) {
                        QueryBuilder<DBLessonRelation> queryBuilder =
                                dbLessionRelationPropertyLongEntityDao.queryBuilder();
                        // greenDAO combines the where conditions with AND, so a relation row
                        // counts only if it matches this task's id and both the goods id and the
                        // category id passed in.
                        queryBuilder.where(DBLessonRelationDao.Properties.LessonDownloadId.eq(downloadTaskList.get(i).downloadId),
                                DBLessonRelationDao.Properties.GoodsId.eq(goodsId),
                                DBLessonRelationDao.Properties.CategoryId.eq(categoryId));
                        List<DBLessonRelation> lessonRelationList = queryBuilder.list();
                        for (DBLessonRelation relation : lessonRelationList) {
                            // indexOfKey returns a negative index when the course is absent. For
                            // relations of course 7 with lessons 101 and then 102, the first row
                            // creates a group with count 1 and lessonIds [101], and the second row
                            // appends 102 and makes count 2.
                            if (lessons.indexOfKey(relation.getCourseId()) > -1) {
                                DownloadedCourseGroup lesson = lessons.get(relation.getCourseId());
                                lesson.lessonIds.add(relation.getLessonId());
                                lesson.count++;
                            } else {
                                DownloadedCourseGroup lesson = new DownloadedCourseGroup();
                                // The course lookup runs once per course, when its group is first
                                // created; if no course is found, courseName and courseType keep
                                // their default values.
                                Course course = DaoManager.getInstance().getCourseDao().findCourse(relation.getCourseId(), AccountUtils.getUserId());
                                lesson.goodsId = relation.getGoodsId();
                                lesson.categoryId = relation.getCategoryId();
                                lesson.courseId = relation.getCourseId();
                                if (course != null) {
                                    lesson.courseName = course.name;
                                    lesson.courseType = course.type;
                                }
                                lesson.count = 1;
                                lesson.lessonIds.add(relation.getLessonId());
                                lessons.put(relation.getCourseId(), lesson);
                            }
                        }
                    }
                    // The groups are keyed by course id, and SparseArray keeps its keys in
                    // ascending order.
                    subscriber.onNext(lessons);
                } else {
                    subscriber.onNext(new SparseArray<DownloadedCourseGroup>());
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SparseArray<DownloadedCourseGroup>>() {
                    @Override
                    public void call(SparseArray<DownloadedCourseGroup> lessionList) {
                        // Exceptions thrown inside call, such as from a query, reach the error
                        // Action1 below instead of this one.
                        if (view.isActive()) {
                            view.showLessons(lessionList);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (view.isActive()) {
                            view.showError(throwable);
                        }
                    }
                });
    }

}
