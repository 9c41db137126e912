/*
 * Plays a video through an IJKMediaPlayer drawn on this SurfaceView, and ties the player's life to
 * the surface. A player is built in openVideo only when both a URI and a live SurfaceHolder exist,
 * and it is released when the surface is destroyed. setVideoPath or setVideoURI stores the source
 * and surfaceCreated supplies the holder. The internal prepared listener then starts playback and
 * applies any saved seek position. playState and targetState are shared by every control method,
 * and isInPlaybackState decides when the player may be called. An optional TimeKeeper is paused
 * and resumed along with start, pause, seek and completion. Lecture text reaches a MediaController
 * from stored HTML or, for local sources, from entries the player exposes.
 */
package com.zaltenex.newclass.cloudschool.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import base.IVideoPlayer;
import base.IVideoView;

import com.zaltenex.ijkwrapper.IJKMediaPlayer;
import com.yy.android.educommon.log.AppLogger;
import com.yy.yycwpack.WarePara;

import io.vov.vitamio.caidao.MediaController;
import io.vov.vitamio.caidao.TimeKeeper;

import java.io.IOException;
import java.util.List;

public class CSVideoView extends SurfaceView implements IVideoView {

   private Context context;

   private String lectureHtml;

   // settable by the client
   private Uri videoUri;

   private TimeKeeper timeKeeper;

   /**
    * Position in ms to restore. It is written when the surface is torn down, by setPosition, or by
    * seekTo before the player is ready. onPrepared reads it, resets it to 0 and seeks there.
    */
   private long seekPosition;

   // all possible internal states
   private boolean legacySurfaceType = false;
   /**
    * True until the first surfaceCreated; each later creation sets pendingStart instead.
    */
   private boolean firstSurface = true;
   private boolean pendingStart;
   /**
    * Decides how the next onPrepared behaves. When true, playback simply starts. When false, the
    * player is started and seeked, then paused one second later. It becomes false when
    * surfaceDestroyed or onStop finds a player that is not playing, and start and setVideoURI set
    * it back to true.
    */
   private boolean resumeWhenVisible = true;

   /**
    * Values set in this class: 0 after init or release, 2 right after the data source is set, 3 by
    * start, 4 by pause, -1 on error. isInPlaybackState accepts 2, 3 and 4.
    */
   private int playState = 0;
   /**
    * Last requested state: 3 from start and 4 from pause, recorded even while the player is not
    * ready. It is reset to 0 by release and to -1 on error.
    */
   private int targetState = 0;

   /**
    * Applied to each new player in openVideo. setPlaybackRate updates it only while a player
    * exists.
    */
   private float playbackRate = 1.0F;
   /**
    * Set by determineSourceType. For local sources, buffering callbacks are dropped and lecture
    * text is read from the player.
    */
   private boolean isLocalSource = false;

   // current video size
   private int videoWidth;
   private int videoHeight;
   private int surfaceWidth;
   private int surfaceHeight;

   /**
    * Passed to each new player through setAttachPath in openVideo. It must be set before
    * setVideoPath or setVideoURI to affect that source.
    */
   private String vlcCacheDir;
   /**
    * Cached duration in ms, where -1 means unknown. openVideo resets it and getDuration fills it
    * lazily.
    */
   private long duration;

   private IVideoPlayer.OnPreparedListener onPreparedListener;
   private IVideoPlayer.OnCompletionListener onCompletionListener;
   private IVideoPlayer.OnErrorListener onErrorListener;
   private IVideoPlayer.OnPlayStateChangeListener onPlayStateChangeListener;
   private IVideoPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
   private IVideoPlayer.OnSeekCompleteListener onSeekCompleteListener;

   /**
    * Keeps videoWidth and videoHeight current for getVideoWidth and getVideoHeight when the player
    * reports a new size.
    */
   IVideoPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener = new IVideoPlayer.OnVideoSizeChangedListener() {
      @Override
      public void onVideoSizeChanged(IVideoPlayer mp, int width, int height) {

         Log.d("VideoView", "OnVideoSizeChangedListener()--------> width, height = " + width + " " + height);

         videoWidth = width;
         videoHeight = height;

         Log.d("VideoView", "OnVideoSizeChangedListener()--------> mVideoWidth, mVideoHeight = " + videoWidth + " " + videoHeight);
      }
   };

   SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
      @Override
      public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
         surfaceWidth = width;
         surfaceHeight = height;
      }

      @Override
      public void surfaceCreated(SurfaceHolder holder) {
         // Every new surface reopens the player, because surfaceDestroyed released the previous
         // one. With no URI yet, openVideo just returns.
         surfaceHolder = holder;
         if (firstSurface) {
            firstSurface = false;
         } else {
            CSVideoView.this.pendingStart = true;
         }
         openVideo();
      }

      @Override
      public void surfaceDestroyed(SurfaceHolder holder) {
         AppLogger.info(" VideoView", "surfaceDestroyed()");
         // With no player this defaults to true. A player that exists but is paused leaves it
         // false, so the reopened player pauses again after it is prepared.
         resumeWhenVisible = mediaPlayer == null || mediaPlayer.isPlaying();
         // Saves the position so onPrepared on the reopened player can seek back to it.
         if (isInPlaybackState())
            seekPosition = mediaPlayer.getCurrentPosition();
         // The holder is cleared first so that openVideo cannot rebuild a player until a new
         // surface arrives.
         surfaceHolder = null;
         detachSurface();
         release();
      }
   };

   IVideoPlayer.OnPreparedListener internalPreparedListener = new IVideoPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(IVideoPlayer mp) {
         // The client listener runs before the size is read and before start or seek, so it sees
         // an unstarted player.
         AppLogger.info("VideoPlay", "onPrepared : " + CSVideoView.this.targetState);
         if (onPreparedListener != null)
            onPreparedListener.onPrepared(mediaPlayer);
         videoWidth = mp.getVideoWidth();
         videoHeight = mp.getVideoHeight();

         // The saved position is used once: with seekPosition 45000, start is called, then
         // seekTo(45000), and 0 is left for the next open.
         long seekToPosition = seekPosition;
         seekPosition = 0;

         if (resumeWhenVisible) {
            CSVideoView.this.start();
            // A value of 0 skips the seek rather than passing it on, because seekTo would turn 0
            // into 1000.
            if (seekToPosition != 0) {
               CSVideoView.this.seekTo(seekToPosition);
            }
         } else {
            CSVideoView.this.start();
            if (seekToPosition != 0) {
               CSVideoView.this.seekTo(seekToPosition);
            }
            // Even when playback should not resume, the player is still started and seeked, then
            // paused 1000 ms later through this view's message queue.
            postDelayed(new Runnable() {
               @Override
               public void run() {
                  CSVideoView.this.pause();
               }
            }, 1000);
         }
      }
   };

   /**
    * Non-null only between surfaceCreated and surfaceDestroyed, and openVideo needs it to build a
    * player.
    */
   private SurfaceHolder surfaceHolder = null;

   public void setBufferSize(int size) {
   }

   /**
    * Serves lecture text to the media controller. Local sources get the player entry for the
    * current position; other sources get the HTML passed to setLectureHtml.
    */
   private MediaController.LectureCallback lectureCallback = new MediaController.LectureCallback() {

      @Override
      public void onLoadLecture() {
         if (isLocalSource()) {
            loadLecture();
         }
      }

      @Override
      public String getLectureContent() {
         if (isLocalSource) {

            return getVLCMediaFileLectureContent();
         }
         return lectureHtml;
      }
   };

   private IVideoPlayer mediaPlayer = null;

   private IVideoPlayer.OnCompletionListener internalCompletionListener = new IVideoPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(IVideoPlayer mp) {
         // The TimeKeeper is marked completed and switched to type 1 before the client listener is
         // told.
         if (timeKeeper != null) {
            timeKeeper.completed();
            timeKeeper.setType(1);
         }
         if (onCompletionListener != null) {
            onCompletionListener.onCompletion(mediaPlayer);
         }
      }
   };

   private IVideoPlayer.OnErrorListener internalErrorListener = new IVideoPlayer.OnErrorListener() {
      @Override
      public boolean onError(IVideoPlayer mp, int what, int extra) {
         AppLogger.error("VideoPlay", "MediaPlayer Error: %d, %d", what, extra);
         // Both states go to -1 so isInPlaybackState turns false. The result is the client
         // listener's answer, or true when no client listener is set.
         playState = -1;
         targetState = -1;
         if (onErrorListener != null) {
            return onErrorListener.onError(CSVideoView.this.mediaPlayer, what, extra);
         }
         return true;
      }
   };

   private IVideoPlayer.OnBufferingUpdateListener internalBufferingListener = new IVideoPlayer.OnBufferingUpdateListener() {
      @Override
      public void onBufferStart() {
         // Buffering events are forwarded to the client only for network sources.
         if (isLocalSource()) return;
         if (onBufferingUpdateListener != null) {
            onBufferingUpdateListener.onBufferStart();
         }
      }

      @Override
      public void onBufferingUpdate(IVideoPlayer mp, int percent) {
         if (isLocalSource()) return;
         if (onBufferingUpdateListener != null) {
            onBufferingUpdateListener.onBufferingUpdate(mp, percent);
         }
      }

      @Override
      public void onBufferEnd() {
         if (isLocalSource()) return;
         if (onBufferingUpdateListener != null) {
            onBufferingUpdateListener.onBufferEnd();
         }
      }
   };

   private IVideoPlayer.OnSeekCompleteListener internalSeekCompleteListener = new IVideoPlayer.OnSeekCompleteListener() {
      @Override
      public void onSeekComplete(IVideoPlayer mp) {
         // Resumes the TimeKeeper that seekTo paused. The client seek listener is not called here;
         // seekTo calls it directly.
         if (timeKeeper != null) {
            timeKeeper.resume();
         }
      }
   };
   @Override
   public long getCurrentPosition() {
      if (isInPlaybackState()) {
         return mediaPlayer.getCurrentPosition();
      } else
         return 0;
   }
   public float getCurrentRate() {
      return playbackRate;
   }
   /**
    * Once the cached value is positive it is returned without asking the player. Outside the
    * playback states the cache is reset and -1 is returned, so a later call queries the player
    * again.
    */
   public long getDuration() {
      if (isInPlaybackState()) {
         if (duration > 0)
            return duration;

         duration = mediaPlayer.getDuration();
         return duration;
      } else {
         duration = -1;
         return duration;
      }
   }
   /**
    * Returns null when there is no player, no entry list, no matching entry, or an entry with no
    * content bytes.
    */
   public String getVLCMediaFileLectureContent() {

      if (mediaPlayer == null) {
         return null;
      }
      String lectureContent = null;

      final IJKMediaPlayer vlcMediaPlayer = (IJKMediaPlayer)mediaPlayer;
      List<WarePara> warePars =  vlcMediaPlayer.getWareParas();

      if (warePars != null) {
         // Milliseconds are converted to whole seconds to compare with each entry's ts. For
         // example, 61500 ms becomes 61.
         long position = vlcMediaPlayer.getCurrentPosition() / 1000l;
         WarePara warePara = null;

         // first entry whose timestamp lies after the current position
         for (int i = 0 ; i < warePars.size() ; i++) {
            WarePara candidate = warePars.get(i);
            // Null entries are skipped. For example, at position 61 with entries at ts 30, 60 and
            // 90, the entry at 90 is selected.
            if (candidate != null && position < candidate.ts) {
               warePara = candidate;
               break;
            }
         }
         if (warePara != null && warePara.ncontbytes > 0) {
            lectureContent = new String(warePara.content, 0, warePara.ncontbytes);
         }

      }

      return lectureContent;
   }
   public int getVideoHeight() {
      return videoHeight;
   }
   public int getVideoWidth() {
      return videoWidth;
   }
   protected boolean isInPlaybackState() {
      // State 2 counts, so player calls are allowed from the moment the data source is set, before
      // prepare has returned.
      return (mediaPlayer != null && (playState == 2 || playState == 3 || playState == 4));
   }
   public boolean isPlaying() {
      return isInPlaybackState() && mediaPlayer.isPlaying();
   }
   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event)
   {
      // Back, volume, menu and call keys are always passed to the superclass.
      final boolean isKeyCodeSupported =
              (keyCode != KeyEvent.KEYCODE_BACK &&
                      keyCode != KeyEvent.KEYCODE_VOLUME_UP &&
                      keyCode != KeyEvent.KEYCODE_VOLUME_DOWN &&
                      keyCode != KeyEvent.KEYCODE_MENU &&
                      keyCode != KeyEvent.KEYCODE_CALL &&
                      keyCode != KeyEvent.KEYCODE_ENDCALL);

      if (isInPlaybackState() && isKeyCodeSupported) {
         // Headset hook, play/pause and space toggle playback. Play only starts, and stop or pause
         // only pauses. Each of these keys is consumed even when the player is already in the
         // requested state.
         if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
                 keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
                 keyCode == KeyEvent.KEYCODE_SPACE) {
            if (mediaPlayer.isPlaying()) {
               pause();
            } else {
               start();
            }
            return true;
         } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
            if (!mediaPlayer.isPlaying()) {
               start();
            }
            return true;
         } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
                 || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            if (mediaPlayer.isPlaying()) {
               pause();
            }
            return true;
         }
      }

      return super.onKeyDown(keyCode, event);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // getDefaultSize with 0 takes the parent's size under AT_MOST or EXACTLY and 0 when
      // unspecified, so the video's dimensions never affect measurement.
      setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
   }

   public void onStop() {
      // This can only change the flag from true to false: it turns false when a player exists and
      // is not playing. An earlier false is kept.
      if (resumeWhenVisible) {
         resumeWhenVisible = mediaPlayer == null || mediaPlayer.isPlaying();
      }
      pause();
   }
   public void pause() {
      // The player is paused, and the listener told, only when it is actually playing. The screen
      // lock is released and the TimeKeeper paused in any playback state, and targetState becomes
      // 4 in every case.
      if (isInPlaybackState()) {
         AppLogger.debug("VideoPlay", "=========Player pause");
         setKeepScreenOn(false);
         if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            playState = 4;
            if (onPlayStateChangeListener != null) {
               onPlayStateChangeListener.onPauseEvent();
            }
         }
         if (timeKeeper != null)
            timeKeeper.pause();
      }
      targetState = 4;
   }

   /**
    * Does nothing when there is no player. Unlike stopPlayback, it leaves the keep-screen-on flag
    * as it is.
    */
   public void release() {
      if (mediaPlayer != null) {
         mediaPlayer.safeRelease();
         mediaPlayer = null;
         playState = 0;
         targetState = 0;
      }
   }
   public void seekTo(long ms) {
      if (isInPlaybackState()) {
         if (timeKeeper != null)
            timeKeeper.pause();
         // Non-positive targets become 1000 ms, so seekTo(0) lands at one second.
         if (ms <= 0)
            ms = 1000;
         // The target is narrowed to int, so values above Integer.MAX_VALUE ms do not survive the
         // cast.
         mediaPlayer.seekTo((int) ms);

         // The TimeKeeper resumes at once only in state 3. In other states,
         // internalSeekCompleteListener resumes it when the player finishes seeking.
         if (timeKeeper != null && playState == 3)
            timeKeeper.resume();
      } else {
         seekPosition = ms;
      }
      // The client listener fires on every call, ready or not and before the player finishes
      // seeking, and the player passed to it may be null.
      if (onSeekCompleteListener != null) {
         onSeekCompleteListener.onSeekComplete(mediaPlayer);
      }

   }
   public void setLectureHtml(String lectureHtml) {
      this.lectureHtml = lectureHtml;
   }
   public void setOnBufferingUpdateListener(IVideoPlayer.OnBufferingUpdateListener listener) {
      onBufferingUpdateListener = listener;
   }
   public void setOnCompletionListener(IVideoPlayer.OnCompletionListener l) {
      onCompletionListener = l;
   }
   public void setOnErrorListener(IVideoPlayer.OnErrorListener l) {
      onErrorListener = l;
   }
   public void setOnPlayStateChangeListener(IVideoPlayer.OnPlayStateChangeListener listener) {
      onPlayStateChangeListener = listener;
   }
   public void setOnPreparedListener(IVideoPlayer.OnPreparedListener l) {
      onPreparedListener = l;
   }
   public void setOnSeekCompleteListener(IVideoPlayer.OnSeekCompleteListener listener) {
      onSeekCompleteListener = listener;
   }
   public void setPosition(long position) {
      seekPosition = position;
   }
   public void setTimeKeeper(TimeKeeper timeKeeper) {
      this.timeKeeper = timeKeeper;
      // The keeper must be non-null, because this view registers itself with it.
      timeKeeper.setVideoView(this);
   }
   public void setVLCCacheFileDir(String path) {
      vlcCacheDir = path;
   }
   public void setVideoPath(String path) {
      // The source type is decided before the empty check, so an empty path still sets
      // isLocalSource to false while the current URI stays as it was.
      determineSourceType(path);
      if (TextUtils.isEmpty(path)) {
         return;
      }

      if (!isLocalSource) {
         setVideoURI(Uri.parse(path));
      } else {
         // Handle local file case.
         setVideoURI(Uri.parse(path));
      }
   }
   public void setVideoURI(Uri uri) {
      videoUri = uri;
      // A new source always starts playing. If a surface already exists it opens now; otherwise
      // surfaceCreated opens it later.
      resumeWhenVisible = true;
      openVideo();
      requestLayout();
      invalidate();
   }
   public void start() {
      // Without a prepared player only targetState is recorded. Playing also keeps the screen on
      // and resumes the TimeKeeper.
      if (isInPlaybackState()) {
         AppLogger.debug("VideoPlay", "=========Player start");
         setKeepScreenOn(true);
         mediaPlayer.start();
         playState = 3;
         resumeWhenVisible = true;

         if (onPlayStateChangeListener != null) {
            onPlayStateChangeListener.onStartEvent();
         }

         if (timeKeeper != null)
            timeKeeper.resume();
      }
      targetState = 3;
   }
   public void stopPlayback() {
      // Same as release, but it also lets the screen turn off.
      if (mediaPlayer != null) {
         setKeepScreenOn(false);
         mediaPlayer.safeRelease();
         mediaPlayer = null;
         playState = 0;
         targetState = 0;
      }
   }

   public CSVideoView(Context context) {
      super(context);
      initVideoView(context);
   }

   private void openVideo() {
      // Synchronized because openVideo is called both from the surface callback and from
      // setVideoURI.
      synchronized (this) {

         if (videoUri == null || surfaceHolder == null) {
            // not ready for playback just yet, will try again later
            return;
         }

         // make sure the current playing is released
         release();

         try {
            duration = -1;

            // A fresh player is created on every open and gets the cache dir and current rate
            // before listeners and the surface are attached.
            IJKMediaPlayer p = new IJKMediaPlayer(context);
            p.setAttachPath(vlcCacheDir);
            p.setRate(playbackRate);
            mediaPlayer = p;

            mediaPlayer.setOnPreparedListener(internalPreparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(onVideoSizeChangedListener);

            mediaPlayer.setOnCompletionListener(internalCompletionListener);
            mediaPlayer.setOnErrorListener(internalErrorListener);
            mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
            // The client's play-state listener is handed to the player here, so a listener set
            // after opening reaches only this view's own start and pause events.
            mediaPlayer.setOnPlayStateChangeListener(onPlayStateChangeListener);
            mediaPlayer.setOnSeekCompleteListener(internalSeekCompleteListener);
            mediaPlayer.setDisplay(surfaceHolder);
            configureSurface();
            AppLogger.info("VideoPlay", " setDataSource : " + videoUri);
            mediaPlayer.setDataSource(context, videoUri);
            // State 2 is set before prepare so that start and seekTo, when called from the
            // prepared listener, pass isInPlaybackState.
            playState = 2;

            mediaPlayer.prepare();
            // Local sources take their lecture text from the player right after prepare, replacing
            // any HTML set earlier.
            if (isLocalSource()) {
               setLectureHtml(getVLCMediaFileLectureContent());
            }

            // we don't set the target state here either, but preserve the
            // target state that was there before.
         } catch (IOException ex) {
            // All three failures take the same path: both states become -1 and the internal error
            // listener runs with what 1 and extra 0, which forwards to the client.
            AppLogger.debug("", "Unable to open content: " + videoUri, ex);
            playState = -1;
            targetState = -1;
            internalErrorListener.onError(mediaPlayer, 1, 0);
         } catch (IllegalArgumentException ex) {
            AppLogger.debug("", "Unable to open content: " + videoUri, ex);
            playState = -1;
            targetState = -1;
            internalErrorListener.onError(mediaPlayer, 1, 0);
         } catch (IllegalStateException ex) {
            AppLogger.debug("", "Unable to open content: " + videoUri, ex);
            playState = -1;
            targetState = -1;
            internalErrorListener.onError(mediaPlayer, 1, 0);
         }
      }
   }

   /**
    * The surface callback added here drives openVideo and release. Focus is requested so onKeyDown
    * receives media keys, and an Activity context routes the volume keys to the music stream.
    */
   private void initVideoView(Context context) {
      this.context = context;
      videoWidth = 0;
      videoHeight = 0;
      getHolder().setFormat(PixelFormat.RGBA_8888);
      getHolder().addCallback(surfaceCallback);
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB && legacySurfaceType) {
         getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
      }
      setFocusable(true);
      setFocusableInTouchMode(true);
      requestFocus();
      playState = 0;
      targetState = 0;

      if (context instanceof Activity) {
         ((Activity)context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
      }
   }
   public void determineSourceType(String path) {
      if (TextUtils.isEmpty(path)) {
         isLocalSource = false;
      } else if (path.startsWith("http://") || path.startsWith("https://")) {
         isLocalSource = false;
      } else {
         isLocalSource = true;
      }
   }

   public CSVideoView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
      initVideoView(context);
   }

   public CSVideoView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      initVideoView(context);
   }

   public boolean isLocalSource() {
      return isLocalSource;
   }

   private void configureSurface() {
   }

   private void detachSurface() {
   }

   private void loadLecture() {
   }

   /**
    * With no player the rate is ignored and not stored for the next openVideo. With a player it is
    * applied and kept for later reopens.
    */
   public void setPlaybackRate(float rate) {
      if (mediaPlayer != null) {
         ((IJKMediaPlayer)mediaPlayer).setRate(rate);
         playbackRate = rate;
      }
   }
}
