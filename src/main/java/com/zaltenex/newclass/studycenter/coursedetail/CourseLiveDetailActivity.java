/*
 * Shows a live course's stages and, for the selected stage, either a live-room entry overlay or a
 * recorded replay player, and links that selection to the evaluation, FAQ and download screens.
 * onCreate reads the launch extras, then initLiveViews builds a LiveCoursePresenter and asks it to
 * load. showLiveDetails feeds the stage list and the progress header. showRecordGroups stores the
 * stage-to-records map, creates the media controller once and calls updatePlayerState to pick the
 * live, replay or preview state. playingLessonId, selectedStageIndex and selectedLessonIndex are
 * shared by the selection, playback and guard methods; the pager's fragment at position 0 is cast
 * to CourseLiveListFragment and the one at position 2 to CourseDetailEvaluateListFragment.
 */
package com.zaltenex.newclass.studycenter.coursedetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.db.entity.DBLessonRelation;
import com.velrono.data.models.CourseRecordDetail;
import com.velrono.data.models.LessonGroup;
import com.velrono.data.server.entity.Course;
import com.velrono.data.server.entity.CourseLiveDetail;
import com.velrono.data.server.entity.StageLive;
import com.zaltenex.newclass.faq.FAQCommitQuestionWithSearchActivity;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.studycenter.coursedetail.videocontroller.CourseDetailMediaController;
import com.zaltenex.newclass.studycenter.evaluate.CourseEvaluateCommitActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.LiveRoomLauncher;
import com.zaltenex.newclass.utils.PrivateSchoolTaskUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.DownloadLessonItem;
import com.umeng.pro.LessonListView;
import com.umeng.pro.LiveCoursePresenter;
import com.umeng.pro.RangeInfo;
import com.yy.android.educommon.cache.SimpleDiskLruCache;
import com.yy.android.educommon.log.AppLogger;
import com.lorlanex.android.liveplatform.LiveEntrance;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CourseLiveDetailActivity extends BaseCourseDetailActivity implements LessonListView {
    private View contentInfoLayout;
    /**
     * 直播视频控制器
     */
    private View controllerRootView;
    private TextView controllerTitleView;
    private TextView controllerStatusView;
    private View controllerEnterView;

    /**
     * Lesson id of the record the player should show. updatePlayerState treats only values above 0
     * as a chosen lesson, so the initial -1 and the 0 written by selectPlayingLesson(0, 0, 0) both
     * lead to the first-lesson path.
     */
    private int playingLessonId = -1;
    /**
     * Index of the selected stage group in the list fragment, and the key into stageLessonMap.
     * refreshDownloadStates, onAskPermissionGranted, onRecordSaved and the enter button all treat
     * -1 as nothing selected.
     */
    private int selectedStageIndex = 0;
    /**
     * Index of the selected lesson within the selected stage's record list; selectStage sets it to
     * -1 to clear the child selection.
     */
    private int selectedLessonIndex = 0;
    private LiveCoursePresenter livePlayerPresenter;
    private SimpleDiskLruCache diskCache;

    /**
     * Formats a stage's start_time for the not-yet-started message, using the device's default
     * locale and time zone.
     */
    private SimpleDateFormat liveTimeFormat = new SimpleDateFormat("yyyy年MM月dd日 HH点");
    /**
     * Keyed by stage index, each value holds the lesson records of that stage. It is null until
     * showRecordGroups delivers study data.
     */
    private Map<Integer, List<CourseRecordDetail>> stageLessonMap;

    /**
     * Read from the extra_order_id extra (default -1) and handed to LiveEntrance.enterChannel when
     * the user enters the live room.
     */
    protected long orderId;
    /**
     * Set only through setCourseId. It is used as the category id for each lesson's relation
     * lookup in refreshDownloadStates and for the course lookup in onPlayerRefresh.
     */
    private int lessonCategoryId;

    /**
     * Stores the id as lessonCategoryId, not in courseId or courseSubId, so those fields stay
     * unchanged.
     */
    @Override
    public void setCourseId(int lessonCategoryId) {
        this.lessonCategoryId = lessonCategoryId;
    }

    /**
     * The base class is torn down first and the disk cache is closed next. Play progress is saved
     * only while a record is loaded in the controller, and that save happens before the controller
     * itself is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (diskCache != null) {
            diskCache.close();
        }

        if (mediaController != null) {
            if (mediaController.getCurrentCourseRecordDetailBean() != null) {
                savePlayProgress();
            }
            mediaController.onDestroy();
        }
    }

    /**
     * Only ON_DOWNLOAD_ADD events are handled; they re-read the download states so that a newly
     * added download shows in the list.
     */
    @Override
    public void onEvent(MessageBuilder msg) {
        if (msg.type == EventType.ON_DOWNLOAD_ADD) {
            refreshDownloadStates();
        }
    }

    /**
     * While a record is loaded, both the play log and the controller's progress are saved each
     * time the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mediaController != null) {
            if (mediaController.getCurrentCourseRecordDetailBean() != null) {
                savePlayLog();
                mediaController.saveProgress();
            }
        }
    }

    /**
     * 刷新课包中所有课节的下载状态
     */
    private void refreshDownloadStates() {
        // With -1 there is no group to read lessons from, so nothing is refreshed.
        if (selectedStageIndex == -1) {
            return;
        }
        CourseLiveListFragment fragment =
                (CourseLiveListFragment) pagerAdapter.findFragmentAt(0);
        if (fragment != null) { // 加载课节信息
            final List<DBLesson> lessons = fragment.getLessonsOfGroup(selectedStageIndex);
            // An empty or missing group skips both the background pass and the adapter refresh.
            if (lessons != null && lessons.size() > 0) {
                // The per-lesson database lookups and download-state reads run on the io
                // scheduler. The lessons are changed in place there, and onLearnStatesSynced() refreshes the list
                // adapter afterwards on the main thread.
                rx.Observable.create(new rx.Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(Subscriber<? super Boolean> subscriber) {
                        for (int i = 0; i < lessons.size(); i++) {
                            DBLesson lesson = lessons.get(i);
                            // Loads the lesson's relation row for this category, subject and
                            // goods; getmDBLessonRelation is read right after, so this call must
                            // come first.
                            lesson.getRelationDBLesson(lessonCategoryId,subjectId,goodsId);
                            DBLessonRelation lessonRelation = lesson.getmDBLessonRelation();
                            // Builds a DownloadLessonItem from the lesson, the download manager
                            // and the relation, only to read the lesson's current download state.
                            DownloadLessonItem lessonTemp = new DownloadLessonItem(lesson, com.garledor.android.download.DownloadManager.getInstance(getApplicationContext()), lessonRelation);

                            lesson.setDownloadState(lessonTemp.getState());
                            // Study progress is copied from the relation's learn state on every
                            // pass.
                            lesson.setStudy_progress(lessonRelation.getLessonLearnState());
                            if (lesson.getSafeDownloadState() == 5 && stageLessonMap != null) {
                                List<CourseRecordDetail> courseRecordDetails = stageLessonMap.get(selectedStageIndex);
                                if (courseRecordDetails != null) {
                                    for (CourseRecordDetail courseRecord : courseRecordDetails) {
                                        if (courseRecord.lessonId == lesson.getSafeLesson_id()) {
                                            courseRecord.downloaded = true;
                                            courseRecord.localVideoUrl = "file://" + lessonTemp.getFilePath();
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        subscriber.onNext(true);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    // On failure the error is only logged, and onLearnStatesSynced is not called.
                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this, e);
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        onLearnStatesSynced();
                    }
                });
            }
        }
    }

    /**
     * Hands the details to the list fragment, then updates the header progress 3000 ms later
     * through contentInfoLayout. If the fragment is not attached yet, neither step happens.
     */
    @Override
    public void showLiveDetails(final List<CourseLiveDetail> details) {
        if (pagerAdapter != null) {
            CourseLiveListFragment fragment =
                    (CourseLiveListFragment) pagerAdapter.findFragmentAt(0);
            if (fragment != null) {
                fragment.setDetails(details);

                if (contentInfoLayout != null) {
                    contentInfoLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateProgressInfo(details);
                        }
                    }, 3000);
                }
            }
        }
    }

    /**
     * Redraws the list fragment so the download and study states written into its lessons become
     * visible. refreshDownloadStates calls it on the main thread once its background pass ends.
     */
    @Override
    public void onLearnStatesSynced() {
        CourseLiveListFragment fragment =
                (CourseLiveListFragment) pagerAdapter.findFragmentAt(0);
        if (fragment != null) {
            fragment.refreshAdapter();
        }
    }

    /**
     * When the launch extras carried no product name, it takes the name from the local course
     * table, looked up by courseSubId and the current user. It then counts stages whose StageLive
     * status is 1 as finished. Example: 3 finished of 8 details gives 3 * 100 / 8 = 37 percent,
     * because the integer division truncates. A null or empty list leaves the progress bar and the
     * counts from the extras unchanged.
     */
    private void updateProgressInfo(List<CourseLiveDetail> details) {
        if (TextUtils.isEmpty(productName)) { // 没拿到传递的产品信息
            // 需要取出产品名
            Course course = DaoManager.getInstance().getCourseDao().findCourse(
                    courseSubId, AccountUtils.getUserId());
            if (course != null) {
                productName = course.name;
                productNameView.setText(productName);
            }
        }
        if (details != null && details.size() > 0) {
            int finishedCount = 0;
            for (int i = 0; i < details.size(); i++) {
                CourseLiveDetail detail = details.get(i);
                if (detail.mStageLive != null && detail.mStageLive.status == 1) {
                    finishedCount++;
                }
            }

            finishedLessonCount = finishedCount;
            totalLessonCount = details.size();
            if (totalLessonCount > 0) {
                finishProgressView.setProgress(finishedLessonCount * 100 / totalLessonCount);
            }
            finishStatusView.setText(getString(R.string.product_update_finish_info,
                    totalLessonCount, finishedLessonCount));
        }
    }

    public void g(int stageIndex) {

    }

    /**
     * Keeps the current stage, selects the lesson in the list and scrolls the list to the stage.
     * It then reloads the evaluation list by the stage's lastLessonId, cast to int, and the FAQ
     * list by its hqLessonId.
     */
    private void onLessonSelected(int lessonIndex) {
        selectedLessonIndex = lessonIndex;

        CourseLiveListFragment fragment =
                (CourseLiveListFragment) pagerAdapter.findFragmentAt(0);
        if (fragment != null) {
            fragment.selectChild(selectedStageIndex, selectedLessonIndex);
            fragment.scrollToGroup(selectedStageIndex);

            StageLive stageLive = fragment.getStageLiveOfGroup(selectedStageIndex);
            if (stageLive != null) {
                refreshEvaluateList((int) stageLive.lastLessonId);
                refreshFaqList(stageLive.hqLessonId);
            }
        }
    }

    /**
     * Chooses what the video area shows for the selected stage. When the current time lies between
     * subtractTwoHours(start_time) and addHourOffset(end_time), the stage counts as live: the
     * selection resets to 0, 0, 0 and the entry overlay replaces the player. Otherwise, once
     * records exist and playingLessonId is above 0, it plays that lesson if the record at
     * selectedLessonIndex still has its id, and shows the overlay if not. With no chosen lesson it
     * plays the lesson at index 0, and with no records at all it shows the overlay as a preview
     * state.
     */
    private void updatePlayerState() {
        boolean isLiveLesson = false;
        CourseLiveListFragment fragment =
                (CourseLiveListFragment) pagerAdapter.findFragmentAt(0);
        StageLive stageLive = null;
        if (fragment != null) {
            stageLive = fragment.getStageLiveOfGroup(selectedStageIndex);
        }
        if (stageLive != null) {
            // Both window bounds are exclusive, so a time exactly on either bound counts as not
            // live.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis > LiveRoomLauncher.subtractTwoHours(
                    stageLive.start_time) &&
                    currentTimeMillis < LiveRoomLauncher.addHourOffset(
                            stageLive.end_time)) {
                isLiveLesson = true;
            }
        }

        if (!isLiveLesson) {
            if (stageLessonMap != null && stageLessonMap.size() > 0) { // 学习数据已经返回
                List<CourseRecordDetail> courseRecordDetailBeanList =
                        stageLessonMap.get(selectedStageIndex);
                if (playingLessonId > 0 && selectedStageIndex >= 0 && courseRecordDetailBeanList != null) {
                    // The lesson only counts as present when the index is in range and the record
                    // there has the same id. For playingLessonId 42 at index 1, the record at
                    // index 1 must have lessonId 42; otherwise the overlay replaces the player.
                    boolean containsLesson = selectedLessonIndex >= 0
                            && courseRecordDetailBeanList.size() > selectedLessonIndex
                            && courseRecordDetailBeanList.get(
                            this.selectedLessonIndex).lessonId == playingLessonId;
                    if (containsLesson) {
                        mediaController.setVisibility(View.VISIBLE);
                        updateEnterState(false, null);

                        // onLessonSelected syncs the list selection and the evaluation and FAQ
                        // lists before playback starts from position 0.
                        onLessonSelected(selectedLessonIndex);

                        playLesson(courseRecordDetailBeanList, selectedLessonIndex, 0);
                    } else {
                        updateEnterState(true, null);
                        mediaController.setVisibility(View.INVISIBLE);
                    }
                } else { // 需要定位到第一个视频播放
                    // Resets playingLessonId and both indexes to 0, so the first lesson becomes
                    // the selected one; playingLessonId is then taken from that record.
                    selectPlayingLesson(0, 0, 0);

                    if (courseRecordDetailBeanList != null
                            && courseRecordDetailBeanList.size() > selectedLessonIndex) {
                        playingLessonId = courseRecordDetailBeanList.get(
                                this.selectedLessonIndex).lessonId;

                        mediaController.setVisibility(View.VISIBLE);
                        updateEnterState(false, null);

                        // Unlike the branch above, onProgressSeek does not scroll the list to the
                        // stage.
                        onProgressSeek(this.selectedLessonIndex);

                        playLesson(courseRecordDetailBeanList, selectedLessonIndex, 0);
                    } else {
                        updateEnterState(true, null);
                        mediaController.setVisibility(View.INVISIBLE);
                    }
                }
            } else { // 需要进入预习状态
                // No study data yet: the selection is reset, and the overlay describes the stage's
                // live timing in place of the player.
                selectPlayingLesson(0, 0, 0);

                onProgressSeek(0);
                updateEnterState(true, stageLive);

                if (mediaController != null) {
                    mediaController.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // Live window: the selection is reset and the overlay replaces the player;
            // updateEnterState shows the enter button only in this case.
            selectPlayingLesson(0, 0, 0);

            onProgressSeek(0);
            updateEnterState(true, stageLive);

            if (mediaController != null) {
                mediaController.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Hands the controller the whole stage list as well as the chosen record, then plays from
     * seekTo. The caller must ensure that selectedLessonIndex is in range and that mediaController
     * exists; the callers here check the index, and showRecordGroups creates the controller. A
     * record without any video URL gets the not-yet-updated overlay instead of playback.
     */
    private void playLesson(List<CourseRecordDetail> lessons,
                            int selectedLessonIndex, long seekTo) {
        CourseRecordDetail courseRecordDetailBean = lessons.get(selectedLessonIndex);
        mediaController.setCourseRecordBeansList(lessons);
        mediaController.setCurrentCourseRecord(courseRecordDetailBean, true);

        if (courseRecordDetailBean.hasAnyVideoUrl()) {
            mediaController.playVideo(true, seekTo);
        } else { // 需要显示视频未更新
            showReplayStatus(courseRecordDetailBean.videoName);
        }
    }

    /**
     * Inflates the overlay layout into courseContentLayout, routes its enter and back clicks to
     * onClick, and starts loading through a new LiveCoursePresenter that is given this activity.
     * diskCache must already exist, as onCreate ensures, because it is passed to the presenter
     * here. pendingOrientation carries the extra_enter_play_lesson value to setPlayingLessonId.
     */
    private void initLiveViews() {
        contentInfoLayout = findViewById(R.id.course_content_info_layout);

        LayoutInflater.from(this).inflate(
                R.layout.course_live_detail_info_layout, courseContentLayout, true);
        controllerTitleView = courseContentLayout.findViewById(
                R.id.live_video_controller_title_view);
        controllerRootView = courseContentLayout.findViewById(
                R.id.live_video_controller_root_view);
        controllerStatusView = courseContentLayout.findViewById(
                R.id.live_video_controller_status_view);
        controllerEnterView = courseContentLayout.findViewById(
                R.id.live_video_controller_enter_view);
        controllerEnterView.setOnClickListener(this);
        courseContentLayout.findViewById(R.id.live_video_controller_back_img).setOnClickListener(
                this);

        livePlayerPresenter = new LiveCoursePresenter(this,
                com.velrono.data.ApiManager.getInstance().getServerApi(), compositeSubscription, this.courseSubId,
                this.subjectId, this.goodsId);
        livePlayerPresenter.setPlayingLessonId(pendingOrientation);
        livePlayerPresenter.setCache(diskCache);
        livePlayerPresenter.loadLiveDetail();
    }

    /**
     * Describes a picked stage in the overlay, using the same time window as updatePlayerState.
     * Before the window it shows the formatted start time. After the window it shows a replay
     * message when the stage has child lessons, or a waiting-for-upload message when it has none.
     * Inside the window the status text is hidden and only the enter button shows. A detail
     * without a StageLive leaves the overlay as it was.
     */
    public void showLiveStatus(@NonNull CourseLiveDetail detail) {
        StageLive stageLive = detail.mStageLive;
        if (stageLive == null) {
            return;
        }

        controllerRootView.setVisibility(View.VISIBLE);
        controllerEnterView.setVisibility(View.INVISIBLE);

        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis < LiveRoomLauncher.subtractTwoHours(stageLive.start_time)) { // 尚未开始
            controllerStatusView.setVisibility(View.VISIBLE);
            controllerStatusView.setText("直播将于\n" + liveTimeFormat.format(stageLive.start_time) + "开始");
        } else if (currentTimeMillis > LiveRoomLauncher.addHourOffset(stageLive.end_time)) { // 已结束
            if (detail.mChildDBLessons != null && detail.mChildDBLessons.size() > 0) { // 已上传
                controllerStatusView.setVisibility(View.VISIBLE);
                controllerStatusView.setText("请观看直播回放");
            } else { // 等待回放
                controllerStatusView.setVisibility(View.VISIBLE);
                controllerStatusView.setText("等待回放上传中...");
            }
        } else { // 正在直播
            controllerStatusView.setVisibility(View.INVISIBLE);
            controllerEnterView.setVisibility(View.VISIBLE);
            controllerStatusView.setText("进入直播间");
        }
        controllerTitleView.setText(stageLive.name);
    }

    /**
     * Shows or hides the overlay. The enter button is hidden first, so it stays visible only in
     * the live case. When no stage is passed, the selected stage is read from the list fragment.
     * Unlike showLiveStatus, the after-end case always shows the waiting-for-upload text and does
     * not check for uploaded lessons. Showing the overlay also hides the media controller.
     */
    private void updateEnterState(boolean show, StageLive stageLive) {
        controllerEnterView.setVisibility(View.INVISIBLE);
        if (show) {
            controllerRootView.setVisibility(View.VISIBLE);
            if (stageLive == null) {
                CourseLiveListFragment fragment =
                        (CourseLiveListFragment) pagerAdapter.findFragmentAt(0);
                if (fragment != null) {
                    stageLive = fragment.getStageLiveOfGroup(selectedStageIndex);
                }
            }

            if (stageLive != null) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis < LiveRoomLauncher.subtractTwoHours(stageLive.start_time)) { // 尚未开始
                    controllerStatusView.setVisibility(View.VISIBLE);
                    controllerStatusView.setText("直播将于\n" +
                            liveTimeFormat.format(stageLive.start_time) + "开始");
                } else if (currentTimeMillis > LiveRoomLauncher.addHourOffset(stageLive.end_time)) { // 已结束，等待回放上传
                    controllerStatusView.setVisibility(View.VISIBLE);
                    controllerStatusView.setText("等待回放上传中...");
                } else { // 正在直播
                    controllerStatusView.setVisibility(View.INVISIBLE);
                    controllerEnterView.setVisibility(View.VISIBLE);
                    controllerStatusView.setText("进入直播间");
                }
                controllerTitleView.setText(stageLive.name);
            }

            if (mediaController != null) {
                mediaController.setVisibility(View.INVISIBLE);
            }
        } else {
            controllerRootView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only records the three selection values; it does not touch the list or the player.
     */
    @Override
    public void selectPlayingLesson(int lessonId, int stageIndex, int lessonIndex) {
        playingLessonId = lessonId;
        selectedStageIndex = stageIndex;
        selectedLessonIndex = lessonIndex;
    }

    /**
     * Stores the records keyed by stage index. The media controller is created and added to
     * courseContentLayout only on the first non-empty map. updatePlayerState runs on every call,
     * so a null or empty map leads to the preview state.
     */
    @Override
    public void showRecordGroups(Map<Integer, List<CourseRecordDetail>> stageLessonMap) {
        this.stageLessonMap = stageLessonMap;
        if (stageLessonMap != null && stageLessonMap.size() > 0 && mediaController == null) {
            mediaController = new CourseDetailMediaController(this);
            mediaController.setCourseInfo(1, courseSubId, courseId);
            courseContentLayout.addView(mediaController);
            logout();
        }
        updatePlayerState();
    }

    /**
     * Plays a lesson picked from the list, and does nothing until stageLessonMap exists. The
     * evaluation and FAQ lists are reloaded only when the stage changes. If the record at
     * lessonIndex has a different id, the call returns without playing and without changing the
     * selection, although the controller has already been made visible by then. Example: stage 1,
     * index 2, lessonId 7 plays only if stageLessonMap.get(1).get(2).lessonId is 7.
     */
    public void selectLessonAndPlay(int stageIndex, int lessonIndex, int lessonId,
                                    int hqLessonId, int handoutId, long seekTo) {
        if (stageLessonMap != null) {
            if (mediaController != null && mediaController.getVisibility() != View.VISIBLE) {
                mediaController.setVisibility(View.VISIBLE);
            }

            if (stageIndex != selectedStageIndex) {
                refreshEvaluateList(handoutId);
                refreshFaqList(hqLessonId);
            }

            List<CourseRecordDetail> courseRecordDetailBeanList = stageLessonMap.get(
                    stageIndex);
            if (courseRecordDetailBeanList != null &&
                    courseRecordDetailBeanList.size() > lessonIndex) {
                if (courseRecordDetailBeanList.get(lessonIndex).lessonId != lessonId) {
                    return; // 不匹配
                }

                playLesson(courseRecordDetailBeanList, lessonIndex, seekTo);
                selectedStageIndex = stageIndex;
                selectedLessonIndex = lessonIndex;
            }
        }
    }

    /**
     * Handles a downloaded lesson by hiding the player and showing the replay overlay with the
     * lesson's title. The selection moves to the given stage and index only when the record there
     * has the downloaded lesson's id. The evaluation and FAQ lists are reloaded whenever the stage
     * differs.
     */
    public void selectDownloadedLesson(int stageIndex, int lessonIndex, int hqLessonId,
                                       int handoutId, DBLesson downloadLesson) {
        if (mediaController != null && mediaController.getVisibility() == View.VISIBLE) {
            mediaController.setVisibility(View.INVISIBLE);
        }

        if (stageIndex != selectedStageIndex) {
            refreshEvaluateList(handoutId);
            refreshFaqList(hqLessonId);
        }

        List<CourseRecordDetail> courseRecordDetailBeanList =
                stageLessonMap.get(stageIndex);
        if (courseRecordDetailBeanList != null &&
                courseRecordDetailBeanList.size() > lessonIndex &&
                courseRecordDetailBeanList.get(lessonIndex).lessonId ==
                        downloadLesson.getSafeLesson_id()) {
            selectedStageIndex = stageIndex;
            selectedLessonIndex = lessonIndex;
        }

        showReplayStatus(downloadLesson.getTitle());
    }

    /**
     * Selects a whole stage rather than a lesson, and ignores a null detail. Playback pauses and
     * the player is hidden, selectedLessonIndex becomes -1 and the fragment clears its child
     * selection. The lists are then reloaded from the stage's StageLive, and showLiveStatus fills
     * the overlay.
     */
    public void selectStage(int stageIndex, CourseLiveDetail detail) {
        CourseLiveListFragment fragment = (CourseLiveListFragment) pagerAdapter.findFragmentAt(0);
        if (detail == null) {
            return;
        }
        if (mediaController != null) {
            mediaController.pauseIfPlaying();
            mediaController.setVisibility(View.INVISIBLE);
        }

        selectedStageIndex = stageIndex;
        selectedLessonIndex = -1;
        if (fragment != null) {
            fragment.selectChild(stageIndex, -1);
        }

        if (detail.mStageLive != null) {
            refreshEvaluateList((int) detail.mStageLive.lastLessonId);
            refreshFaqList(detail.mStageLive.hqLessonId);
        }
        showLiveStatus(detail);
    }

    /**
     * Shown when a replay has no video yet: playback pauses, the player hides, and the overlay
     * shows the lesson name with a not-yet-updated message and no enter button.
     */
    private void showReplayStatus(String lessonName) {
        controllerEnterView.setVisibility(View.INVISIBLE);
        if (mediaController != null) {
            mediaController.pauseIfPlaying();
            mediaController.setVisibility(View.INVISIBLE);
        }
        controllerTitleView.setText("回放：" + lessonName);
        controllerStatusView.setText("视频暂未更新，请耐心等待");
        controllerStatusView.setVisibility(View.VISIBLE);
        controllerRootView.setVisibility(View.VISIBLE);
    }

    /**
     * The progress dialog appears after 400 ms. hideLoadingDialog() delays its dismiss by the same 400 ms on the
     * same view, so a dismiss asked for after the show runs after it. Errors while showing are
     * logged, not thrown.
     */
    @Override
    public void showLoadingDialog() {
        contentInfoLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ProgressDialogUtils.showProgress(CourseLiveDetailActivity.this);
                } catch (Exception ex) {
                    AppLogger.error(this, ex);
                }
            }
        }, 400);
    }

    /**
     * The dismiss is posted only while the activity is not finishing.
     */
    @Override
    public void hideLoadingDialog() {
        if (!isFinishing()) {
            controllerContentDelayed();
        }
    }

    /**
     * Posts the dismiss with the same 400 ms delay that showLoadingDialog uses; failures are
     * printed, not thrown.
     */
    private void controllerContentDelayed() {
        contentInfoLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    ProgressDialogUtils.dismissProgress();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 400);
    }

    /**
     * Saving the upload log triggers a fresh read of the download states for the selected stage.
     */
    @Override
    protected void onUploadLogSaved() {
        refreshDownloadStates();
    }

    /**
     * Updates selectedLessonIndex and the list's child selection, then reloads the evaluation and
     * FAQ lists from the stage's StageLive. Unlike onLessonSelected, it does not scroll the list.
     */
    @Override
    protected void onProgressSeek(int lessonIndex) {
        selectedLessonIndex = lessonIndex;

        CourseLiveListFragment fragment =
                (CourseLiveListFragment) pagerAdapter.findFragmentAt(0);
        if (fragment != null) {
            fragment.selectChild(selectedStageIndex, selectedLessonIndex);

            StageLive stageLive = fragment.getStageLiveOfGroup(selectedStageIndex);
            if (stageLive != null) {
                refreshEvaluateList((int) stageLive.lastLessonId);
                refreshFaqList(stageLive.hqLessonId);
            }
        }
    }

    /**
     * Returns the application context, not the activity.
     */
    @Override
    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * Returns the download manager for the application context, obtained the same way
     * refreshDownloadStates obtains it.
     */
    public com.garledor.android.download.DownloadManager W0() {
        return com.garledor.android.download.DownloadManager.getInstance(getApplicationContext());
    }

    /**
     * Opens the question form for the selected stage after an analytics event.
     * super.onAskPermissionGranted runs only when the stage has a StageLive. The form is scoped by
     * courseSubId, the stage's hqLessonId, subjectId, courseId and goodsId, with source "live".
     * Without the list fragment nothing follows the event.
     */
    @Override
    protected void onAskPermissionGranted() {
        if (selectedStageIndex == -1) {
            ToastUtil.showMessage2(getApplicationContext(), "当前未选中相关直播课节！");
            return;
        }
        UmengEventTracker.trackUmengEvent(getApplicationContext(), "LiveCourse_more_clickAsking");
        CourseLiveListFragment fragment =
                (CourseLiveListFragment) pagerAdapter.findFragmentAt(0);
        if (fragment != null) {
            StageLive stageLive = fragment.getStageLiveOfGroup(selectedStageIndex);
            if (stageLive != null) {
                super.onAskPermissionGranted();

                RangeInfo rangeInfo = new RangeInfo();
                rangeInfo.courseId = courseSubId;
                rangeInfo.lessonId = stageLive.hqLessonId;
                rangeInfo.categoryId = subjectId;
                rangeInfo.secondCategoryId = courseId;
                rangeInfo.source = "live";
                rangeInfo.goodsId = goodsId;
                FAQCommitQuestionWithSearchActivity.launch(this, rangeInfo);
            } else {
                ToastUtil.showMessage2(getApplicationContext(), "当前所选讲信息无效！");
            }
        }
    }

    /**
     * Exposes the same subscription set that initLiveViews passes to the presenter.
     */
    public CompositeSubscription n() {
        return this.compositeSubscription;
    }

    /**
     * Child lessons of all stages are merged into one group with id 1. The course is looked up by
     * lessonCategoryId, which is set through setCourseId().
     */
    @Override
    protected void onPlayerRefresh() {
        // The event is tracked and super runs before any check, so both happen even when nothing
        // can be downloaded.
        UmengEventTracker.trackUmengEvent(getApplicationContext(), "LiveCourse_more_clickVideoDownload");
        super.onPlayerRefresh();

        CourseLiveListFragment fragment =
                (CourseLiveListFragment) pagerAdapter.findFragmentAt(0);
        // Without the list fragment the method returns silently, with no toast.
        if (fragment == null) {
            return;
        }

        List<CourseLiveDetail> details = fragment.getDetails();
        if (details != null && details.size() > 0) {
            List<DBLesson> lessons = new ArrayList<>();
            for (CourseLiveDetail detail : details) {
                if (detail.mChildDBLessons != null && detail.mChildDBLessons.size() > 0) {
                    lessons.addAll(detail.mChildDBLessons);
                }
            }

            // An empty detail list and details without child lessons both end in the same
            // replay-not-updated toast.
            if (lessons.size() > 0) {
                ArrayList<LessonGroup> lessonGroups = new ArrayList<>();
                LessonGroup lessonGroup = new LessonGroup();
                lessonGroup.setGroupId(1);
                lessonGroup.setLessons(lessons);
                lessonGroups.add(lessonGroup);
                CourseRecordDownloadActivity.start(this, lessonGroups,
                        DaoManager.getInstance().getCourseDao()
                                .findCourse(lessonCategoryId, AccountUtils.getUserId()),
                        goodsId, subjectId);
            } else {
                ToastUtil.showMessage2(getApplicationContext(), "回放未更新，无法下载");
            }
        } else {
            ToastUtil.showMessage2(getApplicationContext(), "回放未更新，无法下载");
        }
    }

    /**
     * Starts an evaluation of the selected stage when none exists yet; the existing evaluation is
     * read from the fragment at position 2, and if that fragment is missing nothing happens. The
     * commit screen opens with the stage's lastLessonId, cast to int, and the stage's name. An
     * existing evaluation leads to a no-repeat toast instead.
     */
    @Override
    protected void onRecordSaved() {
        if (selectedStageIndex == -1) {
            ToastUtil.showMessage2(getApplicationContext(), "当前未选中相关直播课节！");
            return;
        }
        UmengEventTracker.trackUmengEvent(getApplicationContext(), "LiveCourse_more_clickEvaluate");
        super.onRecordSaved();

        CourseDetailEvaluateListFragment fragment =
                (CourseDetailEvaluateListFragment) pagerAdapter.findFragmentAt(2);
        if (fragment != null) {
            if (fragment.getEvaluateBean() == null) {
                CourseLiveListFragment liveListFragment =
                        (CourseLiveListFragment) pagerAdapter.findFragmentAt(0);
                StageLive stageLive =
                        liveListFragment.getStageLiveOfGroup(selectedStageIndex);
                if (stageLive != null) {
                    CourseEvaluateCommitActivity.start(this, (int) stageLive.lastLessonId,
                            1, goodsId, courseSubId, stageLive.name, null, null, 1);
                } else {
                    ToastUtil.showMessage2(getApplicationContext(), "当前所选讲信息无效！");
                }
            } else {
                ToastUtil.showMessage2(getApplicationContext(), "无法重复评价！");
            }
        }
    }

    /**
     * After an evaluation is submitted, points the evaluation list at the stage's lastLessonId and
     * switches the pager to it. The tab stays as it is when that fragment is missing.
     */
    @Override
    protected void onEvaluateSubmitted() {
        CourseLiveListFragment fragment =
                (CourseLiveListFragment) pagerAdapter.findFragmentAt(0);
        if (fragment != null) {
            StageLive stageLive =
                    fragment.getStageLiveOfGroup(selectedStageIndex);
            if (stageLive != null) {
                CourseDetailEvaluateListFragment evaluateListFragment =
                        (CourseDetailEvaluateListFragment) pagerAdapter.findFragmentAt(2);
                if (evaluateListFragment != null) {
                    evaluateListFragment.setHandoutId((int) stageLive.lastLessonId);
                    viewPager.setCurrentItem(2);
                }
            }
        }
    }

    /**
     * A successful result for request code 1 does the same as onEvaluateSubmitted, except that the
     * pager switches to position 2 even when the evaluation fragment is missing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 &&
                resultCode == RESULT_OK) {
            CourseLiveListFragment fragment =
                    (CourseLiveListFragment) pagerAdapter.findFragmentAt(0);
            if (fragment != null) {
                StageLive stageLive =
                        fragment.getStageLiveOfGroup(selectedStageIndex);
                if (stageLive != null) {
                    CourseDetailEvaluateListFragment evaluateListFragment =
                            (CourseDetailEvaluateListFragment) pagerAdapter.findFragmentAt(2);
                    if (evaluateListFragment != null) {
                        evaluateListFragment.setHandoutId((int) stageLive.lastLessonId);
                    }
                    viewPager.setCurrentItem(2);
                }
            }
        }
    }

    /**
     * In landscape, back leaves full screen: the controller updates its layout, the orientation is
     * forced to portrait, isFullScreen is cleared, and the activity stays open. Only in portrait
     * does back reach the default handling.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onBackPressed() {
        if (getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) { // 全屏切换小屏
            if (mediaController != null) {
                mediaController.updateLayoutForOrientation();
            }
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isFullScreen = false;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The base click handling runs first for every view. At the end the click is reported to the
     * auto-tracking helper, also for ids not handled here.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.live_video_controller_back_img:
                finish();
                break;
            case R.id.live_video_controller_enter_view:
                // Entering the live room needs a selected stage and its StageLive. The entry is
                // recorded with the course and subject category names; then
                // LiveEntrance.enterChannel gets the stage's room ids and names, the course and
                // goods ids, and orderId.
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "LiveCourse_clickIntoStudio");
                if (selectedStageIndex == -1) {
                    ToastUtil.showMessage2(getApplicationContext(), "当前未选中相关直播课节！");
                    break;
                }

                CourseLiveListFragment fragment =
                        (CourseLiveListFragment) pagerAdapter.findFragmentAt(0);
                if (fragment != null) {
                    StageLive stageLive =
                            fragment.getStageLiveOfGroup(selectedStageIndex);
                    if (stageLive != null) {
                        UmengEventTracker.trackEnterCourseLegacy(this, "直播课列表",
                                stageLive.getLiveLessonId(), stageLive.getLiveLessonName(),
                                courseId, PrivateSchoolTaskUtils.getCategoryName(courseId),
                                subjectId, PrivateSchoolTaskUtils.getCategoryName(subjectId), 0,
                                null, null, null, null, null);
                        LiveEntrance.enterChannel(this,
                                stageLive.topid,
                                stageLive.sid,
                                stageLive.lastLessonId,
                                stageLive.name,
                                stageLive.id,
                                stageLive.getLiveLessonId(),
                                courseId,
                                PrivateSchoolTaskUtils.getCategoryName(courseId),
                                stageLive.getLiveLessonName(),
                                goodsId,
                                courseSubId,
                                orderId
                        );
                    } else {
                        ToastUtil.showMessage2(getApplicationContext(), "当前所选直播课节信息无效！");
                    }
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Starts the activity with every extra that onCreate reads except extra_enter_play_lesson, so
     * pendingOrientation falls back to -1. The update and finished counts seed the header until
     * updateProgressInfo recalculates them.
     */
    public static void launchWithOrder(Context context, int courseId,
                                       int categoryId, int goodsId, String productName,
                                       int updateCount, int finishedCount,
                                       int courseCategoryId, long orderId) {
        Intent intent = new Intent(context, CourseLiveDetailActivity.class);
        intent.putExtra("extra_course_id", courseId);
        intent.putExtra("extra_category_id", categoryId);
        intent.putExtra("extra_goods_id", goodsId);
        intent.putExtra("extra_product_name", productName);
        intent.putExtra("extra_update_count", updateCount);
        intent.putExtra("extra_finish_count", finishedCount);
        intent.putExtra("extra_second_category", courseCategoryId);
        intent.putExtra("extra_order_id", orderId);
        context.startActivity(intent);
    }

    /**
     * Sets courseType to 2 and reads the launch extras into fields before super.onCreate, so they
     * are already set while the base class creates itself. Missing ids default to 0, and
     * pendingOrientation and orderId default to -1. The disk cache is created before
     * initLiveViews, which hands it to the presenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        courseType = 2;

        this.courseSubId = getIntent().getIntExtra("extra_course_id", 0);
        this.subjectId = getIntent().getIntExtra("extra_category_id", 0);
        this.goodsId = getIntent().getIntExtra("extra_goods_id", 0);
        this.productName = getIntent().getStringExtra("extra_product_name");
        this.totalLessonCount = getIntent().getIntExtra("extra_update_count", 0);
        this.finishedLessonCount = getIntent().getIntExtra("extra_finish_count", 0);
        this.courseId = getIntent().getIntExtra("extra_second_category", 0);
        this.pendingOrientation = getIntent().getIntExtra("extra_enter_play_lesson", -1);
        this.orderId = getIntent().getLongExtra("extra_order_id", -1);

        AppLogger.info(this, "course-path: live product:" + productName);

        super.onCreate(savedInstanceState);

        diskCache = new SimpleDiskLruCache(this);
        initLiveViews();
    }

    /**
     * Can be -1 after selectStage has cleared the lesson selection.
     */
    public int getSelectedLessonIndex() {
        return selectedLessonIndex;
    }

    public int getSelectedStageIndex() {
        return selectedStageIndex;
    }

    /**
     * Opens the activity at a given lesson: lessonId goes into extra_enter_play_lesson, which
     * onCreate reads into pendingOrientation for the presenter. No counts or order id are sent, so
     * they default to 0 and -1.
     */
    public static void launchFromCourse(Context context, int courseId,
                                  int categoryId, int goodsId, String productName,
                                  int courseCategoryId, int lessonId) {
        Intent intent = new Intent(context, CourseLiveDetailActivity.class);
        intent.putExtra("extra_course_id", courseId);
        intent.putExtra("extra_category_id", categoryId);
        intent.putExtra("extra_goods_id", goodsId);
        intent.putExtra("extra_product_name", productName);
        intent.putExtra("extra_second_category", courseCategoryId);
        intent.putExtra("extra_enter_play_lesson", lessonId);
        context.startActivity(intent);
    }
    /**
     * Works like launchFromCourse but also puts extra_enter_live_lessonId, and adds
     * FLAG_ACTIVITY_NEW_TASK so the call can start the activity from a context that is not an
     * activity.
     */
    public static void launchToLive(Context context, int courseId, String productName,
                                    int categoryId,int goodsId,int courseCategoryId,
                                    int lessonId,int enterLiveLessonId) {
        Intent intent = new Intent(context, CourseLiveDetailActivity.class);
        intent.putExtra("extra_course_id", courseId);
        intent.putExtra("extra_category_id", categoryId);
        intent.putExtra("extra_goods_id", goodsId);
        intent.putExtra("extra_product_name", productName);
        intent.putExtra("extra_second_category", courseCategoryId);
        intent.putExtra("extra_enter_play_lesson", lessonId);
        intent.putExtra("extra_enter_live_lessonId", enterLiveLessonId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
