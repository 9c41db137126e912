/*
 * Wraps a ListVideoMediaController in a FrameLayout so a list row can play one ListVideoPlayItem
 * and report what happens to it. Each constructor runs initViews, which builds the controller and
 * hooks this view's play-state, error, completion and surface listeners onto the controller's
 * video view. Those listener fields are set by field initializers, which Java runs before the
 * constructor body, so they are already non-null when initViews uses them. Callers set the item
 * with setPlayItem and start or resume it with playAt. Completion, interruption and surface loss
 * reach the owner through the VideoEventListener.
 */
package com.zaltenex.newclass.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.IVideoPlayer;
import base.ListVideoPlayItem;

import com.yy.android.educommon.log.AppLogger;

import io.vov.vitamio.listvideo.ListVideoTipsView;
import io.vov.vitamio.listvideo.ListVideoView;

import java.util.ArrayList;

public class ListVideoItemView extends FrameLayout {

    /**
     * Created in initViews from every constructor, so the accessors that use it without a null
     * check work once construction is done.
     */
    protected ListVideoMediaController mediaController;
    /**
     * The row position and label are kept for the caller; nothing in this class reads them.
     */
    private int listPosition;
    private String name;
    private ListVideoPlayItem playListItem;
    private VideoEventListener videoEventListener;

    /**
     * Called on the player's completion, error and surface-destroy events; each call passes this
     * view, so one listener can serve many rows.
     */
    public interface VideoEventListener {
        void onItemSurfaceDestroyed(ListVideoItemView item);
        void onItemInterrupted(ListVideoItemView item);
        void onItemCompleted(ListVideoItemView item);
    }

    public ListVideoItemView(@NonNull Context context) {
        super(context);
        initViews();
    }


    private IVideoPlayer.OnPlayStateChangeListener playStateListener = new IVideoPlayer.OnPlayStateChangeListener() {
        @Override
        public void onOpenVideo() {
        }

        @Override
        public void onFirstPlay() {
            // On the first frame the loading indicator is dropped and both channels are muted, so
            // list previews play silently.
            mediaController.hideLoading();
            mediaController.setVolume(0, 0);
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

        @Override
        public void onStartEvent() {
        }

        @Override
        public void onPauseEvent() {
        }
    };

    private IVideoPlayer.OnCompletionListener completionListener = new IVideoPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IVideoPlayer mp) {
            // Ending more than 5000 ms before the duration counts as an interruption rather than a
            // real end: with a 60000 ms video, stopping at 50000 (below 55000) is interrupted,
            // while stopping at 56000 is completed. A null player falls to the completed branch.
            if (mp != null && mp.getCurrentPosition() < mp.getDuration() - 5000){ // 播放中断
                if (videoEventListener != null) videoEventListener.onItemInterrupted(ListVideoItemView.this);
            } else {
                ListVideoMediaController controller = mediaController;
                if (controller != null){
                    controller.onPlayCompleted();
                }
                if (videoEventListener != null) videoEventListener.onItemCompleted(ListVideoItemView.this);
            }
        }
    };

    private IVideoPlayer.OnErrorListener errorListener = new IVideoPlayer.OnErrorListener() {
        @Override
        public boolean onError(IVideoPlayer mp, int what, int extra) {
            // Every player error is logged with its two codes and reported to the listener as an
            // interruption, the same signal as an early end.
            AppLogger.error(this, "player onError: " + what + "/" + extra);
            if (videoEventListener != null) videoEventListener.onItemInterrupted(ListVideoItemView.this);
            return false;
        }
    };

    public ListVideoItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ListVideoItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public int getListPosition() {
        return listPosition;
    }

    public String getName() {
        return name;
    }

    /**
     * Delegates to the controller, which reports false when it has no video view.
     */
    public boolean isPlaying2(){
        return mediaController.isPlaying();
    }

    public void playAt(long pos) {
        // Nothing happens until setPlayItem has supplied an item.
        if (playListItem == null) return;
        // A player that is already loaded is resumed in place: only when it is paused does it seek
        // to pos and start; if it is already playing, the call does nothing.
        if (mediaController.getCommonVideoView().isInPlaybackState()){
            if (!mediaController.isPlaying()){
                mediaController.getCommonVideoView().seekTo(pos);
                mediaController.getCommonVideoView().start();
            }
        } else {
            // Otherwise the item is loaded fresh as a one-item play list. The start position goes
            // to the video view before setPlayVideoPath hands it the URL, and a pos of 0 or less
            // leaves the position untouched. Passing true also shows the first-loading indicator.
            ArrayList<ListVideoPlayItem> list = new ArrayList<>();
            list.add(playListItem);
            if (pos > 0){
                mediaController.setStartPosition(pos);
            }
            mediaController.setPlayList(list);
            mediaController.setPlayVideoPath(true);
        }
    }

    private ListVideoMediaController.OnEventListener mediaControllerListener = new ListVideoMediaController.OnEventListener() {

    };

    /**
     * Pauses only when the video view exists and is playing; otherwise this is a no-op.
     */
    public void pause2(){
        if (mediaController != null
                && mediaController.getCommonVideoView() != null
                && mediaController.getCommonVideoView().isPlaying()) {
            mediaController.getCommonVideoView().pause();
        }
    }

    public ListVideoPlayItem getPlayListItem() {
        return playListItem;
    }

    /**
     * The position comes from the controller, which returns 0 when it has no video view.
     */
    public long getPlayPosition() {
        return mediaController.getCurrentPosition();
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayItem(ListVideoPlayItem playListItem) {
        this.playListItem = playListItem;
    }

    public void setVideoEventListener(VideoEventListener videoEventListener) {
        this.videoEventListener = videoEventListener;
    }

    /**
     * stopPlayback is called only while the view is playing; a paused view is left as it is.
     */
    public void stop() {
        if (mediaController != null
                && mediaController.getCommonVideoView() != null
                && mediaController.getCommonVideoView().isPlaying()) {
            mediaController.getCommonVideoView().stopPlayback();
        }
    }

    protected void initViews(){
        // The ListVideoTipsView passed in replaces the controller's default tips view.
        mediaController = new ListVideoMediaController(getContext(), new ListVideoTipsView(getContext()), null);
        this.addView(mediaController,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mediaController != null) {
            mediaController.getCommonVideoView().setOnPlayStateChangeListener(playStateListener);
            mediaController.getCommonVideoView().setOnErrorListener(errorListener);
            mediaController.getCommonVideoView().setOnCompletionListener(completionListener);
            mediaController.setOnEventListener(mediaControllerListener);
            ((ListVideoView)mediaController.getCommonVideoView()).setSurfaceEventListener(new ListVideoView.SurfaceEventListener() {
                @Override
                public void onSurfaceCreated() {

                }

                @Override
                public void onSurfaceDestroy() {
                    if (videoEventListener != null) {
                        videoEventListener.onItemSurfaceDestroyed(ListVideoItemView.this);
                    }
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
