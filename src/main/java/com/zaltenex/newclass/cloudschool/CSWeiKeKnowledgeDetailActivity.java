/*
 * Shows the tasks of one micro-course part as swipeable pages, with one shared video player above
 * the pager that is shown only for pages whose task is unlocked. Page changes drive most of the
 * work. The page listener resizes or hides the player while scrolling, saves and reports progress
 * for the page being left, and asks the new page's fragment to load its knowledge once per task
 * id. Playback picks a downloaded local file or a lesson URL at the stored definition, starts from
 * the saved position and feeds a TimeKeeper whose log is saved and handed to an upload service.
 * The next-part button replaces the whole task list from the local database or the server and
 * rebuilds the pages from position 0.
 */
package com.zaltenex.newclass.cloudschool;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import base.IVideoPlayer;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBCSWeiKePart;
import com.velrono.data.db.entity.DBCSWeiKePartDao;
import com.velrono.data.db.entity.DBCSWeiKeTask;
import com.velrono.data.db.entity.DBCSWeiKeTaskDao;
import com.velrono.data.db.entity.DBCSWeiKeTaskLessonDetail;
import com.velrono.data.db.entity.DBCSWeiKeTaskLessonDetailDao;
import com.velrono.data.db.entity.DBCSWeiKeTaskPaper;
import com.velrono.data.db.entity.DBCSWeiKeTaskPaperDao;
import com.velrono.data.db.entity.DBUploadVideoLog;
import com.velrono.data.server.entity.CSCategoryTotalBean;
import com.velrono.data.server.entity.CSWeiKePartTaskListBean;
import com.velrono.data.server.entity.CSWeiKeTaskInfoBean;
import com.velrono.data.server.entity.VideoDPLog;
import com.velrono.data.server.entity.VideoRecord;
import com.velrono.data.server.response.CSWeiKePartTaskListRes;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cloudschool.fragment.CSWeiKeKnowledgeDetailFragment;
import com.zaltenex.newclass.cloudschool.weight.CSPortraitMediaController;
import com.zaltenex.newclass.cloudschool.weight.CSVideoView;
import com.zaltenex.newclass.service.UploadService;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.studycenter.homework.activity.PaperQuestionAnswerActivity;
import com.zaltenex.newclass.ui.feedback.FeedBackActivity;
import com.zaltenex.newclass.utils.FilePaths;
import com.zaltenex.im.NetworkUtil;
import com.zaltenex.newclass.utils.AccountUtils;
import com.garledor.android.download.DownloadManager;
import com.garledor.android.download.DownloadTask;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import org.greenrobot.greendao.query.QueryBuilder;
import com.umeng.pro.DatabaseManager;
import com.umeng.pro.WeikeDownloadItem;
import com.zaltenex.newclass.utils.DateUtils;
import com.yy.android.educommon.log.AppLogger;
import com.yy.android.educommon.widget.ContentPopupWindow;
import com.yy.android.educommon.widget.PopupController;

import io.vov.vitamio.caidao.TimeKeeper;
import io.vov.vitamio.caidao.TimeKeeperBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 微课知识点详情
 */
public class CSWeiKeKnowledgeDetailActivity extends AppBaseActivity
    implements View.OnClickListener, CSPortraitMediaController.PortraitEventListener {

  /**
   * True while the activity is in landscape full screen. The back key and onBack read it to leave
   * full screen before finishing, and both onToggleScreen and onConfigurationChanged write it.
   */
  private boolean isFullScreen = false;

  /**
   * Player height in pixels used while paging, set to 210 dp in setupPageListener. The scroll
   * handler scales it by the page offset, and onPageSelected restores it in full.
   */
  private int portraitVideoHeight = 0;
  /**
   * Index into taskList of the active page. Playback, progress saving and log building all read
   * the task at this index, so it must stay below taskList.size().
   */
  private int currentPosition = 0;
  /**
   * Page the activity was opened on. Besides seeding currentPosition, it is the only index for
   * which showGuideOnce shows its popup.
   */
  private int startPosition = 0;
  /**
   * Entry type passed by the caller. In onPageSelected only type 0 lets the last page reveal the
   * part buttons, and it is forwarded to each page fragment.
   */
  private int partEnterType;
  private int partId;
  private int weikeId;
  private int screenWidth;
  /**
   * Sixteen-by-nine height for the current screen width. For example, 1080 px wide gives 1080 * 9
   * / 16 = 607 px after integer division. It is used for the player whenever the screen returns to
   * portrait.
   */
  private int landscapeVideoHeight;
  /**
   * Wall-clock millis when playVideo last started a video. It goes into the uploaded log and into
   * the upload service intent.
   */
  private long startTime;
  /**
   * Sum of position and offset from the previous scroll callback, compared with the new sum to
   * tell the swipe direction.
   */
  private float lastPageOffset;
  private ViewPager.OnPageChangeListener pageChangeListener;
  private CSWeiKePartTaskListBean partBean;
  private List<CSWeiKePartTaskListBean.CSWeiKePartTaskBean> taskList;
  private String classesName;

  private TitleBar titleBar;
  private View portraitPlayerLayout;

  private CSVideoView videoView;

  private CSPortraitMediaController mediaController;
  private ViewPager viewPager;

  private KnowledgePagerAdapter pagerAdapter;

  private Button nextPartButton;
  private Button doPartQuestionButton;
  private View partFuncLayout;
  private View portraitFuncView, landscapeFuncView;
  private DownloadManager downloadManager;

  /**
   * Created on the first playVideo call and reused afterwards. While it is null, no learning log
   * is written and completion reports nothing.
   */
  private TimeKeeper timeKeeper;
  private TimeKeeperBean timeKeeperBean;
  /**
   * 已触发加载知识点的任务 id
   */
  private List<Integer> reportedTaskIds = new ArrayList<>();
  /**
   * Page passed to the last onPageSelected, or -1 once a new drag starts. The scroll handler
   * compares it with the scrolled position.
   */
  private int lastSelectedPage = -1;
  /**
   * Anchor view for the once-a-day guide popup.
   */
  private View rootView;

  /**
   * Launches with a bare task list and no part bean, so the question button starts disabled.
   */
  public static void start(
      Context context,
      ArrayList<CSWeiKePartTaskListBean.CSWeiKePartTaskBean> cwtList,
      int partId,
      int partType,
      int weikeId,
      int startPosition) {
    Intent intent = new Intent(context, CSWeiKeKnowledgeDetailActivity.class);
    intent.putExtra("cs_weike_task_list", cwtList);
    intent.putExtra("cs_weike_part_id", partId);
    intent.putExtra("cs_weike_part_enter_type", partType);
    intent.putExtra("cs_weike_id", weikeId);
    intent.putExtra("cs_weike_start_position", startPosition);
    context.startActivity(intent);
  }

  /**
   * Launches with a whole part bean. onCreate takes the task list from it and enables the question
   * button only when the bean carries a paper.
   */
  public static void start(
      Context context,
      CSWeiKePartTaskListBean partBean,
      int partId,
      int partType,
      int weikeId,
      int startPosition) {
    Intent intent = new Intent(context, CSWeiKeKnowledgeDetailActivity.class);
    intent.putExtra("cs_weike_part_bean", partBean);
    intent.putExtra("cs_weike_part_id", partId);
    intent.putExtra("cs_weike_part_enter_type", partType);
    intent.putExtra("cs_weike_id", weikeId);
    intent.putExtra("cs_weike_start_position", startPosition);
    context.startActivity(intent);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FULLSCREEN);
      isFullScreen = true;
      setViewSize(portraitPlayerLayout, ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT);
      // The video view gets fresh match-parent RelativeLayout params in landscape. The portrait
      // branch leaves the video view's params as they are and only resizes its container.
      RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
          RelativeLayout.LayoutParams.MATCH_PARENT);
      videoView.setLayoutParams(lp);
      mediaController.showTextOptions();
    } else {
      WindowManager.LayoutParams attr = getWindow().getAttributes();
      // Clears full screen by editing the attribute flags directly, then also drops the no-limits
      // layout flag.
      attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
      getWindow().setAttributes(attr);
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
      isFullScreen = false;
      setViewSize(portraitPlayerLayout, ViewGroup.LayoutParams.MATCH_PARENT,
          landscapeVideoHeight);
      mediaController.showMenuIcons();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cswei_ke_knowledge_detail);
    rootView = findViewById(R.id.cs_weike_knowledge_detail_root_view);
    titleBar = (TitleBar) findViewById(R.id.title_bar);
    portraitPlayerLayout = findViewById(R.id.video_portrait_video_player_root_view_layout);
    videoView = (CSVideoView) findViewById(R.id.video_portrait_surface_videoView);
    mediaController = (CSPortraitMediaController) findViewById(R.id.video_portrait_media_controller);
    mediaController.setOnPortraitEventListener(this);
    viewPager = (ViewPager) findViewById(R.id.cs_weike_knowledge_detail_viewpager);
    // Keeps up to three pages on each side alive, so neighbouring fragments keep their state while
    // swiping.
    viewPager.setOffscreenPageLimit(3);
    partFuncLayout = findViewById(R.id.cs_weike_knowledge_detail_func_layout);
    nextPartButton = (Button) findViewById(R.id.btn_learn_next_part);
    doPartQuestionButton = (Button) findViewById(R.id.btn_do_part_question);

    // A part bean takes precedence over a bare list. With neither extra, taskList stays null and
    // the adapter reports zero pages.
    partBean = (CSWeiKePartTaskListBean)getIntent().getSerializableExtra("cs_weike_part_bean");
    if (partBean != null) {
      taskList = partBean.taskList;
      if (partBean.paper == null) {
        doPartQuestionButton.setEnabled(false);
      }
    } else {
      taskList =
          (List<CSWeiKePartTaskListBean.CSWeiKePartTaskBean>) getIntent().getSerializableExtra(
              "cs_weike_task_list");
    }
    partId = getIntent().getIntExtra("cs_weike_part_id", 0);
    partEnterType = getIntent().getIntExtra("cs_weike_part_enter_type", 0);
    weikeId = getIntent().getIntExtra("cs_weike_id", 0);
    startPosition = getIntent().getIntExtra("cs_weike_start_position", 0);
    // currentPosition starts at the requested page before any selection callback runs, so the
    // first savePlaybackProgress or onTaskShown works on that task.
    currentPosition = startPosition;

    pagerAdapter = new KnowledgePagerAdapter(getSupportFragmentManager());
    viewPager.setAdapter(pagerAdapter);

    downloadManager = DownloadManager.getInstance(getApplicationContext());

    setupButtons();
    setupVideoHeight();
    setupVideoListeners();
    setupPageListener();
    mediaController.setVideoView(videoView);
    viewPager.setCurrentItem(currentPosition);

    // A single-task list shows the part buttons at once, whatever the entry type.
    if (taskList != null && taskList.size() == 1) {
      partFuncLayout.setVisibility(View.VISIBLE);
    }

    CSCategoryTotalBean categoryBean = CommonPreferences.getInstance().getCurrentSelectCsCategoryInfo();
    if (categoryBean != null) {
      classesName = categoryBean.classes;
    }

    // An unlocked start page hides the title bar and a locked one shows it. The player layout
    // itself is not touched here.
    if (isPartUnlocked(currentPosition)) {
      titleBar.setVisibility(View.GONE);
    } else {
      titleBar.setVisibility(View.VISIBLE);
    }

    // Keeps the screen on for the life of the activity; onDestroy clears the flag.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent msg) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (isFullScreen) {
        onToggleScreen();
        return true;
      }

      return super.onKeyDown(keyCode, msg);
    }

    return super.onKeyDown(keyCode, msg);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Saving on each pause writes the current lesson's position and a log entry whenever the
    // activity leaves the foreground.
    savePlaybackProgress();
  }

  @Override
  protected void onStop() {
    if (videoView != null) {
      // Lets the video view react to the stop before the base activity handles it.
      videoView.onStop();
    }
    super.onStop();
  }

  /**
   * Asks the current page's fragment to load its knowledge at most once per task id. If the
   * fragment is not instantiated yet, nothing is recorded, so onFragmentReady can trigger the load
   * later. removeReportedTask can clear an id so that the next showing loads again.
   */
  private void onTaskShown() {
    if (taskList.get(currentPosition) != null) {
      CSWeiKePartTaskListBean.CSWeiKePartTaskBean task = taskList.get(currentPosition);

      CSWeiKeKnowledgeDetailFragment f = logout();
      // The id is recorded only together with the load call, so a missing fragment does not block
      // a later attempt.
      if (!reportedTaskIds.contains(task.taskId) && f != null) {
        reportedTaskIds.add(task.taskId);
        f.loadKnowledge();
      }
    }
  }

  private void setupVideoListeners() {
    // Registers the four listener fields declared below. Their initialisers run with the instance,
    // before onCreate.
    videoView.setOnPlayStateChangeListener(playStateListener);
    videoView.setOnBufferingUpdateListener(bufferingListener);
    videoView.setOnCompletionListener(completionListener);
    videoView.setOnErrorListener(errorListener);
  }

  private void setupVideoHeight() {
    screenWidth = DensityUtils.getScreenWidth(this);
    landscapeVideoHeight = screenWidth * 9 / 16;
    setViewSize(portraitPlayerLayout, RelativeLayout.LayoutParams.MATCH_PARENT, landscapeVideoHeight);
  }

  private void setupButtons() {
    // Same rule as in onCreate: the question button is usable only with a part bean that has a
    // paper.
    if (partBean != null && partBean.paper != null) {
      doPartQuestionButton.setEnabled(true);
    } else {
      doPartQuestionButton.setEnabled(false);
    }

    nextPartButton.setOnClickListener(this);
    doPartQuestionButton.setOnClickListener(this);
  }

  /**
   * On completion the current lesson is reported with status 1, which lets the log through even
   * under the 30-second floor in uploadLearningLog. Nothing is reported if no video was started
   * through playVideo, since timeKeeper is then null. The player is then released and the
   * controllers shown again.
   */
  private IVideoPlayer.OnCompletionListener completionListener = new IVideoPlayer.OnCompletionListener() {
    @Override public void onCompletion(IVideoPlayer mp) {
      if (timeKeeper != null) {
        CSWeiKePartTaskListBean.CSWeiKePartTaskBean task =
            taskList.get(currentPosition);
        if (task != null) {
          int lessonID = task.lessonId;
          if (lessonID > 0) {
            reportLessonProgress(lessonID, 1);
          }
        }
      }
      videoView.release();
      mediaController.showControllers();
    }
  };

  private void setupPageListener() {
    // Fixed 210 dp player height for paging, separate from the 16:9 height computed in
    // setupVideoHeight.
    portraitVideoHeight = DensityUtils.dp2px(this, 210.0F);
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int state) {
        // Forgetting the selected page at the start of each drag makes the scroll handler take the
        // resizing branches until the next page is selected.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
          lastSelectedPage = -1;
        }
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Moving from page 2 towards 3 reports position 2 with offsets such as 0.1, 0.4 and 0.7.
        // The sums 2.1, 2.4 and 2.7 keep growing, so the rightward branch runs. Moving back from 3
        // to 2 reports position 2 with falling offsets and takes the other branch.
        float pageOffset = position + positionOffset;
        if (pageOffset > lastPageOffset) { //move to right
          // After onPageSelected and until the next drag, scrolling on the selected page only sets
          // visibility by its lock state. It returns without updating lastPageOffset.
          if (position == lastSelectedPage) { //draging, not settle
            boolean isUnLocked = isPartUnlocked(position);
            if (isUnLocked) {
              portraitPlayerLayout.setVisibility(View.VISIBLE);
            } else {
              portraitPlayerLayout.setVisibility(View.GONE);
            }
            return;
          } else {
            boolean isUnLocked = isPartUnlocked(position);
            if (isUnLocked) {
              portraitPlayerLayout.setVisibility(View.VISIBLE);
              // When both pages are unlocked, the player stays visible at whatever height it
              // already has.
              if ((position + 1) < taskList.size() && isPartUnlocked(position + 1)) {
                portraitPlayerLayout.setVisibility(View.VISIBLE);
              } else {
                LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams)portraitPlayerLayout.getLayoutParams();
                // Shrinks the player as a locked next page slides in. At offset 0.3 with a 210 dp
                // height it keeps 0.7 of it, about 147 dp, and past 0.8 it is hidden.
                lp.height = (int)(portraitVideoHeight * (1 - positionOffset));
                portraitPlayerLayout.setLayoutParams(lp);
                if (positionOffset > 0.8) {
                  portraitPlayerLayout.setVisibility(View.GONE);
                } else {
                  portraitPlayerLayout.setVisibility(View.VISIBLE);
                }
              }
            } else { //当前Page锁定的
              // Going from a locked page to an unlocked one, the player grows with the offset: 0.5
              // gives half height. It snaps to full height past 0.8.
              if ((position + 1) < taskList.size() && isPartUnlocked(position + 1)) { //下一个解锁的
                LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams)portraitPlayerLayout.getLayoutParams();
                lp.height = (int)(portraitVideoHeight * (positionOffset));
                if (positionOffset > 0.8) {
                  lp.height = portraitVideoHeight;
                }
                portraitPlayerLayout.setLayoutParams(lp);
                portraitPlayerLayout.setVisibility(View.VISIBLE);
              } else { //都是锁定的
                portraitPlayerLayout.setVisibility(View.GONE);
              }
            }
          }
        } else {
          // Leftward branch: position is now the page to the left, and positionOffset falls
          // towards 0 as that page comes into view.
          if (position == lastSelectedPage) { //draging, not settle
            boolean isUnLocked = isPartUnlocked(position);
            if (isUnLocked) {
              portraitPlayerLayout.setVisibility(View.VISIBLE);
            } else {
              portraitPlayerLayout.setVisibility(View.GONE);
            }
            return;
          } else {
            // The right neighbour is unlocked. If the left page's task has no lesson, the player
            // shrinks with the falling offset and hides below 0.2; otherwise it stays shown.
            if ((position + 1) < taskList.size() && isPartUnlocked(position + 1)) {
              portraitPlayerLayout.setVisibility(View.VISIBLE);
              CSWeiKePartTaskListBean.CSWeiKePartTaskBean task = taskList.get(position);
              if (task.lessonId <= 0) {
                LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams)portraitPlayerLayout.getLayoutParams();
                lp.height = (int)(portraitVideoHeight * (positionOffset));
                portraitPlayerLayout.setLayoutParams(lp);
                if (positionOffset < 0.2) {
                  portraitPlayerLayout.setVisibility(View.GONE);
                } else {
                  portraitPlayerLayout.setVisibility(View.VISIBLE);
                }
              } else {
                portraitPlayerLayout.setVisibility(View.VISIBLE);
              }
            } else {
              // The left page is unlocked and the right one is not, so the player grows as the
              // offset falls. For example, 0.6 gives 0.4 of the height, and below 0.2 it takes the
              // full height.
              if (isPartUnlocked(position)) { //当前解锁的
                LinearLayout.LayoutParams lp =
                    (LinearLayout.LayoutParams)portraitPlayerLayout.getLayoutParams();
                lp.height = (int)(portraitVideoHeight * (1 - positionOffset));
                if (positionOffset < 0.2) {
                  lp.height = portraitVideoHeight;
                }
                portraitPlayerLayout.setLayoutParams(lp);
                portraitPlayerLayout.setVisibility(View.VISIBLE);
              } else { //当前Page锁定的
                // Hiding is posted to the view's message queue, so it runs after this scroll
                // callback returns.
                portraitPlayerLayout.post(new Runnable() {
                  @Override
                  public void run() {
                    portraitPlayerLayout.setVisibility(View.GONE);
                  }
                });
              }
            }
          }
        }
        lastPageOffset = pageOffset; //record last page offset
      }

      @Override
      public void onPageSelected(int position) {
        lastSelectedPage = position;
        // The part buttons appear only on the last page and only for entry type 0.
        if (partEnterType == 0 && position == taskList.size() - 1) {
          partFuncLayout.setVisibility(View.VISIBLE);
        } else {
          partFuncLayout.setVisibility(View.GONE);
        }

        if (taskList.get(currentPosition) != null) {
          if (isPartUnlocked(currentPosition)) {
            savePlaybackProgress();
            videoView.release();
            mediaController.showControllers();
          }
        }

        if (isPartUnlocked(position)) {
          // The full-height restore is posted, so it runs after this callback returns and replaces
          // any height left by the scroll handler.
          portraitPlayerLayout.post(new Runnable() {
            @Override
            public void run() {
              LinearLayout.LayoutParams lp =
                  (LinearLayout.LayoutParams)portraitPlayerLayout.getLayoutParams();
              lp.height = portraitVideoHeight;
              portraitPlayerLayout.setLayoutParams(lp);
              portraitPlayerLayout.setVisibility(View.VISIBLE);
              titleBar.setVisibility(View.GONE);
            }
          });
        } else {
          portraitPlayerLayout.setVisibility(View.GONE);
          titleBar.setVisibility(View.VISIBLE);
        }
        currentPosition = position;
        onTaskShown();
      }
    };

    viewPager.addOnPageChangeListener(pageChangeListener);
  }

  private IVideoPlayer.OnErrorListener errorListener = new IVideoPlayer.OnErrorListener() {
    @Override public boolean onError(IVideoPlayer mp, int what, int extra) {
      return false;
    }
  };

  private IVideoPlayer.OnPlayStateChangeListener playStateListener =
      new IVideoPlayer.OnPlayStateChangeListener() {
        @Override
        public void onOpenVideo() {

        }

        @Override
        public void onFirstPlay() {
          // The first frame hides the controller's cover background and loading indicator.
          mediaController.hideBackground();
          mediaController.hideLoading();
        }

        @Override
        public void onStartEvent() {

        }

        @Override
        public void onPauseEvent() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onMediaPlay() {

        }

        @Override
        public void onMediaPause() {

        }
      };

  private IVideoPlayer.OnBufferingUpdateListener bufferingListener =
      new IVideoPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IVideoPlayer mp, int percent) {

        }

        @Override
        public void onBufferStart() {
          // Buffering shows the controller's loading indicator until onBufferEnd hides it.
          mediaController.showLoading();
        }

        @Override
        public void onBufferEnd() {
          mediaController.hideLoading();
        }
      };

  @Override
  public void onClick(View v) {
    int viewId = v.getId();
    if (viewId == R.id.btn_learn_next_part) {
      loadNextPart();
    } else if (viewId == R.id.btn_do_part_question) {
      CSWeiKePartTaskListBean.CSWeiKePartPaperBean paperBean = partBean.paper;
      if (paperBean != null) {
        PaperQuestionAnswerActivity.launchWithPart(
            this,
            0,
            0,
            paperBean.paperId,
            false,
            6,
            paperBean.title,
            partId);
      }
    } else if (viewId == R.id.portrait_video_multi_view) {
      portraitFuncView.setVisibility(View.GONE);
      landscapeFuncView.setVisibility(View.VISIBLE);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /**
   * 加载下一小节内容
   */
  private void loadNextPart() {
    // The source runs its database queries and any server call on the io scheduler. The later
    // subscribeOn(mainThread) makes the doOnSubscribe progress dialog show on the main thread, and
    // results come back on the main thread. Unless something throws, exactly one value is emitted,
    // null when there is no next part or no tasks for it.
    Observable.create(
        new Observable.OnSubscribe<CSWeiKePartTaskListBean>() {
          @Override
          public void call(Subscriber<? super CSWeiKePartTaskListBean> subscriber) {
            QueryBuilder<DBCSWeiKePart> partQueryBuilder = DatabaseManager
                .getInstance()
                .getDBCSWeiKePartDao()
                .queryBuilder();
            partQueryBuilder.where(
                DBCSWeiKePartDao.Properties.WeikeId.eq(weikeId)
            );
            partQueryBuilder.orderAsc(DBCSWeiKePartDao.Properties.Order);

            // Parts of this course come back in ascending order. The next part is the one right
            // after the current partId.
            List<DBCSWeiKePart> list = partQueryBuilder.list();
            DBCSWeiKePart dbCswPart = null;
            int i = 0;
            if (list != null && list.size() > 0) {
              int size = list.size();
              // With parts 11, 12 and 13 and partId 12, the loop stops at i = 1 and picks 13. With
              // partId 13, i = 2 and a size of 3 is not greater than 3, so nothing is picked. An
              // unknown partId leaves i at size and likewise picks nothing.
              for (i = 0; i < size; i++) {
                DBCSWeiKePart itemWP = list.get(i);
                if (itemWP.getPartId() == partId) {
                  break;
                }
              }
              if (list.size() > i + 1) {
                dbCswPart = list.get(i + 1);
              }
            }

            if (dbCswPart != null) {
              CSWeiKePartTaskListBean partBean =
                  new CSWeiKePartTaskListBean();
              QueryBuilder<DBCSWeiKeTask> taskQueryBuilder = DatabaseManager
                  .getInstance()
                  .getDBCSWeiKeTaskDao()
                  .queryBuilder();
              taskQueryBuilder.where(
                  DBCSWeiKeTaskDao.Properties.PartId.eq(dbCswPart.getPartId())
              );
              // Cached tasks of the next part come back ordered by task id and are converted into
              // the beans the pager uses. The first paper row for that part, if any, becomes the
              // part's paper.
              taskQueryBuilder.orderAsc(DBCSWeiKeTaskDao.Properties.TaskId);
              List<DBCSWeiKeTask> ltList = taskQueryBuilder.list();
              List<CSWeiKePartTaskListBean.CSWeiKePartTaskBean> cswTaskBeen
                  = new ArrayList<>();
              CSWeiKePartTaskListBean.CSWeiKePartPaperBean paperBean = null;
              if (ltList != null && ltList.size() > 0) {
                // partId moves to the next part only once its tasks are found, here from the cache
                // and below from the server. A null result leaves it unchanged.
                partId = dbCswPart.getPartId();
                for (DBCSWeiKeTask lts : ltList) {
                  CSWeiKePartTaskListBean.CSWeiKePartTaskBean ctb =
                      new CSWeiKePartTaskListBean.CSWeiKePartTaskBean();
                  ctb.convertByDBWeiKeTask(lts);
                  cswTaskBeen.add(ctb);
                }
                QueryBuilder<DBCSWeiKeTaskPaper> paperQueryBuilder =
                    DatabaseManager.getInstance().getDBCSWeiKeTaskPaperDao().queryBuilder();
                paperQueryBuilder.where(
                    DBCSWeiKeTaskPaperDao.Properties.PartId.eq(dbCswPart.getPartId())
                );
                List<DBCSWeiKeTaskPaper> tpList =
                    paperQueryBuilder.list();
                if (tpList != null && tpList.size() > 0) {
                  paperBean = new CSWeiKePartTaskListBean.CSWeiKePartPaperBean();
                  paperBean.convertByDBWeiKeTaskPaper(tpList.get(0));
                }
                partBean.taskList = cswTaskBeen;
                partBean.paper = paperBean;
                subscriber.onNext(partBean);
                subscriber.onCompleted();
              } else {
                //缓存获取不到就从网络获取
                CSWeiKePartTaskListRes csWeiKePartTaskListRes =
                    ApiManager.getInstance()
                        .getServerApi()
                        .getCSWeiKePartTaskList(AccountUtils.getToken(), dbCswPart.getPartId());
                // The request runs synchronously on the io thread. An exception here ends in
                // onError, which dismisses the progress dialog and shows a toast.
                if (csWeiKePartTaskListRes.isSuccessful()
                    && csWeiKePartTaskListRes.data != null
                    && csWeiKePartTaskListRes.data.taskList != null
                    && csWeiKePartTaskListRes.data.taskList.size() > 0) {
                  partId = dbCswPart.getPartId();
                  partBean.taskList = csWeiKePartTaskListRes.data.taskList;
                  partBean.paper = csWeiKePartTaskListRes.data.paper;
                  subscriber.onNext(partBean);
                  subscriber.onCompleted();
                } else {
                  // An unsuccessful or empty server response emits null, which the subscriber
                  // turns into the no-next-part toast.
                  subscriber.onNext(null);
                  subscriber.onCompleted();
                }
              }
            } else {
              subscriber.onNext(null);
              subscriber.onCompleted();
            }
          }
        }
    )
        .subscribeOn(Schedulers.io())
        .doOnSubscribe(new Action0() {
          @Override
          public void call() {
            ProgressDialogUtils.showProgress(CSWeiKeKnowledgeDetailActivity.this);
          }
        })
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new Subscriber<CSWeiKePartTaskListBean>() {
              @Override
              public void onNext(
                  CSWeiKePartTaskListBean dbCSWeiKePartTaskListBean) {
                // A non-null result replaces the whole part. The buttons are hidden,
                // currentPosition goes back to 0, and notifyDataSetChanged rebuilds all pages
                // because getItemPosition returns POSITION_NONE.
                if (dbCSWeiKePartTaskListBean != null
                    && dbCSWeiKePartTaskListBean.taskList != null) {
                  partFuncLayout.setVisibility(View.GONE);
                  partBean = dbCSWeiKePartTaskListBean;
                  taskList = partBean.taskList;
                  currentPosition = 0;
                  pagerAdapter.notifyDataSetChanged();
                  viewPager.setCurrentItem(0);
                } else {
                  ToastUtil.showMessage2(getApplicationContext(), "没有下一节知识点信息");
                }
              }

              @Override
              public void onCompleted() {
                // The dialog is dismissed by whichever of completion or error ends the stream.
                ProgressDialogUtils.dismissProgress();
              }

              @Override
              public void onError(Throwable e) {
                ProgressDialogUtils.dismissProgress();
                ToastUtil.showMessage2(getApplicationContext(), "加载下一节知识点失败");
              }
            }
        );
  }

  /**
   * 保存播放进度
   */
  private void savePlaybackProgress() {
    // Only lessons with a positive id are handled. The position is stored only when at least 5000
    // ms remain: 597000 of 600000 ms leaves 3000 and skips the save, keeping the previous record.
    // Either way a status-0 report follows. The local currentPosition here is playback time in ms,
    // not the page index field.
    CSWeiKePartTaskListBean.CSWeiKePartTaskBean task =
        taskList.get(currentPosition);
    if (task != null) {
      int lessonID = task.lessonId;
      if (lessonID > 0) {
        long currentPosition = videoView.getCurrentPosition();
        long duration = videoView.getDuration();

        if ((duration - currentPosition) >= 5000) {
          DaoManager.getInstance()
              .getLocalStore()
              .saveVideoRecord(lessonID, currentPosition, duration);
        }

        reportLessonProgress(lessonID, 0);
      }
    }
  }

  /**
   * The log is saved before the service intent is built. The intent carries the log row's id from
   * the timeKeeper when there is one.
   */
  private void reportLessonProgress(int lessonId, int status) {
    //记录上报日志
    uploadLearningLog(status);
    //上传服务上报
    startUploadService(lessonId);
  }

  /**
   * Sets the start position from the stored record, or 0 when none exists. Tasks without a lesson
   * leave the view's position untouched.
   */
  private void restorePlaybackPosition() {
    CSWeiKePartTaskListBean.CSWeiKePartTaskBean task =
        taskList.get(currentPosition);
    if (task != null) {
      int lessonID = task.lessonId;
      if (lessonID > 0) {
        VideoRecord videoReocrd =
            DaoManager.getInstance()
                .getLocalStore()
                .getVideoRecord(lessonID);
        if (videoReocrd != null) {
          videoView.setPosition(videoReocrd.getPosition());
        } else {
          videoView.setPosition(0);
        }
      }
    }
  }

  /**
   * The timekeeper gets a fresh bean (null for lesson-less tasks) and its log before the video
   * view is given it. Then startTime is taken and the old stream is stopped. The saved position is
   * set before the new path, the same order switchVideoQuality uses to resume. The title comes
   * from the current task.
   */
  private void playVideo(String url) {
    timeKeeperBean = buildTimeKeeperBean();
    if (timeKeeper == null) {
      timeKeeper = new TimeKeeper(getApplicationContext(), timeKeeperBean);
    } else {
      timeKeeper.reset();
      timeKeeper.setTimeKeeperBean(timeKeeperBean);
    }
    prepareUploadLog();
    videoView.setTimeKeeper(timeKeeper);
    startTime = System.currentTimeMillis();
    videoView.stopPlayback();
    restorePlaybackPosition();
    videoView.setVideoPath(url);
    if (taskList != null && taskList.get(currentPosition) != null) {
      mediaController.setVideoViewTitle(taskList.get(currentPosition).title);
    }
  }

  @Override
  public void onFeedback() {
    FeedBackActivity.start(CSWeiKeKnowledgeDetailActivity.this);
  }

  @Override
  public void onStartPlay() {
    CSWeiKePartTaskListBean.CSWeiKePartTaskBean task = taskList.get(currentPosition);
    // 已下载完成的优先播放本地文件
    if (task.mDownloadId > 0 && task.mDownloadStatus == 5) {
      QueryBuilder<DBCSWeiKeTask> taskQueryBuilder = DatabaseManager
          .getInstance()
          .getDBCSWeiKeTaskDao()
          .queryBuilder();
      taskQueryBuilder.where(DBCSWeiKeTaskDao.Properties.TaskId.eq(task.taskId));
      List<DBCSWeiKeTask> dbCswTaskBeen = taskQueryBuilder.list();
      if (dbCswTaskBeen != null && dbCswTaskBeen.size() > 0) {
        DBCSWeiKeTask t = dbCswTaskBeen.get(0);
        WeikeDownloadItem weikeDownloadItem = new WeikeDownloadItem(t, downloadManager);
        if (!TextUtils.isEmpty(weikeDownloadItem.getFilePath())) {
          playVideo(weikeDownloadItem.getFilePath());
        }
      }
    } else if (task.lessonId > 0) {
      QueryBuilder<DBCSWeiKeTaskLessonDetail> lessonQueryBuilder = DatabaseManager
          .getInstance()
          .getDBCSWeiKeTaskLessonDetailDao()
          .queryBuilder();
      lessonQueryBuilder.where(DBCSWeiKeTaskLessonDetailDao.Properties.LessonId.eq(task.lessonId));
      List<DBCSWeiKeTaskLessonDetail> lessons = lessonQueryBuilder.list();
      if (lessons != null && lessons.size() > 0) {
        DBCSWeiKeTaskLessonDetail lesson = lessons.get(0);
        int definition = CommonPreferences.getInstance().getVideoDefinition();
        switch (definition) {
          case 1:
            if (!TextUtils.isEmpty(lesson.getHdVideoUrl())) {
              playVideo(lesson.getHdVideoUrl());
              mediaController.setPlayDefText("超清");
            }
            break;
          case 2:
            if (!TextUtils.isEmpty(lesson.getMdVideoUrl())) {
              playVideo(lesson.getMdVideoUrl());
              mediaController.setPlayDefText("高清");
            }
            break;
          case 3:
            if (!TextUtils.isEmpty(lesson.getSdVideoUrl())) {
              playVideo(lesson.getSdVideoUrl());
              mediaController.setPlayDefText("标清");
            }
            break;
        }
      }
    }
  }

  @Override
  public void onBack() {
    if (isFullScreen) {
      onToggleScreen();
    } else {
      finish();
    }
  }

  /**
   * The view's parent must use LinearLayout params, or the cast fails. The player container is
   * resized through this in both orientations.
   */
  protected void setViewSize(View view, int width, int height) {
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
    lp.height = height;
    lp.width = width;
    view.setLayoutParams(lp);
  }

  /**
   * A page counts as unlocked only when its task has a positive lesson id and a knowledge entry
   * with openStatus 0. The player and title bar follow this test. onTaskInfoLoaded can change the
   * outcome by writing a lesson id into the task.
   */
  private boolean isPartUnlocked(int position) {
    return taskList.get(position).lessonId > 0
        && taskList.get(position).knowledge != null
        && taskList.get(position).knowledge.openStatus == 0;
  }

  public class KnowledgePagerAdapter extends FragmentPagerAdapter {

    /**
     * Maps each page index to the tag the fragment manager gave its fragment. It is filled in
     * instantiateItem.
     */
    private SparseArray<String> itemIdSparseArray = new SparseArray<>();

    public KnowledgePagerAdapter(FragmentManager fm) {
      super(fm);
    }

    /**
     * Returns null when no tag was recorded for the page, that is, before it was first
     * instantiated.
     */
    public Fragment getFragmentByPosition(int position) {
      String fragTag = itemIdSparseArray.get(position);
      if (TextUtils.isEmpty(fragTag)) {
        return null;
      }

      return getSupportFragmentManager().findFragmentByTag(fragTag);
    }

    @Override
    public int getCount() {
      return taskList == null ? 0 : taskList.size();
    }

    @Override
    public Fragment getItem(int position) {
      CSWeiKeKnowledgeDetailFragment f =
          CSWeiKeKnowledgeDetailFragment.newInstance(partEnterType, weikeId);

      return f;
    }

    @Override
    public int getItemPosition(Object object) {
      return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      CSWeiKeKnowledgeDetailFragment fragment =
          (CSWeiKeKnowledgeDetailFragment) super.instantiateItem(container, position);

      fragment.setTaskInfo(taskList.get(position), partId);
      fragment.setProgress(position, taskList.size());
      itemIdSparseArray.put(position, fragment.getTag());
      return fragment;
    }
  }

  /**
   * Looks up the fragment of the pager's current item through the adapter's tag map. Returns null
   * when the adapter or the fragment is not there yet.
   */
  private CSWeiKeKnowledgeDetailFragment logout() {
    KnowledgePagerAdapter pagerAdapter =
        (KnowledgePagerAdapter)viewPager.getAdapter();

    CSWeiKeKnowledgeDetailFragment fragment = null;
    if (pagerAdapter != null) {
      Fragment f = pagerAdapter.getFragmentByPosition(viewPager.getCurrentItem());
      fragment = (CSWeiKeKnowledgeDetailFragment)f;
    }

    return fragment;
  }

  // 构建 timekeeperbean 对象
  private TimeKeeperBean buildTimeKeeperBean() {
    CSWeiKePartTaskListBean.CSWeiKePartTaskBean task = taskList.get(currentPosition);
    if (task != null) {
      int lessonID = task.lessonId;
      if (lessonID > 0) {
        TimeKeeperBean bean = new TimeKeeperBean();
        bean.setCompleted(0);
        bean.setCurrentTime(0);
        bean.setCurrentPosition(0);
        bean.setTotalPlayTime(0);
        bean.setLessonId(lessonID);
        bean.setUserId(String.valueOf(AccountUtils.getUserId()));
        return bean;
      }
    }
    return null;
  }

  /**
   * Calls setDBUploadVideoLog on the timekeeper, which later supplies the log row through
   * getDBUploadVideoLog. It is skipped before the first timekeeper exists.
   */
  private void prepareUploadLog() {
    if (timeKeeper != null) {
      timeKeeper.setDBUploadVideoLog();
    }
  }

  @Override
  public void onDefinitionSelected(int level) {
    switchVideoQuality(level);
  }

  /**
   * Restarts the current video at the same playback position. A task with a download id reloads
   * its local file whatever level was picked. A lesson task takes the hd, md or sd URL for levels
   * 1, 2 and 3, and other levels change nothing.
   */
  private void switchVideoQuality(int level) {
    CSWeiKePartTaskListBean.CSWeiKePartTaskBean bean = taskList.get(currentPosition);
    if (bean.mDownloadId > 0) {
      QueryBuilder<DBCSWeiKeTask> taskQueryBuilder = DatabaseManager
          .getInstance()
          .getDBCSWeiKeTaskDao()
          .queryBuilder();
      taskQueryBuilder.where(DBCSWeiKeTaskDao.Properties.TaskId.eq(bean.taskId));
      List<DBCSWeiKeTask> dbCswTaskBeen = taskQueryBuilder.list();
      if (dbCswTaskBeen != null && dbCswTaskBeen.size() > 0) {
        DBCSWeiKeTask t = dbCswTaskBeen.get(0);
        WeikeDownloadItem weikeDownloadItem = new WeikeDownloadItem(t, downloadManager);
        if (!TextUtils.isEmpty(weikeDownloadItem.getFilePath())) {
          long position = videoView.getCurrentPosition();
          videoView.stopPlayback();
          videoView.setPosition(position);
          videoView.setVideoPath(weikeDownloadItem.getFilePath());
        }
      }
    } else if (bean.lessonId > 0) {
      QueryBuilder<DBCSWeiKeTaskLessonDetail> lessonQueryBuilder = DatabaseManager
          .getInstance()
          .getDBCSWeiKeTaskLessonDetailDao()
          .queryBuilder();
      lessonQueryBuilder.where(DBCSWeiKeTaskLessonDetailDao.Properties.LessonId.eq(bean.lessonId));
      List<DBCSWeiKeTaskLessonDetail> lessons = lessonQueryBuilder.list();
      if (lessons != null && lessons.size() > 0) {
        DBCSWeiKeTaskLessonDetail lesson = lessons.get(0);
        long position = videoView.getCurrentPosition();
        switch (level) {
          case 1:
            videoView.stopPlayback();
            videoView.setPosition(position);
            videoView.setVideoPath(lesson.getHdVideoUrl());
            mediaController.setPlayDefText("超清");
            break;
          case 2:
            videoView.stopPlayback();
            videoView.setPosition(position);
            videoView.setVideoPath(lesson.getMdVideoUrl());
            mediaController.setPlayDefText("高清");
            break;
          case 3:
            videoView.stopPlayback();
            videoView.setPosition(position);
            videoView.setVideoPath(lesson.getSdVideoUrl());
            mediaController.setPlayDefText("标清");
            break;
        }
      }
    }

  }

  /**
   * Builds a VideoDPLog from the timekeeper's duration in seconds, the playback position in
   * seconds and the session start time. Its type depends on whether the source is local. The JSON
   * is stored in the timekeeper's log row through the database API. For example, 95000 ms played
   * gives length 95 and passes with status 0, while 20000 ms gives 20 and passes only with status
   * 1.
   */
  private void uploadLearningLog(int videoStatus) {
    if (timeKeeper == null) {
      return;
    }

    DBUploadVideoLog dbUploadVideoLog = timeKeeper.getDBUploadVideoLog();
    // The cast applies before the division, and integer division truncates: 29999 ms gives 29,
    // which counts as under 30.
    int leaningTime = (int)timeKeeper.getDuration() / 1000;
    // Sessions under 30 s are dropped unless the status is 1. Completion passes 1, other calls 0.
    if (leaningTime < 30 && videoStatus != 1) {
      return;
    }

    if (dbUploadVideoLog != null) {
      CSWeiKePartTaskListBean.CSWeiKePartTaskBean task =
          taskList.get(currentPosition);

      VideoDPLog videoDPLog = new VideoDPLog();
      videoDPLog.lessonId = task.lessonId;
      videoDPLog.length = leaningTime;
      videoDPLog.position = videoView.getCurrentPosition() / 1000;
      if (videoView.isLocalSource()) {
        videoDPLog.type = 3;
      } else {
        videoDPLog.type = 1;
      }
      videoDPLog.video_src = 3;
      videoDPLog.tutorType = 1;
      videoDPLog.startTime = startTime;
      videoDPLog.status = videoStatus;
      videoDPLog.goods_id = 0;
      videoDPLog.classes = classesName;

      dbUploadVideoLog.setUpLessonId(task.lessonId);
      dbUploadVideoLog.setUpUserId(AccountUtils.getUserId());
      dbUploadVideoLog.setUpStartTime(startTime);
      dbUploadVideoLog.setUpLoadJson(videoDPLog.writeJson());
      ApiManager.getInstance().getDbApi().saveUploadVideoLog(dbUploadVideoLog);
    }
  }

  //发送上传服务
  private void startUploadService(int lessonId) {
    // The service is started only when a network connection is present. A SecurityException from
    // starting it is logged and otherwise ignored.
    if (NetworkUtil.isNetworkConnected(this)) {
      try {
        Intent intent = new Intent(this, UploadService.class);
        intent.setAction("command_upload_lesson_log");
        intent.putExtra("extra_lesson_id", lessonId);
        intent.putExtra("extra_lesson_start_time", startTime);
        if (timeKeeper != null && timeKeeper.getDBUploadVideoLog() != null) {
          intent.putExtra("extra_upload_key_id",
              timeKeeper.getDBUploadVideoLog().getSafeId());
        }
        startService(intent);
      } catch (SecurityException e) {
        AppLogger.error(this, e);
      }
    }
  }

  /**
   * Lets a page fragment that finishes setup late trigger the knowledge load, but only if it is
   * the current page. Other pages wait until they are selected.
   */
  public void onFragmentReady(int position) {
    if (position == currentPosition) {
      onTaskShown();
    }
  }

  @Override
  public CompositeSubscription getSubscriptions() {
    return compositeSubscription;
  }

  /**
   * With remove false, the task id is dropped from the loaded list, so the next onTaskShown for it
   * loads again. With remove true, the list is unchanged.
   */
  public void removeReportedTask(int taskId, boolean remove) {
    if (!remove) {
      if (reportedTaskIds.contains(taskId)) {
        reportedTaskIds.remove(Integer.valueOf(taskId));
      }
    }
  }

  @Override
  public void onToggleScreen() {
    if (isFullScreen) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      isFullScreen = false;
    } else {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      isFullScreen = true;
    }
  }

  /**
   * Receives a task's detail. It passes the three video URLs and the stored definition to the
   * controller, and copies the lesson id into the first task with that id so that isPartUnlocked
   * and playback see it. If the detail is for the current page, the player is shown only when the
   * detail has a positive lesson id.
   */
  public void onTaskInfoLoaded(CSWeiKeTaskInfoBean csWeiKeTaskInfoBean,
      int taskId) {
    if (csWeiKeTaskInfoBean != null) {
      if (csWeiKeTaskInfoBean.task != null
          && csWeiKeTaskInfoBean.task.lesson != null) {
        CSWeiKeTaskInfoBean.CSWeiKeTaskDetailLesson lesson =
            csWeiKeTaskInfoBean.task.lesson;
        int ldPreference = CommonPreferences.getInstance().getVideoDefinition();
        mediaController.setDefinitionData(
            lesson.sdVideoUrl, lesson.mdVideoUrl, lesson.hdVideoUrl, ldPreference);
        for (CSWeiKePartTaskListBean.CSWeiKePartTaskBean bean : taskList) {
          if (bean.taskId == taskId) {
            bean.lessonId = csWeiKeTaskInfoBean.task.lessonId;
            break;
          }
        }
      }
    }

    // This check also runs when the detail is null, so a failed load hides the player for the
    // current page.
    if (taskList.get(currentPosition).taskId == taskId) { //更新视频控制器展示板块
      if (csWeiKeTaskInfoBean == null
          || csWeiKeTaskInfoBean.task == null
          || csWeiKeTaskInfoBean.task.lessonId <= 0) {
        portraitPlayerLayout.setVisibility(View.GONE);
      } else {
        portraitPlayerLayout.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Shows the guide popup only for the start page and at most once per day, as judged by
   * DateUtils.isSameDay against the stored time. The time is saved before showing, and the popup
   * dismisses itself 1000 ms after its view is created.
   */
  public void showGuideOnce(int position) {
    if (position == startPosition) {
      long lastPopTime = CommonPreferences.getInstance().getLastPopKnowledgeDetailTime();
      long now = System.currentTimeMillis();
      if (!DateUtils.isSameDay(now, lastPopTime)) {
        CommonPreferences.getInstance().setLastPopKnowledgeDetailTime(now);
        ContentPopupWindow.showProvider(CSWeiKeKnowledgeDetailActivity.this, rootView,
            new ContentPopupWindow.ViewProvider() {
              @Override public View createView(final PopupController controller, int popupId) {
                View customView =
                    getLayoutInflater().inflate(R.layout.cs_knowledge_detail_pop_window_layout, null);
                customView.postDelayed(new Runnable() {
                  @Override public void run() {
                    controller.dismissPopup();
                  }
                }, 1000);
                return customView;
              }
            });
      }
    }
  }
  // ----------------------------下载--------------------

  @Override
  public void onDownload() {
    CSWeiKePartTaskListBean.CSWeiKePartTaskBean task = taskList.get(currentPosition);
    if (task.mDownloadId > 0) {
      ToastUtil.showMessage2(getApplicationContext(), "当前知识点视频已下载");
      return;
    }
    if (task.lessonId > 0) {
      QueryBuilder<DBCSWeiKeTaskLessonDetail> lessonQueryBuilder = DatabaseManager
          .getInstance()
          .getDBCSWeiKeTaskLessonDetailDao()
          .queryBuilder();
      lessonQueryBuilder.where(DBCSWeiKeTaskLessonDetailDao.Properties.LessonId.eq(task.lessonId));
      List<DBCSWeiKeTaskLessonDetail> lessons = lessonQueryBuilder.list();
      if (lessons != null && lessons.size() > 0) {
        final DBCSWeiKeTaskLessonDetail lesson = lessons.get(0);
        final String url = lesson.getPak_url();
        if (TextUtils.isEmpty(url)) {
          ToastUtil.showMessage2(getApplicationContext(), "下载地址为空");
          return;
        }
        Observable.create(new Observable.OnSubscribe<Boolean>() {
          @Override public void call(Subscriber<? super Boolean> subscriber) {
            DownloadTask dt = downloadManager.getTaskByUrl(url);

            QueryBuilder<DBCSWeiKeTask> taskQueryBuilder =
                DatabaseManager.getInstance().getDBCSWeiKeTaskDao().queryBuilder();
            taskQueryBuilder.where(DBCSWeiKeTaskDao.Properties.TaskId.eq(task.taskId),
                DBCSWeiKeTaskDao.Properties.KnowledgeId.eq(task.knowledgeId));
            List<DBCSWeiKeTask> dbCswTaskBeen = taskQueryBuilder.list();

            if (dbCswTaskBeen != null && dbCswTaskBeen.size() > 0) {
              DBCSWeiKeTask t = dbCswTaskBeen.get(0);
              t.setLessonId(task.lessonId);
              // A row is written only when one of the two sources gives an id. Otherwise the
              // lesson id set above is not persisted.
              if (dt != null) {
                t.setDownloadId((long) dt.downloadId);
                DatabaseManager.getInstance().getDBCSWeiKeTaskDao().insertOrReplace(t);
              } else {
                long downId = new WeikeDownloadItem(t, downloadManager)
                    .getSizeByPath(FilePaths.getB2cVideoDir(getApplicationContext()));
                if (downId > 0) {
                  t.setDownloadId(downId);
                  DatabaseManager.getInstance().getDBCSWeiKeTaskDao().insertOrReplace(t);
                }
              }
            }

            // One true value is emitted after the lookups, whether or not a row was updated. The
            // success toast therefore follows any run that does not throw, and errors are dropped
            // silently.
            subscriber.onNext(true);
            subscriber.onCompleted();
          }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<Boolean>() {
              @Override public void onCompleted() {

              }

              @Override public void onError(Throwable e) {

              }

              @Override public void onNext(Boolean aBoolean) {
                ToastUtil.showMessage2(getApplicationContext(), "添加下载成功!");
              }
            });
      } else {
        ToastUtil.showMessage2(this, "当前下载地址为空");
      }
    } else {
      ToastUtil.showMessage2(this, "当前下载地址为空");
    }
  }
}
