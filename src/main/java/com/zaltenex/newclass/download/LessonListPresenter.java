/*
 * Loads the current user's downloaded lessons for a set of lesson ids and shows them grouped by
 * type. loadLessons queries DBLesson on an IO thread and maps each row through getRelationDBLesson
 * with the stage, class and product ids. It splits the results into a type-1 group and a group for
 * all other types, then passes the groups to the view on the main thread while view.isActive().
 * The constructor hands the session and DownloadManager to LessonDownloadCleaner and registers
 * this presenter with the view.
 */
package com.zaltenex.newclass.download;

import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.db.entity.DBLessonDao;
import com.velrono.data.db.entity.DaoSession;
import com.velrono.data.models.LessonGroup;
import com.zaltenex.newclass.utils.AccountUtils;
import com.garledor.android.download.DownloadManager;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 课程下载课次列表
 *
 */
public class LessonListPresenter extends LessonDownloadCleaner
        implements LessonListContract {

    private final LessonListView view;
    /**
     * The same session given to the superclass, kept here for the lesson query.
     */
    private final DaoSession daoSession2;

    public LessonListPresenter(LessonListView view,
                               DaoSession daoSession,
                               DownloadManager downloadManager) {
        super(daoSession, downloadManager);
        this.view = view;
        this.daoSession2 = daoSession;

        // Registration happens last, after both fields are set.
        this.view.setPresenter(this);
    }

    public void loadLessons(final List<Integer> lessonIds, final int productId, final int classId,
                            final int stageId) {
        Observable.OnSubscribe<List<LessonGroup>> onSubscribe =
                new Observable.OnSubscribe<List<LessonGroup>>() {
                    @Override
                    public void call(Subscriber<? super List<LessonGroup>> subscriber) {
                        QueryBuilder<DBLesson> query =
                                daoSession2.getDBLessonDao().queryBuilder();
                        // Both conditions must hold: the lesson id is in lessonIds, and UserId
                        // equals the signed-in user's id.
                        query.where(DBLessonDao.Properties.Lesson_id.in(lessonIds),
                                new WhereCondition[]{DBLessonDao.Properties.UserId
                                        .eq(AccountUtils.getUserId())});

                        List<DBLesson> download_lessons = query.list();
                        // With no matching rows, onNext is skipped and only onCompleted fires, so
                        // showLessons is not called and the view keeps its current content.
                        if (download_lessons.size() > 0) {
                            List<DBLesson> download_sl_lessons = new ArrayList<>(0);
                            List<DBLesson> download_sp_lessons = new ArrayList<>(0);
                            for (DBLesson dbLesson : download_lessons) {
                                // Type 1 goes to the first list and any other value to the second.
                                // Each entry is what getRelationDBLesson returns, not the queried
                                // row. Example: types 1, 0, 2 give one entry in the first list and
                                // two in the second.
                                if (dbLesson.getLessonType() == 1) {
                                    download_sl_lessons.add(dbLesson.getRelationDBLesson(stageId, classId, productId));
                                } else {
                                    download_sp_lessons.add(dbLesson.getRelationDBLesson(stageId, classId, productId));
                                }
                            }

                            // The type-1 group (key 1) is added first, then the rest (key 0); an
                            // empty list adds no group, so one or two groups result here.
                            List<LessonGroup> lesson_groups = new ArrayList<>(2);
                            LessonGroup lesson_group = null;
                            if (download_sl_lessons.size() > 0) {
                                lesson_group = new LessonGroup(1, download_sl_lessons);
                                lesson_groups.add(lesson_group);
                            }

                            if (download_sp_lessons.size() > 0) {
                                lesson_group = new LessonGroup(0, download_sp_lessons);
                                lesson_groups.add(lesson_group);
                            }
                            subscriber.onNext(lesson_groups);
                        }
                        subscriber.onCompleted();
                    }
                };
        // The subscription is not stored; the isActive() checks stop results and errors from
        // reaching an inactive view.
        Observable.create(onSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<LessonGroup>>() {
                    @Override
                    public void call(List<LessonGroup> lessonGroups) {
                        if (view.isActive()) {
                            view.showLessons(lessonGroups);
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
