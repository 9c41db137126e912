/*
 * Full-screen lesson video player. It takes a play source from the launching intent, works out a
 * playable URL (a downloaded local file or one fetched from the server), and drives a VideoView
 * through a MediaController with a side play list, while recording watch time and upload logs. The
 * integer `mode` picks almost every branch: modes 1, 2, 4 and 5 load lesson detail through the
 * StudyProgressPresenter, mode 3 loads knowledge detail straight from the server API, mode 2 skips
 * upload logging, and mode 6 starts a network video without a TimeKeeper. Presenter results come
 * back through `viewCallback`, which fills `videoInfo`, `playItems` and `weiKeTask` and then calls
 * back into the play path. `playItemAt` hands each item switch to `playCourseLesson` or
 * `playWeiKeItem`, which reset position, TimeKeeper and upload log before setting a new source.
 * Lifecycle methods save position, play records and watch time on pause, and send a lesson log to
 * UploadService on completion and destroy.
 */
package com.zaltenex.newclass.videov1;

import android.animation.AnimatorSet;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PointF;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import base.IVideoPlayer;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBDetailTask;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.db.entity.DBLessonRelation;
import com.velrono.data.db.entity.DBLiveClass;
import com.velrono.data.db.entity.DBLiveClassDao;
import com.velrono.data.db.entity.DBUploadVideoLog;
import com.velrono.data.models.LessonGroup;
import com.velrono.data.models.LessonPlayInfo;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.CSCategoryTotalBean;
import com.velrono.data.server.entity.CheckPointLessonWeiKeTask;
import com.velrono.data.server.entity.Course;
import com.velrono.data.server.entity.KnowledgeDetail;
import com.velrono.data.server.entity.Paragraph;
import com.velrono.data.server.entity.PrivateSchoolTask;
import com.velrono.data.server.entity.VideoDPLog;
import com.velrono.data.server.entity.VideoLog;
import com.velrono.data.server.entity.VideoRecord;
import com.velrono.data.server.response.KnowledgeDetailRes;
import com.velrono.data.server.response.SaveTaskRes;
import com.velrono.data.server.response.VideoTagRes;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cloudschool.csv1.DownloadTaskItem;
import com.zaltenex.newclass.faq.FAQCommitQuestionWithSearchActivity;
import com.zaltenex.newclass.download.DownloadDbHelper;
import com.zaltenex.newclass.download.DownloadTaskFactory;
import com.zaltenex.newclass.message.EventBusHolder;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.service.UploadService;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.storage.QaPreferences;
import com.zaltenex.newclass.studycenter.homework.activity.OldQuestionAnswerActivity;
import com.zaltenex.newclass.studycenter.homework.activity.QuestionAnswerActivity;
import com.zaltenex.newclass.ui.feedback.FeedBackActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.CollectionUtils;
import com.zaltenex.newclass.utils.ConfirmDialogUtils;
import com.zaltenex.newclass.utils.DownloadLogUploader;
import com.zaltenex.newclass.utils.EventObservable;
import com.zaltenex.newclass.utils.FilePaths;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.zaltenex.im.NetworkUtil;
import com.zaltenex.newclass.widget.VitamioLayout;
import com.garledor.android.download.DownloadManager;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.utils.WebContentUtils;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.CommonDialog.ButtonClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.DatabaseManager;
import com.umeng.pro.DownloadTask;
import com.umeng.pro.UmengEventTracker;
import com.google.gson.Gson;
import com.umeng.pro.LessonExtra;
import com.umeng.pro.LessonItem;
import com.umeng.pro.NetworkUtils3;
import org.greenrobot.greendao.query.QueryBuilder;
import com.umeng.pro.ServerStatusException;
import com.umeng.pro.StudyProgressCallback;
import com.umeng.pro.StudyProgressPresenter;
import com.umeng.pro.StudyProgressPresenterImpl;
import com.umeng.pro.TipAnimations;
import com.umeng.pro.VideoInfo;
import com.umeng.pro.VideoScaler;
import org.greenrobot.greendao.query.WhereCondition;
import com.yy.android.educommon.log.AppLogger;

import io.vov.vitamio.PhoneAndHeadsetListener;
import io.vov.vitamio.caidao.ControllerTipsView;
import io.vov.vitamio.caidao.MediaController;
import io.vov.vitamio.caidao.TimeKeeper;
import io.vov.vitamio.caidao.TimeKeeperBean;
import io.vov.vitamio.widget.VideoGuideWindow;
import io.vov.vitamio.widget.VideoTakeWeikeTipsWindow;
import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Implements controller clicks, play-list clicks and the player's completion, error and prepared
 * callbacks. It also implements java.util.Observer so that EventObservable can push network-type
 * changes into `update`. The size-change callback from VitamioLayout is accepted but does nothing.
 */
public class VideoPlayerActivity extends AppBaseActivity implements MediaController.OnClickListener,
        AdapterView.OnItemClickListener, IVideoPlayer.OnCompletionListener, IVideoPlayer.OnErrorListener,
        VitamioLayout.OnSizeChangeListener, Observer, IVideoPlayer.OnPreparedListener {

    /**
     * Created once in `initViews` and anchored to the media controller. It receives queued
     * messages from `flushPendingMessages` and the paragraph-count notices added when lesson or
     * knowledge detail arrives.
     */
    private VideoTakeWeikeTipsWindow takeWeikeTipsWindow;
    /**
     * Root layout. `initViews` registers this activity as its size listener, and `onCreate` uses
     * it to post the delayed entry-tips view.
     */
    private VitamioLayout rootLayout;
    private VideoView videoView;
    private MediaController mediaController;
    private ListView listView;
    private VideoPlayerAdapter adapter;
    private StudyProgressPresenter presenter;
    /**
     * Raw list read from the "playList" intent extra. It is applied through `setPlayList` only
     * when the activity starts in mode 5 or mode 3; other modes build `playItems` from loaded
     * data.
     */
    private ArrayList<LessonItem> playList;
    /**
     * Backing list of the side adapter and the index space for `currentIndex`. It is replaced
     * wholesale by `onLessonsLoaded` (mode 1), `setPlayList` (modes 3/5 and after detail in 4/5)
     * and `appendWeiKeItems`. It is never null, so emptiness checks are enough.
     */
    private List<LessonItem> playItems = new ArrayList<>();
    /**
     * Position of the selected item in `playItems`, or -1 before any item matches
     * `videoInfo.lessonId`. `playNext` reads `currentIndex + 1`, so with -1 and a non-empty list
     * the next item is index 0.
     */
    private int currentIndex = -1;
    /**
     * The item currently flagged `selected`. Each switch clears the flag on the previous one, so
     * at most one item in the adapter shows as selected.
     */
    private LessonItem currentItem = null;
    /**
     * Last weike task seen, first from the "weikeInfo" intent extra. `onWeiKeTaskLoaded` compares
     * list sizes against this copy to decide whether new items arrived, then overwrites it.
     */
    private CheckPointLessonWeiKeTask weiKeTask;
    /**
     * Full lesson detail, set only in `applyLessonDetail`. `onDefinitionChanged` returns early
     * while this is null. `retryLoad` also reads its hd/md/sd URLs to step down quality.
     */
    private DBLesson lesson;
    /**
     * Measures watched time for the current item and owns the pending DBUploadVideoLog. It stays
     * null until `startPlayback` creates it, and `playNext` sets it back to null on the last item.
     * Every user checks for null first.
     */
    private TimeKeeper timeKeeper;
    private VideoInfo videoInfo;
    /**
     * Last network type seen. `update` compares against it so a toast only appears when the type
     * actually changes; `onResume` refreshes it from the live connection.
     */
    private NetworkUtil.NetworkType networkState;
    private TipContentWindow tipContentWindow;
    private TipListWindow tipListWindow;

    /**
     * Public because of its visibility; it is normally changed through `setMode`, which also
     * refreshes controller buttons.
     */
    public int mode;
    private int goodsId;
    private int categoryId;
    private String className;
    /**
     * Wall-clock millis when the current item started. It is reset by `playItemAt` and
     * `startPlayback`, and is written into upload logs and UploadService intents as the lesson
     * start time.
     */
    private long startTime;
    /**
     * Maps lesson id to the DBLesson from the mode 1 lesson list. `applyLessonDetail` uses it to
     * keep the list title over the detail title. `setPlayList` clears it, so in list modes 3/4/5
     * it stays empty.
     */
    private SparseArray<DBLesson> lessonMap = new SparseArray<>();
    private TimeKeeperBean timeKeeperBean;
    /**
     * Set only from a non-empty result, so an empty reply keeps any earlier groups. `hasQuestions`
     * reads the first group's lessons, and `applyLessonDetail` requests the groups only while this
     * is still null.
     */
    private List<LessonGroup> lessonGroups;
    /**
     * True for modes 5 and 3. In those modes playback does not start in `onCreate`; it waits until
     * the entry tips view is dismissed (`onEnterVideoTipsViewDismiss`).
     */
    private boolean tipsPending = false;
    /**
     * True between `onStart` and `onStop`. `flushPendingMessages` shows nothing while it is false,
     * so messages that arrive in the background wait for the next start.
     */
    private boolean isStarted = false;

    /**
     * Set when `onWeiKeTaskLoaded` queues a message, and cleared only after `flushPendingMessages`
     * has shown the queue.
     */
    private boolean hasPendingTips = false;

    /**
     * Builds `viewCallback` here rather than in `onCreate`, because `onCreate` passes it to the
     * presenter constructor and it must already exist at that point.
     */
    public VideoPlayerActivity() {
        new IVideoPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferEnd() {
            }

            @Override
            public void onBufferStart() {
            }

            @Override
            public void onBufferingUpdate(IVideoPlayer mp, int percent) {
            }
        };
        // The presenter's single channel back into the activity. Each callback stores its result
        // on the activity or on `videoInfo` and then triggers the matching UI or play step.
        this.viewCallback = new StudyProgressCallback() {
            @Override
            public void onPresenterReady(StudyProgressPresenter presenter) {
                VideoPlayerActivity.this.presenter = presenter;
            }

            @Override
            public void onLessonsLoaded(List<DBLesson> lessons) {
                VideoPlayerActivity.this.onLessonsLoaded(lessons);
            }

            // An empty group list is ignored, so an earlier non-empty list is never lost and
            // `applyLessonDetail` will not request groups again once any arrive.
            @Override
            public void onLessonGroupsLoaded(List<LessonGroup> models) {
                if (models.size() > 0) {
                    VideoPlayerActivity.this.lessonGroups = models;
                }
            }

            @Override
            public void onWeiKeTaskLoaded(CheckPointLessonWeiKeTask info, int homeworkCount, int weiKeVideoCount) {
                if (info != null) {
                    boolean hasParagraphHomework = isLastParagraph();
                    boolean hasNewWeiKe = false;
                    boolean hasNewSpecial = false;
                    if (info.weiCourse.size() > 0 && (weiKeTask == null || weiKeTask.weiCourse.size() != info.weiCourse.size())) {
                        hasPendingTips = true;
                        hasNewWeiKe = true;
                    }

                    if (hasParagraphHomework && info.relatedWeiCourse.size() > 0 && (weiKeTask == null || weiKeTask.relatedWeiCourse.size() != info.relatedWeiCourse.size())) {
                        hasPendingTips = true;
                        hasNewSpecial = true;
                    }

                    // New required items also rebuild the play list, keeping item 0 and appending
                    // the incoming weiCourse entries.
                    if (hasNewWeiKe) {
                        pendingMessages.add("必修微课领取成功，已添加至关卡子任务中");
                        appendWeiKeItems(info.weiCourse);
                    }

                    if (hasNewSpecial) {
                        pendingMessages.add("已掌握知识点的选修微课也已添加至关卡子任务，供时间富裕时可选强化");
                    }

                    // If the activity is not started, `flushPendingMessages` leaves the queue in
                    // place, and the delayed flush posted in `onStart` shows it later.
                    if (hasPendingTips) {
                        VideoPlayerActivity.this.flushPendingMessages();
                    }

                    // Stored after the comparisons above, so the next load is compared against
                    // this result.
                    weiKeTask = info;
                }
            }

            @Override
            public void onVideoTagLoaded(VideoTagRes.VideoTag tag) {
                videoInfo.videoTag = tag;

                // With no tips, the key-points button is hidden. Otherwise the tips are sorted by
                // start second `ts`, ascending. `onKeyPointsBtnClick` walks the list backwards and
                // relies on this order to list the newest tips first.
                if (videoInfo.videoTag == null || videoInfo.videoTag.tips == null || videoInfo.videoTag.tips.isEmpty()) {
                    mediaController.hideKeyPointsBtn();
                } else {
                    mediaController.showKeyPointsBtn();
                    Collections
                            .sort(videoInfo.videoTag.tips, new Comparator<VideoTagRes.TipInfo>() {
                                @Override
                                public int compare(VideoTagRes.TipInfo lhs, VideoTagRes.TipInfo rhs) {
                                    if (lhs.ts == rhs.ts) {
                                        return 0;
                                    }
                                    return lhs.ts < rhs.ts ? -1 : 1;
                                }
                            });
                }
            }

            @Override
            public void onLessonDetailLoaded(LessonPlayInfo lessonInfo) {
                // A null detail is ignored, which leaves the previous `videoInfo.lessonInfo` in
                // place.
                if (lessonInfo != null) {
                    videoInfo.lessonInfo = lessonInfo;
                    applyLessonDetail(lessonInfo.lesson);
                }
            }

            @Override
            public void onLoadError(Throwable e) {
                // Any presenter load failure is routed to the same handler used for a missing
                // video URL.
                handleVideoUrlError(e);
            }

            @Override
            public void onLoadProgress(int progress) {
            }
        };
    }

    /**
     * Switches to a play-list item in mode 1. A negative position or an empty list only logs an
     * error. A position past the end returns silently, which the not-ready dialog below relies on
     * when it skips forward from the last item.
     */
    private void playCourseLesson(final int position) {
        if (position >= 0 && !CollectionUtils.isEmpty(this.playItems)) {
            if (position > this.playItems.size() - 1) {
                return;
            } else {
                LessonItem lastItem = this.currentItem;
                LessonItem lessonItem = this.playItems.get(position);
                final DBLesson lesson = this.playItems.get(position).lesson;

                if (lesson != null) {

                    // Clears lecture HTML before any early return, so a rejected switch still
                    // drops the previous lecture text.
                    this.videoView.setLectureHtml((String) null);
                    // Resource type 2 courses may only play lessons whose pre-study flag is
                    // non-zero. Otherwise a toast is shown and the current lesson keeps playing
                    // untouched.
                    if (this.videoInfo.course != null && this.videoInfo.course.resource == 2
                            && lesson.getSafeIsPreStudy() == 0) {
                        ToastUtil.showMessage2(this.getApplicationContext(),
                                this.getResources().getString(R.string.trying_player_lesson_next_notice));
                        return;
                    }
                    // Saves the outgoing lesson's position while `videoInfo.lessonId` still names
                    // it, because `saveVideoPosition` keys the record by that id.
                    this.saveVideoPosition();
                    // Status 0 lessons cannot play. The dialog's OK button tries the following
                    // index through `playItemAt`, and the current item stays selected.
                    if (lesson.getStatus() == 0) {
                        (new AlertDialog.Builder(this))
                                .setTitle(R.string.tips)
                                .setMessage("课件准备中，暂不支持播放")
                                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        VideoPlayerActivity.this.playItemAt(position + 1);
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }

                                })
                                .create().show();
                    } else {
                        // The lesson id and title must be set before `restorePlaybackPosition` and
                        // `resetTimeKeeper` below, because both read `videoInfo.lessonId`.
                        this.videoInfo.lessonId = lesson.getLesson_id();
                        this.videoInfo.title = lesson.getTitle();
                        if (lastItem != null) {
                            lastItem.selected = false;
                        }
                        this.mediaController.setTitle(lesson.getTitle());
                        this.adapter.notifyDataSetChanged();
                        this.listView.setSelection(position);
                        this.currentIndex = position;
                        this.currentItem = lessonItem;
                        lessonItem.selected = true;
                        // Drops the previous lesson's paragraph data, so paragraph prompts and
                        // unanswered checks do not fire for the old lesson until new detail
                        // arrives.
                        this.videoInfo.lessonInfo = null;
                        // Order matters. The saved position for the new id is loaded first, then
                        // written into the bean the TimeKeeper currently holds, and then
                        // `resetTimeKeeper` installs a fresh zeroed bean for the new lesson.
                        // `resetUploadLog` then starts a new log record.
                        this.restorePlaybackPosition();
                        this.syncKeeperPosition();
                        this.resetTimeKeeper();
                        this.resetUploadLog();
                        this.videoView.release();
                        this.mediaController.reset();
                        // Re-applies mode 1 so controller buttons match, even if an earlier step
                        // changed the mode.
                        this.setMode(1);
                        DownloadManager manager = DownloadManager.getInstance(this.getApplicationContext());
                        // Resolves the lesson's relation for this course, category and goods
                        // before the download task is built from `getNewDownloadId`; the returned
                        // lesson is not kept.
                        lesson.getRelationDBLesson(this.videoInfo.courseId, this.categoryId, this.goodsId);
                        DownloadTask task = DownloadTaskFactory.createLessonTask(manager, lesson, lesson.getNewDownloadId());
                        if (task.isDownloaded()) {
                            String filePath = task.getFilePath();
                            this.videoInfo.videoUrl = "file://" + filePath;
                            File file = new File(filePath);
                            AppLogger.info(this, "play next lesson path: %s ", this.videoInfo.videoUrl);
                            // Without any network, the no-net tips are shown but the code still
                            // continues to the Wi-Fi check and URL request below.
                            if (!file.exists()) {
                                if (!NetworkUtil.isNetworkConnected(this)) {
                                    this.mediaController.setTipsNoNet();
                                }
                                // Off Wi-Fi, the URL request waits for the user to confirm mobile
                                // data; declining leaves the old source released and nothing
                                // playing.
                                if (!NetworkStateUtils.isWifiConnected(this) && !this.isFinishing()) {
                                    ConfirmDialogUtils.showMobileNetConfirm(this, new ButtonClickListener() {
                                        @Override
                                        public void onButtonClick(CommonDialog dialog, int which) {
                                            VideoPlayerActivity.this.videoInfo.videoUrl = null;
                                            VideoPlayerActivity.this.videoView.setVideoPath((String) null);
                                            VideoPlayerActivity.this.requestLessonUrl(lesson.getLesson_id().intValue());
                                        }
                                    });
                                } else {
                                    this.videoInfo.videoUrl = null;
                                    this.videoView.setVideoPath((String) null);
                                    this.requestLessonUrl(lesson.getLesson_id().intValue());
                                }

                                return;
                            }
                            // Posted 100 ms later on the view rather than called directly, so it
                            // runs after this method and the `release`/`reset` calls above have
                            // returned.
                            this.videoView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    VideoPlayerActivity.this.setVideoSource();
                                }
                            }, 100L);

                        } else {
                            // Not downloaded: the same Wi-Fi check and URL request as the
                            // missing-file case.
                            if (!NetworkStateUtils.isWifiConnected(this) && !this.isFinishing()) {
                                ConfirmDialogUtils.showMobileNetConfirm(this, new ButtonClickListener() {
                                    @Override
                                    public void onButtonClick(CommonDialog dialog, int which) {
                                        VideoPlayerActivity.this.videoInfo.videoUrl = null;
                                        VideoPlayerActivity.this.videoView.setVideoPath((String) null);
                                        VideoPlayerActivity.this.requestLessonUrl(lesson.getLesson_id().intValue());
                                    }
                                });
                            } else {
                                this.videoInfo.videoUrl = null;
                                this.videoView.setVideoPath((String) null);
                                this.requestLessonUrl(lesson.getLesson_id().intValue());
                            }
                        }

                        this.mediaController.hideLectureView();
                    }

                }
            }
        } else {
            AppLogger.error("VideoPlay", "没下一讲啊，currentIndex == -1 or mVideos is empty");
        }
    }

    /**
     * Shows queued messages in insertion order, then empties the queue. It does nothing unless the
     * activity is started and a message was queued, so it is safe to call repeatedly from
     * `onWeiKeTaskLoaded` and `onStart`.
     */
    private void flushPendingMessages() {
        if (this.isStarted && this.hasPendingTips) {
            for (int i = 0; i < this.pendingMessages.size(); ++i) {
                this.takeWeikeTipsWindow
                        .addMessage(this.pendingMessages
                                .get(i));
            }
            this.pendingMessages.clear();
            this.hasPendingTips = false;
        }
    }

    /**
     * Switches to an item in modes 3, 4 and 5. A type 2 item is the main lesson: it may have a
     * local file and sets mode 5. A type 3 item is a weike extra and sets mode 3. Other item types
     * keep the mode and get an empty title.
     */
    private void playWeiKeItem(int position) {
        if (position >= 0 && !CollectionUtils.isEmpty(this.playItems)) {
            if (position > this.playItems.size() - 1) {
                return;
            }
            LessonItem lastItem = this.currentItem;
            // Position is saved only when leaving a main-lesson item; weike positions are not
            // stored here.
            if (lastItem != null && lastItem.type == 2) {
                this.saveVideoPosition();
            }
            LessonItem lessonItem = this.playItems.get(position);
            this.videoView.setLectureHtml((String) null);
            String title = "";
            String filePath;
            boolean localFileExisted = false;
            if (lessonItem.type == 2) {
                DBLesson lesson1 = this.playItems.get(position).lesson;
                if (lesson1 != null) {
                    this.videoInfo.lessonId = lesson1.getLesson_id();
                    this.videoInfo.title = lesson1.getTitle();
                    title = lesson1.getTitle();
                    DownloadManager manager = DownloadManager.getInstance(this.getApplicationContext());
                    lesson1.getRelationDBLesson(this.videoInfo.courseId, this.categoryId, this.goodsId);
                    DownloadTask task = DownloadTaskFactory.createLessonTask(manager, lesson1, lesson1.getNewDownloadId());
                    if (task.isDownloaded()) {
                        filePath = task.getFilePath();
                        this.videoInfo.videoUrl = "file://" + filePath;
                        File file = new File(filePath);
                        AppLogger.info(this, "play next lesson path: %s ", this.videoInfo.videoUrl);
                        // `localFileExisted` stays false unless the download is finished and the
                        // file is still on disk. That decides between local play and a network
                        // request below.
                        localFileExisted = file.exists();
                    }
                }
                // Playing the main lesson always sets mode 5, even when the activity was launched
                // in mode 4.
                this.setMode(5);
            } else if (lessonItem.type == 3) {
                LessonExtra extra = this.playItems.get(position).extra;
                if (extra != null) {
                    this.videoInfo.lessonId = extra.lessonId;
                    filePath = extra.title;
                    this.videoInfo.title = filePath;
                    title = filePath;
                }
                this.setMode(3);
            }

            this.videoInfo.lessonInfo = null;
            if (lastItem != null) {
                lastItem.selected = false;
            }
            this.mediaController.setTitle(title);
            this.adapter.notifyDataSetChanged();
            this.listView.setSelection(position);
            this.currentIndex = position;
            this.currentItem = lessonItem;
            lessonItem.selected = true;
            this.restorePlaybackPosition();
            this.syncKeeperPosition();
            this.resetTimeKeeper();
            this.resetUploadLog();
            this.videoView.release();
            this.mediaController.reset();
            // With a local file, the source is set 100 ms later and lesson detail is still
            // requested, for paragraphs and tags. `applyLessonDetail` does not replace the URL
            // while the view reports a local video.
            if (localFileExisted) {
                this.videoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VideoPlayerActivity.this.setVideoSource();
                    }
                }, 100L);
                this.requestLessonUrl(this.videoInfo.lessonId);

            } else if (!NetworkStateUtils.isWifiConnected(this) && !this.isFinishing()) {
                ConfirmDialogUtils.showMobileNetConfirm(this, new ButtonClickListener() {
                    @Override
                    public void onButtonClick(CommonDialog dialog, int which) {
                        VideoPlayerActivity.this.videoInfo.videoUrl = null;
                        VideoPlayerActivity.this.videoView.setVideoPath((String) null);
                        VideoPlayerActivity.this.requestLessonUrl(VideoPlayerActivity.this.videoInfo.lessonId);
                    }
                });
            } else {
                this.videoInfo.videoUrl = null;
                this.videoView.setVideoPath((String) null);
                this.requestLessonUrl(this.videoInfo.lessonId);
            }
            this.mediaController.hideLectureView();

        }
    }

    /**
     * In modes 4/5, leaving with an unanswered paragraph shows a two-button dialog. The left
     * button leaves through `handleBack`; the right button opens the first unanswered paragraph in
     * lesson order. In any other case `handleBack` runs directly.
     */
    private void handleBackAction() {
        if (this.isCourseTaskMode() && !this.allParagraphsAnswered()) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setMessage("有随堂测未参与！\n不参与随堂测无法获得微课推送！");
            dialog.setLeftText("下次再学");
            dialog.setLeftListener(new ButtonClickListener() {
                @Override
                public void onButtonClick(CommonDialog dialog, int which) {
                    VideoPlayerActivity.this.handleBack();
                }
            });
            dialog.setRightText("测完再走");
            dialog.setRightListener(new ButtonClickListener() {
                @Override
                public void onButtonClick(CommonDialog dialog, int which) {
                    ArrayList<Paragraph> unanswered = VideoPlayerActivity.this.getUnansweredParagraphs();
                    if (unanswered.size() > 0) {
                        VideoPlayerActivity.this.showParagraphHomework(unanswered.get(0).id);
                    }
                }
            });
            dialog.show();
            return;
        }
        this.handleBack();
    }

    /**
     * Mode 2 never stores a log. `updateUploadType` runs first so the log carries the source codes
     * for the current mode. Without a TimeKeeper or its log record, nothing is saved.
     */
    private void saveUploadLog(int status) {
        if (this.mode == 2) {
            return;
        }
        this.updateUploadType();
        if (this.timeKeeper == null) {
            return;
        }
        DBUploadVideoLog uploadLog = this.timeKeeper.getDBUploadVideoLog();
        // The int cast applies to `getDuration()` before the division. For example, 125400 becomes
        // 125 seconds.
        int duration = (int) this.timeKeeper.getDuration() / 1000;
        if (uploadLog != null) {
            this.fillUploadLog(uploadLog, status, duration);
            ApiManager.getInstance().getDbApi().saveUploadVideoLog(uploadLog);
        }
    }

    /**
     * Polled by the controller through `judeShowParagraphHomework`. It only acts in modes other
     * than 2, while playing and with lesson detail present. A paragraph fires when its `point`
     * equals the current whole second and it is not the paragraph last triggered, so repeated
     * polls within that second open at most one dialog.
     */
    private void showParagraphHomeworkIfNeeded() {
        if (this.mode != 2) {
            if (this.videoView.isPlaying()) {
                final LessonPlayInfo info = this.videoInfo.lessonInfo;
                if (info != null && info.lesson.paragraphs != null) {
                    // Whole seconds by long division. For example, a position of 65800 ms gives
                    // 65, so paragraph points must be given in seconds.
                    int duration = Math.round(this.videoView.getCurrentPosition() / 1000L);
                    long paragraphId = this.videoInfo.paragraphId;
                    Iterator<Paragraph> paragraphIterator = info.lesson.paragraphs.iterator();

                    while (paragraphIterator.hasNext()) {
                        final Paragraph paragraph = paragraphIterator.next();
                        if (Math.abs(paragraph.point - duration) == 0 && paragraphId != paragraph.id) {
                            if (info.idsByKey != null) {
                                // The paragraph id is recorded before the question list is
                                // checked. A paragraph with no questions is therefore marked too,
                                // and is not checked again while it stays the last triggered one.
                                this.videoInfo.paragraphId = paragraph.id;

                                final List ids = (List) info.idsByKey.get("" + paragraph.id);
                                if (ids != null && ids.size() > 0) {
                                    // Modes other than 4/5 get a dialog to continue or answer.
                                    // Modes 4/5 get a single-button class-test dialog showing the
                                    // question count, which cannot be dismissed by touching
                                    // outside.
                                    if (this.mode != 4 && this.mode != 5) {
                                        CommonDialog.Builder paragraph1 = new CommonDialog.Builder(this);
                                        paragraph1.setTitle("提示");
                                        paragraph1.setMessage("该段落有题目练习，是否马上答题？");
                                        paragraph1.setLeftButton("继续看视频",
                                                new ButtonClickListener() {
                                                    @Override
                                                    public void onButtonClick(CommonDialog dialog, int which) {
                                                        VideoPlayerActivity.this.videoView.start();
                                                    }
                                                });
                                        paragraph1.setRightButton("做题",
                                                new ButtonClickListener() {
                                                    @Override
                                                    public void onButtonClick(CommonDialog dialog, int which) {
                                                        VideoPlayerActivity.this.openParagraphQuestions(info.lesson.getCourse_id().intValue(),
                                                                info.lesson.getLesson_id().intValue(),
                                                                (ArrayList) ids, paragraph.id, 0);
                                                    }
                                                });
                                        paragraph1.create().show();
                                    } else {
                                        View paragraphView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_sui_tan_ce, (ViewGroup) null);
                                        ((TextView) paragraphView.findViewById(R.id.howrkwork_count)).setText("题量：" + ids.size());
                                        CommonDialog.Builder paragraph2 = new CommonDialog.Builder(this);
                                        paragraph2.setTitle("随堂测");
                                        paragraph2.setCustomView(paragraphView);
                                        paragraph2.setRightButton("立即进入", new ButtonClickListener() {
                                            @Override
                                            public void onButtonClick(CommonDialog dialog, int which) {
                                                VideoPlayerActivity.this.openParagraphQuestions(info.lesson.getCourse_id().intValue(),
                                                        info.lesson.getLesson_id().intValue(),
                                                        (ArrayList) ids, paragraph.id, 0);
                                            }
                                        });
                                        Dialog sdialog = paragraph2.create();
                                        sdialog.show();
                                        sdialog.setCanceledOnTouchOutside(false);
                                    }
                                    // Pauses after showing the dialog. The continue button
                                    // resumes; answering goes through `openParagraphQuestions`.
                                    if (this.videoView.isPlaying()) {
                                        this.videoView.pause();
                                    }
                                    // Stops at the first matching paragraph, so the tip handling
                                    // below still runs for this second.
                                    break;
                                }
                            }
                        }
                    }

                    // Point tips are shown only in modes 4/5 and need a loaded video tag. A tip is
                    // added when `isShow` is 1, `ts` ≤ second < `te`, and its id is not yet shown.
                    // For ts 10, te 20 the view appears during seconds 10–19 and is removed from
                    // second 21, or before 10 after a seek back.
                    if (this.mode == 4 || this.mode == 5) {
                        VideoTagRes.VideoTag videoTag = this.videoInfo.videoTag;
                        if (videoTag == null) {
                            return;
                        }

                        List<VideoTagRes.TipInfo> tips = videoTag.tips;
                        int i;
                        if (tips != null && tips.size() > 0) {
                            for (i = 0; i < tips.size(); ++i) {
                                VideoTagRes.TipInfo temp = tips.get(i);
                                if (temp.isShow == 1 && duration >= temp.ts && duration < temp.te && !this.shownTipIds.contains(temp.id)) {
                                    this.addTipView(videoTag.video, temp);
                                }
                            }
                        }

                        // Iterates over a copy because `removeTipView` removes entries from
                        // `tipViews`.
                        ArrayList<View> currentTipViews = new ArrayList<>();
                        currentTipViews.addAll(this.tipViews);

                        for (i = 0; i < currentTipViews.size(); ++i) {
                            View tipView = currentTipViews.get(i);
                            VideoTagRes.TipInfo tag = (VideoTagRes.TipInfo) tipView.getTag();
                            if (duration < tag.ts || duration > tag.te) {
                                this.removeTipView(tipView);
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Adds the TimeKeeper's seconds to both the total and the weekly time of the current second
     * category's VideoLog, creating one titled after the lesson if none exists. The upload log is
     * saved with the given status whether or not a category is set.
     */
    private void recordWatchTime(int status) {
        Course course = CommonPreferences.getInstance().getCurrentSecondCategory();
        if (course != null) {
            int secondCategory = course.second_category;
            VideoLog videoLog = DaoManager.getInstance().getExtraDao()
                    .getVideoLog(secondCategory, AccountUtils.getUserId());
            if (this.timeKeeper != null) {
                if (videoLog == null) {
                    videoLog = new VideoLog();
                    videoLog.title = this.lesson != null ? this.lesson.getTitle() : this.videoInfo.title;
                }
                // `getDuration()` is divided as a long, so 95900 adds 95 seconds to each counter.
                videoLog.all_time += this.timeKeeper.getDuration() / 1000L;
                videoLog.week_time += this.timeKeeper.getDuration() / 1000L;
                DaoManager.getInstance().getExtraDao().saveVideoLog(videoLog, secondCategory, AccountUtils.getUserId());
            }
        }
        this.saveUploadLog(status);
    }

    /**
     * Shows the play-list button only when `playItems` holds at least one item.
     */
    private void updatePlayListButton() {
        if (this.playItems.size() > 0) {
            this.mediaController.showPlayListBtn();
        } else {
            this.mediaController.hidePlayListBtn();
        }
    }

    /**
     * Reports the understood flag (1 or 0) with the video length in seconds, then moves on with a
     * forced `playNext` whether the request succeeds or fails. The progress dialog is dismissed on
     * completion or on error.
     */
    private void submitLessonTask(int understand) {
        int videoDuration = (int) (this.videoView.getDuration() / 1000L);
        IServerApi api = ApiManager.getInstance().getServerApi();
        api.saveTask(AccountUtils.getToken(), this.videoInfo.taskId, this.videoInfo.lessonId, understand, videoDuration, this.videoInfo.courseId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtils.showProgress(VideoPlayerActivity.this);
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SaveTaskRes>() {
                    @Override
                    public void onCompleted() {
                        ProgressDialogUtils.dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogUtils.dismissProgress();
                        VideoPlayerActivity.this.playNext(true, true);
                    }

                    @Override
                    public void onNext(SaveTaskRes res) {
                        VideoPlayerActivity.this.playNext(true, true);
                    }
                });
    }

    /**
     * Server status errors are also sent as an analytics event with course and lesson ids. The
     * blocking dialog appears only when no URL is set and the activity is not finishing, so a
     * failure after a usable URL exists only logs. Its message differs for server errors and other
     * errors.
     */
    private void handleVideoUrlError(Throwable e) {
        boolean isServerError = e instanceof ServerStatusException;

        if (isServerError) {
            JSONObject obj = new JSONObject();

            try {
                obj.put("CourseId", this.videoInfo.courseId);
                obj.put("LessonId", this.videoInfo.lessonId);
                String code = String.valueOf(((ServerStatusException) e).getCode());
                UmengEventTracker.logEvent(AccountUtils.getUserId(), "OnlineVideo", "NO_URL", code, e.getMessage(), obj.toString());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }

        if (e != null) {
            AppLogger.error(this, "get VideoUrl fail " + this.videoInfo.videoUrl);
        } else {
            AppLogger.error(this, "get VideoUrl fail courseId : " + this.videoInfo.courseId + " / mCurrentVideoInfo.mLessonId : " + this.videoInfo.lessonId + " / mCurrentVideoInfo.mVideoUrl : " + this.videoInfo.videoUrl);
        }

        if (TextUtils.isEmpty(this.videoInfo.videoUrl) && !this.isFinishing()) {
            CommonDialog.Builder builder = new CommonDialog.Builder(this);
            builder.setTitle(R.string.VideoView_error_custom_title);
            if (isServerError) {
                builder.setMessage(R.string.message_lesson_expired);
            } else {
                builder.setMessage(R.string.message_load_lesson_detail_failure);
            }

            builder.setLeftButton(R.string.exit_play, new ButtonClickListener() {
                @Override
                public void onButtonClick(CommonDialog dialog, int which) {
                    VideoPlayerActivity.this.finish();
                }
            });
            builder.setRightButton(R.string.feedback, new ButtonClickListener() {
                @Override
                public void onButtonClick(CommonDialog dialog, int which) {
                    VideoPlayerActivity.this.openFeedback();
                    VideoPlayerActivity.this.finish();
                }
            });
            builder.show();
        }
    }

    /**
     * Hides the next button for an empty list. `playNext` still handles the last item itself.
     */
    private void updateNextButton() {
        if (this.playItems.size() < 1) {
            this.mediaController.hideNextBtn();
        } else {
            this.mediaController.showNextBtn();
        }
    }

    /**
     * Upload source code written into each log as `tutorType`, set by `updateUploadType`. In mode
     * 2 it comes from the "uploadSourceType" intent extra instead.
     */
    private int uploadSourceType;
    private int videoSrc;

    /**
     * Maps mode to (`uploadSourceType`, `videoSrc`): mode 1 gives (0,0), modes 4/5 give (1,0),
     * mode 3 gives (1,1), mode 6 gives (1,3). Mode 2 sets only `videoSrc` to 2 and keeps its
     * intent value. Any other mode leaves both values unchanged.
     */
    private void updateUploadType() {
        if (this.mode == 1) {
            this.uploadSourceType = 0;
            this.videoSrc = 0;
        } else if (this.mode != 4 && this.mode != 5) {
            if (this.mode == 3) {
                this.uploadSourceType = 1;
                this.videoSrc = 1;
            } else if (this.mode == 2) {
                this.videoSrc = 2;
            } else if (this.mode == 6) {
                this.uploadSourceType = 1;
                this.videoSrc = 3;
            }
        } else {
            this.uploadSourceType = 1;
            this.videoSrc = 0;
        }

    }

    /**
     * A lesson id of 0 cannot be requested and shows a toast. With no network the method does
     * nothing, and the caller's tips view is left showing.
     */
    private void fetchLessonDetail() {
        if (this.videoInfo.lessonId == 0) {
            ToastUtil.showMessage2(this, "课程信息有误，无法播放~");
        } else {
            if (NetworkUtil.isNetworkConnected(this)) {
                this.requestLessonUrl(this.videoInfo.lessonId);
            }

        }
    }

    /**
     * Set when playback paused all downloads. `onDestroy` reads it through `stopDownloadTask`.
     */
    private boolean needStopDownloadTask = false;

    /**
     * Pauses all downloads on a background thread, and only on Wi-Fi. The flag is cleared either
     * way, so the call acts at most once per pause request.
     */
    private void stopDownloadTask() {
        if (this.needStopDownloadTask) {
            if (NetworkStateUtils.isWifiConnected(this)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        DownloadManager.getInstance(VideoPlayerActivity.this.getApplicationContext()).pauseAll();
                    }
                }).start();
            }

            this.needStopDownloadTask = false;
        }
    }

    /**
     * Runs before a user-chosen switch. It stores the upload log, reports mode 1 progress when at
     * least one second was watched, and starts the lesson-log upload. In mode 1 a missing
     * TimeKeeper returns before the upload.
     */
    private void saveProgressBeforeSwitch() {
        this.saveUploadLog(0);

        if (this.mode == 1) {
            if (this.timeKeeper == null) {
                return;
            }
            int progress = (int) this.timeKeeper.getDuration() / 1000;
            if (progress > 0) {
                this.presenter.reportStudyProgress(this.videoInfo.lessonId, this.videoInfo.courseId, this.goodsId, progress, false, this.mediaController.getCurrentVideoSecondsLength());
            }
        }

        this.uploadLessonLog();
    }

    /**
     * Zeroes the position in the TimeKeeper's current bean; `onCompletion` uses it so a finished
     * lesson is not resumed at its end.
     */
    private void resetKeeperPosition() {
        if (this.timeKeeper != null) {
            this.timeKeeperBean = this.timeKeeper.getTimeKeeperBean();
            this.timeKeeperBean.setCurrentPosition(0L);
        }

    }

    /**
     * Pushes `videoInfo.position` into the TimeKeeper's current bean, replacing the cached
     * `timeKeeperBean` reference with it.
     */
    private void syncKeeperPosition() {
        if (this.timeKeeper != null) {
            this.timeKeeperBean = this.timeKeeper.getTimeKeeperBean();
            this.timeKeeperBean.setCurrentPosition(this.videoInfo.position);
        }

    }

    /**
     * Stores where the user stopped. In mode 1 a play record is saved under the course's second
     * category. If the course is not found locally, the first live class whose Video matches the
     * course id is used instead, and the record is flagged 1 rather than 0. Modes 4/5 only sync
     * the TimeKeeper.
     */
    private void saveStudyState() {
        this.videoInfo.position = this.videoView.getCurrentPosition();
        this.videoView.getDuration();
        Course course;
        int secondCategory;
        List<DBLiveClass> courses;
        if (this.mode == 1) {
            this.syncKeeperPosition();
            course = DaoManager.getInstance()
                    .getCourseDao()
                    .findCourse(this.videoInfo.courseId, AccountUtils.getUserId());
            int i;
            if (course != null) {
                i = course.second_category;
                DaoManager.getInstance().getPlayRecordDao()
                        .saveRecord(this.videoInfo.lessonId,
                                this.videoInfo.courseId, i, String.valueOf(AccountUtils.getUserId()),
                                this.videoInfo.position, this.videoInfo.title, this.videoInfo.categoryName,
                                this.videoInfo.className, System.currentTimeMillis(), 0, this.goodsId);
            } else {
                QueryBuilder<DBLiveClass> qb = DatabaseManager.getInstance().getDBLiveClassDao()
                        .queryBuilder();
                qb.where(DBLiveClassDao.Properties.Video.eq(Integer.valueOf(this.videoInfo.courseId)), new WhereCondition[]{
                        DBLiveClassDao.Properties.UserId.eq(Long.valueOf(AccountUtils.getUserId()))
                });
                courses = qb.list();
                if (courses != null && !courses.isEmpty()) {
                    DBLiveClass dbLiveClass = courses.get(0);
                    if (dbLiveClass.getSecond_category() != null) {
                        secondCategory = dbLiveClass.getSecond_category().intValue();
                        DaoManager.getInstance().getPlayRecordDao()
                                .saveRecord(this.videoInfo.lessonId, this.videoInfo.courseId, secondCategory,
                                        String.valueOf(AccountUtils.getUserId()), this.videoInfo.position,
                                        this.videoInfo.title, this.videoInfo.categoryName,
                                        this.videoInfo.className, System.currentTimeMillis(), 1, this.goodsId);
                    }
                }
            }
        } else if (this.mode == 4 || this.mode == 5) {
            this.syncKeeperPosition();
        }
    }

    /**
     * Only modes 1, 4 and 5 keep a resume point. Less than 5 s from the end stores 0 instead:
     * duration 60000 and position 56000 leave 4000, so the lesson restarts next time.
     */
    private void saveVideoPosition() {
        this.videoInfo.position = this.videoView.getCurrentPosition();
        long duration = this.videoView.getDuration();
        if (this.mode != 1 && this.mode != 4 && this.mode != 5) {
            ;
        } else if (duration - this.videoInfo.position >= 5000L) {
            DaoManager.getInstance().getLocalStore()
                    .saveVideoRecord(this.videoInfo.lessonId, this.videoInfo.position, duration);
        } else {
            DaoManager.getInstance().getLocalStore()
                    .saveVideoRecord(this.videoInfo.lessonId, 0L, duration);
        }

    }

    /**
     * Uses the GMT+8 day of week (Calendar field 7, Sunday = 1, Monday = 2). A stored Sunday seen
     * on a Monday stores -1, which `onResume` takes as the sign to zero the weekly watch time.
     * Otherwise today's day is stored.
     */
    private void updateWeekStatus() {
        Calendar now = Calendar.getInstance();
        now.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int weekDay = CommonPreferences.getInstance().getWeekDay();
        int currentDay = now.get(7);
        if (weekDay == 1 && currentDay == 2) {
            CommonPreferences.getInstance().setWeekDay(-1);
        } else {
            if (weekDay != -1 || weekDay != currentDay) {
                CommonPreferences.getInstance().setWeekDay(currentDay);
            }
        }
    }

    /**
     * Resume point of the current item in millis, written into logs in seconds. It is updated only
     * by the saved-record modes in `restorePlaybackPosition`.
     */
    private long startPosition;

    /**
     * Modes 1, 4, 5 and 6 resume from the local video record; other modes start at 0 and keep the
     * previous `startPosition`.
     */
    private void restorePlaybackPosition() {
        long duration;
        if (this.mode != 1 && this.mode != 4 && this.mode != 5
                && this.mode != 6) {
            this.videoInfo.position = 0L;
        } else {
            VideoRecord found = DaoManager.getInstance().getLocalStore()
                    .getVideoRecord(this.videoInfo.lessonId);
            if (found != null) {
                duration = found.getDuration();
                this.videoInfo.position = found.getPosition();
                // Clamps to the stored duration, then the check below rewinds 5000 ms when within
                // 5 s of the end. For duration 60000: saved 58000 gives 53000; saved 70000 is
                // clamped to 60000 and gives 55000; saved 30000 stays. A 3000 ms video saved at
                // 1000 gives -4000, which `setVideoSource` treats as 0.
                this.videoInfo.position = this.videoInfo.position >= duration ? duration
                        : this.videoInfo.position;
                // rewind a few seconds when the saved position is near the end
                if (this.videoInfo.position - duration > -5000L) {
                    this.videoInfo.position -= 5000L;
                }
            } else {
                this.videoInfo.position = 0L;
            }
            this.startPosition = videoInfo.position;
        }
    }

    /**
     * Gives the TimeKeeper a fresh zeroed bean for the current lesson and course ids, so time from
     * the previous item is not carried over.
     */
    private void resetTimeKeeper() {
        if (this.timeKeeper != null) {
            this.timeKeeperBean = this.createTimeKeeperBean();
            this.timeKeeper.setTimeKeeperBean(this.timeKeeperBean);
        }
    }

    /**
     * Asks the TimeKeeper to start a new upload-log record for the new item.
     */
    private void resetUploadLog() {
        if (this.timeKeeper != null) {
            this.timeKeeper.setDBUploadVideoLog();
        }

    }

    /**
     * Each new source allows one silent retry again (`retryCount` back to 0), forgets answered
     * paragraphs, and clears the paragraph markers. With an empty URL nothing else happens. A
     * non-empty URL seeks to the saved position, or 0 when the position is not positive. When the
     * user's preference asks for it, streaming pauses all downloads.
     */
    private void setVideoSource() {
        AppLogger.info("VideoPlay", " setVideoPath " + videoInfo.videoUrl);
        this.retryCount = 0;
        this.answeredParagraphIds.clear();
        this.mediaController.clearParagrapHomeworPoints();
        if (!TextUtils.isEmpty(this.videoInfo.videoUrl)) {
            this.videoView.stopPlayback();
            if (this.videoInfo.position > 0L) {
                this.videoView.setPosition(this.videoInfo.position);
            } else {
                this.videoView.setPosition(0L);
            }

            this.videoView.setVLCCacheFileDir(this.videoInfo.cacheDir);
            this.videoView.setVideoPath(this.videoInfo.videoUrl);
            if (!this.videoView.isLocalVideo() && CommonPreferences.getInstance().isPlayVideoStopDownload()) {
                this.pauseDownloads();
            }
        }
    }

    /**
     * Sends a page analytics event for mode 3 and a different one for modes 4/5; other modes send
     * nothing here.
     */
    private void trackPageEvent() {
        if (this.mode != 3) {
            if (this.mode == 4 || this.mode == 5) {
                UmengEventTracker.trackUmengEvent(this, "LearningCenter_Yunsishu_Video");
            }
        } else {
            UmengEventTracker.trackUmengEvent(this, "LearningCenter_Yunsishu_Alltasks_Weike");
        }

    }

    /**
     * The guide window is shown at most once per install, 1 s after start, and the preference is
     * marked only after it is shown.
     */
    private void showGuideWindow() {
        if (!QaPreferences.getInstance().isEverShowVideoGuide()) {
            this.mediaController.postDelayed(new Runnable() {
                @Override
                public void run() {
                    (new VideoGuideWindow(VideoPlayerActivity.this)).show(VideoPlayerActivity.this.mediaController);
                    QaPreferences.getInstance().markEverShowVideoGuide();
                }
            }, 1000L);
        }

    }

    /**
     * Draws paragraph markers only in modes 4/5 and only when the loaded detail belongs to the
     * current lesson. It needs the video duration, which is why it is also called from
     * `onFirstPlay`.
     */
    private void showParagraphHomeworkPoints() {
        if (this.mode == 4 || this.mode == 5) {
            if (this.videoInfo.lessonInfo != null && this.videoInfo.lessonInfo.lesson.getLesson_id() == this.videoInfo.lessonId) {
                if (this.videoInfo.lessonInfo.lesson.paragraphs != null && this.videoInfo.lessonInfo.lesson.paragraphs.size() > 0) {
                    this.mediaController.showParagraphHomeworkPoints(this.videoInfo.lessonInfo.lesson.paragraphs, this.videoView.getDuration());
                }

            }
        }
    }

    /**
     * Not cancelable, so a task lesson can only be closed by answering. Either answer goes through
     * `submitLessonTask` and then to the next item.
     */
    private void showCompletionDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(R.string.private_class_video_play_completion);
        builder.setCancelable(false);
        builder.setLeftButton(R.string.dont_understand, new ButtonClickListener() {
            @Override
            public void onButtonClick(CommonDialog dialog, int which) {
                VideoPlayerActivity.this.submitLessonTask(0);
            }
        });
        builder.setRightButton(R.string.understand, new ButtonClickListener() {
            @Override
            public void onButtonClick(CommonDialog dialog, int which) {
                VideoPlayerActivity.this.submitLessonTask(1);
            }
        });
        builder.create().show();
    }

    /**
     * Records that downloads were paused so `onDestroy` can act on it through `stopDownloadTask`.
     */
    private void pauseDownloads() {
        DownloadManager.getInstance(getApplicationContext()).pauseAll();
        needStopDownloadTask = true;
    }

    private void openFeedback() {
        FeedBackActivity.start(this);
    }

    /**
     * A local file creates or resets the TimeKeeper, starts the source and asks for lesson detail.
     * A network source first checks connectivity and shows the no-net tips when offline. Otherwise
     * it shows loading, prepares the TimeKeeper (except in mode 6), then either fetches a URL or
     * reloads the known one. In mode 1 the lesson list is also requested.
     */
    private void startPlayback() {
        int dataType = this.getPlaySourceType();
        if (this.mode == 1) {
            this.presenter.loadLessonList(this, this.compositeSubscription, this.videoInfo.courseId);
        }
        if (dataType == 1) {
            this.timeKeeperBean = this.createTimeKeeperBean();
            if (this.timeKeeper == null) {
                this.timeKeeper = new TimeKeeper(this.getApplicationContext(), this.timeKeeperBean);
            } else {
                this.timeKeeper.reset();
                this.timeKeeper.setTimeKeeperBean(this.timeKeeperBean);
            }

            this.videoView.setTimeKeeper(this.timeKeeper);
            this.setVideoSource();
            this.fetchLessonDetail();
            this.startTime = System.currentTimeMillis();
        } else {
            if (!NetworkUtil.isNetworkConnected(this)) {
                this.mediaController.setTipsNoNet();
            } else {
                this.startTime = System.currentTimeMillis();
                this.mediaController.setTipsLoading();
                if (this.mode != 6) {
                    this.timeKeeperBean = this.createTimeKeeperBean();
                    if (this.timeKeeper == null) {
                        this.timeKeeper = new TimeKeeper(this.getApplicationContext(), this.timeKeeperBean);
                    } else {
                        this.timeKeeper.reset();
                        this.timeKeeper.setTimeKeeperBean(this.timeKeeperBean);
                    }

                    this.videoView.setTimeKeeper(this.timeKeeper);
                }

                if (TextUtils.isEmpty(this.videoInfo.videoUrl)) {
                    this.fetchLessonDetail();
                } else {
                    this.reloadVideo();
                }

            }
        }
    }

    /**
     * Does nothing offline. `startService` can throw IllegalStateException when the app may not
     * start services, and SecurityException; both are logged rather than crashing the player.
     */
    private void uploadLessonLog() {
        if (NetworkUtil.isNetworkConnected(this)) {
            try {
                Intent intent = new Intent(this, UploadService.class);
                intent.setAction("command_upload_lesson_log");
                intent.putExtra("extra_lesson_id", this.videoInfo.lessonId);
                intent.putExtra("extra_lesson_start_time", this.startTime);
                if (this.timeKeeper != null && this.timeKeeper.getDBUploadVideoLog() != null) {
                    intent.putExtra("extra_upload_key_id", this.timeKeeper.getDBUploadVideoLog().getSafeId());
                }

                this.startService(intent);
            } catch (SecurityException | IllegalStateException e) {
                AppLogger.error(this, e);
            }
        }

    }

    /**
     * Requires `playItems` to hold the main lesson at index 0. Every other entry is replaced by
     * the given weike items, and the adapter and buttons are refreshed. An empty input leaves the
     * list as it was.
     */
    private void appendWeiKeItems(List<CheckPointLessonWeiKeTask.CheckPointLessonTaskWeiKe> weikeItems) {
        if (!CollectionUtils.isEmpty(weikeItems)) {
            LessonItem mainLessonItem = this.playItems.get(0);
            this.playItems.clear();
            this.playItems.add(mainLessonItem);
            this.buildWeiKeItems(weikeItems);
            this.adapter.setData(this.playItems);
            this.adapter.notifyDataSetChanged();
            this.updatePlayListButton();
            this.updateNextButton();
        }
    }

    /**
     * Resets the controller and restarts the source only when a URL is known; an empty URL leaves
     * playback as it is.
     */
    private void reloadVideo() {
        if (!TextUtils.isEmpty(this.videoInfo.videoUrl)) {
            this.mediaController.reset();
            this.setVideoSource();
        }

    }

    /**
     * Appends type 3 items after the main lesson. That is why a match at loop index i selects list
     * index i + 1; for example, the first weike item matching the lesson id becomes index 1.
     */
    private void buildWeiKeItems(List<CheckPointLessonWeiKeTask.CheckPointLessonTaskWeiKe> weikeItems) {
        if (weikeItems != null) {
            for (int i = 0; i < weikeItems.size(); ++i) {
                LessonExtra extra = new LessonExtra(weikeItems.get(i));
                LessonItem item = new LessonItem();
                item.type = 3;
                item.extra = extra;
                this.playItems.add(item);
                if (extra.lessonId == this.videoInfo.lessonId) {
                    item.selected = true;
                    this.currentIndex = i + 1;
                    this.currentItem = item;
                } else {
                    item.selected = false;
                }
            }
        }

    }

    /**
     * Back closes the innermost overlay first: tip content, then tip list, then lecture view. Only
     * when none of them is open does the activity finish.
     */
    private void handleBack() {
        if ((tipContentWindow == null || !tipContentWindow.isShowing()) &&
                (tipListWindow == null || !tipListWindow.isShowing())) {
            if (this.mediaController.isShowingLectureView()) {
                this.mediaController.hideLectureView();
            } else {
                this.finish();
            }
        } else {
            if (tipContentWindow != null && tipContentWindow.isShowing()) {
                tipContentWindow.dismiss();
            } else if (tipListWindow != null && tipListWindow.isShowing()) {
                tipListWindow.dismiss();
            }
        }

    }

    /**
     * Builds the mode 1 play list from the course's lessons. `lessonMap` is keyed by the raw
     * lesson, while each item holds the relation-resolved lesson. The item matching
     * `videoInfo.lessonId` becomes selected. An empty result leaves the previous list untouched.
     */
    private void onLessonsLoaded(List<DBLesson> lessons) {
        if (!CollectionUtils.isEmpty(lessons)) {
            this.playItems.clear();
            this.lessonMap.clear();

            for (int i = 0; i < lessons.size(); ++i) {
                this.lessonMap.put(lessons.get(i).getLesson_id().intValue(), lessons.get(i));
                DBLesson lesson = lessons.get(i).getRelationDBLesson(lessons.get(i).getSafeCourse_id(), this.categoryId, this.goodsId);
                LessonItem item = new LessonItem();
                item.type = 1;
                item.lesson = lesson;
                if (lesson.getLesson_id().intValue() == this.videoInfo.lessonId) {
                    item.selected = true;
                    this.currentIndex = i;
                    this.currentItem = item;
                } else {
                    item.selected = false;
                }

                this.playItems.add(item);
            }

            this.adapter.setData(this.playItems);
            this.adapter.notifyDataSetChanged();
            this.listView.setSelection(this.currentIndex);
            this.updatePlayListButton();
            this.updateNextButton();
        }

    }

    /**
     * Returns paragraphs in lesson order whose ids are not in `answeredParagraphIds`; with no
     * detail loaded the list is empty.
     */
    private ArrayList<Paragraph> getUnansweredParagraphs() {
        ArrayList<Paragraph> unansweredParagraphs = new ArrayList<>();
        LessonPlayInfo info = this.videoInfo.lessonInfo;
        if (info != null) {
            for (final Paragraph tmp : info.lesson.paragraphs) {
                if (!answeredParagraphIds.contains(tmp.id)) {
                    unansweredParagraphs.add(tmp);
                }
            }
        }
        return unansweredParagraphs;
    }

    /**
     * Fresh bean with zeroed time, position and completion for the current lesson, course and
     * user.
     */
    private TimeKeeperBean createTimeKeeperBean() {
        TimeKeeperBean bean = new TimeKeeperBean();
        bean.setCompleted(0);
        bean.setCurrentTime(0L);
        bean.setCurrentPosition(0L);
        bean.setTotalPlayTime(0L);
        bean.setLessonId(this.videoInfo.lessonId);
        bean.setCourseId(this.videoInfo.courseId);
        bean.setUserId(String.valueOf(AccountUtils.getUserId()));
        return bean;
    }

    // 1: local file, 2: network stream or no url yet
    private int getPlaySourceType() {
        return !TextUtils.isEmpty(videoInfo.videoUrl) && !videoInfo.videoUrl.startsWith("http") ? 1 : 2;
    }

    /**
     * Returns true when a homework prompt was shown, which stops `playNext`. Outside modes 4/5 the
     * prompt's cancel button still advances with a forced `playNext`; modes 4/5 show an in-player
     * tips view instead.
     */
    private boolean showHomeworkTipIfNeeded() {
        if (this.hasQuestions()) {
            if (this.mode != 4 && this.mode != 5) {
                CommonDialog.Builder builder = new CommonDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("亲，本讲有课后作业哦。是否马上去练练手？");
                builder.setLeftButton("取消", new ButtonClickListener() {
                    @Override
                    public void onButtonClick(CommonDialog dialog, int which) {
                        VideoPlayerActivity.this.playNext(false, true);
                    }
                });
                builder.setRightButton("做作业", new ButtonClickListener() {
                    @Override
                    public void onButtonClick(CommonDialog dialog, int which) {
                        VideoPlayerActivity.this.startHomework();
                    }
                });
                builder.create().show();
            } else {
                this.mediaController.showEnterHomeworkTipsView(this.getString(R.string.enter_homewrok_tips), this.getString(R.string.enter_homewrok_tips1));
            }

            return true;
        }
        return false;
    }

    /**
     * Modes 1, 4 and 5 keep all buttons. Mode 2 hides download, list and question buttons; mode 3
     * hides download and question; mode 6 hides download, list and the mode view. The list and
     * next buttons are then re-evaluated from `playItems`, which can show the list button again.
     */
    private void updateControlsForMode() {
        if (this.mode == 1 || this.mode == 4 || this.mode == 5) {
            ;
        } else if (this.mode == 2) {
            this.mediaController.hideDownloadIcon();
            this.mediaController.hidePlayListBtn();
            this.mediaController.hideQuestionBtn();
        } else if (this.mode == 3) {
            this.mediaController.hideDownloadIcon();
            this.mediaController.hideQuestionBtn();
        } else if (this.mode == 6) {
            this.mediaController.hideDownloadIcon();
            this.mediaController.hidePlayListBtn();
            this.mediaController.hideLlyModeView();
        }

        // Streaming in modes 4/5 shows the key-points button up front; `onVideoTagLoaded` hides it
        // again if the tag has no tips.
        if ((this.mode == 4 || this.mode == 5) && !this.videoView.isLocalVideo()) {
            this.mediaController.showKeyPointsBtn();
        }

        this.updatePlayListButton();
        this.updateNextButton();
    }

    /**
     * Wires the controller, list and player listeners to this activity. It must run before
     * `setPlayList` or `onLessonsLoaded`, which use `adapter` and `listView`.
     */
    private void initViews() {
        this.listView = this.mediaController.getLv();
        this.adapter = new VideoPlayerAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
        this.mediaController.setMCOnClickListener(this);
        this.mediaController.setTitle(this.videoInfo.title);
        this.videoView.setMediaController(this.mediaController);
        this.videoView.setOnPreparedListener(this);
        this.videoView.setOnPlayStateChangeListener(this.playStateListener);
        this.videoView.setOnBufferingUpdateListener(this.mediaController);
        this.videoView.setOnSeekCompleteListener(this.seekListener);
        this.videoView.setOnCompletionListener(this);
        this.videoView.setOnErrorListener(this);
        this.videoView.setBufferSize(1048576);
        this.rootLayout.setOnSizeChangeListener(this);
        this.mediaController.show();
        // Retry from the no-net view hides it and reruns the whole start sequence, including
        // TimeKeeper setup.
        this.mediaController.setTipsNoNetListener(new ControllerTipsView.OnNoNetClickListener() {
            @Override
            public void onRetryClick(View v) {
                VideoPlayerActivity.this.mediaController.getTipsView().hideNoNetView();
                VideoPlayerActivity.this.startPlayback();
            }

            @Override
            public void onBackClick(View v) {
                VideoPlayerActivity.this.finish();
            }
        });
        this.mediaController.setParagraphHomeworkListener(this.paragraphListener);
        this.mediaController.setDefinitionData(null, null, null, 1);
        this.videoView.setLectureHtml((String) null);
        this.takeWeikeTipsWindow = new VideoTakeWeikeTipsWindow(this,
                this.mediaController);

    }

    /**
     * True when no paragraph detail is loaded or every paragraph id is in `answeredParagraphIds`.
     * The loop exits false at the first unanswered paragraph.
     */
    private boolean allParagraphsAnswered() {
        LessonPlayInfo info = this.videoInfo.lessonInfo;
        if (info != null && info.lesson != null && info.lesson.paragraphs != null) {
            Iterator<Paragraph> tmp = info.lesson.paragraphs.iterator();

            Paragraph tmp1;
            do {
                if (!tmp.hasNext()) {
                    return true;
                }

                tmp1 = tmp.next();
            } while (this.answeredParagraphIds.contains(tmp1.id));

            return false;
        } else {
            return true;
        }
    }

    /**
     * In mode 1, `questionIds` is refreshed from the matching lesson in the first lesson group,
     * and is cleared when that lesson has none. Other modes rely on ids filled by
     * `applyKnowledgeDetail`. Returns whether any ids remain.
     */
    private boolean hasQuestions() {
        if (this.mode == 1) {
            if (this.lessonGroups != null && this.lessonGroups.size() > 0) {
                Iterator<DBLesson> lessonCur = this.lessonGroups.get(0).getLessons().iterator();

                while (lessonCur.hasNext()) {
                    DBLesson lesson = lessonCur.next();
                    if (lesson.getLesson_id().equals(this.videoInfo.lessonId)) {
                        this.questionIds.clear();
                        if (lesson.questionIds != null && lesson.questionIds.size() > 0) {
                            this.questionIds.addAll(lesson.questionIds);
                        }
                        break;
                    }
                }
            }
            if (this.questionIds != null && this.questionIds.size() > 0) {
                return true;
            }

        } else if (this.questionIds != null && this.questionIds.size() > 0) {
            return true;
        }

        return false;
    }

    /**
     * True when the paragraph last triggered or opened is the lesson's final paragraph. With no
     * detail loaded it is false.
     */
    private boolean isLastParagraph() {
        long paragraphId = this.videoInfo.paragraphId;
        LessonPlayInfo info = this.videoInfo.lessonInfo;
        return info != null && info.lesson.paragraphs.size() > 0 && info.lesson.paragraphs
                .get(info.lesson.paragraphs.size() -
                        1).id == paragraphId;
    }

    private boolean isNetworkVideo() {
        return this.getPlaySourceType() == 2;
    }

    private boolean isCourseTaskMode() {
        return this.mode == 4 || this.mode == 5;
    }

    /**
     * Clears the triggered paragraph and restarts the start-time clock before switching. Modes 2
     * and 6 have no switch path, so only the clearing happens.
     */
    private void playItemAt(int index) {
        this.videoInfo.paragraphId = 0L;
        this.startTime = System.currentTimeMillis();
        if (this.mode == 1) {
            this.playCourseLesson(index);
        } else if (this.mode == 4 || this.mode == 5 || this.mode == 3) {
            this.playWeiKeItem(index);
        }

    }

    /**
     * Modes 3, 4, 5 and 6 are the ones for which `onCreate` reads the class name used in upload
     * logs.
     */
    private boolean isTaskMode() {
        return this.mode == 4 || this.mode == 5 || this.mode == 3 || this.mode == 6;
    }

    /**
     * Stops playback and sets `isExiting`, then opens the question screen for mode 1, 3 or 4/5
     * with the current `questionIds` and finishes. In other modes the activity stays, and
     * `onResume` later advances because of `isExiting`.
     */
    public void startHomework() {
        this.videoView.pause();
        this.videoView.stopPlayback();
        this.isExiting = true;
        if (this.mode == 1) {
            OldQuestionAnswerActivity.launchQuestionActivity(this, this.videoInfo.courseId,
                    this.videoInfo.lessonId, questionIds, 0L, 0, 1, 1, this.goodsId);
            this.finish();
        } else if (this.mode != 4 && this.mode != 5) {
            if (this.mode == 3) {
                QuestionAnswerActivity.start(this, this.videoInfo.courseId, this.videoInfo.lessonId,
                        this.questionIds, 0L, this.videoInfo.taskId, this.videoInfo.groupId,
                        this.videoInfo.paperId, this.videoInfo.goodsId, 0, 1, 3, 1, false);
                this.finish();
            }
        } else {
            QuestionAnswerActivity.start(this, this.videoInfo.courseId, this.videoInfo.lessonId,
                    this.questionIds, 0L, this.videoInfo.taskId, this.videoInfo.groupId,
                    this.videoInfo.paperId, this.videoInfo.goodsId, 0, 1, 2, 1, false);
            this.finish();
        }
    }

    /**
     * Returns -1 after a toast for mode 1 courses with resource type 2, and 0 in every other case.
     */
    @Override
    public int onAskQuestionClick(View view) {
        if (this.mode == 1) {
            Course course = this.videoInfo.course;
            if (course != null && course.resource == 2) {
                ToastUtil.showMessage2(this.getApplicationContext(), this.getResources().getString(R.string.trying_lesson_list_homework_notice));
                return -1;
            }
        }

        return 0;
    }

    @Override
    public void onBackClick(View view) {
        this.handleBackAction();
    }

    @Override
    public void onBuyClick(View view) {
    }

    @Override
    public void onVideoOrTextClick(View view, boolean isVideo) {
    }

    @Override
    public void onClickFeedback() {
        this.openFeedback();
    }

    /**
     * Posts a lesson-completion event and, for task modes with a task id not yet recorded as
     * finished, a task-completion event. Then it records time and starts the log upload. A task
     * lesson with a task id ends in the understood dialog; everything else goes to a non-forced
     * `playNext`.
     */
    @Override
    public void onCompletion(IVideoPlayer iMediaPlayer) {
        MessageBuilder message = MessageBuilder.create(EventType.ON_LESSON_COMPLETION);
        message.putData("lessonId", Integer.valueOf(videoInfo.lessonId));
        EventBusHolder.getEventBus().post(message);
        if (mode == 4 || mode == 5) {
            if (videoInfo.taskId != 0) {
                if (!CommonPreferences.getInstance().hasPrivateSchoolFinishVideoId(videoInfo.taskId)) {
                    MessageBuilder taskMessage = MessageBuilder.create(EventType.ON_PRIVATE_SCHOOL_LESSON_COMPLETION);
                    taskMessage.putData("taskId", Integer.valueOf(videoInfo.taskId));
                    EventBusHolder.getEventBus().post(taskMessage);
                }
            }
        }

        // `&&` binds tighter than `||`, so mode 3 enters even without a TimeKeeper.
        // `recordWatchTime` and the intent building both check for null.
        if (timeKeeper != null && (mode == 1 || mode == 4 || mode == 5) || mode == 3) {
            this.recordWatchTime(1);
            if (this.mode == 1) {
                int progress = (int) this.timeKeeper.getDuration() / 1000;
                this.presenter.reportStudyProgress(this.videoInfo.lessonId, this.videoInfo.courseId, this.goodsId, progress, true, this.mediaController.getCurrentVideoSecondsLength());
            }

            if (NetworkUtil.isNetworkConnected(this)) {
                try {
                    Intent intent = new Intent(this, UploadService.class);
                    intent.setAction("command_upload_lesson_log");
                    intent.putExtra("extra_lesson_id", this.videoInfo.lessonId);
                    intent.putExtra("extra_lesson_start_time", this.startTime);
                    if (this.timeKeeper != null && this.timeKeeper.getDBUploadVideoLog() != null) {
                        intent.putExtra("extra_upload_key_id", this.timeKeeper.getDBUploadVideoLog().getSafeId());
                    }

                    // Zeroes the keeper position before the upload starts, so the finished lesson
                    // is not resumed at its end.
                    this.resetKeeperPosition();
                    this.startService(intent);
                } catch (SecurityException | IllegalStateException e) {
                    AppLogger.error(this, e);
                }
            }

        }
        if ((mode == 4 || mode == 5)
                && videoInfo.taskId != 0) {
            this.showCompletionDialog();
        } else {
            playNext(true, false);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int orientation = newConfig.orientation;
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Order matters: `videoInfo` is parsed before `restorePlaybackPosition` (needs the lesson id)
     * and `initViews` (needs the title), and `initViews` runs before `setPlayList`, which uses the
     * adapter. Every receiver and listener registered here is removed in `onDestroy`.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        UmengEventTracker.trackUmengEvent(this, "Watch_Recorded_Video");
        setContentView(R.layout.act_video_player);
        ((AudioManager) this.getSystemService(Context.AUDIO_SERVICE)).setMode(0);
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        this.goodsId = this.getIntent().getIntExtra("extra_goods_id", 0);
        this.categoryId = this.getIntent().getIntExtra("extra_category_id", 0);
        // Mode defaults to 1 when the intent carries none.
        this.mode = this.getIntent().getIntExtra("mode", 1);
        this.weiKeTask = (CheckPointLessonWeiKeTask) this.getIntent().getSerializableExtra("weikeInfo");
        this.playList = (ArrayList) this.getIntent().getSerializableExtra("playList");
        this.rootLayout = this.findViewById(R.id.rlyt_root);
        this.videoView = (VideoView) this.findViewById(R.id.surface_videoView);
        this.mediaController = this.findViewById(R.id.rlyt_media_controller);
        this.mediaController.setVideoPauseTipsViewEvent(this.pauseTipsEvent);
        EventObservable.getInstance().addObserver(this);
        this.videoInfo = new VideoInfo();
        this.videoInfo.parseIntent(this.getIntent(), this.getApplicationContext());
        this.presenter = new StudyProgressPresenterImpl(this, this.viewCallback);
        this.restorePlaybackPosition();
        this.initViews();
        this.videoView.initLocalVideoParam(this.videoInfo.videoUrl);
        if (this.isTaskMode()) {
            CSCategoryTotalBean cs = CommonPreferences.getInstance().getCurrentSelectCsCategoryInfo();
            if (cs != null) {
                this.className = cs.classes;
            }
        }

        // Only modes 5 and 3 take the intent's play list. Mode 2 instead reads the upload source
        // code, because `updateUploadType` never sets it for that mode.
        if (this.mode == 5 || this.mode == 3) {
            this.setPlayList(this.playList);
        } else if (this.mode == 2) {
            this.uploadSourceType = this.getIntent().getIntExtra("uploadSourceType", 0);
        }

        this.setMode(this.mode);
        this.trackPageEvent();
        this.updateWeekStatus();
        this.registerReceiver(this.batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        this.showGuideWindow();
        this.phoneListener = new PhoneAndHeadsetListener(this);
        this.phoneListener.setPhoneAndHeadsetStateListener(this.headsetStateListener);
        this.phoneListener.requestAudioFocus();
        this.phoneListener.registerPhoneListener();
        this.phoneListener.registerAlermHeadsetReceiver();
        IntentFilter filter = new IntentFilter("download.intent.action.SUCCESS");
        filter.addAction("action_homework_finish");
        this.registerReceiver(this.downloadReceiver, filter);
        // Modes 5 and 3 show an entry tips view 200 ms after layout and start playback only once
        // it is dismissed. The mode 3 title comes from the selected weike item when `currentIndex`
        // is in range.
        this.tipsPending = this.mode == 5 || this.mode == 3;
        if (this.tipsPending) {
            this.rootLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (VideoPlayerActivity.this.mode == 5) {
                        VideoPlayerActivity.this.mediaController.showEnterVideoTipsView(VideoPlayerActivity.this.getString(R.string.enter_video_tips), VideoPlayerActivity.this.getString(R.string.enter_video_tips1));
                    } else if (VideoPlayerActivity.this.mode == 3) {
                        String title = "";
                        if (VideoPlayerActivity.this.currentIndex >= 0 && VideoPlayerActivity.this.currentIndex < VideoPlayerActivity.this.playItems.size()) {
                            title = VideoPlayerActivity.this.playItems.get(VideoPlayerActivity.this.currentIndex).extra.title;
                        }

                        VideoPlayerActivity.this.mediaController.showEnterVideoTipsView(title, VideoPlayerActivity.this.getString(R.string.enter_weike_tips));
                    }

                }
            }, 200L);
        } else {
            this.startPlayback();
        }

        // Only sensor angles of 56–124 degrees (reverse landscape) or 236–304 degrees (landscape)
        // change orientation. For example, 90 flips to reverse landscape, while near-portrait
        // angles such as 0 or 180 leave it unchanged.
        orientationListener = new OrientationEventListener(this, SensorManager.SENSOR_DELAY_UI) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation > 55 && orientation < 125) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (orientation > 235 && orientation < 305) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        };
        orientationListener.enable();

        // On API 24 and later, a callback on a default network request toasts when any network is
        // lost. It is unregistered in `onDestroy`.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onLost(Network network) {
                    ToastUtil.showMessage2(getApplicationContext(), "网络丢失，请检查网络情况");
                }

                @Override
                public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                    super.onLinkPropertiesChanged(network, linkProperties);
                }
            };
            connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
        }
    }

    /**
     * Enabled in `onCreate` and disabled in `onDestroy`.
     */
    private OrientationEventListener orientationListener;

    /**
     * Definition 1, 2 and 3 select the hd, md and sd URL of the loaded lesson. The choice is
     * stored as a preference, but the video reloads at the current position only when that URL is
     * non-empty and differs from the one playing.
     */
    @Override
    public void onDefinitionChanged(int definition) {
        if (this.lesson == null) {
            return;
        }
        String videoUrl = null;
        this.videoInfo.definition = definition;
        CommonPreferences.getInstance().setVideoDefinition(this.videoInfo.definition);
        switch (definition) {
            case 1:
                videoUrl = this.lesson.getHd_url();
                break;
            case 2:
                videoUrl = this.lesson.getMd_url();
                break;
            case 3:
                videoUrl = this.lesson.getSd_url();
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(videoUrl) && !TextUtils.equals(videoUrl, this.videoInfo.videoUrl)) {
            this.videoInfo.videoUrl = videoUrl;
            this.videoInfo.position = this.videoView.getCurrentPosition();
            this.reloadVideo();
        }
    }

    /**
     * Mode 1 reports progress only above 30 watched seconds. The upload intent is sent only
     * online, outside mode 2, and with a stored log id above 0. Receivers are unregistered after
     * `super.onDestroy()`, and downloads paused by playback are then handled by
     * `stopDownloadTask`.
     */
    @Override
    protected void onDestroy() {
        AppLogger.info(this, "VideoPlayerActivity onDestroy called");
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (orientationListener != null) {
            orientationListener.disable();
        }

        if (connectivityManager != null && networkCallback != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }

        this.phoneListener.unregisterAlermHeadsetReceiver();
        this.phoneListener.unregisterPhoneListener();
        this.phoneListener.abandonAudioFocus();
        if (this.videoView != null) {
            this.videoView.stopPlayback();
        }

        if (this.mediaController != null) {
            this.mediaController.onDestroy();
        }

        if (this.timeKeeper != null) {
            long logId = 0L;
            if (this.timeKeeper.getDBUploadVideoLog() != null) {
                logId = this.timeKeeper.getDBUploadVideoLog().getSafeId();
            }

            if (this.mode == 1) {
                int videoDuration = (int) this.timeKeeper.getDuration() / 1000;
                if (videoDuration > 30) {
                    this.presenter.reportStudyProgress(this.videoInfo.lessonId, this.videoInfo.courseId, this.goodsId, videoDuration, false, this.mediaController.getCurrentVideoSecondsLength());
                }
            }

            this.timeKeeper.onDestroy();
            if (this.mode != 2) {
                try {
                    if (NetworkUtil.isNetworkConnected(this) && logId > 0L) {
                        Intent intent = new Intent(this, UploadService.class);
                        intent.setAction("command_upload_lesson_log");
                        intent.putExtra("extra_lesson_id", this.videoInfo.lessonId);
                        intent.putExtra("extra_lesson_start_time", this.startTime);
                        intent.putExtra("extra_upload_key_id", logId);
                        this.startService(intent);
                    }
                } catch (Exception e) {
                    AppLogger.error(this, e);
                }
            }
        }

        if (this.mode == 1) {
            MessageBuilder message = MessageBuilder.create(EventType.VIDEO_ACTIVITY_DESTORY);
            EventBusHolder.getEventBus().post(message);
        }

        EventObservable.getInstance().deleteObserver(this);
        CommonPreferences.getInstance().setVideoDefinition(this.videoInfo.definition);
        super.onDestroy();
        this.unregisterReceiver(this.batteryReceiver);
        this.unregisterReceiver(this.downloadReceiver);
        this.stopDownloadTask();
    }

    /**
     * Mode 1 returns 3 for resource type 2 courses, 4 when the lesson cannot be downloaded, 2 when
     * already downloaded, 1 while a task exists, 0 after registering a new download, and -1 when
     * nothing applies. Modes 4/5 use `downloadLesson`; other modes return -1.
     */
    @Override
    public int onDownloadClick(View view) {
        DownloadManager manager = DownloadManager.getInstance(getApplicationContext());
        if (mode == 1) {
            if (videoInfo.lessonId > 0) {
                if (lesson != null && lesson.getLesson_id().intValue() > 0) {
                    if (videoInfo.course != null && videoInfo.course.resource == 2) {
                        return 3;
                    }

                    if (currentItem == null) {
                        return -1;
                    }
                    if (currentItem.lesson.getSafeCanDownload() <= 0) {
                        return 4;
                    }

                    DBLesson downloadLesson = currentItem.lesson;
                    downloadLesson.getRelationDBLesson(videoInfo.courseId, categoryId, goodsId);
                    DownloadTask built = DownloadTaskFactory.createLessonTask(manager, downloadLesson, downloadLesson.getNewDownloadId());
                    if (built != null) {
                        if (built.isDownloaded()) {
                            return 2;
                        }
                        // State 0 falls through to creating a download. State 4 calls `deleteTask`
                        // and returns 1, state 5 returns 2, and any other state returns 1.
                        int state = built.getState();
                        if (state != 0) {
                            if (state != 4) {
                                if (state != 5) {
                                    return 1;
                                }
                                return 2;
                            }
                            manager.deleteTask(built.getSize());
                            return 1;
                        }
                    }

                    // If a download for the lesson's pak URL already exists, its id is linked to
                    // the lesson relation and announced, without creating a new task.
                    DBLesson lesson1 = DownloadDbHelper.findLessonById(videoInfo.lessonId, AccountUtils.getUserId());
                    if (lesson1 != null) {
                        String pakUrl = lesson1.getPak_url();
                        lesson1.getRelationDBLesson(videoInfo.courseId, categoryId, goodsId);
                        DBLessonRelation dbLessonRelation = lesson1.getmDBLessonRelation();
                        com.garledor.android.download.DownloadTask downloadInfo = DownloadManager.getInstance(getApplicationContext()).getTaskByUrl(pakUrl);
                        if (downloadInfo != null && dbLessonRelation != null) {
                            long downloadId = downloadInfo.downloadId;
                            dbLessonRelation.setLessonDownloadId(downloadId);
                            ApiManager.getInstance().getDbApi().saveLessonRelation(dbLessonRelation, AccountUtils.getUserId());
                            adapter.notifyDataSetChanged();
                            MessageBuilder message = new MessageBuilder(EventType.VIDEO_ACTIVITY_ADD_NEW_DOWNLOAD);
                            message.putData("lessonId", Integer.valueOf(videoInfo.lessonId));
                            message.putData("downloadId", Long.valueOf(downloadId));
                            EventBusHolder.getEventBus().post(message);
                            return 0;
                        }

                        // With no download id yet, a task is created. The value `getSizeByPath`
                        // returns for the download path is stored as the download id on both the
                        // lesson and its relation, and then announced.
                        if (lesson1.getNewDownloadId() <= 0L) {
                            DownloadLogUploader.getInstance().addDownloadLessonId(lesson1.getSafeLesson_id());
                            long dLong = DownloadTaskFactory.createLessonTask(manager, lesson1, lesson1.getNewDownloadId())
                                    .getSizeByPath(videoInfo.downloadPath);
                            lesson1.setDownloadId(dLong);
                            lesson.setCourse_id(videoInfo.courseId);
                            lesson1.setClassName(videoInfo.className);
                            lesson1.setCategoryName(videoInfo.categoryName);
                            if (dbLessonRelation != null) {
                                dbLessonRelation.setLessonDownloadId(dLong);
                                ApiManager.getInstance().getDbApi().saveLessonRelation(dbLessonRelation, AccountUtils.getUserId());
                            }

                            adapter.notifyDataSetChanged();
                            MessageBuilder message = new MessageBuilder(EventType.VIDEO_ACTIVITY_ADD_NEW_DOWNLOAD);
                            message.putData("lessonId", Integer.valueOf(videoInfo.lessonId));
                            message.putData("downloadId", Long.valueOf(dLong));
                            EventBusHolder.getEventBus().post(message);
                            return 0;
                        }

                        lesson.setStudy_progress(lesson1.getSafeStudyProgress());
                    }

                    // Fallback on the current lesson's task: state 5 returns 2, states 2 and 6
                    // return 1, and anything else returns -1.
                    lesson.getRelationDBLesson(videoInfo.courseId, categoryId, goodsId);
                    DownloadTask task = DownloadTaskFactory.createLessonTask(manager, lesson, lesson.getNewDownloadId());
                    if (task.getState() == 5) {
                        return 2;
                    }

                    if (task.getState() == 2) {
                        return 1;
                    }

                    if (task.getState() == 6) {
                        return 1;
                    }
                    return -1;
                }
            }
            return -1;
        }
        if (mode == 4 || mode == 5) {
            UmengEventTracker.trackUmengEvent(this, "LearningCenter_Yunsishu_Video_Download");
            return this.downloadLesson(manager);
        }

        return -1;
    }

    private int retryCount = 0;

    /**
     * Acts only while the view is attached to a window and always returns true. Network sources
     * retry once silently. `retryLoad` resets `retryCount` through `setVideoSource`, and the
     * increment then leaves it at 1, so the next error shows the dialog.
     */
    @Override
    public boolean onError(final IVideoPlayer mp, final int what, final int extra) {
        if (videoView.getWindowToken() != null) {
            UmengEventTracker
                    .trackUmengEventWithParam(getApplicationContext(),
                            "Video_playErrorType", "errorType",
                            String.valueOf(what));

            if (this.shouldRetry(extra)) {
                if (retryCount == 0) {
                    retryLoad(true);
                    retryCount++;
                    return true;
                }
                final CommonDialog dialog = new CommonDialog(this);
                dialog.setTitle(R.string.tips);
                // Above the lowest definition (3) the dialog offers a lower rate, and cancel
                // leaves the player. At definition 3 it advises better Wi-Fi or switching to
                // Wi-Fi, and offers feedback.
                if (videoInfo.definition != 3) {
                    dialog.setMessage(getString(R.string.message_switch_lower_rate));
                    dialog.setRightText(getString(R.string.ok));
                    dialog.setLeftText(getString(R.string.cancel));
                    dialog.setLeftListener(new ButtonClickListener() {

                        @Override
                        public void onButtonClick(CommonDialog dialog,
                                int button) {
                            finish();
                        }
                    });
                    dialog.setRightListener(new ButtonClickListener() {

                        @Override
                        public void onButtonClick(CommonDialog dialog,
                                int button) {
                            retryLoad(false);
                        }
                    });
                } else {
                    if (NetworkUtils3.isWeakNetwork(getApplicationContext())) {
                        dialog.setMessage(getString(R.string.message_wifi_bad));
                    } else {
                        dialog.setMessage(getString(R.string.message_switch_to_wifi));
                    }
                    dialog.setLeftText(getString(R.string.feedback));
                    dialog.setLeftListener(new ButtonClickListener() {

                        @Override
                        public void onButtonClick(CommonDialog dialog,
                                int button) {
                            FeedBackActivity.startWithWarnType(VideoPlayerActivity.this, true);
                            finish();
                        }
                    });
                    dialog.setRightText(getString(R.string.cancel));
                    dialog.setRightListener(new ButtonClickListener() {

                        @Override
                        public void onButtonClick(CommonDialog dialog,
                                int button) {

                        }
                    });
                }

                dialog.show();

            } else {
                // Non-retryable errors store the upload log with status 0. The dialog then offers
                // feedback (which leaves) or a forced move to the next item.
                saveUploadLog(0);
                int resId;
                if (isNetworkVideo()) {
                    resId = R.string.message_net_video_unknown_error;
                } else {
                    resId = R.string.message_video_unknown_error;
                }
                boolean err = isNetworkError(extra);
                String errMsgDefault = getResources().getString(resId);
                String errMsg = err ? getString(R.string.message_network_error)
                        : errMsgDefault;
                final CommonDialog dialog = new CommonDialog(this);
                dialog.setTitle(R.string.tips);
                dialog.setMessage(errMsg);
                dialog.setLeftText(getString(R.string.feedback));
                dialog.setLeftListener(new ButtonClickListener() {

                    @Override
                    public void onButtonClick(CommonDialog dialog, int button) {
                        FeedBackActivity.startWithWarnType(VideoPlayerActivity.this, true);
                        finish();
                    }
                });
                dialog.setRightText(getString(R.string.next_lesson));
                dialog.setRightListener(new ButtonClickListener() {

                    @Override
                    public void onButtonClick(CommonDialog dialog, int button) {
                        playNext(true, true);
                    }
                });
                dialog.show();
            }
        }
        return true;
    }

    /**
     * Saves the outgoing item's progress before switching, so the upload log and progress belong
     * to the item being left.
     */
    @Override
    @SensorsDataInstrumented
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        this.saveProgressBeforeSwitch();
        this.playItemAt(position);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Back goes through the same unanswered-paragraph check as the controller's back button.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.handleBackAction();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Pauses and lists tips that have already started, newest first, using the ascending sort from
     * `onVideoTagLoaded`. For tips at 10, 30 and 50 s and a current time of 35 s, the list is [30,
     * 10]. With no video tag it pauses and returns.
     */
    @Override
    public void onKeyPointsBtnClick(View view) {
        int now = Math.round(this.videoView.getCurrentPosition() / 1000L);
        if (this.videoView != null && this.videoView.isPlaying()) {
            this.videoView.pause();
        }

        ArrayList<VideoTagRes.TipInfo> oldTips = new ArrayList<>();
        VideoTagRes.VideoTag videoTag = this.videoInfo.videoTag;
        if (videoTag == null) {
            return;
        }

        List<VideoTagRes.TipInfo> tips = videoTag.tips;
        if (tips != null && tips.size() > 0) {
            for (int i = tips.size() - 1; i >= 0; i--) {
                VideoTagRes.TipInfo temp = tips.get(i);
                if (now >= temp.ts) {
                    oldTips.add(temp);
                }
            }
        }
        this.showTipList(oldTips);

    }

    /**
     * Forced, so the homework prompt is skipped when the user asks for the next item.
     */
    @Override
    public void onNextClick(View view) {
        this.saveProgressBeforeSwitch();
        this.playNext(false, true);
    }

    @Override
    public void onSizeChanged() {
    }

    /**
     * Saves the play record and resume point, then records watch time for modes that keep a
     * TimeKeeper. `recordWatchTime` also saves the upload log.
     */
    @Override
    protected void onPause() {
        AppLogger.debug("VideoView", "Activity onMediaPause()");
        this.videoView.onPause();
        super.onPause();
        this.saveStudyState();
        this.saveVideoPosition();
        if (this.videoView != null && this.timeKeeper != null && (this.mode == 1 || this.mode == 4 || this.mode == 5 || this.mode == 3 || this.mode == 6)) {
            this.recordWatchTime(0);
        }

    }

    /**
     * Forwards preparation to the controller.
     */
    @Override
    public void onPrepared(IVideoPlayer player) {
        this.mediaController.onPrepared(player);
    }

    /**
     * After `startHomework` set `isExiting`, resuming advances to the next item; otherwise the
     * saved position is reapplied. A week flag of -1 zeroes the weekly watch time and stores 7, so
     * the reset happens once.
     */
    @Override
    protected void onResume() {
        AppLogger.debug("VideoView", "Activity onResume()");
        this.networkState = NetworkUtil.getConnectedNetworkType(this);
        if (this.videoView != null) {
            this.videoView.setIsLandScapePlay(true);
            if (this.isExiting) {
                this.playNext(false, true);
            } else {
                this.videoView.setPosition(this.videoInfo.position);
            }

            this.videoView.onResume();
        }

        super.onResume();
        if (CommonPreferences.getInstance().getWeekDay() == -1) {
            Course course = CommonPreferences.getInstance().getCurrentSecondCategory();
            if (course != null) {
                int secondCategory = course.second_category;
                VideoLog videoLog = DaoManager.getInstance().getExtraDao().getVideoLog(secondCategory, AccountUtils.getUserId());
                if (videoLog != null) {
                    videoLog.week_time = 0L;
                }

                DaoManager.getInstance().getExtraDao().saveVideoLog(videoLog, secondCategory, AccountUtils.getUserId());
                CommonPreferences.getInstance().setWeekDay(7);
            }
        }

    }

    /**
     * Messages queued while stopped are flushed 1 s after start.
     */
    @Override
    protected void onStart() {
        this.isStarted = true;
        this.videoView.onStart();
        super.onStart();
        this.videoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                VideoPlayerActivity.this.flushPendingMessages();
            }
        }, 1000L);
    }

    @Override
    protected void onStop() {
        // Clearing this makes `flushPendingMessages` keep new messages queued until the next
        // start.
        this.isStarted = false;
        AppLogger.debug("VideoView", "Activity onStop()");
        this.videoView.onStop();
        super.onStop();
    }

    /**
     * Periodic callback from the controller's upload handler, started in `onFirstPlay`. It fills
     * the current log as status 0, parses its JSON back into a VideoDPLog for the presenter, and
     * reports mode 1 progress at the same time.
     */
    @Override
    public void onUploadByIntervalHandler() {
        this.updateUploadType();
        if (this.timeKeeper == null) {
            return;
        }

        DBUploadVideoLog log = this.timeKeeper.getDBUploadVideoLog();
        int duration = (int) this.timeKeeper.getDuration() / 1000;
        this.fillUploadLog(log, 0, duration);
        if (this.presenter != null) {
            this.presenter.reportVideoLog(this.compositeSubscription, (new Gson()).fromJson(log.getUpLoadJson(), VideoDPLog.class));
            if (this.mode == 1) {
                this.presenter.reportStudyProgress(this.videoInfo.lessonId, this.videoInfo.courseId, this.goodsId, duration, false, this.mediaController.getCurrentVideoSecondsLength());
            }

        }
    }

    /**
     * Reacts only to network-type values that differ from the last one. Losing the network during
     * a non-local video keeps the current position for a later restart and shows the no-net view;
     * local playback only updates `networkState`.
     */
    @Override
    public void update(Observable o, Object arg) {
        if (arg instanceof NetworkUtil.NetworkType) {
            NetworkUtil.NetworkType type = (NetworkUtil.NetworkType) arg;
            if (this.networkState == null || !this.networkState.equals(type)) {
                this.networkState = type;
                switch (type) {
                    case WIFI:
                        ToastUtil.showMessage2(this.getApplicationContext(), "现在是wifi");
                        break;
                    case G3:
                    case G2:
                        ToastUtil.showMessage2(this.getApplicationContext(), "现在是移动网络");
                        break;
                    case NO_NET:
                        if (this.getPlaySourceType() != 1) {
                            long currentPosition = this.videoView.getCurrentPosition();
                            if (currentPosition >= 0L) {
                                this.videoInfo.position = currentPosition;
                            }

                            this.mediaController.setTipsNoNet();
                            ToastUtil.showMessage2(this.getApplicationContext(), "网断了...检查网络连接");
                            this.networkState = NetworkUtil.NetworkType.NO_NET;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Offline it only shows the no-net view. With `retryUrl` the same URL reloads. Otherwise
     * quality steps down: from preference 1, only while the hd URL is playing, to sd (or md if sd
     * is empty); from preference 2 to sd. For example, preference 1 with no sd but an md URL
     * switches to md and stores 2.
     */
    private void retryLoad(boolean retryUrl) {
        if (!NetworkUtil.isNetworkConnected(this)) {
            this.mediaController.setTipsNoNet();
        } else {
            if (!this.videoView.isLocalVideo()) {
                this.mediaController.setTipsLoading();
            }

            if (TextUtils.isEmpty(this.videoInfo.videoUrl)) {
                this.fetchLessonDetail();
            }
            if (!retryUrl) {
                if (CommonPreferences.getInstance().getVideoDefinition() == 1) {
                    AppLogger.info(this, "retry with lower video definition from def_ultra " + videoInfo.videoUrl);
                    if (this.lesson != null && this.lesson.getHd_url() != null
                            && this.lesson.getHd_url().equals(videoInfo.videoUrl)) {
                        if (!TextUtils.isEmpty(this.lesson.getSd_url())) {
                            videoInfo.videoUrl = this.lesson.getSd_url();
                            videoInfo.definition = 3;

                            AppLogger.info(this, "retry with lower video definition to def_standard " + videoInfo.videoUrl);
                        } else if (!TextUtils.isEmpty(this.lesson.getMd_url())) {
                            videoInfo.videoUrl = this.lesson.getMd_url();
                            videoInfo.definition = 2;
                            AppLogger.info(this, "retry with lower video definition to def_middle " + videoInfo.videoUrl);
                        }
                    }
                    // The preference is rewritten from `videoInfo.definition` even when no lower
                    // URL was found, leaving it unchanged in that case.
                    CommonPreferences.getInstance().setVideoDefinition(videoInfo.definition);
                } else if (CommonPreferences.getInstance().getVideoDefinition() == 2) {
                    AppLogger.info(this, "retry with lower video definition from def_high " + videoInfo.videoUrl);
                    if (this.lesson != null && !TextUtils.isEmpty(this.lesson.getSd_url())) {
                        videoInfo.videoUrl = this.lesson.getSd_url();
                        videoInfo.definition = 3;
                        AppLogger.info(this, "retry with lower video definition to def_standard " + videoInfo.videoUrl);
                        CommonPreferences.getInstance().setVideoDefinition(videoInfo.definition);
                    }
                }
            }
            this.reloadVideo();
        }
    }

    /**
     * True only for network sources (source type 2).
     */
    private boolean shouldRetry(int extra) {
        return this.isNetworkErrorCode(extra);
    }

    /**
     * Video tags exist only in modes 4/5, where they drive key points and point tips.
     */
    private void requestVideoTag(int lessonId) {
        if (this.mode == 4 || this.mode == 5) {
            this.presenter.loadVideoTag(this.compositeSubscription, lessonId);
        }

    }

    /**
     * Returns the same result as `isNetworkErrorCode`: true when the source type is 2.
     */
    private boolean isNetworkError(int extra) {
        return this.getPlaySourceType() == 2;
    }

    private boolean isNetworkErrorCode(int extra) {
        return this.getPlaySourceType() == 2;
    }

    /**
     * Modes 1, 2, 4 and 5 go through the presenter, whose result reaches `onLessonDetailLoaded`.
     * Mode 3 subscribes to knowledge detail directly. Mode 6 requests nothing. Any mode then asks
     * for video tags, which `requestVideoTag` limits to 4/5.
     */
    private void requestLessonUrl(int lessonId) {
        IServerApi api = ApiManager.getInstance().getServerApi();
        if (this.mode != 1 && this.mode != 4 && this.mode != 5 && this.mode != 2) {
            if (this.mode == 3) {
                this.compositeSubscription.add(
                        api.getKnowledgeDetail(AccountUtils.getToken(), this.videoInfo.taskId, this.videoInfo.goodsId, this.videoInfo.lessonId)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Subscriber<KnowledgeDetailRes>() {
                                    @Override
                                    public void onNext(KnowledgeDetailRes knowledgeDetailRes) {
                                        VideoPlayerActivity.this.applyKnowledgeDetail(knowledgeDetailRes.data);
                                    }

                                    @Override
                                    public void onCompleted() {
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        AppLogger.error(this, e);
                                        VideoPlayerActivity.this.handleVideoUrlError(e);
                                    }
                                }));
            }
        } else {
            this.presenter.loadLessonDetail(this.compositeSubscription, lessonId, this.videoInfo.taskId);
        }
        this.requestVideoTag(lessonId);
    }

    /**
     * Always refreshes controller buttons, so call it after `playItems` changes if button state
     * must follow.
     */
    public void setMode(int mode) {
        this.mode = mode;
        this.updateControlsForMode();
    }

    @Override
    protected boolean handleClipboard() {
        return false;
    }

    /**
     * Uses the URL for the saved definition. If that is empty it takes the first non-empty of hd,
     * md and sd, or the plain URL with definition 2. For example, definition 3 with an empty sd
     * but a non-empty md picks md and sets 2.
     */
    private void applyDefinitionUrls(DBLesson lessonDetail) {
        String hd = lessonDetail.getHd_url();
        String md = lessonDetail.getMd_url();
        String sd = lessonDetail.getSd_url();
        switch (videoInfo.definition) {
            case 1:
                videoInfo.videoUrl = hd;
                break;
            case 2:
                videoInfo.videoUrl = md;
                break;
            case 3:
                videoInfo.videoUrl = sd;
                break;
        }
        if (TextUtils.isEmpty(videoInfo.videoUrl)) {
            if (!TextUtils.isEmpty(hd)) {
                videoInfo.videoUrl = hd;
                videoInfo.definition = 1;
            } else if (!TextUtils.isEmpty(md)) {
                videoInfo.videoUrl = md;
                videoInfo.definition = 2;
            } else if (!TextUtils.isEmpty(sd)) {
                videoInfo.videoUrl = sd;
                videoInfo.definition = 3;
            } else {
                videoInfo.videoUrl = lessonDetail.getUrl();
                videoInfo.definition = 2;
            }

        }
        mediaController.setDefinitionData(hd, md, sd, videoInfo.definition);
    }

    /**
     * Rebuilds the play list as the main lesson plus the stored required weike items.
     */
    private void loadWeiKeLesson(DBLesson lessonDetail) {
        setPlayList(VideoPlayerActivity.buildPlayItems(lessonDetail,
                weiKeTask != null ? weiKeTask.weiCourse : null));
    }

    /**
     * Set only when a tip paused a playing video, so closing the tip resumes only in that case.
     */
    private boolean resumeAfterTip = false;

    /**
     * The window is created lazily with one dismiss listener that clears its content and resumes
     * playback if a tip paused it.
     */
    private void showTipContent(String text) {
        if (tipContentWindow == null) {
            tipContentWindow = new TipContentWindow(this);
            tipContentWindow
                    .setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            tipContentWindow.clearContent();
                            if (resumeAfterTip) {
                                videoView.start();
                                resumeAfterTip = false;
                            }
                        }
                    });
        }

        tipContentWindow.loadHtml(text);
        tipContentWindow.show(mediaController);
    }

    /**
     * Removing the id from `shownTipIds` lets the tip be added again when playback re-enters its
     * time range.
     */
    private void removeTipView(View tipView) {
        VideoTagRes.TipInfo tip = (VideoTagRes.TipInfo) tipView.getTag();
        tipView.setTag(null);
        this.mediaController.getVideoTipsView().removeView(tipView);
        this.tipViews.remove(tipView);
        this.shownTipIds.remove(tip.id);
    }

    /**
     * Builds the JSON payload for the log record. Position and start position go from millis to
     * seconds, the type is 3 for local and 1 for streamed, and the class name is included only
     * when `uploadSourceType` is 1.
     */
    private void fillUploadLog(DBUploadVideoLog logRecord, int status,
            int duration) {
        VideoDPLog log = new VideoDPLog();
        log.lessonId = videoInfo.lessonId;
        log.length = duration;
        if (this.videoView != null) {
            log.position = this.videoView.getCurrentPosition() / 1000L;
        }

        if (this.videoView != null && this.videoView.isLocalVideo()) {
            log.type = 3;
        } else {
            log.type = 1;
        }

        log.video_src = this.videoSrc;
        log.tutorType = this.uploadSourceType;
        log.startTime = this.startTime;
        log.status = status;
        log.goods_id = this.goodsId;
        log.startPosition = this.startPosition / 1000L;
        if (this.uploadSourceType == 1) {
            log.classes = this.className;
        }

        logRecord.setUpLessonId(videoInfo.lessonId);
        logRecord.setUpUserId(AccountUtils.getUserId());
        logRecord.setUpStartTime(this.startTime);
        logRecord.setUpLoadJson(log.writeJson());
    }

    /**
     * The list window is created once and reused; a click on a tip loads its content the same way
     * as a click on the tip's point view.
     */
    private void showTipList(ArrayList<VideoTagRes.TipInfo> tips) {
        if (tipListWindow == null) {
            tipListWindow = new TipListWindow(this);
            tipListWindow.setOnTipClickListener(new TipListWindow.OnTipClickListener() {
                @Override
                public void onTipClick(VideoTagRes.TipInfo tipInfo) {
                    fetchTipContent(tipInfo);
                }
            });
        }

        this.tipListWindow.updateTips(tips);
        tipListWindow.show(this.mediaController);
    }

    /**
     * Marks the type 2 or 3 item whose lesson id matches as selected, and keeps the same item
     * objects in `playItems`. Type 1 items are left as they are. If nothing matches,
     * `currentIndex` and `currentItem` keep their previous values.
     */
    private void setPlayList(ArrayList<LessonItem> list) {
        if (list == null)
            return;
        playItems.clear();
        lessonMap.clear();
        LessonItem temp = null;
        for (int i = 0; i < list.size(); ++i) {
            temp = list.get(i);
            if (temp.type == 2) {
                if (temp.lesson.getLesson_id().intValue() == videoInfo.lessonId) {
                    temp.selected = true;
                    currentIndex = i;
                    currentItem = temp;
                } else {
                    temp.selected = false;
                }
            } else if (temp.type == 3) {
                if (temp.extra.lessonId == videoInfo.lessonId) {
                    temp.selected = true;
                    currentIndex = i;
                    currentItem = temp;
                } else {
                    temp.selected = false;
                }
            }

        }
        playItems.addAll(list);
        adapter.setData(playItems);
        adapter.notifyDataSetChanged();
        listView.setSelection(currentIndex);
        updatePlayListButton();
        updateNextButton();
    }

    /**
     * Index 0 is always the main lesson (type 2), followed by one type 3 item per weike entry;
     * `appendWeiKeItems` and `buildWeiKeItems` depend on this layout.
     */
    public static ArrayList<LessonItem> buildPlayItems(DBLesson lesson, List<CheckPointLessonWeiKeTask.CheckPointLessonTaskWeiKe> weikeItems) {
        ArrayList<LessonItem> items = new ArrayList<LessonItem>();
        LessonItem lessonItem = new LessonItem();
        lessonItem.type = 2;
        lessonItem.lesson = lesson;
        items.add(lessonItem);
        if (weikeItems != null) {
            for (int i = 0; i < weikeItems.size(); ++i) {
                LessonExtra extra = new LessonExtra(weikeItems.get(i));
                LessonItem item = new LessonItem();
                item.type = 3;
                item.extra = extra;
                items.add(item);
            }
        }
        return items;
    }

    /**
     * Uses the same state mapping as the mode 1 path, built from the stored private-school task.
     * For a new download the detail task row is written on a background thread and 0 is returned.
     * With no stored task, or when the item reports downloaded, it returns -1.
     */
    private int downloadLesson(DownloadManager manager) {
        int taskId = videoInfo.taskId;
        PrivateSchoolTask pTask = ApiManager.getInstance().getDbApi().getPrivateSchoolTask(taskId);

        DownloadTask task;
        if (pTask != null) {
            task = DownloadTaskFactory.createSchoolTask(manager, pTask);
        } else {
            task = null;
        }
        if (task != null) {
            if (task.isDownloaded()) {
                return 2;
            }
            int state = task.getState();
            if (state != 0) {
                if (state != 4) {
                    if (state != 5) {
                        return 1;
                    }
                    return 2;
                }
                manager.deleteTask(task.getSize());
                return 1;
            }
        }
        if (pTask != null) {
            final DownloadTaskItem item = new DownloadTaskItem(pTask, manager);
            DownloadLogUploader.getInstance().addDownloadLessonId(item.getTaskIdAsInt());
            if (!item.isDownloaded()) {
                // The value returned by `getSizeByPath` is stored as the download id only when it
                // is above 0.
                long id = item.getSizeByPath(FilePaths.getB2cVideoDir(this));
                if (id > 0L) {
                    item.getTask().dbDetailTask.setFkDownloadId(id);
                }
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        DatabaseManager.getInstance().getDBDetailTaskDao()
                                .insertOrReplaceInTx(new DBDetailTask[]{item.getTask().dbDetailTask});
                    }
                }).start();
                return 0;
            }
        }
        return -1;
    }

    /**
     * Applies mode 3 detail. The URL is replaced unless a local file is already playing, and
     * `questionIds` is replaced by the detail's list. A null detail only logs.
     */
    private void applyKnowledgeDetail(KnowledgeDetail lessonDetail) {
        if (lessonDetail != null) {
            if (TextUtils.isEmpty(this.videoInfo.videoUrl) || !this.videoView.isLocalVideo()) {
                this.videoInfo.videoUrl = lessonDetail.url;
                this.mediaController.setDefinitionData(null, null, null, 1);
                this.reloadVideo();
            }
            if (TextUtils.isEmpty(videoInfo.title)) {
                this.mediaController.setTitle(lessonDetail.title);
            }

            this.videoView.setLectureHtml("");
            this.videoInfo.groupId = lessonDetail.groupId;
            questionIds.clear();
            // The class-test notice counts paragraphs from the last lesson detail, if any.
            if (this.videoInfo.lessonInfo != null && this.videoInfo.lessonInfo.lesson.paragraphs != null && this.videoInfo.lessonInfo.lesson.paragraphs.size() > 0) {
                takeWeikeTipsWindow.addMessage("本视频安排" + this.videoInfo.lessonInfo.lesson.paragraphs.size() + "次随堂测，请留意参与");
            }
            questionIds.addAll(lessonDetail.questionIds);
        } else {
            AppLogger.error("VideoPlay", "FeedBack onSuccessCallBack lesson is null");
        }
    }

    /**
     * Applies presenter detail. It draws markers, keeps the list title, and in modes 4/5 rebuilds
     * the list with weike items. It copies order, status and progress from the matching list item,
     * then stores the lesson and course id. A stream with no URL picks one by definition and
     * reloads.
     */
    private void applyLessonDetail(DBLesson lessonDetail) {

        if (lessonDetail != null) {
            showParagraphHomeworkPoints();
            if (this.lessonMap.get(lessonDetail.getLesson_id().intValue()) != null) {
                lessonDetail.setTitle(this.lessonMap.get(lessonDetail.getLesson_id().intValue()).getTitle());
            }

            if (this.mode == 4 || this.mode == 5) {
                if (this.videoInfo.lessonInfo != null && this.videoInfo.lessonInfo.lesson.paragraphs != null && this.videoInfo.lessonInfo.lesson.paragraphs.size() > 0) {
                    takeWeikeTipsWindow.addMessage("本视频安排" + this.videoInfo.lessonInfo.lesson.paragraphs.size() + "次随堂测，请留意参与");
                }
                this.loadWeiKeLesson(lessonDetail);
            }

            AppLogger.info("VideoPlay", " request lesson back : " + lessonDetail
                    .toString());

            // Finds the first type 1 or 2 item with the same lesson id; weike items are skipped.
            label89:
            {
                if (this.playItems != null) {
                    Iterator<LessonItem> itemIterator = this.playItems.iterator();

                    while (true) {
                        LessonItem item;
                        do {
                            if (!itemIterator.hasNext()) {
                                break label89;
                            }

                            item = itemIterator.next();
                        } while (item.type != 1 && item.type != 2);

                        DBLesson targetLesson = item.lesson;
                        if (targetLesson.getLesson_id().intValue() == lessonDetail.getLesson_id().intValue()) {
                            lessonDetail.setOrder(targetLesson.getOrder());
                            lessonDetail.setStatus(targetLesson.getStatus());
                            lessonDetail.setStudy_progress(targetLesson.getSafeStudyProgress());
                            break;
                        }
                    }
                }
            }
            this.lesson = lessonDetail;
            this.videoInfo.groupId = lessonDetail.groupId;
            this.videoInfo.courseId = lessonDetail.getSafeCourse_id();
            if (!this.videoView.isLocalVideo()) {
                if (TextUtils.isEmpty(this.videoInfo.videoUrl)) {
                    applyDefinitionUrls(lessonDetail);
                    AppLogger.info(this, "Lesson detail url: %s ", videoInfo.videoUrl);
                    reloadVideo();
                } else {
                    CommonDialog.Builder builder = new CommonDialog.Builder(this);
                    builder.setTitle(R.string.VideoView_error_custom_title);
                    builder.setMessage(R.string.message_load_lesson_detail_failure);
                    builder.setLeftButton(R.string.exit_play, new ButtonClickListener() {
                        @Override
                        public void onButtonClick(CommonDialog dialog, int button) {
                            VideoPlayerActivity.this.finish();
                        }
                    });
                    builder.setRightButton(R.string.feedback, new ButtonClickListener() {
                        @Override
                        public void onButtonClick(CommonDialog dialog, int button) {
                            VideoPlayerActivity.this.openFeedback();
                            VideoPlayerActivity.this.finish();
                        }
                    });
                    builder.show();
                }

                this.videoView.setLectureHtml(Html.fromHtml(lessonDetail.getDraft() == null ? "" : lessonDetail.getDraft()).toString());
            }

            if (TextUtils.isEmpty(this.videoInfo.title)) {
                this.mediaController.setTitle(lessonDetail.getTitle());
            }
        } else {
            AppLogger.error("VideoPlay", "FeedBack onSuccessCallBack lesson is null");
        }

        // Lesson groups are requested once, even when the detail was null.
        if (this.lessonGroups == null) {
            this.presenter.loadLessonGroups(this.compositeSubscription, this.videoInfo.courseId);
        }

    }

    /**
     * Without `force`, a homework prompt may be shown and the switch stops there. On the last item
     * the TimeKeeper is dropped and a toast shown. Modes 3/4/5 show a next-video tips view instead
     * of switching; its dismissal calls `playItemAt`. An empty list finishes the activity only
     * when `finish` is true.
     */
    private void playNext(boolean finish, boolean force) {
        if (force || !this.showHomeworkTipIfNeeded()) {
            if (!CollectionUtils.isEmpty(this.playItems)) {
                if (this.currentIndex == this.playItems.size() - 1) {
                    this.timeKeeper = null;
                    ToastUtil.showMessage2(this.getApplicationContext(), "已经是最后一讲了");
                    return;
                }

                if (this.mode == 4 || this.mode == 5 || this.mode == 3) {
                    if (this.playItems.get(this.currentIndex + 1).extra != null) {
                        this.mediaController.showNextVideoTipsView(this.playItems.get(this.currentIndex + 1).extra.title, this.getString(R.string.enter_weike_tips));
                    }
                    return;
                }

                this.playItemAt(this.currentIndex + 1);
                return;
            }

            Log.e("VideoPlayerActivity", "mVideo list is null");
            if (finish) {
                this.finish();
            }
        }

    }

    /**
     * A paragraph counts as answered as soon as its questions are opened. `paragraphId` is set
     * before `isLastParagraph` is read, so the flag passed refers to this paragraph.
     */
    private void openParagraphQuestions(int courseId, int lessonId, ArrayList<Long> questionIds, long paragraphId, int unfinished) {
        this.videoView.pauseAndNeedResumePlay();
        if (!this.answeredParagraphIds.contains(paragraphId)) {
            this.answeredParagraphIds.add(paragraphId);
        }

        this.videoInfo.paragraphId = paragraphId;
        if (this.mode == 1) {
            OldQuestionAnswerActivity.launchQuestionActivity(this, courseId, lessonId, questionIds, paragraphId,
                    unfinished, 1, 4, this.goodsId);
        } else if (this.mode != 4 && this.mode != 5) {
            if (this.mode == 3) {
                QuestionAnswerActivity.start(this, courseId, lessonId, questionIds, paragraphId, this.videoInfo.taskId, this.videoInfo.groupId,
                        this.videoInfo.paperId, this.videoInfo.goodsId, unfinished, 1, 3, 4, this.isLastParagraph());
            }
        } else {
            QuestionAnswerActivity.start(this, courseId, lessonId, questionIds, paragraphId, this.videoInfo.taskId, this.videoInfo.groupId,
                    this.videoInfo.paperId, this.videoInfo.goodsId, unfinished, 1, 2, 4, this.isLastParagraph());
        }

    }

    /**
     * Opens the paragraph's questions, or shows a toast when its id has no question list or no
     * detail is loaded.
     */
    private void showParagraphHomework(long paragraphId) {
        LessonPlayInfo info = this.videoInfo.lessonInfo;
        if (info != null && info.idsByKey != null) {
            final List ids = (List) info.idsByKey.get("" + paragraphId);
            if (ids != null && ids.size() > 0) {
                this
                        .openParagraphQuestions(info.lesson.getCourse_id().intValue(),
                                info.lesson.getLesson_id().intValue(), (ArrayList) ids, paragraphId, 0);
                return;
            }
        }

        ToastUtil.showMessage2(this.getApplicationContext(), "未配置具体随堂测作业");
    }

    /**
     * Maps the tip point from the tag's reference video size onto the view through VideoScaler,
     * centres a square view on it, and registers the view before placing it. Clicking the view
     * dims it, stops its animation and loads the content. The first tip ever shown also shows the
     * tip guide.
     */
    private void addTipView(VideoTagRes.VideoSize video, final VideoTagRes.TipInfo tip) {
        VideoScaler scaler = new VideoScaler(this.videoView.getVideoWidth(),
                this.videoView.getVideoHeight(), video.w, video.h);
        final View view = LayoutInflater.from(this).inflate(R.layout.layout_video_tips_item,
                (ViewGroup) null);
        final ImageView animationView = (ImageView) view.findViewById(R.id.animation_view);
        final ImageView circleView = (ImageView) view.findViewById(R.id.oray_circle_view);
        animationView.setBackgroundResource(R.drawable.shape_circle_orag_bg);
        final AnimatorSet animatorSet = TipAnimations.start(animationView);
        int width = this.getResources().getDimensionPixelSize(R.dimen.video_tip_view_size);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, width);
        view.setLayoutParams(params);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.requestLayout();
        this.mediaController.getVideoTipsView().addView(view, params);
        this.tipViews.add(view);
        this.shownTipIds.add(tip.id);
        PointF mapped = scaler.mapPoint(tip.x, tip.y, this.videoView.getWidth(),
                this.videoView.getHeight());
        // keep the tip view inside the video area
        float x = mapped.x - (float) (width / 2);
        // For a 40 px tip in an 800 px-wide view: a mapped x of 15 gives -5 and is pinned to 0; a
        // mapped x of 790 gives 770, whose right edge 810 passes 800, so it becomes 760. The y
        // axis uses the same rule with the height.
        x = x < 0.0F ? 0.0F : (x + (float) width > (float) this.videoView.getWidth() ?
                (float) (this.videoView.getWidth() - width) : x);
        float y = mapped.y - (float) (width / 2);
        y = y < 0.0F ? 0.0F : (y + (float) width > (float) this.videoView.getHeight() ?
                (float) (this.videoView.getHeight() - width) : y);
        view.setX(x);
        view.setY(y);
        view.setTag(tip);
        view.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                VideoTagRes.TipInfo tag = (VideoTagRes.TipInfo) v.getTag();
                animationView.setBackgroundResource(R.drawable.shape_circle_enable_dark_bg);
                circleView.setBackgroundResource(R.drawable.shape_circle_enable_dark_bg);
                VideoPlayerActivity.this.fetchTipContent(tag);
                animatorSet.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (!CommonPreferences.getInstance().isEverShowVideoTipGuide()) {
            new VideoTipGuideWindow(this).show(this.mediaController);
            CommonPreferences.getInstance().markEverShowVideoTipGuide();
        }

    }

    /**
     * Does nothing for an empty data field. A playing video is paused and flagged for resume
     * before the async load. The loaded HTML is shown as plain text, and on error a dialog resumes
     * playback when the flag is set.
     */
    private void fetchTipContent(VideoTagRes.TipInfo tip) {
        if (!TextUtils.isEmpty(tip.data)) {
            if (this.videoView != null && this.videoView.isPlaying()) {
                this.resumeAfterTip = true;
                this.videoView.pause();
            }
            compositeSubscription.add(WebContentUtils.fetchBodyAsync(tip.data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            AppLogger.error(this, e);
                            final CommonDialog dialog = new CommonDialog(
                                    VideoPlayerActivity.this);
                            dialog.setMessage("点睛内容异常，请稍候重试");
                            dialog.setLeftText("确定");
                            dialog.setLeftListener(new ButtonClickListener() {
                                @Override
                                public void onButtonClick(CommonDialog dialog, int button) {
                                    if (resumeAfterTip) {
                                        videoView.start();
                                    }
                                }
                            });
                            dialog.show();
                        }

                        @Override
                        public void onNext(String content) {
                            if (!TextUtils.isEmpty(content)) {
                                VideoPlayerActivity.this.showTipContent(Html.fromHtml(content)
                                        .toString());
                            }
                        }
                    }));
        }

    }

    private ConnectivityManager connectivityManager;

    private ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Dismissing a controller tips view triggers the deferred action: homework, the first start,
     * or the next item. The TimeKeeper's temporary duration is then reset to its current total.
     */
    private MediaController.VideoPauseTipsViewEvent pauseTipsEvent =
            new MediaController.VideoPauseTipsViewEvent() {
                @Override
                public void onEnterHomeworkTipsviewDismiss() {
                    VideoPlayerActivity.this.startHomework();
                }

                @Override
                public void onEnterVideoTipsViewDismiss() {
                    VideoPlayerActivity.this.startPlayback();
                    if (VideoPlayerActivity.this.timeKeeper != null) {
                        VideoPlayerActivity.this.timeKeeper
                                .resetTempDuration(VideoPlayerActivity.this.timeKeeper.getDuration());
                    }

                }

                @Override
                public void onNextVideoTipsViewDismiss() {
                    VideoPlayerActivity.this.playItemAt(VideoPlayerActivity.this.currentIndex + 1);
                    if (VideoPlayerActivity.this.timeKeeper != null) {
                        VideoPlayerActivity.this.timeKeeper
                                .resetTempDuration(VideoPlayerActivity.this.timeKeeper.getDuration());
                    }

                }
            };

    /**
     * Converts the level to a percentage of `scale`. For example, level 45 with scale 50 shows 90.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
                int scale = intent.getIntExtra("scale", 100);
                int level = intent.getIntExtra("level", 0);
                VideoPlayerActivity.this.mediaController.setPower(level * 100 / scale);
            }
        }
    };
    /**
     * Final list filled by `hasQuestions` or `applyKnowledgeDetail` and passed to the question
     * screens.
     */
    private final ArrayList<Long> questionIds = new ArrayList<>();
    /**
     * Set by `startHomework`; `onResume` then advances instead of restoring position.
     */
    private boolean isExiting = false;

    /**
     * A finished download refreshes the list. A finished homework in mode 5 reloads the weike
     * task, which can queue new messages and rebuild the list in `onWeiKeTaskLoaded`.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "download.intent.action.SUCCESS")) {
                if (VideoPlayerActivity.this.adapter != null) {
                    VideoPlayerActivity.this.adapter.notifyDataSetChanged();
                }
            } else if (action.equals("action_homework_finish")) {
                if (VideoPlayerActivity.this.mode == 5) {
                    VideoPlayerActivity.this.presenter.loadWeiKeTask(VideoPlayerActivity.this.compositeSubscription, VideoPlayerActivity.this.videoInfo.taskId,
                            VideoPlayerActivity.this.videoInfo.lessonId);
                }
            }
        }
    };
    /**
     * Controller hooks: periodic polling for paragraph prompts, tapping a paragraph marker, and
     * opening the question page for the current course and category.
     */
    private MediaController.ParagraphHomeworkListener paragraphListener = new MediaController.ParagraphHomeworkListener() {
        @Override
        public void judeShowParagraphHomework() {
            showParagraphHomeworkIfNeeded();
        }

        @Override
        public void onClickParhgraphHomework(Paragraph paragraph) {
            showParagraphHomework(paragraph.id);
        }

        @Override
        public void onClickAskQuestion() {
            FAQCommitQuestionWithSearchActivity.start(VideoPlayerActivity.this, categoryId, VideoPlayerActivity.this.videoInfo.courseId);
        }
    };
    /**
     * Ids of paragraphs whose questions were opened; cleared whenever a new source is set.
     */
    private Set<Long> answeredParagraphIds = new HashSet<>();
    private Set<Integer> shownTipIds = new HashSet<>();
    /**
     * Views currently shown for point tips, kept in step with `shownTipIds` by `addTipView` and
     * `removeTipView`.
     */
    private ArrayList<View> tipViews = new ArrayList<>();
    /**
     * ORed on each call event, so repeated call callbacks during one call do not forget that video
     * was playing before the call.
     */
    private boolean wasPlayingBeforeCall = false;
    private PhoneAndHeadsetListener.PhoneAndHeadsetStateListener headsetStateListener =
            new PhoneAndHeadsetListener.PhoneAndHeadsetStateListener() {
                @Override
                public void onHeadsetOn() {
                }

                // Unplugging headphones pauses; plugging them back in does not resume.
                @Override
                public void onHeadsetOff() {
                    VideoPlayerActivity.this.videoView.pause();
                }

                @Override
                public void doOnPhoning() {
                    VideoPlayerActivity.this.wasPlayingBeforeCall = VideoPlayerActivity.this.videoView.isPlaying() || VideoPlayerActivity.this.wasPlayingBeforeCall;
                    VideoPlayerActivity.this.videoView.pause();
                }

                @Override
                public void doOnPhoneOff() {
                    if (VideoPlayerActivity.this.wasPlayingBeforeCall) {
                        VideoPlayerActivity.this.videoView.start();
                    }
                    VideoPlayerActivity.this.wasPlayingBeforeCall = false;

                }
            };
    private PhoneAndHeadsetListener phoneListener;

    /**
     * Only start, pause and first-play events are used. First play draws paragraph markers once
     * the duration is known, starts the interval upload handler and hides loading.
     */
    private IVideoPlayer.OnPlayStateChangeListener playStateListener = new IVideoPlayer.OnPlayStateChangeListener() {

        @Override
        public void onMediaPlay() {

        }

        @Override
        public void onMediaPause() {
        }

        @Override
        public void onOpenVideo() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onStartEvent() {
            mediaController.setEnabled(true);
            mediaController.updatePausePlay(true);
        }

        @Override
        public void onPauseEvent() {
            mediaController.updatePausePlay(false);
        }

        @Override
        public void onFirstPlay() {
            showParagraphHomeworkPoints();
            mediaController.startUploadVideoHandler();
            mediaController.hideLoadingView();
        }
    };
    /**
     * Messages waiting for `flushPendingMessages`; filled only by `onWeiKeTaskLoaded`.
     */
    private ArrayList<String> pendingMessages = new ArrayList<>();

    /**
     * After a seek, the progress display is refreshed only while the controller is visible.
     */
    private IVideoPlayer.OnSeekCompleteListener seekListener = new IVideoPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IVideoPlayer mp) {
            if (VideoPlayerActivity.this.mediaController.isShowing()) {
                VideoPlayerActivity.this.mediaController.sendUpdataProgressMsg();
            }

        }
    };
    /**
     * Assigned in the constructor and handed to the presenter in `onCreate`.
     */
    private StudyProgressCallback viewCallback;
}
