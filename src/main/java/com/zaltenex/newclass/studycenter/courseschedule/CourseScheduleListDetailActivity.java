/*
 * Plays a course schedule's lessons and shows the course's stage list. onCreate reads the intent
 * extras, then builds the player controller and a live-lesson overlay, and asks a presenter to
 * load the schedule. The presenter answers through showScheduleDetail, which turns each stage's
 * recorded lessons and live-lesson playbacks into the controller's play list, picks a start item,
 * and fills the stage tab and the progress ring. Download broadcasts and events re-read lesson
 * download states on an io thread, then redraw the stage list on the main thread. scheduleData is
 * shared by the presenter callback and these background refreshes, and stays null until
 * showScheduleDetail runs.
 */
package com.zaltenex.newclass.studycenter.courseschedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import base.VideoDefinition;

import com.velrono.data.db.entity.DBCourseScheduleStage;
import com.velrono.data.db.entity.DBScheduleLesson;
import com.zaltenex.newclass.faq.FAQCommitQuestionWithSearchActivity;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.message.MessageEvent;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.studycenter.coursedetail.CourseDetailEvaluateListFragment;
import com.zaltenex.newclass.studycenter.courseschedule.download.DownloadLessonItem;
import com.zaltenex.newclass.studycenter.courseschedule.presenter.CourseScheduleDetailPresenter;
import com.zaltenex.newclass.studycenter.courseschedule.presenter.CourseScheduleDetailView;
import com.zaltenex.newclass.studycenter.courseschedule.video.CourseScheduleListMediaController;
import com.zaltenex.newclass.studycenter.evaluate.CourseEvaluateCommitActivity;
import com.zaltenex.newclass.utils.PrivateSchoolTaskUtils;
import com.zaltenex.newclass.video.PlayListItemInfo;
import com.lorlanex.android.liveplatform.LiveEntrance;
import com.lorlanex.android.liveplatform.LiveTimeUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.service.ServiceLocator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.ScheduleLessonHelper;
import com.umeng.pro.ScheduleLessonDbQuery;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.CourseScheduleDetailData;
import com.umeng.pro.CourseSchedule;
import com.umeng.pro.RangeInfo;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.yy.android.educommon.log.AppLogger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 课程表列表详情页
 */
public class CourseScheduleListDetailActivity extends BaseCourseScheduleListDetailActivity implements View.OnClickListener, CourseScheduleDetailView {

    /**
     * Read from the "extra_enter_play_lesson" extra with a default of 0. When it is positive,
     * showScheduleDetail starts with this lesson ahead of the presenter's selected lesson.
     * defaultOrientation reads the same extra, but with a default of -1.
     */
    private int enterPlayLessonId;

    /**
     * Button that enters the live room. showLiveLesson stores the target DBScheduleLesson in its
     * tag, and onClick reads it back from there.
     */
    private View enterView;
    private TextView titleView;
    private TextView statusView;
    /**
     * Overlay that covers the player for live lessons or an empty schedule. It is hidden at setup
     * and again by resizeVideoView.
     */
    private View liveRootView;
    private CourseScheduleDetailPresenter presenter;
    /**
     * Set by showScheduleDetail. Until then the three background refreshers skip their walk, but
     * they still emit true.
     */
    private CourseScheduleDetailData scheduleData;
    /**
     * Listens for local "download.intent.action.SUCCESS" broadcasts. onCreate registers it and
     * onDestroy unregisters it.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("download.intent.action.SUCCESS")) {
                int id = intent.getIntExtra("id", 0);
                // A missing "id" extra reads as 0, so only positive download ids start a refresh
                // of the lessons that carry that download id.
                if (id > 0) {
                    reloadLessonByDownloadId(id);
                }
            }
        }
    };

    public void onTabSelected(int index) {

    }

    /**
     * Builds the player and overlay views, then starts loading. A new media controller is added to
     * contentLayout and the live info layout is inflated into it. Click listeners are wired, and a
     * presenter is created that requests the schedule. This runs from onCreate after
     * super.onCreate, so contentLayout must already exist. The presenter's result arrives later in
     * showScheduleDetail.
     */
    private void toggleFullScreen() {

        View courseContentInfoLayout = findViewById(com.cs.crazyschool.R.id.course_content_info_layout);
        mediaController = new CourseScheduleListMediaController(this);
        mediaController.setSecondCategory(lessonId);
        contentLayout.addView(mediaController);
        courseContentInfoLayout.setOnClickListener(this);
        logout();

        // attachToRoot is true, so the overlay becomes a child of contentLayout and the lookups
        // below search it.
        LayoutInflater.from(this).inflate(com.cs.crazyschool.R.layout.course_live_detail_info_layout, contentLayout, true);
        titleView = (TextView) contentLayout.findViewById(com.cs.crazyschool.R.id.live_video_controller_title_view);
        liveRootView = contentLayout.findViewById(com.cs.crazyschool.R.id.live_video_controller_root_view);
        statusView = (TextView) contentLayout.findViewById(com.cs.crazyschool.R.id.live_video_controller_status_view);
        enterView = contentLayout.findViewById(com.cs.crazyschool.R.id.live_video_controller_enter_view);
        enterView.setOnClickListener(this);
        // The overlay stays hidden until showLiveLesson, showCourseMoreMenu or showKickOutDialog
        // shows it.
        liveRootView.setVisibility(View.GONE);

        View imgBack = contentLayout.findViewById(com.cs.crazyschool.R.id.live_video_controller_back_img);
        imgBack.setOnClickListener(this);

        presenter = new CourseScheduleDetailPresenter(this);
        // Attaches this activity as the presenter's view, so showScheduleDetail and showError get
        // called back.
        presenter.onUpdate(this);
        // defaultOrientation holds the "extra_enter_play_lesson" extra, or -1 when it is absent.
        presenter.setSelectedLessonId(defaultOrientation);
        // startTime holds the "orderId" extra and pendingSeekPosition holds the "buyType" extra,
        // both as read in onCreate.
        presenter.loadSchedule(courseInfo, goodsId, startTime, pendingSeekPosition);
    }

    /**
     * Fills the header with the course name and the lesson progress. It needs scheduleData and its
     * stage list to be non-null, and it is called only from showScheduleDetail after that check.
     * Top-level lessons are counted, but a live lesson's playback videos are not. Example: stages
     * with 4, 0 and 6 lessons, 5 of them finished, give total 10 and a ring at 5*100/10 = 50.
     */
    private void updateWindowFlags() {
        if (courseInfo != null) {
            courseNameView.setText(courseInfo.getName());
        }

        //设置课程更新进度
        List<DBCourseScheduleStage> stages = scheduleData.getSchedule().getStageList();
        int totalCount = 0;
        int finishedCount = 0;

        for (int i = 0; i < stages.size(); i++) {
            DBCourseScheduleStage scheduleStage = stages.get(i);
            if (null != scheduleStage.getLessons() && scheduleStage.getLessons().size() > 0) {
                for (int j = 0; j < scheduleStage.getLessons().size(); j++) {
                    DBScheduleLesson scheduleLesson = scheduleStage.getLessons().get(j);
                    // A lesson counts as finished only when its study progress equals exactly 1.
                    if (scheduleLesson.getStudyProgress() == 1) {
                        finishedCount++;
                    }
                    totalCount++;
                }
            }
        }
        this.finishedCount = finishedCount;
        this.totalCount = totalCount;
        // This avoids dividing by zero. With no lessons the ring is not updated. Integer division
        // truncates, so 1 finished of 3 shows 33.
        if (totalCount > 0) {
            progressRing.setProgress(finishedCount * 100 / totalCount);
        }

        // The format arguments go in the order total, then finished.
        finishStatusView.setText(getString(com.cs.crazyschool.R.string.product_update_finish_info, totalCount, finishedCount));
    }

    /**
     * Re-reads the download state of each video_ware lesson, and of each live_lesson that has a
     * playback list, on an io thread. The lesson objects are updated in place, and the stage list
     * is redrawn on the main thread afterwards.
     */
    private void uploadLessonLog() {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (scheduleData != null) {
                    if (scheduleData.getSchedule().getStageList() != null && scheduleData.getSchedule().getStageList().size() > 0) {
                        for (int i = 0; i < scheduleData.getSchedule().getStageList().size(); i++) {
                            DBCourseScheduleStage stage = scheduleData.getSchedule().getStageList().get(i);
                            if (stage.getLessons() != null && stage.getLessons().size() > 0) {
                                for (int j = 0; j < stage.getLessons().size(); j++) {
                                    DBScheduleLesson lesson = stage.getLessons().get(j);
                                    // Lessons of any other relation type are skipped. An exception
                                    // thrown inside call goes to onError, where it is only logged.
                                    if (lesson.getRelationType().equals("video_ware")) {
                                        refreshDownloadState(lesson);
                                    } else if (lesson.getRelationType().equals("live_lesson")) {
                                        if (lesson.getPlaybackVideoList() != null) {
                                            refreshDownloadState(lesson);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // true is emitted even when scheduleData is null, so every run that completes
                // redraws the stage list.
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
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(Boolean hasUpdate) {
                        if (hasUpdate) {
                            refreshStageList();
                        }
                    }
                });
    }

    /**
     * Walks the stages in order to build the play list. Each video_ware lesson becomes one item
     * with state 0, and each playback video of a live_lesson becomes one item with state 1. Other
     * types add nothing. The start index is the last matching item, or 0 when nothing matches.
     * Example: lessons v1 (hq 7) and live L (hq 9, two playbacks) with default 9 give items [v1,
     * p1, p2], index 2, and p2 as the selected lesson.
     */
    private DBScheduleLesson buildPlayList(List<DBCourseScheduleStage> stages, int defaultHqLessonId) {
        int index = 0;
        ArrayList playItems = new ArrayList<>();
        DBScheduleLesson selectedLesson = null;
        for (int i = 0; i < stages.size(); i++) {
            DBCourseScheduleStage stage = stages.get(i);
            if (stage.getLessons() != null && stage.getLessons().size() > 0) {
                for (int j = 0; j < stage.getLessons().size(); j++) {
                    DBScheduleLesson lesson = stage.getLessons().get(j);
                    // The fallback is the first lesson of the first stage that has lessons,
                    // whatever its type. Any later match replaces it.
                    if (selectedLesson == null && j == 0) {
                        selectedLesson = lesson;
                    }
                    if (lesson.getRelationType().equals("video_ware")) {
                        PlayListItemInfo item = createPlayItem(lesson, stage, 0);
                        String videoUrl = item.getPlayVideoUrl(CommonPreferences.getInstance().getVideoDefinition());
                        playItems.add(item);
                        // A match needs a non-empty url at the video definition saved in
                        // CommonPreferences. A default of 0 or below never matches.
                        if (!TextUtils.isEmpty(videoUrl) && defaultHqLessonId > 0 && lesson.getHqLessonId() == defaultHqLessonId) {
                            index = playItems.size() - 1;
                            selectedLesson = lesson;
                        }
                    } else if (lesson.getRelationType().equals("live_lesson")) {
                        if (lesson.getPlaybackVideoList() != null && lesson.getPlaybackVideoList().size() > 0) {
                            for (DBScheduleLesson playbackLesson : lesson.getPlaybackVideoList()) {
                                PlayListItemInfo item = createPlayItem(playbackLesson, stage, 1);
                                String videoUrl = item.getPlayVideoUrl(CommonPreferences.getInstance().getVideoDefinition());
                                playItems.add(item);
                                // The comparison uses the parent live lesson's hqLessonId, so
                                // every playback of a matching lesson matches and the last one
                                // wins.
                                if (!TextUtils.isEmpty(videoUrl) && defaultHqLessonId > 0 && lesson.getHqLessonId() == defaultHqLessonId) {
                                    index = playItems.size() - 1;
                                    selectedLesson = playbackLesson;
                                }
                            }
                        }
                    }
                }
            }
        }
        mediaController.setPlayList(playItems);
        mediaController.setPlayVideoByPos(index);

        // Page 0 holds the stage list fragment. If it is not created yet, the method returns
        // before the play log is saved.
        CourseScheduleStageListFragment courseScheduleStageListFragment = (CourseScheduleStageListFragment) pagerAdapter.getFragment(0);
        if (null == courseScheduleStageListFragment) {
            return selectedLesson;
        }
        courseScheduleStageListFragment.refreshAdapter();
        // The selection is passed as an hq lesson id, not as a list position.
        courseScheduleStageListFragment.setSelectedPosition(defaultHqLessonId);
        //更新播放记录
        saveAndUploadPlayLog();
        return selectedLesson;
    }

    /**
     * Runs the same walk as uploadLessonLog but refreshes only the lessons whose hqLessonId is in
     * lessonIdList. A video_ware lesson is refreshed once for each time its id appears in the
     * list.
     */
    private void reloadLessonsByIds(List<Integer> lessonIdList) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                if (scheduleData != null) {
                    if (scheduleData.getSchedule().getStageList() != null && scheduleData.getSchedule().getStageList().size() > 0) {
                        for (int i = 0; i < scheduleData.getSchedule().getStageList().size(); i++) {
                            DBCourseScheduleStage stage = scheduleData.getSchedule().getStageList().get(i);
                            if (stage.getLessons() != null && stage.getLessons().size() > 0) {
                                for (int j = 0; j < stage.getLessons().size(); j++) {
                                    DBScheduleLesson lesson = stage.getLessons().get(j);
                                    if (lesson.getRelationType().equals("video_ware")) {
                                        for (Integer id : lessonIdList) {
                                            if (id == lesson.getHqLessonId()) {
                                                refreshDownloadState(lesson);
                                            }
                                        }
                                    } else if (lesson.getRelationType().equals("live_lesson")) {
                                        if (lesson.getPlaybackVideoList() != null) {
                                            for (DBScheduleLesson playbackLesson : lesson.getPlaybackVideoList()) {
                                                for (Integer id : lessonIdList) {
                                                    // This tests and refreshes the parent live lesson,
                                                    // not playbackLesson, so a listed live lesson is
                                                    // refreshed once for each of its playback videos.
                                                    if (id == lesson.getHqLessonId()) {
                                                        refreshDownloadState(lesson);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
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
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(Boolean hasUpdate) {
                        if (hasUpdate) {
                            refreshStageList();
                        }
                    }
                });
    }

    /**
     * Called from downloadReceiver. It refreshes the lessons whose stored download id equals
     * downloadId. That id is what refreshDownloadState last copied from the database row.
     */
    private void reloadLessonByDownloadId(final int downloadId) {
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {

                if (scheduleData != null) {
                    if (scheduleData.getSchedule().getStageList() != null && scheduleData.getSchedule().getStageList().size() > 0) {
                        for (int i = 0; i < scheduleData.getSchedule().getStageList().size(); i++) {
                            DBCourseScheduleStage stage = scheduleData.getSchedule().getStageList().get(i);
                            if (stage.getLessons() != null && stage.getLessons().size() > 0) {
                                for (int j = 0; j < stage.getLessons().size(); j++) {
                                    DBScheduleLesson lesson = stage.getLessons().get(j);
                                    if (lesson.getRelationType().equals("video_ware")) {
                                        if (downloadId == lesson.getDownloadId()) {
                                            refreshDownloadState(lesson);
                                        }
                                    } else if (lesson.getRelationType().equals("live_lesson")) {
                                        if (lesson.getPlaybackVideoList() != null) {
                                            for (DBScheduleLesson playbackLesson : lesson.getPlaybackVideoList()) {
                                                // The comparison uses the parent live lesson's
                                                // download id. The loop over playbacks only repeats
                                                // the same check for each playback.
                                                if (downloadId == lesson.getDownloadId()) {
                                                    refreshDownloadState(lesson);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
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
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(Boolean hasUpdate) {
                        if (hasUpdate) {
                            refreshStageList();
                        }
                    }
                });
    }

    /**
     * Redraws the page 0 stage list adapter, and does nothing while that fragment is not created.
     * The background refreshers call it on the main thread.
     */
    public void refreshStageList() {
        CourseScheduleStageListFragment courseScheduleStageListFragment = (CourseScheduleStageListFragment) pagerAdapter.getFragment(0);
        if (null == courseScheduleStageListFragment) {
            return;
        }
        courseScheduleStageListFragment.refreshAdapter();
    }

    public com.garledor.android.download.DownloadManager getDownloader() {
        // This is bound to the application context, while refreshDownloadState passes the activity
        // to getInstance.
        return com.garledor.android.download.DownloadManager.getInstance(getApplicationContext());
    }

    @Override
    protected void onFaqPermissionGranted() {
        // Opens the question screen scoped to the playing item. With no current item it shows a
        // toast and returns before the base method runs.
        UmengEventTracker.trackUmengEvent(getApplicationContext(), "RecordedCourse_more_clickAsking");
        PlayListItemInfo currentPlay = mediaController.getCurrentPlayListItem();
        if (currentPlay == null) {
            ToastUtil.showMessage2(getApplicationContext(), "当前所选讲信息无效！");
            return;
        }

        super.onFaqPermissionGranted();
        RangeInfo rangeInfo = new RangeInfo();
        // From createPlayItem, the item's offset holds the lesson's hqProductId and its total
        // holds the hqLessonId.
        rangeInfo.courseId = currentPlay.getOffset();
        rangeInfo.lessonId = currentPlay.getTotal();
        // As read in onCreate, subjectId holds the "extra_category" extra and lessonId holds
        // "extra_second_category".
        rangeInfo.categoryId = subjectId;
        rangeInfo.secondCategoryId = lessonId;
        rangeInfo.source = "record";
        rangeInfo.goodsId = goodsId;
        FAQCommitQuestionWithSearchActivity.launch(this, rangeInfo);
    }

    @Override
    protected void onRefreshRequested() {
        UmengEventTracker.trackUmengEvent(getApplicationContext(), "RecordedCourse_more_clickVideoDownload");
        super.onRefreshRequested();
        // courseInfo is placed in the static cache under its schedule id before the download
        // screen starts with that same id. courseInfo must be non-null here.
        CourseScheduleLessonDownloadActivity.scheduleCache.put(courseInfo.getScheduleId(), courseInfo);
        CourseScheduleLessonDownloadActivity.start(
                this,
                courseInfo.getScheduleId());
    }

    @Override
    protected void onRefreshData() {
        UmengEventTracker.trackUmengEvent(getApplicationContext(), "RecordedCourse_more_clickEvaluate");
        // Same guard as the question flow: with no playing item, it shows a toast and skips the
        // base method.
        PlayListItemInfo currentPlay = mediaController.getCurrentPlayListItem();
        if (currentPlay == null) {
            ToastUtil.showMessage2(getApplicationContext(), "当前所选讲信息无效！");
            return;
        }

        super.onRefreshData();
        CourseDetailEvaluateListFragment courseDetailEvaluateListFragment = (CourseDetailEvaluateListFragment) pagerAdapter.getFragment(2);
        // The evaluation screen opens when the page 2 fragment is missing or has no evaluate bean.
        // A present bean shows the "cannot evaluate twice" toast instead.
        if (courseDetailEvaluateListFragment == null || courseDetailEvaluateListFragment.getEvaluateBean() == null) {
            // When ScheduleLessonDbQuery.findLesson finds the lesson, its teacher is attached to the evaluation.
            DBScheduleLesson lesson = ScheduleLessonDbQuery.findLesson(currentPlay.getTotal(), currentPlay.getLevel(), courseInfo.getScheduleId());
            if (null != lesson) {
                // The arguments are the hq lesson id, 0, goodsId, the hq product id and the item
                // name, the same as in the branch below.
                CourseEvaluateCommitActivity.start(
                        this,
                        currentPlay.getTotal(),
                        0,
                        goodsId,
                        currentPlay.getOffset(),
                        currentPlay.getName(),
                        null,
                        lesson.getTeacherId(),
                        lesson.getTeacherInfo());
            } else {
                CourseEvaluateCommitActivity.start(
                        this,
                        currentPlay.getTotal(),
                        0,
                        goodsId,
                        currentPlay.getOffset(),
                        currentPlay.getName());
            }
        } else {
            ToastUtil.showMessage2(getApplicationContext(), "无法重复评价！");
        }
    }

    @Override
    public void onBackPressed() {
        // In full screen, back returns to portrait and clears the flag instead of leaving the
        // activity.
        if (isFullScreen) {
            if (mediaController != null) {
                mediaController.updateNetSpeed();
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isFullScreen = false;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The base class gets the click first. Every path below, the early return included, ends
        // with trackViewOnClick.
        super.onClick(v);
        switch (v.getId()) {
            case com.cs.crazyschool.R.id.live_video_controller_back_img:
                finish();
                break;
            case com.cs.crazyschool.R.id.live_video_controller_enter_view:
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "LiveCourse_clickIntoStudio");
                // The tag is set only by showLiveLesson inside the live window, so outside it this
                // is null and a toast is shown.
                DBScheduleLesson lesson = (DBScheduleLesson) enterView.getTag();
                if (null == lesson) {
                    ToastUtil.showMessage2(getApplicationContext(), "当前所选直播课节信息无效！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                long lessonId = lesson.getHqLessonId();
                String lessonTitle = lesson.getName();
                // These locals shadow the fields. subjectId takes this.lessonId
                // ("extra_second_category") and categoryId takes this.subjectId
                // ("extra_category").
                int subjectId = this.lessonId;
                String subjectName = PrivateSchoolTaskUtils.getCategoryName(subjectId);
                int categoryId = this.subjectId;
                String categoryName = PrivateSchoolTaskUtils.getCategoryName(categoryId);
                UmengEventTracker.trackEnterCourseLegacy(this, "直播课列表", lessonId, lessonTitle, subjectId, subjectName, categoryId, categoryName, 0, null, null, null, null, null);

                LiveEntrance.enterChannel(this, lesson.getTopChannelId(), lesson.getChildChannelId(),
                        lesson.getThirdLessonId() > 0 ? lesson.getThirdLessonId() : lesson.getHqLessonId(),
                        lesson.getName(), lesson.getRoomId(), lesson.getHqLessonId(), this.lessonId,
                        ServiceLocator.getAppService().getCategoryName(this.lessonId), "");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Maps a lesson and its stage to a play item. Other methods read these fields back: total as
     * the lesson id in selectLesson, getCurrentLessonId and the tab refreshes, offset as the
     * course id, and level as the stage id in findLesson. state is 0 for recorded lessons and 1
     * for playbacks.
     */
    private PlayListItemInfo createPlayItem(DBScheduleLesson lesson, DBCourseScheduleStage stage, int state) {
        PlayListItemInfo item = new PlayListItemInfo();
        item.setName(lesson.getName());
        item.setLessonIndex(lesson.getLessonId());
        //点播hqLessonId作为lessonId
        item.setTotal(lesson.getHqLessonId());

        item.setOffset(lesson.getHqProductId());
        item.setDuration(goodsId);

        // Reads courseInfo without a null check, so courseInfo must be set before
        // showScheduleDetail runs.
        item.setSequence(courseInfo.getScheduleId());
        item.setLevel(stage.getStageId());
        item.setIgnoredText(stage.getStageName());
        item.setState(state);
        item.setDownloadedFilePath(lesson.getDownloadPath());
        item.setDownloadUrl(lesson.getDownloadUrl());
        item.setDraftUrl(lesson.getMaterialUrl());

        item.setScheduleInfo(courseInfo.getCategoryName());
        item.setScheduleExtra(courseInfo.getFreeStudyFlag());

        // Each non-empty url is added with a code: sd with 3, md with 2 and hd with 1. A lesson
        // with no urls gets no definitions, and its getPlayVideoUrl lookup in buildPlayList can
        // then return empty.
        if (!TextUtils.isEmpty(lesson.getSdUrl())) {
            item.addSupportVideoDefinition(new VideoDefinition(3, lesson.getSdUrl()));
        }
        if (!TextUtils.isEmpty((lesson.getMdUrl()))) {
            item.addSupportVideoDefinition(new VideoDefinition(2, lesson.getMdUrl()));
        }
        if (!TextUtils.isEmpty(lesson.getHdUrl())) {
            item.addSupportVideoDefinition(new VideoDefinition(1, lesson.getHdUrl()));
        }
        return item;
    }

    /**
     * 更新下载状态
     */
    private void refreshDownloadState(DBScheduleLesson scheduleLesson) {
        // Looks up the stored row by schedule, stage, lesson and hq lesson ids, then copies its
        // download id and homework progress. File path and state come from a DownloadLessonItem
        // built over this lesson. It runs on the io thread of the three refreshers, and an
        // exception here is passed to their onError. The download id is set before the item is
        // built.
        DBScheduleLesson lessonByKey = ScheduleLessonHelper.queryLessonByKeys(scheduleLesson.getScheduleId(), scheduleLesson.getStageId(), scheduleLesson.getLessonId(), scheduleLesson.getHqLessonId());
        scheduleLesson.setDownloadId(lessonByKey.getDownloadId());
        DownloadLessonItem downloadItem = new DownloadLessonItem(scheduleLesson, com.garledor.android.download.DownloadManager.getInstance(this));
        scheduleLesson.setDownloadPath(downloadItem.getFilePath());
        scheduleLesson.setDownloadState(downloadItem.getState());
        scheduleLesson.setHomeworkProgress(lessonByKey.getHomeworkProgress());
    }

    /**
     * Used only by showLiveLesson for the not-started message. It uses the default locale and time
     * zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH点");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These fields are assigned before super.onCreate, and toggleFullScreen adds its views
        // after it.
        courseType = 1;

        goodsId = getIntent().getIntExtra("extra_goods_id", 0);
        courseInfo = getIntent().getParcelableExtra("courseSchedule");  //课程表
        lessonId = getIntent().getIntExtra("extra_second_category", 0);
        subjectId = getIntent().getIntExtra("extra_category", 0);
        // Same extra as enterPlayLessonId, but with a default of -1. It becomes the presenter's
        // selected lesson id.
        defaultOrientation = getIntent().getIntExtra("extra_enter_play_lesson", -1);
        // startTime takes the "orderId" extra and pendingSeekPosition takes "buyType", which start
        // fills with its courseType argument.
        startTime = getIntent().getLongExtra("orderId", -1);
        pendingSeekPosition = getIntent().getIntExtra("buyType", -1);

        //需要播放的的课程目录id
        enterPlayLessonId = getIntent().getIntExtra("extra_enter_play_lesson", 0);
        // The "courseSchedule" extra is required; courseInfo.getName() is called on it unconditionally.
        AppLogger.info(this, "课程表列表详情页:" + courseInfo.getName());

        super.onCreate(savedInstanceState);
        // Builds the views and starts the presenter's load. The receiver is registered afterwards.
        toggleFullScreen();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("download.intent.action.SUCCESS");
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        // Progress is sent and the controller and presenter are released. The receiver is
        // unregistered so no broadcast reaches this destroyed activity.
        super.onDestroy();
        uploadPlayProgress();
        if (mediaController != null) {
            mediaController.onDestroy();
        }
        if (presenter != null) {
            presenter.onComplete();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadReceiver);
    }

    @Override
    public void onEvent(MessageBuilder msg) {
        super.onEvent(msg);

        // A non-empty "download_lesson_id" list refreshes only those lessons. A null or empty list
        // refreshes all of them.
        if (msg.type == EventType.ON_DOWNLOAD_ADD) {
            List<Integer> lessonIdList = (List<Integer>) msg.getData("download_lesson_id");
            if (lessonIdList != null && lessonIdList.size() > 0) {
                reloadLessonsByIds(lessonIdList);
            } else {
                uploadLessonLog();
            }
        }
    }

    public void onEventMainThread(MessageEvent cmd) {
        // An already-downloaded update re-reads every lesson's download state.
        switch (cmd.key) {
            case KEY_DOWNLOAD_ALREADY_DOWNLOAD_UPDATE:
                uploadLessonLog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The play log is saved silently first, and then uploadPlayLog asks the controller to save
        // the lesson record.
        savePlayLogSilently();
        uploadPlayLog();
    }

    @Override
    protected void onHomeworkClick() {

        mediaController.getCurrentPlayListItem();

    }

    @Override
    protected void onEvaluateSubmitted() {
        // Points the evaluation tab at the playing item's hq lesson id and switches the pager to
        // page 2. It does nothing when there is no playing item.
        if (mediaController != null && mediaController.getCurrentPlayListItem() != null) {
            PlayListItemInfo playingItem = mediaController.getCurrentPlayListItem();
            CourseDetailEvaluateListFragment evaluateFragment = (CourseDetailEvaluateListFragment) pagerAdapter.getFragment(2);
            if (evaluateFragment != null) {
                evaluateFragment.setHandoutId(playingItem.getTotal());
            }
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    protected void onUploadInterval() {
        // Re-reads all lesson download states, the same as a download update event.
        uploadLessonLog();
    }

    @Override
    public void showScheduleDetail(CourseScheduleDetailData scheduleData) {
        this.scheduleData = scheduleData;
        courseInfo.setStageList(scheduleData.getSchedule().getStageList());
        if (scheduleData.getSchedule().getStageList() != null && scheduleData.getSchedule().getStageList().size() > 0) {
            List<DBCourseScheduleStage> stages = scheduleData.getSchedule().getStageList();
            DBScheduleLesson defaultLesson = null;
            // Start-lesson priority is the intent's lesson id, then scheduleData.getSelectedLessonId(), then the
            // default from buildPlayList. courseInfo.d is updated only in the first two cases.
            if (enterPlayLessonId > 0) {
                defaultLesson = buildPlayList(stages, enterPlayLessonId);
                //更新当前需要播放的课程目录id
                courseInfo.setEnterPlayLessonId(enterPlayLessonId);
            } else if (scheduleData.getSelectedLessonId() > 0) {
                defaultLesson = buildPlayList(stages, scheduleData.getSelectedLessonId());
                //更新当前需要播放的课程目录id
                courseInfo.setEnterPlayLessonId(scheduleData.getSelectedLessonId());
            } else {
                defaultLesson = buildPlayList(stages, 0);
            }
            // There is no null check here, unlike the other page 0 lookups, so the fragment must
            // exist by the time the presenter answers.
            CourseScheduleStageListFragment courseScheduleStageListFragment = (CourseScheduleStageListFragment) pagerAdapter.getFragment(0);
            courseScheduleStageListFragment.showStages(stages, courseInfo);
            if (defaultLesson != null) {
                // defaultLesson may be a playback video. Its own hqLessonId scopes the evaluation
                // and question tabs.
                refreshEvaluateList(defaultLesson.getHqLessonId());
                refreshFaqList(defaultLesson.getHqLessonId());
            }
            // No current item means the play list gave nothing to play, so the "not updated yet"
            // overlay covers the player.
            if (mediaController.getCurrentPlayListItem() == null) {
                //无播放数据
                showCourseMoreMenu();
            }
            // Runs last, after scheduleData has been assigned above, because it reads the stage
            // list from it.
            updateWindowFlags();
        }
    }

    @Override
    public void showError() {

    }

    @Override
    protected void setViewSize(View view, int width, int height) {
        super.setViewSize(view, width, height);
    }

    @Override
    protected void onSeekTo(int seekPosition) {
        super.onSeekTo(seekPosition);
        if (null != pagerAdapter) {
            CourseScheduleStageListFragment courseScheduleStageListFragment = (CourseScheduleStageListFragment) pagerAdapter.getFragment(0);
            if (null == courseScheduleStageListFragment || getCurrentLessonId() <= 0) {
                return;
            }
            courseScheduleStageListFragment.refreshAdapter();
            refreshEvaluateList(mediaController.getPlayList().get(seekPosition).getTotal());
            refreshFaqList(mediaController.getPlayList().get(seekPosition).getTotal());
        }
    }

    /**
     * Returns the playing item's total, which createPlayItem sets to the hq lesson id. It returns
     * 0 when there is no controller or no current item.
     */
    public int getCurrentLessonId() {
        if (mediaController == null || mediaController.getCurrentPlayListItem() == null) {
            return 0;
        }

        PlayListItemInfo currentPlayingItem = mediaController.getCurrentPlayListItem();
        return currentPlayingItem.getTotal();
    }

    /**
     * Selects the first item whose hqLessonId equals lessonId. Returns -1 when none matches;
     * otherwise it returns the controller's result. The left lesson's log is stored and sent first;
     * the list, the FAQ and evaluation tabs and the new lesson's log are updated only when that
     * result is 1.
     */
    public int selectLesson(int lessonId) {
        int selected = -1;
        ArrayList<PlayListItemInfo> playList = mediaController.getPlayList();
        for (int i = 0; i < playList.size(); i++) {
            if (playList.get(i).getTotal() == lessonId) {
                // the lesson being left is stored and sent before the next one starts (starting
                // resets the time keeper), as the player's own list does
                saveAndUploadPlayLog();
                selected = mediaController.setPlayVideoByPos(i);
                break;
            }
        }

        if (selected == 1) {
            CourseScheduleStageListFragment courseScheduleStageListFragment = (CourseScheduleStageListFragment) pagerAdapter.getFragment(0);
            if (null != courseScheduleStageListFragment) {
                courseScheduleStageListFragment.refreshAdapter();
                courseScheduleStageListFragment.setSelectedPosition(lessonId);
            }
            refreshEvaluateList(lessonId);
            refreshFaqList(lessonId);
            saveAndUploadPlayLog();
        }
        return selected;
    }

    /**
     * Only asks the controller to save the lesson record, and does nothing before the controller
     * exists.
     */
    public void uploadPlayLog() {
        if (mediaController != null) {
            mediaController.saveLessonRecord();
        }
    }

    /**
     * Pauses and hides the player, hides the enter button and shows the overlay with an empty
     * title and a "not updated yet" message. showScheduleDetail calls this when there is no item
     * to play.
     */
    public void showCourseMoreMenu() {
        enterView.setVisibility(View.INVISIBLE);
        if (mediaController != null) {
            mediaController.pauseIfPlaying();
            mediaController.setVisibility(View.INVISIBLE);
        }
        titleView.setText("");
        statusView.setText("该课程表视频暂未更新，请耐心等待");
        titleView.setTextColor(getResources().getColor(com.cs.crazyschool.R.color.primary_black));
        statusView.setTextColor(getResources().getColor(com.cs.crazyschool.R.color.primary_gray));
        statusView.setVisibility(View.VISIBLE);
        liveRootView.setVisibility(View.VISIBLE);
    }

    /**
     * Same overlay as showCourseMoreMenu, but with the given title and a shorter message.
     */
    public void showKickOutDialog(String title) {
        enterView.setVisibility(View.INVISIBLE);
        if (mediaController != null) {
            mediaController.pauseIfPlaying();
            mediaController.setVisibility(View.INVISIBLE);
        }
        titleView.setText(title);
        statusView.setText("视频暂未更新，请耐心等待");
        titleView.setTextColor(getResources().getColor(com.cs.crazyschool.R.color.primary_black));
        statusView.setTextColor(getResources().getColor(com.cs.crazyschool.R.color.primary_gray));
        statusView.setVisibility(View.VISIBLE);
        liveRootView.setVisibility(View.VISIBLE);
    }

    /**
     * Undoes the overlay methods: the player is shown again and the overlay is removed from
     * layout.
     */
    public void resizeVideoView() {
        if (mediaController != null) {
            mediaController.setVisibility(View.VISIBLE);
        }
        liveRootView.setVisibility(View.GONE);
    }

    /**
     * The extra keys here must match the ones onCreate reads. subjectId goes to
     * "extra_second_category", categoryId to "extra_category", orderId to "orderId" and courseType
     * to "buyType".
     */
    public static void start(Context from,
                             CourseSchedule courseSchedule,
                             int goodsId,
                             int subjectId,
                             int categoryId,
                             long orderId,
                             int courseType,
                             Integer playLessonId) {
        Intent intent = new Intent(from, CourseScheduleListDetailActivity.class);
        intent.putExtra("extra_goods_id", goodsId);
        intent.putExtra("extra_second_category", subjectId);
        intent.putExtra("extra_category", categoryId);
        intent.putExtra("courseSchedule", courseSchedule);
        intent.putExtra("orderId", orderId);
        intent.putExtra("buyType", courseType);

        // With no extra, onCreate reads enterPlayLessonId as 0, so the lesson from
        // scheduleData.getSelectedLessonId() or the first lesson is played.
        if (playLessonId != null) {
            intent.putExtra("extra_enter_play_lesson", playLessonId);
        }
        from.startActivity(intent);
    }

    public void showLiveLesson(@NonNull DBScheduleLesson lesson) {
        // Hides the player and picks one of three states from the lesson's times. Inside the live
        // window the enter button is shown and tagged with this lesson. After the end, a message
        // depends on whether playbacks exist. Before the start, the start time is shown.
        if (mediaController != null) {
            mediaController.pauseIfPlaying();
            mediaController.setVisibility(View.INVISIBLE);
        }

        liveRootView.setVisibility(View.VISIBLE);
        enterView.setVisibility(View.INVISIBLE);
        if (LiveTimeUtils.isWithinLiveWindow(lesson.getStartTime(), lesson.getEndTime())) {
            //在直播间时间范围内
            statusView.setVisibility(View.INVISIBLE);
            enterView.setVisibility(View.VISIBLE);
            // onClick reads this tag to enter the room. The other branches leave the button
            // invisible.
            enterView.setTag(lesson);
            statusView.setText("进入直播间");
        } else if (LiveTimeUtils.hasLiveEnded(lesson.getEndTime())) {
            //直播已结束
            if (lesson.getPlaybackVideoList() == null || lesson.getPlaybackVideoList().size() == 0) {
                //等待回放上传
                statusView.setVisibility(View.VISIBLE);
                statusView.setText("等待回放上传中...");
            } else {
                //回放已上传
                statusView.setVisibility(View.VISIBLE);
                statusView.setText("请观看直播回放");
            }
        } else {
            statusView.setVisibility(View.VISIBLE);
            // The start time is printed on a new line with the pattern yyyy年MM月dd日 HH点, for
            // example 2 followed by a two-digit month, day and hour.
            statusView.setText("直播将于\n" + dateFormat.format(lesson.getStartTime()) + "开始");
        }

        titleView.setTextColor(getResources().getColor(com.cs.crazyschool.R.color.primary_black));
        statusView.setTextColor(getResources().getColor(com.cs.crazyschool.R.color.primary_gray));
        titleView.setText(lesson.getName());
    }
}
