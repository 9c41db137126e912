/*
 * Shows a recorded course, with a player above a pager whose fragment 0 is the lesson list and
 * fragment 2 the evaluation list. onCreate copies the launch extras into fields, builds the player
 * and asks a LessonListPresenter for the lesson list. The presenter answers through
 * LessonListView2 callbacks that store record groups, lessons and chapters, and onLessonListLoaded
 * picks a lesson to play. Lessons and the active CourseRecordDetail list are paired by index and
 * checked by lesson id before playing. Download states are rescanned off the main thread when a
 * download is added, and menu actions open the FAQ, download, evaluation and homework screens for
 * the current record.
 */
package com.zaltenex.newclass.studycenter.coursedetail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.db.entity.DBLessonRelation;
import com.velrono.data.models.CourseRecordDetail;
import com.velrono.data.models.CourseRecordList;
import com.velrono.data.models.LessonGroup;
import com.velrono.data.models.LessonListPage;
import com.velrono.data.server.entity.Course;
import com.zaltenex.newclass.faq.FAQCommitQuestionWithSearchActivity;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.studycenter.coursedetail.videocontroller.CourseDetailMediaController;
import com.zaltenex.newclass.studycenter.evaluate.CourseEvaluateCommitActivity;
import com.zaltenex.newclass.studycenter.homework.activity.OldQuestionAnswerActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.garledor.android.download.DownloadManager;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.DownloadLessonItem;
import com.umeng.pro.LessonListPresenter;
import com.umeng.pro.LessonListView2;
import com.umeng.pro.RangeInfo;
import com.umeng.pro.UmengEventTracker;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CourseRecordDetailActivity extends BaseCourseDetailActivity implements LessonListView2, View.OnClickListener {
    /**
     * Records of the group now in use, which playRecord reads by index; it is swapped by
     * onCourseDataLoaded and updateLessons and is always passed on to mediaController.
     */
    private List<CourseRecordDetail> courseRecordBeans;

    private Course course;
    private LessonListPresenter recordPlayController;
    /**
     * Lessons in list order, read by the same index as courseRecordBeans in playRecord,
     * onProgressSeek and updateFragmentLesson.
     */
    private List<DBLesson> lessons;
    /**
     * Chapter groups from the last lesson list page; showMoreCoursePopup walks these to update
     * download state.
     */
    private List<LessonGroup> lessonChapters;
    /**
     * Record groups keyed by group id, searched by updateLessons and by the download scan to find
     * the records of one chapter.
     */
    private List<CourseRecordList> lessonGroups;
    private boolean hasHomework;
    private int selectedLessonIndex;
    private int selectedTab;
    private View courseContentInfoLayout;

    public CourseRecordDetailActivity() {
        new ArrayList<>();
    }

    /**
     * The extras are read back in onCreate under the same keys; the course id extra becomes
     * courseSubId and the second category becomes courseId.
     */
    public static void start(Context context, int courseId, int categoryId, int goodsId, String productName, int totalCount, int finishCount,
                             int secondCategory) {
        Intent intent = new Intent(context, CourseRecordDetailActivity.class);
        intent.putExtra("extra_course_id", courseId);
        intent.putExtra("extra_category_id", categoryId);
        intent.putExtra("extra_goods_id", goodsId);
        intent.putExtra("extra_product_name", productName);
        intent.putExtra("extra_update_count", totalCount);
        intent.putExtra("extra_finish_count", finishCount);
        intent.putExtra("extra_second_category", secondCategory);
        context.startActivity(intent);
    }

    // opens the course and starts playing the given lesson
    public static void startPlayLesson(Context context, int courseId, int categoryId, int goodsId, String productName, int secondCategory, int lessonId) {
        // No update or finish counts are sent, so onCreate leaves both at 0 until
        // adjustVideoSurfaceWidth recounts them from the lessons.
        Intent intent = new Intent(context, CourseRecordDetailActivity.class);
        intent.putExtra("extra_course_id", courseId);
        intent.putExtra("extra_category_id", categoryId);
        intent.putExtra("extra_goods_id", goodsId);
        intent.putExtra("extra_product_name", productName);
        intent.putExtra("extra_second_category", secondCategory);
        intent.putExtra("extra_enter_play_lesson", lessonId);
        context.startActivity(intent);
    }

    @Override
    public void onRecordInfoEmpty() {

    }

    public void onTabSelected(int index) {

    }

    @Override
    public void refreshRecordList() {
        // Fragment 0 may not have been created yet, so a null result just skips the refresh.
        CourseRecordListFragment courseDetailListFragment =
                (CourseRecordListFragment) pagerAdapter.findFragmentAt(0);
        if (courseDetailListFragment != null) {
            courseDetailListFragment.refreshList();
        }
    }

    /**
     * Switches to the records of the group whose id matches; if no group matches, neither the
     * records nor the lessons are changed.
     */
    public void updateLessons(int groupId, List<DBLesson> lessons) {
        if (lessonGroups != null && lessonGroups.size() > 0) {
            for (CourseRecordList lessonGroup : lessonGroups) {
                if (groupId == lessonGroup.getGroupId()) {
                    courseRecordBeans = lessonGroup.getRecords();
                    mediaController.setCourseRecordBeansList(courseRecordBeans);
                    this.lessons = lessons;
                    adjustVideoSurfaceWidth();
                    break;
                }
            }
        }
    }

    /**
     * The index must be within lessons; onLessonListLoaded checks the range before calling this.
     */
    private void updateFragmentLesson(int selectedLessonIndex) {
        if (pagerAdapter != null) {
            CourseRecordListFragment courseDetailListFragment =
                    (CourseRecordListFragment) pagerAdapter.findFragmentAt(0);
            if (courseDetailListFragment == null) {
                return;
            }
            DBLesson dbLesson = lessons.get(selectedLessonIndex);
            courseDetailListFragment.selectLesson(dbLesson);
            courseDetailListFragment.scrollToLesson(selectedLessonIndex);
        }
    }

    /**
     * Builds the player, adds it to the content layout, then starts the lesson list request.
     * mediaController must exist before the request because presenter callbacks such as
     * onCourseDataLoaded call into it.
     */
    private void uploadPlayLog() {
        courseContentInfoLayout = findViewById(R.id.course_content_info_layout);
        mediaController = new CourseDetailMediaController(this);
        mediaController.setCourseInfo(0, courseSubId, courseId);
        courseContentLayout.addView(mediaController);
        // the player's listeners (completion and its homework, errors, controls) are wired once the
        // controller exists, as the live page does
        logout();
        courseContentInfoLayout.setOnClickListener(this);

        savePlayProgress();

        recordPlayController = new LessonListPresenter(this, ApiManager.getInstance().getServerApi(), subjectId, goodsId);
        // pendingOrientation holds the lesson id from the launch intent, or -1 when none was
        // given.
        recordPlayController.setPreferredLessonId(this.pendingOrientation);
        recordPlayController.requestLessonList(this.courseSubId, true);

    }

    /**
     * Runs only after record groups have arrived. On an io thread it reloads each chapter lesson's
     * relation and download item and copies the download state and study progress onto the lesson.
     * A lesson whose download state is 5 gets its matching record marked downloaded and pointed at
     * the local file.
     */
    private void showMoreCoursePopup() {
        if (lessonGroups != null && lessonGroups.size() > 0) {
            // Added to compositeSubscription, where it is held with the activity's other
            // subscriptions.
            compositeSubscription.add(Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    for (LessonGroup localGroup : lessonChapters) {
                        List<DBLesson> lessonList = localGroup.getLessons();
                        if (lessonList != null && lessonList.size() > 0) {
                            for (int k = 0; k < lessonList.size(); k++) {
                                DBLesson dbLesson = lessonList.get(k);
                                dbLesson.getRelationDBLesson(
                                        courseSubId, subjectId, goodsId);
                                DBLessonRelation lessonRelation =
                                        dbLesson.getmDBLessonRelation();
                                DownloadLessonItem downloadLessonItem =
                                        new DownloadLessonItem(dbLesson, DownloadManager.getInstance(getApplicationContext()),
                                                lessonRelation);
                                dbLesson.setDownloadState(
                                        downloadLessonItem.getState());
                                dbLesson.setStudy_progress(lessonRelation.getLessonLearnState());
                                if (dbLesson.getSafeDownloadState() == 5) {
                                    List<CourseRecordDetail> courseRecordDetailList = null;
                                    // Records are found through the group with the same id as the
                                    // chapter, then by lesson id within that group.
                                    for (CourseRecordList lessonGroup : lessonGroups) {
                                        if (localGroup.getGroupId() == lessonGroup.getGroupId()) {
                                            courseRecordDetailList = lessonGroup.getRecords();
                                            break;
                                        }
                                    }
                                    if (courseRecordDetailList != null) {
                                        for (CourseRecordDetail courseRecord : courseRecordDetailList) {
                                            if (courseRecord.lessonId == dbLesson.getSafeLesson_id()) {
                                                courseRecord.downloaded = true;
                                                courseRecord.videoUrl = "file://" + downloadLessonItem.getFilePath();
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Always emits true, so each successful scan ends in refreshRecordList on the
                    // main thread.
                    subscriber.onNext(true);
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
                            // Any exception in the scan ends here and is only logged; the list is
                            // not refreshed.
                            AppLogger.error(this, e);
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                refreshRecordList();
                            }
                        }
                    }));
        }
    }

    /**
     * Fills in a missing product name from the stored course, then recounts the progress header
     * from lessons. Lessons whose study progress is 1 count as finished and lessons whose status
     * is 1 count as updated, and both counts replace the values from the intent.
     */
    private void adjustVideoSurfaceWidth() {
        if (TextUtils.isEmpty(productName)) {
            Course course = DaoManager.getInstance().getCourseDao().findCourse(courseSubId, AccountUtils.getUserId());
            if (course != null) {
                productName = course.name;
                productNameView.setText(productName);
            }
        }

        if (lessons != null && lessons.size() > 0) {
            int finishCount = 0;
            int updateCount = 0;
            for (int i = 0; i < lessons.size(); i++) {
                if (lessons.get(i).getSafeStudyProgress() == 1) {
                    finishCount++;
                }

                if (lessons.get(i).getSafeStatus() == 1) {
                    updateCount++;
                }
            }

            finishedLessonCount = finishCount;
            totalLessonCount = updateCount;

            if (updateCount > 0) {
                // Integer percent, guarded against zero updated lessons; 3 finished of 8 updated
                // gives 300 / 8 = 37.
                finishProgressView.setProgress(finishCount * 100 / updateCount);
            }
            finishStatusView.setText(getString(R.string.product_update_finish_info,
                    totalLessonCount, finishedLessonCount));
        }

    }

    @Override
    public DownloadManager getDownloadManager() {
        return DownloadManager.getInstance(getApplicationContext());
    }

    @Override
    public void onCourseDataLoaded(List<CourseRecordList> lessonGroups, List<CourseRecordDetail> courseRecordBeans) {
        // Stores the groups and hands the full record list to the player through
        // setCourseRecordBeans.
        this.lessonGroups = lessonGroups;
        setCourseRecordBeans(courseRecordBeans);
    }

    @Override
    public void setHasHomework(boolean hasHomework) {
        // Only stored and logged here.
        this.hasHomework = hasHomework;
        AppLogger.info(this, "setIsCourseHaveHomework: " + this.hasHomework);
    }

    @Override
    public void setSelectedLessonIndex(int selectedLessonIndex) {
        this.selectedLessonIndex = selectedLessonIndex;
    }

    @Override
    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    /**
     * A selected index above 0 and within range plays that lesson, syncs the list fragment and
     * loads its FAQ and evaluation lists. Any other index, including 0, plays the first lesson and
     * lets onProgressSeek(0) do the list updates. The header is then recounted once the page
     * brings at least one chapter group.
     */
    @Override
    public void onLessonListLoaded(LessonListPage lessonListPage) {
        if (lessons != null && lessons.size() > 0) {
            if (selectedLessonIndex > 0 && selectedLessonIndex < lessons.size()) {
                int lessonId = lessons.get(selectedLessonIndex).getSafeLesson_id();
                playRecord(selectedLessonIndex, lessonId);
                updateFragmentLesson(selectedLessonIndex);
                refreshFaqList(lessonId);
                refreshEvaluateList(lessonId);
            } else {
                // playRecord silently does nothing if record 0 does not carry the same lesson id
                // as lesson 0.
                playRecord(0, lessons.get(0).getSafeLesson_id());
                onProgressSeek(0);
            }
        }
        if (lessonListPage != null) {
            List<LessonGroup> groupList = lessonListPage.lessonGroups;
            if (groupList != null) {
                lessonChapters = groupList;
                if (groupList.size() >= 1) {
                    adjustVideoSurfaceWidth();
                }
            }
        }
    }

    @Override
    public void onLessonsLoaded(List<DBLesson> lessons, List<LessonGroup> lessonGroups) {
        // Lessons are stored before the fragment check, so they are kept even when fragment 0 does
        // not exist yet.
        this.lessons = lessons;
        CourseRecordListFragment fragment =
                (CourseRecordListFragment) pagerAdapter.findFragmentAt(0);
        if (fragment == null) {
            return;
        }
        fragment.setLessons(this.lessons);
        fragment.setTypeGroups(lessonGroups);
        fragment.updateTypeLabel(selectedTab);
    }

    /**
     * mediaController must already exist; uploadPlayLog creates it in onCreate.
     */
    public void setCourseRecordBeans(List<CourseRecordDetail> courseRecordBeans) {
        this.courseRecordBeans = courseRecordBeans;
        mediaController.setCourseRecordBeansList(courseRecordBeans);
    }

    /**
     * Plays only when the index is within courseRecordBeans and that record has the given lesson
     * id. For example, index 2 with lesson 57 plays only if record 2 is lesson 57. The old
     * lesson's progress is saved before the new record is set.
     */
    public void playRecord(int course_record_index, int lesson_id) {
        if (courseRecordBeans != null && courseRecordBeans.size() > course_record_index
                && courseRecordBeans.get(course_record_index).lessonId == lesson_id) {
            mediaController.saveProgress();
            CourseRecordDetail courseRecord = courseRecordBeans.get(course_record_index);
            mediaController.setCurrentCourseRecord(courseRecord, true);
            mediaController.setPlayVideoPath(true);
        }
    }

    /**
     * Opens the question screen for the lesson now in the player. Without a current record it
     * shows an error toast and returns before the superclass step runs.
     */
    @Override
    protected void onAskPermissionGranted() {
        UmengEventTracker.trackUmengEvent(getApplicationContext(), "RecordedCourse_more_clickAsking");

        CourseRecordDetail currentCourseRecordDetailBean = mediaController.getCurrentCourseRecordDetailBean();
        if (currentCourseRecordDetailBean == null) {
            ToastUtil.showMessage2(getApplicationContext(), "当前所选讲信息无效！");
            return;
        }

        super.onAskPermissionGranted();

        RangeInfo rangeInfo = new RangeInfo();
        // Field names cross over here: courseSubId fills courseId, subjectId fills categoryId and
        // courseId fills secondCategoryId.
        rangeInfo.courseId = courseSubId;
        rangeInfo.lessonId = currentCourseRecordDetailBean.lessonId;
        rangeInfo.categoryId =  subjectId;
        rangeInfo.secondCategoryId = courseId;
        rangeInfo.source = "record";
        rangeInfo.goodsId = goodsId;
        FAQCommitQuestionWithSearchActivity.launch(CourseRecordDetailActivity.this, rangeInfo);
    }

    @Override
    public CompositeSubscription getSubscriptions() {
        return compositeSubscription;
    }

    /**
     * Looks the course up again for the signed-in user and opens the download screen for it.
     */
    @Override
    protected void onPlayerRefresh() {
        UmengEventTracker.trackUmengEvent(getApplicationContext(), "RecordedCourse_more_clickVideoDownload");

        super.onPlayerRefresh();

        course = DaoManager.getInstance().getCourseDao().findCourse(courseSubId, AccountUtils.getUserId());
        CourseRecordDownloadActivity.start(this, course, goodsId, subjectId);
    }

    /**
     * Starts an evaluation of the current lesson. It stops with a toast when no record is current
     * or when fragment 2 already holds an evaluation for it, so a lesson is not evaluated twice.
     */
    @Override
    protected void onRecordSaved() {
        UmengEventTracker.trackUmengEvent(getApplicationContext(), "RecordedCourse_more_clickEvaluate");

        CourseRecordDetail currentCourseRecordDetailBean = mediaController.getCurrentCourseRecordDetailBean();
        if (currentCourseRecordDetailBean == null) {
            ToastUtil.showMessage2(getApplicationContext(), "当前所选讲信息无效！");
            return;
        }

        super.onRecordSaved();

        CourseDetailEvaluateListFragment courseDetailEvaluateListFragment = (CourseDetailEvaluateListFragment) pagerAdapter.findFragmentAt(2);
        if (courseDetailEvaluateListFragment != null && courseDetailEvaluateListFragment.getEvaluateBean() != null) {
            ToastUtil.showMessage2(getApplicationContext(), "无法重复评价！");
            return;
        }

        CourseEvaluateCommitActivity.start(this, currentCourseRecordDetailBean.lessonId, 0, goodsId,
                courseSubId, currentCourseRecordDetailBean.videoName);
    }

    @Override
    public void onBackPressed() {
        // In full screen, back leaves full screen and returns to portrait instead of closing the
        // screen.
        if (isFullScreen) {
            if (mediaController != null) {
                mediaController.exitFullScreen();
            }

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isFullScreen = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Every launch extra is stored in a field before super.onCreate, so the values are already
        // set for anything the base onCreate calls.
        courseType = 1;
        courseSubId = getIntent().getIntExtra("extra_course_id", 0);
        subjectId = getIntent().getIntExtra("extra_category_id", 0);
        goodsId = getIntent().getIntExtra("extra_goods_id", 0);
        productName = getIntent().getStringExtra("extra_product_name");
        totalLessonCount = getIntent().getIntExtra("extra_update_count", 0);
        finishedLessonCount = getIntent().getIntExtra("extra_finish_count", 0);
        courseId = getIntent().getIntExtra("extra_second_category", 0);
        // -1 marks that no particular lesson was requested.
        pendingOrientation = getIntent().getIntExtra("extra_enter_play_lesson", -1);
        AppLogger.info(this, "course-path: record product:" + productName);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which has to set up the views that uploadPlayLog looks up.
        uploadPlayLog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The current lesson's progress is saved before the controller is destroyed.
        mediaController.saveProgress();
        if (mediaController != null) {
            mediaController.onDestroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Play data is saved first, then playback is paused, whenever the screen leaves the
        // foreground.
        savePlayData();
        pausePlayer();
    }

    public void pausePlayer() {
        if (mediaController != null) {
            mediaController.pauseIfPlaying();
        }
    }

    @Override
    public void hideLoadingDialog() {
        // Dialog calls are skipped once the activity is finishing.
        if (!isFinishing()) {
            ProgressDialogUtils.dismissProgress();
        }
    }

    @Override
    public void showLoadingDialog() {
        if (!isFinishing()) {
            ProgressDialogUtils.showProgress(this);
        }
    }

    /**
     * Recomputes download states and local urls through showMoreCoursePopup.
     */
    protected void refreshDownloadState() {
        showMoreCoursePopup();
    }

    protected void onMoreItemClick(View view, int position, int id) {
    }

    /**
     * Selects the lesson at the position in the list fragment and loads its FAQ and evaluation
     * lists; it does not change playback. The position must be within lessons.
     */
    @Override
    protected void onProgressSeek(int position) {
        if (pagerAdapter != null) {
            CourseRecordListFragment courseDetailListFragment =
                    (CourseRecordListFragment) pagerAdapter.findFragmentAt(0);
            if (courseDetailListFragment == null || lessons == null) {
                return;
            }
            DBLesson dbLesson = lessons.get(position);
            courseDetailListFragment.selectLesson(dbLesson);

            refreshFaqList(dbLesson.getSafeLesson_id());
            //set current position's evaluate list
            refreshEvaluateList(dbLesson.getSafeLesson_id());
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The base click handling runs first, then the click is reported to the analytics helper.
        super.onClick(v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Finds the lesson whose id matches the record in the player and opens its homework with the
     * stored homework progress and done flag; nothing happens if no lesson matches.
     */
    @Override
    protected void onHomeworkClick() {
        CourseRecordDetail currentCourseRecordDetailBean = mediaController.getCurrentCourseRecordDetailBean();
        if (currentCourseRecordDetailBean == null) {
            return;
        }
        if (lessons != null && lessons.size() > 0) {
            DBLesson currentLesson = null;
            for (DBLesson dbLesson : lessons) {
                if (currentCourseRecordDetailBean.lessonId == dbLesson.getSafeLesson_id()) {
                    currentLesson = dbLesson;
                    break;
                }
            }
            if (currentLesson != null) {
                OldQuestionAnswerActivity.startFromLesson(CourseRecordDetailActivity.this,
                        courseSubId, currentLesson, currentLesson.getHomeworkProgress().intValue(),
                        goodsId, currentLesson.getSafeHasDoHomework());
            }
        }
    }

    @Override
    public void onEvent(MessageBuilder event) {
        super.onEvent(event);

        // A newly added download triggers a rescan so finished files switch the matching records
        // to local playback.
        if (event.type == EventType.ON_DOWNLOAD_ADD) {
            showMoreCoursePopup();
        }
    }

    /**
     * After an evaluation is sent, points the evaluation fragment at the current lesson and
     * switches the pager to tab 2 so the new evaluation is shown.
     */
    @Override
    protected void onEvaluateSubmitted() {
        if (mediaController != null && mediaController.getCurrentCourseRecordDetailBean() != null) {
            CourseRecordDetail courseRecordDetail = mediaController.getCurrentCourseRecordDetailBean();
            //refresh evaluation
            CourseDetailEvaluateListFragment courseDetailEvaluateListFragment = (CourseDetailEvaluateListFragment) pagerAdapter.findFragmentAt(2);
            if (courseDetailEvaluateListFragment != null) {
                courseDetailEvaluateListFragment.setHandoutId(courseRecordDetail.lessonId);
            }
            viewPager.setCurrentItem(2);
        }
    }
}
