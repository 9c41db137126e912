/*
 * Plays the recorded lessons of a course in an IjkVideoView header above a highlighted lesson
 * list. When lessons arrive, it either asks for the learner's progress (extra_go_on) or starts at
 * currentIndex; loadLessonById then resets playbackState, keeps the lesson id in updatedTime and
 * requests that lesson's address. onLessonAddress reports how far the previous lesson was watched,
 * picks the "hd" stream if offered, starts it and sends startLearn. The start status that comes
 * back is used to mark the lesson finished on completion, after which playback moves to the next
 * lesson. currentIndex is shared by the list highlight, next/previous buttons and row clicks, and
 * orientation drives fullscreen flags and back handling.
 */
package com.cs.crazyschool.ui.coursedetail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.core.view.MarginLayoutParamsCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.ImageLoader;
import com.cs.crazyschool.R;
import com.cs.crazyschool.UserSession;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.Course;
import com.cs.crazyschool.bean.LearnProgress;
import com.cs.crazyschool.bean.LearnStartStatus;
import com.cs.crazyschool.bean.Lesson;
import com.cs.crazyschool.bean.LessonAddress;
import com.cs.crazyschool.state.LearnState;
import com.cs.crazyschool.ui.activity.LoginActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.cs.crazyschool.ui.widget.media.AndroidMediaController;
import com.cs.crazyschool.ui.widget.media.IjkVideoView;
import com.yy.android.educommon.log.AppLogger;
import com.lorlanex.android.platform.widgets.TitleBar;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 录播
 */
public class VideoDetailActivity extends BaseDetailActivity {

    /**
     * Appended to by onLessonsLoaded; read by the adapter, the navigation listeners and the
     * lesson-loading paths through currentIndex.
     */
    private List<Lesson>                 lessons           = new ArrayList<Lesson>(0);
    /**
     * Null until createListFragment runs, hence the null checks before each notify.
     */
    private VideoLessonAdapter           lessonAdapter;
    /**
     * Assigned in getHeaderView; onStart, onStop and onDestroy use it without a null check, so the
     * header must be built before onStart.
     */
    private IjkVideoView                 videoView;
    /**
     * Reset on every lesson switch; updatedTime holds the lesson id set in loadLessonById.
     */
    private LearnState                   playbackState     = new LearnState();
    /** Id of the lesson whose video is loaded in videoView, sent with its watched length. */
    private long                         playingLessonId;
    /** 当前播放讲课在课程列表中的位置 */
    private int                          currentIndex      = 0;
    /**
     * The last address received, kept even when it has no playable media.
     */
    private LessonAddress                lessonAddress;
    private AndroidMediaController       mediaController;
    private ImageButton                  lockButton;
    /**
     * Captured in onCreate, before any fullscreen flag is applied, so portrait mode can restore
     * it.
     */
    private int                          originalUiVisibility;
    private int                          fullscreenUiVisibility;
    private ImageView                    coverView;
    /**
     * 0 (ORIENTATION_UNDEFINED) until the first onConfigurationChanged, which every check here
     * treats like portrait.
     */
    private int                          orientation;

    /** 当前Activity是否正常退出 */
    private boolean                      exitRequested;

    private View                         headerView;

    public static void start(Context context, int courseId) {
        // Defaults needBuy to true.
        start(context, courseId, true);
    }

    public static void start(Context context, int courseId, boolean needBuy) {
        Intent i = new Intent(context, VideoDetailActivity.class);
        i.putExtra("extra_id", courseId);
        i.putExtra("extra_need_buy", needBuy);

        context.startActivity(i);

    }

    /**
     * extra_go_on makes onLessonsLoaded resume from the server's learn progress instead of the
     * first lesson.
     */
    public static void startAndContinue(Context context, int courseId, boolean needBuy, boolean goOn) {
        Intent i = new Intent(context, VideoDetailActivity.class);
        i.putExtra("extra_id", courseId);
        i.putExtra("extra_need_buy", needBuy);
        i.putExtra("extra_go_on", goOn);

        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        originalUiVisibility = getWindow().getDecorView().getSystemUiVisibility();
        fullscreenUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN;

    }

    @Override
    public void onBackPressed() {
        // Only a back press marks the exit as intended; onDestroy uses this to choose between
        // keeping playback in the background and releasing the player.
        exitRequested = true;
        super.onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        videoView.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        videoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Leaving without the back button, when the view allows background play, keeps the player
        // paused in the background; any other exit stops playback and frees the player and its
        // resources.
        if (!exitRequested && videoView.shouldPauseInBackground()) {
            videoView.pauseInBackground();
        } else {
            videoView.stopPlayback();
            videoView.release(true);
            videoView.releaseResources();
        }

        // Ends the profiling started with native_profileBegin in getHeaderView.
        IjkMediaPlayer.native_profileEnd();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back only returns to portrait and consumes the key, like the header back
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK && orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏状态点击back键返回到竖屏状态
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Cached for onKeyDown, onWindowFocusChanged and the back button, which have no
        // Configuration at hand.
        orientation = newConfig.orientation;

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().getDecorView().setSystemUiVisibility(fullscreenUiVisibility);
            // The controller gets 1 in landscape and 0 otherwise.
            mediaController.setOrientation(1);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(originalUiVisibility);
            mediaController.setOrientation(0);

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Reapplies the flags for the cached orientation each time focus changes, so fullscreen is
        // set again after the window loses and regains focus.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().getDecorView().setSystemUiVisibility(fullscreenUiVisibility);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(originalUiVisibility);
        }
    }

    @Override
    public void onCourseLoaded(BaseRes<Course> courseBaseRes) {
        super.onCourseLoaded(courseBaseRes);

        if (courseBaseRes.isSuccessful()) {
            ImageLoader.with(this).load(courseBaseRes.info.getCover()).placeholder(R.mipmap.default_cover).into(coverView);
        }
    }

    @Override
    public void onLessonsLoaded(List<Lesson> lessons) {
        super.onLessonsLoaded(lessons);

        // With no lessons, nothing is loaded and the player stays idle.
        if (lessons != null && lessons.size() > 0) {
            this.lessons.addAll(lessons);

            if (lessonAdapter != null) {
                lessonAdapter.notifyDataSetChanged();
            }

            // Resuming asks for progress first; onLearnProgress then chooses the lesson. Otherwise
            // playback starts at currentIndex, which is 0 on first load.
            boolean goOn = getIntent().getBooleanExtra("extra_go_on", false);
            if (goOn) {
                presenter.loadLearnProgress(UserSession.getInstance().userInfo.id, courseId);
            } else {
                loadLessonById(this.lessons.get(currentIndex).id);
            }
        }

    }

    @Override
    public void onLessonAddress(LessonAddress lessonAddress) {
        this.lessonAddress = lessonAddress;

        // The address is stored but the current video keeps playing when there is nothing to play.
        if (this.lessonAddress == null || !this.lessonAddress.hasMedia()) {
            //无法播放
            return;
        }

        //汇报上一个节目
        int watchedLength = videoView.getCurrentPosition();
        // The position is read before the stop below; a zero position sends no report.
        if (watchedLength > 0) {
            // playingLessonId still names the previous lesson here, because it is updated only
            // after the new URI is set.
            presenter.reportVideoWatched(courseId, UserSession.getInstance().userInfo.id, watchedLength, (int) playingLessonId);
        }

        //播放
        if (videoView.isPlaying()) {
            videoView.stopPlayback();
        }

        // Assumes at least one definition; the first one is used when no "hd" entry exists.
        String videoUrl = this.lessonAddress.mediaHLSUri.content.get(0).src;
        // With several definitions, any named "hd" in any letter case wins, and the last such
        // entry if there are several: for ["sd", "HD"] the HD src is played.
        if (this.lessonAddress.mediaHLSUri.content.size() > 1) {
            for (LessonAddress.Definition def : this.lessonAddress.mediaHLSUri.content) {
                if ("hd".equals(def.name.toLowerCase())) {
                    videoUrl = def.src;
                }
            }
        }

        videoView.setVideoURI(Uri.parse(videoUrl));
        // updatedTime holds the id passed to loadLessonById, so this records which lesson is now
        // in the player.
        playingLessonId = playbackState.updatedTime;
        videoView.start();

        if (lessonAdapter != null) {
            // Redraws the list so the highlight follows currentIndex.
            lessonAdapter.notifyDataSetChanged();
        }

        // Reports the start using the lesson at currentIndex, not an id from the address.
        if(this.lessons.size() > 0){
            presenter.startLearn(courseId, UserSession.getInstance().userInfo.id, (int) this.lessons.get(currentIndex).id);
        }

    }

    @Override
    public void onError(Throwable throwable) {
        // Logs the failure and shows its message as a toast.
        AppLogger.error(this, throwable);
        ToastUtil.showMessage(this, throwable.getMessage());
    }

    @Override
    public void onLearnProgress(LearnProgress progress) {
        // A non-null progress loads its next lesson, keeps the progress in playbackState and moves
        // currentIndex to that lesson's list position; null falls back to the lesson at
        // currentIndex.
        if (progress != null) {
            loadLessonById(progress.nextLesson.id);
            playbackState.progress = progress;
            currentIndex = findLessonIndex(progress.nextLesson.seq);
        } else {
            // 加载第一课
            loadLessonById(this.lessons.get(currentIndex).id);
        }
    }

    /**
     * 在课程列表中查找指讲课程的位置
     */
    private int findLessonIndex(int seq) {
        // A negative seq, or a seq absent from the list, maps to 0: with seqs [1, 2, 3], seq 3
        // gives 2 and seq 7 gives 0.
        if (seq < 0) {
            return 0;
        }

        for (int i = 0; i < this.lessons.size(); i++) {
            if (seq == this.lessons.get(i).seq) {
                return i;
            }

        }

        return 0;
    }

    public void loadLessonById(long lessonId) {
        // Each lesson starts from a reset LearnState; updatedTime then carries the requested id
        // until onLessonAddress copies it to playingLessonId.
        playbackState.reset();
        playbackState.updatedTime = lessonId;
        presenter.loadLessonAddress(UserSession.getInstance().userInfo.id, courseId, lessonId);
    }

    @Override
    public void onLearnStartStatus(LearnStartStatus status) {
        // Kept so completionListener can pass its id to markFinished.
        playbackState.startStatus = status;
    }

    @Override
    protected View getHeaderView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        // The back button
        View backView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.video_back, null);
        FrameLayout.LayoutParams backViewLayoutParams = new FrameLayout.LayoutParams((int) this.getResources().getDimension(R.dimen.avatar_size),
                (int) this.getResources().getDimension(R.dimen.avatar_size));

        MarginLayoutParamsCompat.setMarginEnd(backViewLayoutParams, 10);
        backView.setLayoutParams(backViewLayoutParams);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 横屏模式下点back退出全屏模式
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }

            }
        });

        titleBar.setLeftCustomView(backView);

        // The header holds the video view, media controller, lock button and cover image, looked
        // up from this inflated layout below.
        headerView = getLayoutInflater().inflate(R.layout.video_header, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mediaController = (AndroidMediaController) headerView.findViewById(R.id.media_controller);
        mediaController.setTitleBar(titleBar);
        titleBar.setVisibility(View.VISIBLE);
        // Next advances through updatePurchaseView; previous steps back one lesson.
        mediaController.setNavigationListeners(nextListener, previousListener);

        videoView = (IjkVideoView) headerView.findViewById(R.id.video_view);

        // The native libraries are loaded before any video is set; profiling is ended in
        // onDestroy.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        videoView.setMediaController(mediaController);
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnPreparedListener(preparedListener);

        // Volume keys adjust the music stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        lockButton = (ImageButton) headerView.findViewById(R.id.btn_lock);
        lockButton.setOnClickListener(lockClickListener);

        mediaController.setLockBtn(lockButton);
        // Hidden at first; the controller is given the button.
        lockButton.setVisibility(View.GONE);

        // Covers the video until playback is prepared, when preparedListener fades it out.
        coverView = (ImageView) headerView.findViewById(R.id.iv_cover);

        return headerView;
    }

    private IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {

                                                        @Override
                                                        public void onCompletion(IMediaPlayer mp) {
                                                            // Marking finished needs the start status from
                                                            // startLearn; without it, playback still moves on to
                                                            // the next lesson.
                                                            if (playbackState.startStatus != null) {
                                                                presenter.markFinished(playbackState.startStatus.id);
                                                            }

                                                            updatePurchaseView();
                                                        }
                                                    };

    private View.OnClickListener lockClickListener = new View.OnClickListener() {

                                                  @Override
                                                  public void onClick(View v) {
                                                      mediaController.toggleLock();
                                                  }
                                              };

    private View.OnClickListener nextListener      = new View.OnClickListener() {

                                                  @Override
                                                  public void onClick(View v) {
                                                      // Next uses the same advance-and-load step as
                                                      // completion.
                                                      updatePurchaseView();
                                                  }
                                              };

    private View.OnClickListener previousListener  = new View.OnClickListener() {

                                                  @Override
                                                  public void onClick(View v) {
                                                      // Stepping back from the first lesson restores index
                                                      // 0 and loads nothing: 0 becomes -1, is reset to 0,
                                                      // and the method returns.
                                                      currentIndex--;
                                                      if (currentIndex < 0) {
                                                          currentIndex = 0;
                                                          return;
                                                      }

                                                      loadLessonById(lessons.get(currentIndex).id);

                                                  }
                                              };

    private IMediaPlayer.OnPreparedListener  preparedListener  = new IMediaPlayer.OnPreparedListener() {

                                                      @Override
                                                      public void onPrepared(IMediaPlayer mp) {
                                                          // Fades the cover from opaque to transparent over
                                                          // 500 ms, then hides it so it does not reappear.
                                                          Animation anim = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
                                                          anim.setDuration(500); // duration - half a second
                                                          coverView.setAnimation(anim);
                                                          anim.setAnimationListener(new Animation.AnimationListener() {

                                                              @Override
                                                              public void onAnimationStart(Animation animation) {
                                                              }

                                                              @Override
                                                              public void onAnimationRepeat(Animation animation) {
                                                              }

                                                              @Override
                                                              public void onAnimationEnd(Animation animation) {
                                                                  coverView.setVisibility(View.GONE);
                                                              }
                                                          });
                                                          anim.start();

                                                      }
                                                  };

    private void updatePurchaseView() {
        // Advances one lesson; past the end it clamps to the last index without loading: with 3
        // lessons, index 2 becomes 3, is set back to 2, and nothing loads.
        currentIndex++;
        if (currentIndex >= lessons.size()) {
            currentIndex = lessons.size() - 1;
            return;
        }

        loadLessonById(lessons.get(currentIndex).id);
    }

    @Override
    protected LessonListFragment createListFragment() {
        lessonAdapter = new VideoLessonAdapter();
        LessonListFragment listFragment = LessonListFragment.newInstance();
        listFragment.setAdapter(lessonAdapter);

        return listFragment;
    }
    class VideoLessonAdapter extends RecyclerView.Adapter<VideoLessonAdapter.LiveLessonViewHolder> {

        @Override
        public LiveLessonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createLessonViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(LiveLessonViewHolder holder, int position) {
            bindLesson(holder, position);
        }

        public LiveLessonViewHolder createLessonViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.item_live_lesson, parent, false);

            return new LiveLessonViewHolder(v);
        }

        public void bindLesson(LiveLessonViewHolder holder, int position) {
            Lesson lesson = lessons.get(position);
            holder.mTitle.setText(lesson.title);
            holder.mTime.setText(lesson.length);

            // The position is stored on every bind, so a recycled row's click handler reads its
            // current position.
            holder.itemView.setTag(position);

            // The row at currentIndex is drawn in blue; all others are grey.
            if (currentIndex == position) {
                holder.mTitle.setTextColor(Color.parseColor("#ff0f8bff"));
                holder.mTime.setTextColor(Color.parseColor("#ff0f8bff"));
            } else {
                holder.mTitle.setTextColor(Color.parseColor("#666666"));
                holder.mTime.setTextColor(Color.parseColor("#666666"));
            }
        }

        @Override
        public int getItemCount() {
            return lessons.size();
        }

        class LiveLessonViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_title)
            TextView mTitle;
            @BindView(R.id.tv_time_state)
            TextView mTime;

            public LiveLessonViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // currentIndex moves to the clicked row even when the user is not logged
                        // in; only a logged-in user gets the lesson loaded, the others are sent to
                        // LoginActivity.
                        int pos = (int) v.getTag();
                        currentIndex = pos;

                        if (UserSession.getInstance().isLogin()) {
                            loadLessonById(lessons.get(pos).id);
                        } else {
                            LoginActivity.start(v.getContext());
                        }

                    }
                });
            }
        }

    }

}
