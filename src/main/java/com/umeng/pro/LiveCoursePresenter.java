/*
 * Loads a live-course stage for one product and goods and hands its live details and record groups
 * to the view. A server request for stage type 13 data drives a build on an IO thread. That build
 * merges server lessons with local download state, picks the lesson to mark as playing and starts
 * an asynchronous sync of server play logs into local learn states. Each response is written to
 * the disk cache, and after a request error the screen is rebuilt from that cache and the local
 * lesson tables. Every Rx subscription is added to the CompositeSubscription given at
 * construction.
 */
package com.umeng.pro;

import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBCourseRelation;
import com.velrono.data.db.entity.DBCourseRelationDao;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.db.entity.DBLessonDao;
import com.velrono.data.db.entity.DBLessonRelation;
import com.velrono.data.db.entity.DBLessonRelationDao;
import com.velrono.data.db.entity.DBSynVideoLearnState;
import com.velrono.data.models.CourseRecordDetail;
import com.velrono.data.models.LessonGroup;
import com.velrono.data.models.LessonListPage;
import com.velrono.data.models.LiveDetailBundle;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.entity.Course;
import com.velrono.data.server.entity.CourseLiveDetail;
import com.velrono.data.server.entity.LastLearnLesson.LastLesson;
import com.velrono.data.server.entity.LessonListHeaderCourseInfo;
import com.velrono.data.server.entity.PlayRecord;
import com.velrono.data.server.entity.RecordSynPlayLogBean;
import com.velrono.data.server.entity.StageDataBean.StageTypeData;
import com.velrono.data.server.entity.StageLive;
import com.velrono.data.server.entity.StageOneTypeDataBean;
import com.velrono.data.server.response.RecordSynPlayLogListRes;
import com.velrono.data.server.response.StageOneTypeDataBeanRes;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.utils.AccountUtils;
import com.garledor.android.download.DownloadManager;
import com.yy.android.educommon.cache.SimpleDiskLruCache;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LiveCoursePresenter extends BaseLessonPresenter {

    /**
     * goodsId and categoryId are fixed at construction and filter the local relation queries
     * below; productId forms the cache key and the stage request.
     */
    private int goodsId;
    private int categoryId;
    private int productId;
    /**
     * Null until setCache is called; both load paths use it without a null check, so setCache must
     * come first.
     */
    private SimpleDiskLruCache cache;
    /**
     * Kept as the concrete LessonListView so callbacks such as showLiveDetails and
     * selectPlayingLesson can be called.
     */
    private LessonListView view;
    /**
     * Owned by the caller; unsubscribing it cancels pending loads and syncs started here.
     */
    private CompositeSubscription subscriptions;
    /**
     * Lesson id to mark as playing; -1 means none was chosen, and the builders then fall back to
     * play records.
     */
    private int playingLessonId = -1;

    public LiveCoursePresenter(LessonListView view,
                               IServerApi serverApi,
                               CompositeSubscription subscriptions,
                               int productId,
                               int categoryId,
                               int goodsId) {

        super(view, serverApi);
        this.view = view;
        this.subscriptions = subscriptions;
        this.productId = productId;
        this.categoryId = categoryId;
        this.goodsId = goodsId;
    }

    /**
     * Rebuilds a lesson list page offline from local tables. Header info comes from the course
     * relation for this goods, or from the user's saved course when no relation exists. The
     * lessons are those linked to this course, category and goods.
     */
    private LessonListPage queryLessonList(int courseId) {
        LessonListHeaderCourseInfo courseInfo = new LessonListHeaderCourseInfo();
        List<DBCourseRelation> courseRelations = DatabaseManager.getInstance()
                .getDBCourseRelationDao().queryBuilder().where(
                        DBCourseRelationDao.Properties.CourseId.eq(courseId),
                        DBCourseRelationDao.Properties.GoodsId.eq(goodsId))
                .list();
        // Only the first relation row is used when several match.
        if (courseRelations != null && courseRelations.size() > 0) {
            DBCourseRelation dbCourseRelation = courseRelations.get(0);
            Course course = null;
            // Without the relation's category no conversion happens and course stays null.
            com.velrono.data.server.entity.Category category = DaoManager.getInstance().getCategoryDao().findCategory(dbCourseRelation.getCategoryId());
            if (category != null) {
                com.velrono.data.server.entity.Category parentCategory = DaoManager.getInstance().getCategoryDao().findCategory(category.parent_id);
                // A missing parent category gives an empty parent name rather than skipping the
                // conversion.
                course = dbCourseRelation.convertDBCourseToCourse(category, parentCategory != null ? parentCategory.name : "");
            }
            // Keeps course non-null so the header fields below can be read; it then carries only
            // the course id.
            if (course == null) {
                course = new Course();
                course.course_id = courseId;
            }
            courseInfo.name = course.name;
            courseInfo.category_id = course.category_id;
            // Resource comes from the relation's download type, not from the converted course.
            courseInfo.resource = dbCourseRelation.getCourseDownloadType();
        } else {
            // With no relation for this goods, the name comes from the user's saved course, if
            // any, and the category comes from the presenter's categoryId.
            Course course = DaoManager.getInstance().getCourseDao().findCourse(courseId, AccountUtils.getUserId());
            if (course != null) {
                courseInfo.name = course.name;
            }
            courseInfo.category_id = categoryId;
        }

        // Relations must match course, category and goods, so lessons of the same course under
        // another goods are excluded.
        List<DBLessonRelation> lessonRelations = DatabaseManager.getInstance()
                .getDBLessonRelationDao().queryBuilder()
                .where(DBLessonRelationDao.Properties.CourseId.eq(courseId),
                        DBLessonRelationDao.Properties.CategoryId.eq(categoryId),
                        DBLessonRelationDao.Properties.GoodsId.eq(goodsId))
                .list();

        List<Integer> lessonIds = new ArrayList<>();
        for (DBLessonRelation daoLessonRelation : lessonRelations) {
            lessonIds.add(daoLessonRelation.getLessonId());
        }
        AppLogger.warn(this, "Query dblesson from database!");
        // Per-goods state lives in the relation rows and is copied onto these lesson rows below.
        List<DBLesson> daoLessons = DatabaseManager.getInstance()
                .getDBLessonDao().queryBuilder()
                .where(DBLessonDao.Properties.Lesson_id.in(lessonIds))
                .list();
        LessonListPage lessonListPage = new LessonListPage();
        List<LessonGroup> lessonGroups = new ArrayList<>(2);
        // With no lesson rows the page is returned without its groups, header or last lesson
        // assigned.
        if (daoLessons.size() > 0) {
            List<DBLesson> videoLessons = new ArrayList<>(0);
            List<DBLesson> pdfLessons = new ArrayList<>(0);
            for (DBLesson dbLesson : daoLessons) {
                // Copies download permission, watch status and learn state from the matching
                // relation onto the lesson; the cost is lessons times relations.
                for (DBLessonRelation daoLessonRelation : lessonRelations) {
                    if (dbLesson.getLesson_id().equals(daoLessonRelation.getLessonId())) {
                        dbLesson.setCan_download(daoLessonRelation.getLessonCanDownload());
                        dbLesson.setStatus(daoLessonRelation.getLessonWatchStatus());
                        //要设置学习状态
                        dbLesson.setStudy_progress(daoLessonRelation.getLessonLearnState());
                    }
                }
                // Type 1 goes to the video group and every other type to group type 0. Empty
                // groups are not added, so the page has zero, one or two groups, with video first.
                if (dbLesson.getLessonType() == 1) {
                    videoLessons.add(dbLesson);
                } else {
                    pdfLessons.add(dbLesson);
                }
            }
            if (videoLessons.size() > 0) {
                LessonGroup videoGroup = new LessonGroup(1, videoLessons);
                lessonGroups.add(videoGroup);
            }
            if (pdfLessons.size() > 0) {
                LessonGroup pdfGroup = new LessonGroup(0, pdfLessons);
                lessonGroups.add(pdfGroup);
            }
            // No last lesson is known offline, so the playing lesson is chosen from local play
            // records only.
            lessonListPage.lastLesson = null;
            lessonListPage.lessonGroups = lessonGroups;
            lessonListPage.courseInfo = courseInfo;
        }
        return lessonListPage;
    }

    /**
     * Overrides play-record selection on the next build; passing -1 restores the fallback to play
     * records.
     */
    public void setPlayingLessonId(int lessonId) {
        playingLessonId = lessonId;
    }

    /**
     * Rebuilds the screen from the cached stage response on an IO thread and delivers it on the
     * main thread; it is the fallback after loadLiveDetail fails.
     */
    private void loadCachedLiveDetail() {
        subscriptions.add(rx.Observable.create(new rx.Observable.OnSubscribe<LiveDetailBundle>() {
            @Override
            public void call(Subscriber<? super LiveDetailBundle> subscriber) {
                StageOneTypeDataBean oneTypeDataBean =
                        (StageOneTypeDataBean) cache.getObject("live_detail_list_product_id_" + productId + "_type_13");
                StageTypeData data = oneTypeDataBean != null ? oneTypeDataBean.productsInfo : null;
                // A missing cache entry or missing productsInfo emits null, which onNext ignores,
                // leaving the view unchanged.
                LiveDetailBundle liveDetailBundle = data != null ? buildCachedLiveDetail(data) : null;
                subscriber.onNext(liveDetailBundle);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LiveDetailBundle>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Cache or database errors are only logged; there is no further fallback.
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(LiveDetailBundle liveDetailBundle) {
                        if (liveDetailBundle != null) {
                            view.showLiveDetails(liveDetailBundle.liveDetails);
                            view.showRecordGroups(liveDetailBundle.recordGroups);
                        }
                    }
                }));
    }

    /**
     * Must be called before loadLiveDetail or the cached fallback.
     */
    public void setCache(SimpleDiskLruCache cache) {
        this.cache = cache;
    }

    /**
     * Finds the local course the same way queryLessonList does and overwrites its name, resource,
     * second category and category with the server header. It then saves the course for the
     * current user, so the offline path later reads the server's values. The returned course
     * supplies the ids and names for the play record saved in buildLiveDetail.
     */
    private Course resolveCourse(int courseId, LessonListHeaderCourseInfo courseInfo) {
        Course course = null;
        List<DBCourseRelation> courseRelations = DatabaseManager.getInstance()
                .getDBCourseRelationDao().queryBuilder().where(
                        DBCourseRelationDao.Properties.CourseId.eq(courseId),
                        DBCourseRelationDao.Properties.GoodsId.eq(goodsId))
                .list();
        if (courseRelations != null && courseRelations.size() > 0) {
            DBCourseRelation dbCourseRelation = courseRelations.get(0);
            com.velrono.data.server.entity.Category category = DaoManager.getInstance()
                    .getCategoryDao().findCategory(dbCourseRelation.getCategoryId());
            if (category != null) {
                com.velrono.data.server.entity.Category parentCategory = DaoManager.getInstance().getCategoryDao().findCategory(category.parent_id);
                course = dbCourseRelation.convertDBCourseToCourse(category, parentCategory != null ? parentCategory.name : "");
            }
        } else {
            course = DaoManager.getInstance().getCourseDao().findCourse(courseId, AccountUtils.getUserId());
        }
        // A missing relation, category or saved course still yields a course with only this id
        // before the server fields are applied.
        if (course == null) {
            course = new Course();
            course.course_id = courseId;
        }
        // Server header values replace what the local conversion produced, nulls included.
        course.name = courseInfo.name;
        course.resource = courseInfo.resource;
        course.second_category = courseInfo.second_category;
        course.category_id = courseInfo.category_id;
        DaoManager.getInstance().getCourseDao().saveCourse(course, AccountUtils.getUserId());
        return course;
    }

    /**
     * Builds the online bundle from a blocking server lesson list, enriched with local download
     * state and grouped under each live by fillLiveDetails. The local courseId holds the lesson id
     * to mark as playing, or -1. When video_id is not positive, lives are still produced, but with
     * no child lessons or record groups.
     */
    private LiveDetailBundle buildLiveDetail(StageTypeData typeData, IServerApi api) {
        LiveDetailBundle bundle = new LiveDetailBundle();
        ArrayList<CourseLiveDetail> liveDetails = new ArrayList<>();
        Map<Integer, DBLesson> lessonMap = new HashMap<>();
        HashMap<Integer, List<CourseRecordDetail>> recordGroupMap = new HashMap<>();
        final int lid = typeData.video_id;
        int courseId = -1;
        if (lid > 0) {
            // video_id serves as the course id for the lesson list, the play records and the play
            // log sync.
            view.setCourseId(lid);
            // Synchronous request; it runs on the IO thread that loadLiveDetail subscribes on.
            LessonListPage lessonListPage = api.getGoodsModelV2(lid, categoryId, goodsId, AccountUtils.getToken(), AccountUtils.getUserId());
            if (lessonListPage != null && lessonListPage.lessonGroups != null && lessonListPage.lessonGroups.size() > 0) {
                for (LessonGroup lessonGroup : lessonListPage.lessonGroups) {
                    if (lessonGroup.getLessons() != null && lessonGroup.getLessons().size() > 0) {
                        for (DBLesson lesson : lessonGroup.getLessons()) {
                            // Looks up the lesson's relation for this course, category and goods;
                            // the result is read back through getmDBLessonRelation.
                            lesson.getRelationDBLesson(lid, categoryId, goodsId);
                            DBLessonRelation daoLessonRelation = lesson.getmDBLessonRelation();
                            final DownloadLessonItem lessonItem = new DownloadLessonItem(lesson,
                                    DownloadManager.getInstance(view.getContext()),
                                    daoLessonRelation);
                            lesson.setDownloadState(lessonItem.getState());
                            if (lessonItem.isDownloaded() && FileUtils2.isExistingFile(lessonItem.getFilePath())) {
                                lesson.setFileSavePath("file://" + lessonItem.getFilePath());
                            }
                            // Keyed by lesson id, so a lesson found in several groups keeps the
                            // last object seen.
                            lessonMap.put(lesson.getLesson_id(), lesson);
                        }
                    }
                }
                // Saves the server header into the local course before the play record below needs
                // its ids and names.
                Course course = resolveCourse(lid, lessonListPage.courseInfo);
                // 如果之前没有指定播放课程，则检查播放记录库或者记录接口返回的历史学习记录
                if (this.playingLessonId == -1) {
                    PlayRecord playRecord = DaoManager.getInstance().getPlayRecordDao()
                            .findByGoods(lid, goodsId, AccountUtils.getUserId());
                    LastLesson lastLesson = lessonListPage.lastLesson;
                    // A lesson_id of 0 counts as no server last lesson.
                    if (lastLesson != null && lastLesson.lesson_id != 0) {
                        if (playRecord != null && playRecord.getWatchTime() >= lastLesson.watchTime) {
                            courseId = playRecord.getLid();
                        } else {
                            // Storing the server's last lesson locally lets a later offline build
                            // pick it from the play record.
                            DaoManager.getInstance().getPlayRecordDao().saveRecord(lastLesson.lesson_id,
                                    course.course_id,
                                    course.second_category,
                                    String.valueOf(AccountUtils.getUserId()),
                                    0L,
                                    lastLesson.title,
                                    course.second_category_name,
                                    course.name,
                                    lastLesson.watchTime,
                                    1,
                                    goodsId);
                            courseId = lastLesson.lesson_id;
                        }
                    } else if (playRecord != null) {
                        courseId = playRecord.getLid();
                    }
                } else {
                    courseId = this.playingLessonId;
                }
                // Starts a separate subscription; it later sets the learn state on these same
                // lesson objects, possibly after the bundle is already shown.
                syncPlayRecords(lid, goodsId, lessonListPage);
            }
        }
        // Runs even when video_id is not positive, producing lives without child lessons.
        fillLiveDetails(typeData, lessonMap, liveDetails, recordGroupMap, courseId);
        bundle.liveDetails = liveDetails;
        bundle.recordGroups = recordGroupMap;
        return bundle;
    }

    /**
     * Adds one detail per stage live, in order. Each detail gets the lessons from its lesson_id
     * that exist in lessonMap, and their record details are stored under the live's index i. The
     * view is told the i and j of the playing lesson. Example: live 0 lists {11, 12}, only 12 is
     * known and 12 is playing. The detail gets [12], recordGroupMap gets 0 → [record of 12], and
     * selectPlayingLesson(12, 0, 1) is called.
     */
    private void fillLiveDetails(StageTypeData typeData, Map<Integer, DBLesson> lessonMap, List<CourseLiveDetail> liveDetails, Map<Integer, List<CourseRecordDetail>> recordGroupMap, int playingCouseId) {
        List<StageLive> lives = typeData.live;
        if (lives != null) {
            for (int i = 0; i < lives.size(); i++) {
                StageLive stageLive = lives.get(i);
                CourseLiveDetail detail = new CourseLiveDetail();
                detail.mStageLive = stageLive;
                // Lives without lesson ids are still added, with no child lessons and no record
                // group entry.
                if (stageLive.lesson_id != null && stageLive.lesson_id.length > 0) {
                    List<DBLesson> dbLessons = new ArrayList<>();
                    List<CourseRecordDetail> recordDetails = new ArrayList<>();
                    for (int j = 0; j < stageLive.lesson_id.length; j++) {
                        // Holds a lesson id from the live's list; ids missing from lessonMap are
                        // skipped, but j still counts them.
                        int courseId = stageLive.lesson_id[j];
                        if (lessonMap.get(courseId) != null) {
                            dbLessons.add(lessonMap.get(courseId));
                            // Each record detail picks its video URL by the video definition
                            // stored in preferences.
                            CourseRecordDetail recordDetail = CourseRecordDetail.fromLesson(lessonMap.get(courseId), goodsId, typeData.video_id, "");
                            recordDetail.chooseVideoUrl(CommonPreferences.getInstance().getVideoDefinition());
                            recordDetails.add(recordDetail);
                            if (courseId == playingCouseId) {
                                view.selectPlayingLesson(playingCouseId, i, j);
                            }
                        }
                    }
                    // Only lives with at least one known lesson get an entry, so recordGroupMap
                    // keys can skip indexes.
                    if (recordDetails.size() > 0) {
                        recordGroupMap.put(i, recordDetails);
                    }
                    // Set to an empty list when none of the ids were found.
                    detail.mChildDBLessons = dbLessons;
                }
                liveDetails.add(detail);
            }
        }
    }

    /**
     * Requests type 13 stage data for this product and goods, caches it and builds the bundle on
     * IO; the loading dialog and the results are handled on the main thread.
     */
    public void loadLiveDetail() {
        final IServerApi api = ApiManager.getInstance().getServerApi();
        subscriptions.add(api.getStageOneTypeData(productId, 13, goodsId, AccountUtils.getToken())
                .flatMap(new Func1<StageOneTypeDataBeanRes, Observable<LiveDetailBundle>>() {
                    @Override
                    public Observable<LiveDetailBundle> call(StageOneTypeDataBeanRes response) {
                        if (response != null
                                && response.data != null) {
                            final StageTypeData typeData = response.data.productsInfo;
                            if (typeData != null) {
                                // Caches before checking for lives, so the fallback can rebuild
                                // even from a response without lives.
                                cache.putObject("live_detail_list_product_id_" + productId + "_type_13", response.data);
                                List<StageLive> lives = typeData.live;
                                if (lives != null && lives.size() > 0) {
                                    LiveDetailBundle bundle = buildLiveDetail(typeData, api);
                                    return Observable.just(bundle);
                                }
                            }
                        }
                        // The null reaches onNext, which ignores it, so the view keeps its content
                        // and only the dialog is hidden.
                        return Observable.just(null);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The later subscribeOn(mainThread) sets where subscription starts, so
                        // this runs on the main thread, while the earlier subscribeOn(io) keeps
                        // the request and the build on IO.
                        view.showLoadingDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LiveDetailBundle>() {
                    @Override
                    public void onCompleted() {
                        view.hideLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hides the dialog here because onCompleted is not called after an error,
                        // then falls back to the cached response.
                        view.hideLoadingDialog();
                        AppLogger.error(this, e);
                        loadCachedLiveDetail();
                    }

                    @Override
                    public void onNext(LiveDetailBundle bundle) {
                        if (bundle != null) {
                            view.showLiveDetails(bundle.liveDetails);
                            view.showRecordGroups(bundle.recordGroups);
                        }
                    }
                }));
    }

    /**
     * Offline counterpart of buildLiveDetail. Lessons come from queryLessonList, and the playing
     * lesson comes from playingLessonId or the local play record only; there is no course save or
     * sync. Unlike the online build, the bundle's lists stay unset when video_id is not positive
     * or no lesson groups exist.
     */
    private LiveDetailBundle buildCachedLiveDetail(StageTypeData typeData) {
        LiveDetailBundle bundle = new LiveDetailBundle();
        ArrayList<CourseLiveDetail> liveDetails = new ArrayList<>();
        Map<Integer, DBLesson> lessonMap = new HashMap<>();
        HashMap<Integer, List<CourseRecordDetail>> recordGroupMap = new HashMap<>();
        final int lid = typeData.video_id;
        if (lid > 0) {
            view.setCourseId(lid);
            LessonListPage lessonListPage = queryLessonList(lid);
            if (lessonListPage != null && lessonListPage.lessonGroups != null && lessonListPage.lessonGroups.size() > 0) {
                int courseId = -1;
                for (LessonGroup lessonGroup : lessonListPage.lessonGroups) {
                    if (lessonGroup.getLessons() != null && lessonGroup.getLessons().size() > 0) {
                        for (DBLesson lesson : lessonGroup.getLessons()) {
                            lesson.getRelationDBLesson(lid, categoryId, goodsId);
                            DBLessonRelation daoLessonRelation = lesson.getmDBLessonRelation();
                            final DownloadLessonItem lessonItem = new DownloadLessonItem(lesson,
                                    DownloadManager.getInstance(view.getContext()),
                                    daoLessonRelation);
                            lesson.setDownloadState(lessonItem.getState());
                            if (lessonItem.isDownloaded() && FileUtils2.isExistingFile(lessonItem.getFilePath())) {
                                lesson.setFileSavePath("file://" + lessonItem.getFilePath());
                            }
                            lessonMap.put(lesson.getLesson_id(), lesson);
                        }
                    }
                }
                // 如果之前没有指定播放课程，则检查播放记录库
                if (this.playingLessonId == -1) {
                    PlayRecord playRecord = DaoManager.getInstance().getPlayRecordDao()
                            .findByGoods(lid, goodsId, AccountUtils.getUserId());
                    // Without a play record, courseId stays -1 and no lesson is marked as playing.
                    if (playRecord != null) {
                        courseId = playRecord.getLid();
                    }
                } else {
                    courseId = this.playingLessonId;
                }
                fillLiveDetails(typeData, lessonMap, liveDetails, recordGroupMap, courseId);
                bundle.liveDetails = liveDetails;
                bundle.recordGroups = recordGroupMap;
            }
        }
        return bundle;
    }

    /**
     * Fetches the server play logs for a course and goods and stores them as local learn states.
     * It then copies each log's learn state onto matching lessons in listPage and onto the local
     * lesson relation rows. It emits true only when the response succeeded with at least one log.
     */
    public void syncPlayRecords(int courseId, int goodsId, LessonListPage listPage) {
        IServerApi api = ApiManager.getInstance().getServerApi();
        subscriptions.add(api.getRecordSynPlayLogs(courseId, goodsId, AccountUtils.getToken())
                .flatMap(new Func1<RecordSynPlayLogListRes, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(RecordSynPlayLogListRes res) {
                        // An unsuccessful response or an empty log list emits false, so nothing is
                        // saved and the view is not notified.
                        if (res != null && res.isSuccessful()) {
                            List<RecordSynPlayLogBean> playLogBeans = res.data;
                            if (playLogBeans != null && playLogBeans.size() > 0) {
                                List<DBSynVideoLearnState> learnStates = new ArrayList<>();
                                List<LessonGroup> lessonGroups = listPage.lessonGroups;
                                DBSynVideoLearnState daoSynVideoLearnState;
                                for (RecordSynPlayLogBean bean : playLogBeans) {
                                    daoSynVideoLearnState = new DBSynVideoLearnState();
                                    daoSynVideoLearnState.setLessonId(bean.lessonId);
                                    daoSynVideoLearnState.setProductId(bean.productId);
                                    daoSynVideoLearnState.setGoodsId(bean.goodsId);

                                    daoSynVideoLearnState.setTotalLearnTime(bean.length);
                                    daoSynVideoLearnState.setLessonLearnState(bean.status);
                                    daoSynVideoLearnState.setLessonLength(bean.videoDuration);
                                    learnStates.add(daoSynVideoLearnState);
                                }
                                // Stores all learn states for the current user before the
                                // in-memory and relation updates.
                                ApiManager.getInstance().getDbApi().saveSynVideoLearnStates(learnStates, AccountUtils.getUserId());
                                // Matching uses getSafeLesson_id on both sides; a lesson matched
                                // by several logs ends with the state of the last log in server
                                // order.
                                if (learnStates.size() > 0 && lessonGroups != null && lessonGroups.size() > 0) {
                                    for (DBSynVideoLearnState videoLearnState : learnStates) {
                                        for (LessonGroup lessonGroup : lessonGroups) {
                                            List<DBLesson> dbLessons = lessonGroup.getLessons();
                                            if (dbLessons != null && dbLessons.size() > 0) {
                                                for (DBLesson dbLesson : dbLessons) {
                                                    if (dbLesson.getSafeLesson_id() == videoLearnState.getSafeLesson_id()) {
                                                        //兼容Lesson里面学习状态是不是最新的
                                                        dbLesson.setStudy_progress(videoLearnState.getLessonLearnState());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                // Filters on the goodsId field, not the goodsId parameter,
                                // together with the courseId parameter; buildLiveDetail passes the
                                // field, so the two agree there. Unlike queryLessonList, no
                                // category filter is applied.
                                List<DBLessonRelation> daoLessonRelations = DatabaseManager.getInstance()
                                        .getDBLessonRelationDao().queryBuilder()
                                        .where(DBLessonRelationDao.Properties.GoodsId.eq(LiveCoursePresenter.this.goodsId),
                                                DBLessonRelationDao.Properties.CourseId.eq(courseId))
                                        .list();
                                if (daoLessonRelations != null && daoLessonRelations.size() > 0) {
                                    for (DBSynVideoLearnState videoLearnState : learnStates) {
                                        for (DBLessonRelation lessonRelation : daoLessonRelations) {
                                            if (lessonRelation.getSafeLesson_id() == videoLearnState.getSafeLesson_id()) {
                                                lessonRelation.setLessonLearnState(videoLearnState.getLessonLearnState());
                                            }
                                        }
                                    }
                                }
                                // Writes back every queried relation in one transaction, changed
                                // or not, so queryLessonList later reads the synced learn states.
                                DatabaseManager.getInstance().getDBLessonRelationDao().updateInTx(daoLessonRelations);
                                return Observable.just(true);
                            }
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
                    public void onNext(Boolean aBoolean) {
                        // Only a sync that stored logs triggers the view callback; errors are just
                        // logged.
                        if (aBoolean) {
                            view.onLearnStatesSynced();
                        }
                    }
                }));
    }
}
