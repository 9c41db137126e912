/*
 * Loads the lesson list of one course within a goods package and category for a view, first from
 * the server and, if that request fails, from the local greenDAO tables. The server path stores
 * the course header and course relation, starts an asynchronous sync of per-lesson learning state,
 * picks the lesson to highlight, then hands the page to bindLessons. The lesson to highlight comes
 * from a preferred id, the local play record or the server's last lesson. bindLessons turns lesson
 * groups into playable record lists, chooses the group, tab and index to select, and starts a
 * background check for homework questions. Queries and requests run on the io scheduler, and
 * results reach the view on the Android main thread.
 */
package com.umeng.pro;

import android.text.TextUtils;

import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBCourseRelation;
import com.velrono.data.db.entity.DBCourseRelationDao;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.db.entity.DBLessonDao;
import com.velrono.data.db.entity.DBLessonRelation;
import com.velrono.data.db.entity.DBLessonRelationDao;
import com.velrono.data.db.entity.DBSynVideoLearnState;
import com.velrono.data.models.CourseRecordDetail;
import com.velrono.data.models.CourseRecordList;
import com.velrono.data.models.LessonGroup;
import com.velrono.data.models.LessonListPage;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.entity.Course;
import com.velrono.data.server.entity.LastLearnLesson;
import com.velrono.data.server.entity.LessonListHeaderCourseInfo;
import com.velrono.data.server.entity.PlayRecord;
import com.velrono.data.server.entity.RecordSynPlayLogBean;
import com.velrono.data.server.response.RecordSynPlayLogListRes;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.WebContentUtils;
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
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * The four fields below are shared by both load paths and by the sync and question checks. Every
 * load reads them at call time.
 */
public class LessonListPresenter extends BaseLessonPresenter {

    /**
     * Lesson id to select, which overrides both the stored play record and the server's last
     * lesson. The value -1 means none was set.
     */
    private int preferredLessonId = -1;
    /**
     * Kept with its LessonListView2 type, besides being passed to the base presenter, so the
     * list-specific view callbacks can be called.
     */
    private LessonListView2 view;
    /**
     * Fixed at construction. Together with the course id passed to each call, these scope the
     * database queries and the saved course relation.
     */
    private int categoryId;
    private int goodsId;

    public LessonListPresenter(LessonListView2 view, IServerApi serverApi, int categoryId, int goodsId) {
        super(view, serverApi);
        this.view = view;
        this.categoryId = categoryId;
        this.goodsId = goodsId;
    }

    /**
     * Returns the lesson id of the stored play record for this course, goods and current user.
     * Returns -1 when there is none, so callers can treat -1 as no history.
     */
    private int getLastPlayedLessonId(int courseId) {
        PlayRecord playRecord = DaoManager.getInstance().getPlayRecordDao()
                .findByGoods(courseId, goodsId, AccountUtils.getUserId());
        if (playRecord != null) {
            return playRecord.getLid();
        }
        return -1;
    }

    /**
     * Fallback used when the server request fails. It reads the cached lessons and picks the
     * lesson to select: the preferred id first, else the last played one, else -1. It binds them
     * inside doOnNext before the page reaches the subscriber, then delivers the page on the main
     * thread.
     */
    private void loadLessonsFromLocal(final int courseId) {
        queryLocalLessons(courseId)
                .doOnNext(new Action1<LessonListPage>() {
                    @Override
                    public void call(LessonListPage data) {
                        int lid;
                        if (preferredLessonId != -1) {
                            lid = preferredLessonId;
                        } else {
                            lid = getLastPlayedLessonId(courseId);
                        }
                        bindLessons(data, courseId, lid);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LessonListPage>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoadingDialog();
                    }

                    // Any failure in the local query ends here, including one in bindLessons,
                    // since that runs inside doOnNext. The dialog is closed and the view is told
                    // there is no record info.
                    @Override
                    public void onError(Throwable e) {
                        view.hideLoadingDialog();
                        view.onRecordInfoEmpty();
                    }

                    @Override
                    public void onNext(LessonListPage lessonListPage) {
                        view.onLessonListLoaded(lessonListPage);
                    }
                });
    }

    /**
     * Builds a page from cached tables when subscribed. The header comes from the first matching
     * course relation, or from the stored course when no relation exists. The lessons are those
     * whose ids appear in the lesson relations for this course, category and goods, split by
     * lesson type. Emits one page and completes unless a query throws.
     */
    private Observable<LessonListPage> queryLocalLessons(final int courseId) {
        return Observable.create(new Observable.OnSubscribe<LessonListPage>() {
            @Override
            public void call(Subscriber<? super LessonListPage> subscriber) {
                // query relation
                LessonListHeaderCourseInfo lessonListHeaderCourseInfo = new LessonListHeaderCourseInfo();
                QueryBuilder<DBCourseRelation> courseRelationQueryBuilder = DatabaseManager.getInstance().getDBCourseRelationDao().queryBuilder();
                courseRelationQueryBuilder.where(DBCourseRelationDao.Properties.CourseId.eq(courseId),
                        DBCourseRelationDao.Properties.GoodsId.eq(goodsId));
                List<DBCourseRelation> dbCourseRelations = courseRelationQueryBuilder.list();
                // Only the first relation row is used if several exist for this course and goods.
                if (dbCourseRelations != null && dbCourseRelations.size() > 0) {
                    DBCourseRelation dbCourseRelation = dbCourseRelations.get(0);
                    Category parentCategory;
                    Category category = DaoManager.getInstance().getCategoryDao().findCategory(dbCourseRelation.getCategoryId());
                    Course course = null;
                    if (category != null) {
                        // A missing parent category gives an empty parent name rather than
                        // stopping the conversion. A missing category leaves course null.
                        parentCategory = DaoManager.getInstance().getCategoryDao().findCategory(category.parent_id);
                        course = dbCourseRelation.convertDBCourseToCourse(category, parentCategory != null ? parentCategory.name : "");
                    }
                    // Fallback so the header fields below can be read without a null check. Such a
                    // course carries only its id, so the header name is whatever a new Course
                    // holds.
                    if (course == null) {
                        course = new Course();
                        course.course_id = courseId;
                    }
                    lessonListHeaderCourseInfo.name = course.name;
                    lessonListHeaderCourseInfo.category_id = course.category_id;
                    // The download type is set only in this branch. Without a relation row the
                    // header keeps its default resource.
                    lessonListHeaderCourseInfo.resource = dbCourseRelation.getCourseDownloadType();
                } else {
                    Course course = DaoManager.getInstance().getCourseDao().findCourse(courseId, AccountUtils.getUserId());
                    if (course != null) {
                        lessonListHeaderCourseInfo.name = course.name;
                    }
                    // Without a relation row the header uses the presenter's categoryId instead of
                    // a stored one.
                    lessonListHeaderCourseInfo.category_id = categoryId;
                }

                // query lesson relation
                QueryBuilder<DBLessonRelation> lessonRelationQueryBuilder = DatabaseManager.getInstance().getDBLessonRelationDao().queryBuilder();
                lessonRelationQueryBuilder.where(DBLessonRelationDao.Properties.CourseId.eq(courseId),
                        DBLessonRelationDao.Properties.CategoryId.eq(categoryId),
                        DBLessonRelationDao.Properties.GoodsId.eq(goodsId));
                List<DBLessonRelation> dbLessonRelations = lessonRelationQueryBuilder.list();
                List<Integer> queryLessonIds = new ArrayList<>();
                // Collects the ids for the single IN query on the lesson table below.
                for (DBLessonRelation lessonRelation : dbLessonRelations) {
                    queryLessonIds.add(lessonRelation.getLessonId());
                }

                // query lesson
                AppLogger.warn(this, "Query dblesson from database!");
                QueryBuilder<DBLesson> lessonQueryBuilder = DatabaseManager.getInstance().getDBLessonDao().queryBuilder();
                lessonQueryBuilder.where(DBLessonDao.Properties.Lesson_id.in(queryLessonIds));
                List<DBLesson> dbLessons = lessonQueryBuilder.list();
                LessonListPage lessonListPage = new LessonListPage();
                List<LessonGroup> lessonGroups = new ArrayList<>(2);
                if (dbLessons.size() > 0) {
                    List<DBLesson> videoType = new ArrayList<>(0);
                    List<DBLesson> notVideoType = new ArrayList<>(0);
                    for (DBLesson dbLesson : dbLessons) {
                        for (DBLessonRelation dbLessonRelation : dbLessonRelations) {
                            // Values from the matching relation row overwrite the cached lesson's
                            // download flag, watch status and progress. If two rows share a lesson
                            // id, the later one wins.
                            if (dbLesson.getLesson_id().equals(dbLessonRelation.getLessonId())) {
                                dbLesson.setCan_download(dbLessonRelation.getLessonCanDownload());
                                dbLesson.setStatus(dbLessonRelation.getLessonWatchStatus());
                                dbLesson.setStudy_progress(dbLessonRelation.getLessonLearnState());
                            }
                        }

                        // Type 1 lessons form group 1 and every other type forms group 0, added in
                        // that order, with empty groups left out. Example: types 1, 3, 1 give
                        // group 1 with the first and third lesson, then group 0 with the second.
                        if (dbLesson.getLessonType() == 1) {
                            videoType.add(dbLesson);
                        } else {
                            notVideoType.add(dbLesson);
                        }
                    }
                    if (videoType.size() > 0) {
                        lessonGroups.add(new LessonGroup(1, videoType));
                    }
                    if (notVideoType.size() > 0) {
                        lessonGroups.add(new LessonGroup(0, notVideoType));
                    }
                    // The local path has no server-side last lesson. Selection relies on the
                    // preferred id or the local play record instead.
                    lessonListPage.lastLesson = null;
                    lessonListPage.lessonGroups = lessonGroups;
                    lessonListPage.courseInfo = lessonListHeaderCourseInfo;
                    subscriber.onNext(lessonListPage);
                } else {
                    // With no lessons, a page with no header or groups is emitted, so the
                    // subscriber still receives a value and completes.
                    subscriber.onNext(lessonListPage);
                }
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Read each time a page is bound, so it affects only loads that bind after this call.
     */
    public void setPreferredLessonId(int lessonId) {
        this.preferredLessonId = lessonId;
    }

    /**
     * Merges the server header into the stored course and relation, and returns the saved course.
     * The existing course is found as in queryLocalLessons, or a new one holding just the id is
     * made. Name, resource, second category and category id are then overwritten from the header
     * before saving for the current user.
     */
    private Course updateCourseRecord(LessonListHeaderCourseInfo courseInfo, int courseId) {
        // query relation
        QueryBuilder<DBCourseRelation> courseRelationQueryBuilder = DatabaseManager.getInstance().getDBCourseRelationDao().queryBuilder();
        courseRelationQueryBuilder.where(DBCourseRelationDao.Properties.CourseId.eq(courseId),
                DBCourseRelationDao.Properties.GoodsId.eq(goodsId));
        List<DBCourseRelation> dbCourseRelations = courseRelationQueryBuilder.list();
        Course course = null;
        if (dbCourseRelations != null && dbCourseRelations.size() > 0) {
            DBCourseRelation dbCourseRelation = dbCourseRelations.get(0);
            Category parentCategory;
            Category category = DaoManager.getInstance().getCategoryDao().findCategory(dbCourseRelation.getCategoryId());
            if (category != null) {
                parentCategory = DaoManager.getInstance().getCategoryDao().findCategory(category.parent_id);
                course = dbCourseRelation.convertDBCourseToCourse(category, parentCategory != null ? parentCategory.name : "");
            }
        } else {
            course = DaoManager.getInstance().getCourseDao().findCourse(courseId, AccountUtils.getUserId());
        }
        if (course == null) {
            course = new Course();
            course.course_id = courseId;
        }
        course.name = courseInfo.name;
        course.resource = courseInfo.resource;
        course.second_category = courseInfo.second_category;
        course.category_id = courseInfo.category_id;
        // update course
        DaoManager.getInstance().getCourseDao().saveCourse(course, AccountUtils.getUserId());

        //update course relationship
        DBCourseRelation dbCourseRelation = new DBCourseRelation();
        // A fresh relation row is written using the presenter's categoryId rather than the
        // header's category_id. Later local loads look it up by course and goods.
        dbCourseRelation.setCategoryId(categoryId);
        dbCourseRelation.setGoodsId(goodsId);
        dbCourseRelation.setCourseId(courseId);
        dbCourseRelation.setCourseName(courseInfo.name);
        dbCourseRelation.setCourseDownloadType(courseInfo.resource);
        ApiManager.getInstance().getDbApi().saveCourseRelation(dbCourseRelation, AccountUtils.getUserId());

        // The returned course supplies the ids and names used when a server last lesson is stored
        // as a play record.
        return course;
    }

    /**
     * Converts each lesson group into a CourseRecordList of CourseRecordDetail rows, one per
     * lesson, then tells the view which group, tab and index to select. It runs on the thread of
     * the calling doOnNext. It ends by starting the homework-question check on all groups.
     */
    private void bindLessons(LessonListPage data, int courseId, int lid) {
        List<CourseRecordList> recordList = new ArrayList<>();
        // Read once, so every record chooses its URL with the same definition preference.
        int definition = CommonPreferences.getInstance().getVideoDefinition();
        CourseRecordList targetRecords = null;
        LessonGroup targetLessonGroup = null;
        int targetLessonIndex = -1;

        for (LessonGroup group : data.lessonGroups) {
            List<CourseRecordDetail> records = new ArrayList<>();
            List<DBLesson> dbLessons = group.getLessons();
            if (dbLessons != null && dbLessons.size() > 0) {
                for (int i = 0; i < dbLessons.size(); i++) {
                    DBLesson lesson = dbLessons.get(i);
                    lesson.getRelationDBLesson(courseId, categoryId, goodsId);
                    DBLessonRelation lessonRelation = lesson.getmDBLessonRelation();
                    DownloadLessonItem downloadItem = new DownloadLessonItem(lesson, view.getDownloadManager(), lessonRelation);
                    // The download state is kept on the lesson as well as used for the record
                    // below.
                    lesson.setDownloadState(downloadItem.getState());

                    CourseRecordDetail record = new CourseRecordDetail();
                    record.goodsId = goodsId;
                    record.courseId = courseId;
                    record.lessonId = lesson.getSafeLesson_id();
                    record.videoName = lesson.getTitle();
                    record.paragraphHomeworkIds = lesson.questionIds;
                    record.hasHomeworkFinished = lesson.getSafeHasDoHomework();
                    // The draft is fetched only when one is set. An empty or null draft leaves
                    // draftUrl unset.
                    if (!TextUtils.isEmpty(lesson.getCurrentDraft())) {
                        record.draftUrl = WebContentUtils.fetchJsonpContent(lesson.getCurrentDraft());
                    }
                    record.highUrl = lesson.getHd_url();
                    record.middleUrl = lesson.getMd_url();
                    record.standUrl = lesson.getSd_url();
                    record.downloaded = downloadItem.isDownloaded();
                    // A local file URL is set only for a finished download whose file still exists
                    // on disk.
                    if (downloadItem.isDownloaded() && FileUtils2.isExistingFile(downloadItem.getFilePath())) {
                        record.localVideoUrl = "file://" + downloadItem.getFilePath();
                    }
                    // Called after the three quality URLs and any local file URL are set, so its
                    // choice can draw on all of them.
                    record.chooseVideoUrl(definition);
                    records.add(record);
                    // Remembers the group and index of the lesson to select. If the id occurs in
                    // more than one group, the last match wins.
                    if (lid == lesson.getSafeLesson_id()) {
                        targetLessonGroup = group;
                        targetLessonIndex = i;
                    }
                }
            }
            // A group with no lessons still gets an empty record list, so the record lists match
            // data.lessonGroups one to one.
            CourseRecordList list = new CourseRecordList(group.getGroupId(), records);
            recordList.add(list);
        }

        if (recordList.size() > 0) {
            // select the group of the target lesson, or else the first group that has records
            for (CourseRecordList recordGroup : recordList) {
                // A target is used only when lid is non-zero and a match was found; otherwise the
                // first non-empty group is chosen. Example: lid 57 found at index 2 of group 0
                // selects group 0 with index 2. Lid -1 with no match selects the first group with
                // records and passes index -1 to the view.
                if (lid != 0 && targetLessonIndex != -1) {
                    if (recordGroup.getGroupId() == targetLessonGroup.getGroupId()) {
                        targetRecords = recordGroup;
                        break;
                    }
                } else if (recordGroup.getRecords() != null && recordGroup.getRecords().size() > 0) {
                    targetRecords = recordGroup;
                    break;
                }
            }
            // When every group is empty, nothing is selected and the view gets no course data,
            // though the question check below still runs.
            if (targetRecords != null) {
                this.view.setSelectedLessonIndex(targetLessonIndex);
                this.view.onCourseDataLoaded(recordList, targetRecords.getRecords());
                // Finds the lesson group with the chosen group id so its tab and lessons can be
                // shown.
                for (LessonGroup lessonGroup : data.lessonGroups) {
                    if (lessonGroup.getGroupId() == targetRecords.getGroupId()) {
                        this.view.setSelectedTab(lessonGroup.getGroupId());
                        this.view.onLessonsLoaded(lessonGroup.getLessons(), data.lessonGroups);
                        break;
                    }
                }
            }
        }

        checkHasQuestions(data.lessonGroups);
    }

    /**
     * Fetches the page from the server. Inside doOnNext on the io thread it stores the header,
     * starts the progress sync, picks the lesson to select and binds the page before it reaches
     * the subscriber. Any error, including one thrown during that work, falls back to
     * loadLessonsFromLocal.
     */
    public void requestLessonList(final int courseId, final boolean showLoading) {
        IServerApi api = ApiManager.getInstance().getServerApi();
        Subscription subscription = api.getGoodsModel(courseId, categoryId, goodsId, AccountUtils.getToken(), AccountUtils.getUserId())
                .doOnNext(new Action1<LessonListPage>() {
                    @Override
                    public void call(LessonListPage data) {
                        // Without a header nothing is stored or bound, but the page still goes on
                        // to onNext.
                        if (data == null || data.courseInfo == null) {
                            return;
                        }
                        // Must run before the play record is saved below, which takes its course
                        // id, category and names from this course.
                        Course course = updateCourseRecord(data.courseInfo, courseId);
                        // 更新学习进度
                        syncStudyProgress(courseId, goodsId, data);

                        // Here 0 means no lesson to select, and bindLessons then selects the first
                        // non-empty group.
                        int lid = 0;
                        if (data.lessonGroups != null) {
                            if (preferredLessonId != -1) {
                                lid = preferredLessonId;
                            } else {
                                // 获取本地学习记录
                                PlayRecord playRecord = DaoManager.getInstance().getPlayRecordDao()
                                        .findByGoods(courseId, goodsId, AccountUtils.getUserId());
                                LastLearnLesson.LastLesson lastLearnLesson = data.lastLesson;
                                if (lastLearnLesson != null && lastLearnLesson.lesson_id != 0) {
                                    // The more recent history wins, with ties going to the local
                                    // record. Example: local watch time 120 against server 100
                                    // keeps the local lesson. Local 80 against server 100, or no
                                    // local record, stores the server lesson as the new play
                                    // record and selects it.
                                    if ((playRecord != null) && playRecord.getWatchTime() >= lastLearnLesson.watchTime) {
                                        lid = playRecord.getLid();
                                    } else {
                                        // 不存在或最近学习课程保存最新学习记录
                                        DaoManager.getInstance().getPlayRecordDao()
                                                .saveRecord(lastLearnLesson.lesson_id, course.course_id, course.second_category,
                                                        String.valueOf(AccountUtils.getUserId()), 0L, lastLearnLesson.title,
                                                        course.second_category_name, course.name, lastLearnLesson.watchTime, 0, goodsId);
                                        lid = lastLearnLesson.lesson_id;
                                    }
                                } else if (playRecord != null) {
                                    lid = playRecord.getLid();
                                }
                            }
                            bindLessons(data, courseId, lid);
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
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
                        view.hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading dialog stays up here. loadLessonsFromLocal hides it when its
                        // own query ends.
                        AppLogger.error(this, e);
                        loadLessonsFromLocal(courseId);
                    }

                    @Override
                    public void onNext(LessonListPage data) {
                        if (data != null) {
                            view.onLessonListLoaded(data);
                        } else {
                            view.onRecordInfoEmpty();
                        }
                    }
                });
        // Added to the view's subscription list, as every subscription in this class is.
        this.view.getSubscriptions().add(subscription);
    }

    /**
     * Downloads the server's per-lesson play logs and applies their learn states in three places:
     * new DBSynVideoLearnState rows, the in-memory lessons of data, and the stored lesson
     * relations. It runs on its own subscription, so binding does not wait for it. It emits true
     * only when the response succeeds with at least one log. Errors are logged only.
     */
    public void syncStudyProgress(final int courseId, final int goodsId, final LessonListPage data) {
        IServerApi api = ApiManager.getInstance().getServerApi();
        Subscription subscription = api.getRecordSynPlayLogs(courseId, goodsId, AccountUtils.getToken())
                .flatMap(new Func1<RecordSynPlayLogListRes, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(RecordSynPlayLogListRes recordSynPlayLogListRes) {
                        if (recordSynPlayLogListRes != null && recordSynPlayLogListRes.isSuccessful() &&
                                recordSynPlayLogListRes.data != null && recordSynPlayLogListRes.data.size() > 0) {
                            List<DBSynVideoLearnState> learnStates = new ArrayList<>();
                            List<LessonGroup> lessonGroups = data.lessonGroups;
                            // One state row per log: length becomes total learn time, status the
                            // learn state, and videoDuration the lesson length.
                            for (RecordSynPlayLogBean record : recordSynPlayLogListRes.data) {
                                DBSynVideoLearnState learnState = new DBSynVideoLearnState();
                                learnState.setLessonId(record.lessonId);
                                learnState.setProductId(record.productId);
                                learnState.setGoodsId(record.goodsId);
                                learnState.setTotalLearnTime(record.length);
                                learnState.setLessonLearnState(record.status);
                                learnState.setLessonLength(record.videoDuration);
                                learnStates.add(learnState);
                            }

                            ApiManager.getInstance().getDbApi().saveSynVideoLearnStates(learnStates, AccountUtils.getUserId());

                            if ((learnStates.size() > 0) && (lessonGroups != null) && lessonGroups.size() > 0) {
                                // Matches by safe lesson id across all groups, so the page being
                                // bound carries the synced progress. Every lesson with a matching
                                // id is updated.
                                for (DBSynVideoLearnState state : learnStates) {
                                    for (LessonGroup lessonGroup : lessonGroups) {
                                        List<DBLesson> lessons = lessonGroup.getLessons();
                                        if (lessons != null && lessons.size() > 0) {
                                            for (DBLesson dbLesson : lessons) {
                                                if (dbLesson.getSafeLesson_id() == state.getSafeLesson_id()) {
                                                    dbLesson.setStudy_progress(state.getLessonLearnState());
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            QueryBuilder<DBLessonRelation> lessonRelationQueryBuilder = DatabaseManager.getInstance().getDBLessonRelationDao().queryBuilder();
                            // The goodsId parameter shadows the field, so the qualified name
                            // selects the presenter's own goodsId for this query.
                            lessonRelationQueryBuilder.where(DBLessonRelationDao.Properties.GoodsId.eq(LessonListPresenter.this.goodsId),
                                    DBLessonRelationDao.Properties.CourseId.eq(courseId));
                            List<DBLessonRelation> lessonRelations = lessonRelationQueryBuilder.list();
                            if (lessonRelations != null && lessonRelations.size() > 0) {
                                for (DBSynVideoLearnState state : learnStates) {
                                    for (DBLessonRelation lessonRelation : lessonRelations) {
                                        if (lessonRelation.getSafeLesson_id() == state.getSafeLesson_id()) {
                                            lessonRelation.setLessonLearnState(state.getLessonLearnState());
                                        }
                                    }
                                }
                            }

                            // Writes back all relation rows of this course and goods in one
                            // transaction, including rows that no log matched.
                            DatabaseManager.getInstance().getDBLessonRelationDao().updateInTx(lessonRelations);
                            return Observable.just(true);
                        }
                        return Observable.just(false);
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
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(Boolean success) {
                        // The list is refreshed only when logs were applied, so the synced
                        // progress becomes visible after binding has already happened.
                        if (success) {
                            view.refreshRecordList();
                        }
                    }
                });
        this.view.getSubscriptions().add(subscription);
    }

    /**
     * Decides off the main thread whether any lesson has homework questions and reports the answer
     * to the view on the main thread. Example: a group whose lessons have no ids followed by a
     * group with a lesson holding ids 4 and 9 gives true. A null group list gives false.
     */
    private void checkHasQuestions(final List<LessonGroup> lessonGroups) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean hasQuestions = false;
                if (lessonGroups != null) {
                    for (LessonGroup group : lessonGroups) {
                        List<DBLesson> dbLessons = group.getLessons();
                        if (dbLessons != null && dbLessons.size() > 0) {
                            for (DBLesson lesson : dbLessons) {
                                if (lesson.questionIds != null && lesson.questionIds.size() > 0) {
                                    hasQuestions = true;
                                    // This break only leaves the lesson loop; the check below then
                                    // leaves the group loop.
                                    break;
                                }
                            }
                        }

                        if (hasQuestions) {
                            break;
                        }
                    }
                    subscriber.onNext(hasQuestions);
                } else {
                    subscriber.onNext(false);
                }

                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(Boolean hasQuestions) {
                        // Called once per check with the single value emitted above.
                        view.setHasHomework(hasQuestions);
                    }
                });

        view.getSubscriptions().add(subscription);
    }
}
