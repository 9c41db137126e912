/*
 * Loads the lesson list for one course inside a fixed category and goods pair and hands it to a
 * ProductRecordView. fetchLessonList asks the server first. On that io thread it writes the course
 * and course-relation rows to the local database and starts syncLearnProgress, and only after that
 * does the page reach the view on the main thread. If the server call or those writes fail,
 * loadLocalLessonList rebuilds a page from the greenDAO tables through queryLessonsFromDb.
 * syncLearnProgress stores play-log records, patches study progress into the lessons of the page
 * already passed on, updates lesson-relation rows, and signals the view with onSyncFinished. Each
 * subscription is added to the view's CompositeSubscription.
 */
package com.zaltenex.newclass.studycenter.productrecord;

import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBCourseRelation;
import com.velrono.data.db.entity.DBCourseRelationDao;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.db.entity.DBLessonDao;
import com.velrono.data.db.entity.DBLessonRelation;
import com.velrono.data.db.entity.DBLessonRelationDao;
import com.velrono.data.db.entity.DBSynVideoLearnState;
import com.velrono.data.models.LessonGroup;
import com.velrono.data.models.LessonListPage;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.entity.Course;
import com.velrono.data.server.entity.LessonListHeaderCourseInfo;
import com.velrono.data.server.entity.RecordSynPlayLogBean;
import com.velrono.data.server.response.RecordSynPlayLogListRes;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.utils.AccountUtils;
import com.umeng.pro.DatabaseManager;
import org.greenrobot.greendao.query.QueryBuilder;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ProductRecordPresenter {
    private ProductRecordView view;
    /**
     * Fixed for the presenter's lifetime. It is sent to the server, serves as the fallback course
     * category, filters the local lesson-relation query, and is written into saved course-relation
     * rows.
     */
    private int categoryId;
    /**
     * Fixed for the presenter's lifetime; every course- and lesson-relation query here filters on
     * it.
     */
    private int goodsId;

    public ProductRecordPresenter(ProductRecordView view, int categoryId, int goodsId) {
        this.view = view;
        this.categoryId = categoryId;
        this.goodsId = goodsId;
    }

    /**
     * Builds the page lazily: every query runs on the subscribing thread, which
     * loadLocalLessonList sets to io. It emits one page and then completes, and a throw from any
     * query ends in onError instead.
     */
    private Observable<LessonListPage> queryLessonsFromDb(final int courseId) {
        return Observable.create(new Observable.OnSubscribe<LessonListPage>() {
            @Override
            public void call(Subscriber<? super LessonListPage> subscriber) {
                LessonListHeaderCourseInfo courseInfo = new LessonListHeaderCourseInfo();
                // Read course from database
                QueryBuilder<DBCourseRelation> courseRelationQueryBuilder = DatabaseManager.getInstance().getDBCourseRelationDao().queryBuilder();
                // Only course and goods are matched here; if several rows match, the first one
                // returned is used.
                courseRelationQueryBuilder.where(DBCourseRelationDao.Properties.CourseId.eq(courseId), DBCourseRelationDao.Properties.GoodsId.eq(goodsId));
                List<DBCourseRelation> courseRelationList = courseRelationQueryBuilder.list();
                // if database has data
                if (courseRelationList != null && courseRelationList.size() > 0) {
                    DBCourseRelation courseRelation = courseRelationList.get(0);
                    // The relation's category and that category's parent supply the names passed
                    // to the conversion; a missing parent passes an empty parent name.
                    Category category = DaoManager.getInstance().getCategoryDao().findCategory(courseRelation.getCategoryId().intValue());
                    Course course = null;
                    if (category != null) {
                        // 一二级
                        Category parentCategory = DaoManager.getInstance().getCategoryDao().findCategory(category.parent_id);
                        course = courseRelation.convertDBCourseToCourse(category, parentCategory != null ? parentCategory.name : "");
                    }
                    // 如果查询不到课程则手动新建
                    if (course == null) {
                        course = new Course();
                        course.course_id = courseId;
                    }
                    // A Course created just above carries only course_id, so name and category_id
                    // keep the Course defaults.
                    courseInfo.name = course.name;
                    courseInfo.category_id = course.category_id;
                    // The download type comes from the relation row whether or not a Course was
                    // found.
                    courseInfo.resource = courseRelation.getCourseDownloadType();
                } else {
                    // Without a relation row, the course is looked up for the current user, and
                    // the presenter's categoryId stands in; resource stays unset.
                    Course course = DaoManager.getInstance().getCourseDao().findCourse(courseId, AccountUtils.getUserId());
                    courseInfo.name = course != null ? course.name : null;
                    courseInfo.category_id = categoryId;
                }
                // Read lesson and relation from database
                QueryBuilder<DBLessonRelation> lessonRelationQueryBuilder = DatabaseManager.getInstance().getDBLessonRelationDao().queryBuilder();
                // Unlike the course lookup, lesson relations are also filtered by categoryId.
                lessonRelationQueryBuilder.where(DBLessonRelationDao.Properties.CourseId.eq(courseId), DBLessonRelationDao.Properties.CategoryId.eq(categoryId),
                        DBLessonRelationDao.Properties.GoodsId.eq(goodsId));
                List<DBLessonRelation> lessonRelationList = lessonRelationQueryBuilder.list();
                List<Integer> lessonIds = new ArrayList<>();
                for (DBLessonRelation lessonRelation : lessonRelationList) {
                    lessonIds.add(lessonRelation.getLessonId());
                }
                AppLogger.warn(this, "Query dblesson from database!");
                QueryBuilder<DBLesson> lessonQueryBuilder = DatabaseManager.getInstance().getDBLessonDao().queryBuilder();
                // Lesson rows are matched only by id; the per-course values come from the relation
                // rows applied below.
                lessonQueryBuilder.where(DBLessonDao.Properties.Lesson_id.in(lessonIds));
                List<DBLesson> dbLessonList = lessonQueryBuilder.list();
                LessonListPage pageData = new LessonListPage();
                List<LessonGroup> lessonGroups = new ArrayList<LessonGroup>(2);
                if (dbLessonList.size() > 0) {
                    List<DBLesson> videoLessonList = new ArrayList<>(0);
                    List<DBLesson> otherLessonList = new ArrayList<>(0);
                    for (DBLesson dbLesson : dbLessonList) {
                        // Every relation row with the same lesson id is applied in turn, so a
                        // later duplicate overwrites can_download, status and study progress set
                        // by an earlier one.
                        for (DBLessonRelation lessonRelation : lessonRelationList) {
                            if (dbLesson.getLesson_id().equals(lessonRelation.getLessonId())) {
                                dbLesson.setCan_download(lessonRelation.getLessonCanDownload());
                                dbLesson.setStatus(lessonRelation.getLessonWatchStatus());
                                dbLesson.setStudy_progress(lessonRelation.getLessonLearnState());
                            }
                        }
                        // Type 1 lessons go to the group built with 1 and all other types to the
                        // group built with 0. The type 1 group is added first, and an empty list
                        // adds no group.
                        if (dbLesson.getLessonType().intValue() == 1) {
                            videoLessonList.add(dbLesson);
                        } else {
                            otherLessonList.add(dbLesson);
                        }
                    }
                    // adapter converted data
                    if (videoLessonList.size() > 0) {
                        lessonGroups.add(new LessonGroup(1, videoLessonList));
                    }
                    if (otherLessonList.size() > 0) {
                        lessonGroups.add(new LessonGroup(0, otherLessonList));
                    }
                    // courseInfo is attached only when lessons exist; the empty branch emits the
                    // page as newly constructed, without the courseInfo built above.
                    pageData.lastLesson = null;
                    pageData.lessonGroups = lessonGroups;
                    pageData.courseInfo = courseInfo;
                    subscriber.onNext(pageData);
                } else {
                    subscriber.onNext(pageData);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Shows the loading dialog only when showLoading is true. The dialog is hidden by onCompleted
     * here or, after a failure, by the local query's subscriber.
     */
    public void fetchLessonList(final int courseId, boolean showLoading) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        // The doOnNext sits above subscribeOn(io), so its database reads and writes run on the io
        // thread before the page is handed to the main thread. A throw there is routed to onError
        // and the local fallback.
        Subscription subscription = serverApi.getGoodsModel(courseId, categoryId, goodsId, AccountUtils.getToken(), AccountUtils.getUserId())
                .doOnNext(
                        new Action1<LessonListPage>() {
                            @Override
                            public void call(LessonListPage lessonListPage) {
                                if (lessonListPage != null) {
                                    // Nothing is saved or synced when the page or its courseInfo
                                    // is null, but the page still goes on to onNext.
                                    LessonListHeaderCourseInfo lessonListInfo = lessonListPage.courseInfo;
                                    if (lessonListInfo != null) {
                                        Course lastCourse = null;
                                        // old courseData
                                        // Read course from database
                                        QueryBuilder<DBCourseRelation> courseRelationQueryBuilder = DatabaseManager.getInstance().getDBCourseRelationDao().queryBuilder();
                                        // Same lookup as in queryLessonsFromDb, so the locally
                                        // known category data is the base that the server fields
                                        // then overwrite.
                                        courseRelationQueryBuilder.where(DBCourseRelationDao.Properties.CourseId.eq(courseId), DBCourseRelationDao.Properties.GoodsId.eq(goodsId));
                                        List<DBCourseRelation> courseRelationList = courseRelationQueryBuilder.list();
                                        // if database has dataload
                                        if (courseRelationList != null && courseRelationList.size() > 0) {
                                            DBCourseRelation courseRelation = courseRelationList.get(0);
                                            Category category = DaoManager.getInstance().getCategoryDao()
                                                    .findCategory(courseRelation.getCategoryId().intValue());
                                            if (category != null) {
                                                Category parentCategory = DaoManager.getInstance().getCategoryDao()
                                                        .findCategory(category.parent_id);
                                                lastCourse = courseRelation.convertDBCourseToCourse(category, parentCategory != null ? parentCategory.name : "");
                                            }
                                        } else {
                                            lastCourse = DaoManager.getInstance().getCourseDao().findCourse(courseId, AccountUtils.getUserId());
                                        }
                                        // 如果查询不到课程则手动新建
                                        if (lastCourse == null) {
                                            lastCourse = new Course();
                                            lastCourse.course_id = courseId;
                                        }
                                        // Server values always replace name, resource, second
                                        // category and category id, even when they are null.
                                        lastCourse.name = lessonListInfo.name;
                                        lastCourse.resource = lessonListInfo.resource;
                                        lastCourse.second_category = lessonListInfo.second_category;
                                        lastCourse.category_id = lessonListInfo.category_id;
                                        // Save to db
                                        DaoManager.getInstance().getCourseDao().saveCourse(lastCourse, AccountUtils.getUserId());
                                        // The new relation row uses the presenter's categoryId,
                                        // not the server's category_id just set on the course.
                                        DBCourseRelation courseGoodsDBBean = new DBCourseRelation();
                                        courseGoodsDBBean.setCategoryId(categoryId);
                                        courseGoodsDBBean.setGoodsId(goodsId);
                                        courseGoodsDBBean.setCourseId(courseId);
                                        courseGoodsDBBean.setCourseName(lessonListInfo.name);
                                        courseGoodsDBBean.setCourseDownloadType(lessonListInfo.resource);
                                        // After both saves the learn-progress sync starts as its
                                        // own subscription and is not awaited, so the view may get
                                        // the page before or after the sync patches it.
                                        ApiManager.getInstance().getDbApi()
                                                .saveCourseRelation(courseGoodsDBBean, AccountUtils.getUserId());
                                        // Sync learn status
                                        syncLearnProgress(courseId, goodsId, lessonListPage);
                                    }
                                }
                            }
                        })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    // Runs on subscribe; the subscribeOn(mainThread) below it puts this on the
                    // main thread, while the first subscribeOn(io) still governs the network
                    // source.
                    @Override
                    public void call() {
                        if (showLoading) {
                            view.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LessonListPage>() {
                    @Override
                    public void onCompleted() {
                        // Called only on success; after an error the dialog is left to
                        // loadLocalLessonList.
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                        // Errors from the network call and from the database work in doOnNext both
                        // end here and fall back to the local tables.
                        loadLocalLessonList(courseId);
                    }

                    @Override
                    public void onNext(LessonListPage lessonListPage) {
                        if (lessonListPage != null) {
                            view.showLessonList(lessonListPage);
                        } else {
                            // A null page shows the empty state instead of a list.
                            view.showEmpty();
                        }
                    }
                });
        view.getSubscriptions().add(subscription);
    }

    /**
     * Fallback path: the dialog opened by fetchLessonList is hidden here on completion or error,
     * and a query error also shows the empty state.
     */
    private void loadLocalLessonList(final int courseId) {
        Subscription subscription = queryLessonsFromDb(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LessonListPage>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.showEmpty();
                    }

                    @Override
                    public void onNext(LessonListPage lessonListPage) {
                        // A page without lessons still arrives here rather than in onError;
                        // showEmpty is called only on error.
                        view.showLessonList(lessonListPage);
                    }
                });
        view.getSubscriptions().add(subscription);
    }

    /**
     * Runs on the calling thread; from fetchLessonList that is the io thread inside doOnNext. It
     * starts its own subscription, so its failures never reach fetchLessonList's subscriber. The
     * goodsId parameter goes to the server, while the relation update below uses the presenter's
     * field; fetchLessonList passes the field, so the two match there.
     */
    public void syncLearnProgress(final int courseId, final int goodsId, final LessonListPage lessonListPage) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        Subscription subscription = serverApi.getRecordSynPlayLogs(courseId, goodsId, AccountUtils.getToken())
                .flatMap(new Func1<RecordSynPlayLogListRes, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(RecordSynPlayLogListRes recordSynPlayLogListRes) {
                        // Emits false, and so no onSyncFinished, when the response fails or
                        // carries no logs.
                        if (recordSynPlayLogListRes != null && recordSynPlayLogListRes.isSuccessful()) {
                            List<RecordSynPlayLogBean> logBeanList = recordSynPlayLogListRes.data;
                            if (logBeanList != null && logBeanList.size() > 0) {
                                List<DBSynVideoLearnState> dbSynVideoLearnStateList = new ArrayList<DBSynVideoLearnState>();
                                List<LessonGroup> lessonGroups = lessonListPage.lessonGroups;
                                for (RecordSynPlayLogBean recordSynPlayLogBean : logBeanList) {
                                    // Builds one learn-state record per log entry, copying its
                                    // fields one by one, with videoDuration becoming the lesson
                                    // length.
                                    DBSynVideoLearnState videoLearnState = new DBSynVideoLearnState();
                                    videoLearnState.setLessonId(recordSynPlayLogBean.lessonId);
                                    videoLearnState.setProductId(recordSynPlayLogBean.productId);
                                    videoLearnState.setGoodsId(recordSynPlayLogBean.goodsId);
                                    videoLearnState.setTotalLearnTime(recordSynPlayLogBean.length);
                                    videoLearnState.setLessonLearnState(recordSynPlayLogBean.status);
                                    videoLearnState.setLessonLength(recordSynPlayLogBean.videoDuration);
                                    dbSynVideoLearnStateList.add(videoLearnState);
                                }
                                // process learn state code
                                ApiManager.getInstance().getDbApi()
                                        .saveSynVideoLearnStates(dbSynVideoLearnStateList, AccountUtils.getUserId());
                                // Patches study progress straight into the DBLesson objects of the
                                // page passed in, the same object doOnNext hands on to the view.
                                // Matching is by lesson id, and a later log overwrites an earlier
                                // one for the same lesson.
                                if (dbSynVideoLearnStateList.size() > 0 && lessonGroups != null && lessonGroups.size() > 0) {
                                    for (DBSynVideoLearnState dbSynVideoLearnState : dbSynVideoLearnStateList) {
                                        for (LessonGroup lessonGroup : lessonGroups) {
                                            List<DBLesson> dbLessonList = lessonGroup.getLessons();
                                            if (dbLessonList != null && dbLessonList.size() > 0) {
                                                for (DBLesson dbLesson : dbLessonList) {
                                                    if (dbLesson.getSafeLesson_id() == dbSynVideoLearnState.getSafeLesson_id()) {
                                                        dbLesson.setStudy_progress(dbSynVideoLearnState.getLessonLearnState());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // update DBLessonRelation learnState
                                QueryBuilder<DBLessonRelation> lessonRelationQueryBuilder = DatabaseManager.getInstance().getDBLessonRelationDao().queryBuilder();
                                // Rows are selected by goods and course only, so rows for one
                                // lesson under different categories all receive the new state.
                                lessonRelationQueryBuilder.where(DBLessonRelationDao.Properties.GoodsId.eq(ProductRecordPresenter.this.goodsId), DBLessonRelationDao.Properties.CourseId.eq(courseId));
                                List<DBLessonRelation> lessonRelationList = lessonRelationQueryBuilder.list();
                                if (lessonRelationList != null && lessonRelationList.size() > 0) {
                                    for (DBSynVideoLearnState dbSynVideoLearnState : dbSynVideoLearnStateList) {
                                        for (DBLessonRelation dbLessonRelation : lessonRelationList) {
                                            if (dbLessonRelation.getSafeLesson_id() == dbSynVideoLearnState.getSafeLesson_id()) {
                                                // The loop runs in log order, so the last log for a
                                                // lesson decides its stored state.
                                                dbLessonRelation.setLessonLearnState(dbSynVideoLearnState.getLessonLearnState());
                                            }
                                        }
                                    }
                                }
                                // Update all in one transaction.
                                DatabaseManager.getInstance().getDBLessonRelationDao().updateInTx(lessonRelationList);
                                // True is emitted only after the saves and the relation update,
                                // and only then does onNext call onSyncFinished.
                                return Observable.just(true);
                            } else {
                                return Observable.just(false);
                            }
                        } else {
                            return Observable.just(false);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Sync failures are only logged; the view receives no callback.
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            view.onSyncFinished();
                        }
                    }
                });
        view.getSubscriptions().add(subscription);
    }
}
