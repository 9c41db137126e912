/*
 * Builds a RelativeLayout from an inflated controller layout that holds an IBaseVideoView, plus a
 * centred tips view for the loading and no-network states. A PlayListController keeps the items.
 * setPlayList followed by setPlayVideoPath picks the current item's URL at the app's video quality
 * and hands it to the video view. Buffering callbacks drive the tips view, and while buffering is
 * in progress an UpdateHandler refreshes the shown network speed every 1500 ms until buffering
 * ends.
 */
package com.zaltenex.newclass.video;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import base.BasePlayListItem;
import base.IBaseVideoView;
import base.IVideoPlayer;
import base.ListVideoPlayItem;
import base.PlayListController;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.utils.TextFormatUtils;
import com.lorlanex.android.platform.utils.WeakHandler;
import com.lorlanex.android.service.ServiceLocator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.vov.vitamio.caidao.ControllerTipsView;
import io.vov.vitamio.widget.IVideoTipsBehavior;

import java.util.ArrayList;

public class ListVideoMediaController extends RelativeLayout implements View.OnClickListener {

    private Context context;
    private RelativeLayout contentLayout;
    /**
     * Found by id in the inflated layout; callers that register listeners on it depend on this
     * lookup succeeding.
     */
    private IBaseVideoView videoView;
    private View loadingView;
    private View noNetView;
    private PlayListController<ListVideoPlayItem> playListController;

    /**
     * UpdateHandler checks this flag to drop messages; it starts as false.
     */
    private boolean released = false;
    /**
     * Either supplied through the three-argument constructor or, when null, created as a
     * ControllerTipsView in initViews. It must be a RelativeLayout, because initViews casts it to
     * one in order to add it.
     */
    private IVideoTipsBehavior tipsBehavior;
    protected UpdateHandler handler;

    private IVideoPlayer.OnBufferingUpdateListener bufferingListener = new IVideoPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferStart() {
            // Buffering start shows the loading view and starts the speed-refresh loop through the
            // handler.
            showLoading();
            sendUpdateMessage();
        }

        @Override
        public void onBufferEnd() {
            // showLoading also hides the no-network view. The loading view is hidden right after,
            // and any pending speed message is removed, which ends the 1500 ms loop.
            showLoading();
            tipsBehavior.hideLoadingView();
            if (handler.hasMessages(UpdateHandler.MSG_WHAT_UPDATE_NET_SPEED)) {
                handler.removeMessages(UpdateHandler.MSG_WHAT_UPDATE_NET_SPEED);
            }
        }

        @Override
        public void onBufferingUpdate(IVideoPlayer mp, int percent) {
            if (tipsBehavior == null) return;

            showLoading();
            // Each progress update rewrites the loading text with the player's current net speed,
            // formatted by TextFormatUtils.
            tipsBehavior.setNetSpeedLoading(TextFormatUtils.formatSpeed(mp.getNetSpeed()));
        }
    };

    /**
     * Chains to the two-argument constructor with null attributes, so tipsBehavior stays null and
     * the default tips view is created.
     */
    public ListVideoMediaController(Context context) {
        this(context, null);
    }

    private void initViews() {
        // The layout id comes from an overridable method called during construction, so an
        // override runs before the subclass's own fields are initialised.
        LayoutInflater.from(context).inflate(getControllerLayoutId(), this, true);
        playListController = new PlayListController<>();
        contentLayout = (RelativeLayout) findViewById(R.id.common_controller_content_layout);
        videoView = (IBaseVideoView) findViewById(R.id.common_surface_videoView);
        videoView.setOnBufferingUpdateListener(bufferingListener);
        handler = new UpdateHandler(this);

        // The tips view is added after the inflated content, so it sits above that content,
        // centred.
        RelativeLayout defaultTipsView = null;
        if (tipsBehavior == null) {
            defaultTipsView = new ControllerTipsView(context);
            tipsBehavior =  (IVideoTipsBehavior) defaultTipsView;
        } else {
            defaultTipsView = (RelativeLayout) tipsBehavior;
        }

        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(defaultTipsView, layoutParams);
    }

    private void updateNetSpeed(){
        // Skips the update while the video view has no media player yet.
        if (videoView.getMediaPlayer() != null) {
            tipsBehavior.setNetSpeedLoading(TextFormatUtils.formatSpeed(
                    videoView.getMediaPlayer().getNetSpeed()));
        }
    }

    private void sendUpdateMessage(){
        // Posts an immediate message. UpdateHandler re-posts after each update, so one call starts
        // a repeating loop.
        handler.sendTrackedMessage(handler.obtainMessage(UpdateHandler.MSG_WHAT_UPDATE_NET_SPEED));
    }

    public IBaseVideoView getCommonVideoView() {
        return videoView;
    }

    public BasePlayListItem getCurrentPlayListItem() {
        return playListController.getCurrentPlayItem();
    }

    /**
     * Returns 0 when there is no video view; getDuration and getVideoPlayer follow the same rule,
     * returning 0 and null.
     */
    public long getCurrentPosition() {
        if (videoView != null) {
            return videoView.getCurrentPosition();
        }
        return 0;
    }

    public long getDuration() {
        if (videoView != null) {
            return videoView.getDuration();
        }
        return 0;
    }

    public IVideoPlayer getVideoPlayer() {
        if (videoView != null) {
            return videoView.getMediaPlayer();
        }
        return null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        // The click is only forwarded to the analytics auto-tracking helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void onPlayCompleted(){

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    protected int getControllerLayoutId() {
        return R.layout.base_common_list_video_controller_layout;
    }

    /**
     * Showing restores only the content layout; hiding also hides the loading and no-network views
     * when they are set.
     */
    protected void setContentViewVisible(boolean visible){
        if (visible) {
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.GONE);
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
            if (noNetView != null) {
                noNetView.setVisibility(View.GONE);
            }
        }
    }

    public void setPlayList(ArrayList<ListVideoPlayItem> itemList) {
        playListController.setPlayList(itemList);
    }

    public void setPlayVideoPath(boolean showFirstLoading) {
        // setPlayList must run first, because the URL comes from the play list controller's
        // current item. With no current item, or with an empty URL, the video view is not touched.
        BasePlayListItem currentPlayItem = playListController.getCurrentPlayItem();
        if (currentPlayItem != null) {
            String playVideoUrl = currentPlayItem.getPlayVideoUrl(ServiceLocator.getAppService().getVideoQuality());
            if (TextUtils.isEmpty(playVideoUrl)) return;

            videoView.setVideoPath(playVideoUrl);
            // ControllerTipsView has a separate first-load indicator; other tips views fall back
            // to the generic loading view. hideLoading makes the same choice.
            if (showFirstLoading) {
                if (tipsBehavior instanceof ControllerTipsView) {
                    ((ControllerTipsView) tipsBehavior).showFirstLoadingView();
                } else {
                    showLoading();
                }
            }
        }
    }

    /**
     * Call this before setPlayVideoPath, as ListVideoItemView does, so the position is set before
     * the path is given.
     */
    public void setStartPosition(long startPosition){
        if (videoView != null) {
            videoView.setPosition(startPosition);
        }
    }

    /**
     * tipsBehavior is stored before initViews runs, so the supplied tips view is used instead of
     * the default one.
     */
    public ListVideoMediaController(Context context, IVideoTipsBehavior tipsBehavior, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.tipsBehavior = tipsBehavior;
        initViews();
    }

    public void setOnEventListener(OnEventListener listener) {

    }

    public interface OnEventListener {

    }

    public void setVolume(float left, float right){
        if (videoView != null) {
            videoView.setVolume(left, right);
        }
    }

    public boolean isPlaying(){
        return videoView != null && videoView.isPlaying();
    }

    /**
     * Hides the no-network view first, so the two states are not shown together; does nothing
     * without a tips view.
     */
    public void showLoading(){
        if (tipsBehavior == null) return;

        tipsBehavior.hideNoNetView();
        tipsBehavior.showLoadingView();
    }

    public void hideLoading(){
        if (tipsBehavior == null) return;

        if (tipsBehavior instanceof ControllerTipsView) {
            ((ControllerTipsView) tipsBehavior).hideFirstLoadingView();
        } else {
            tipsBehavior.hideLoadingView();
        }
    }

    public ListVideoMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Holds the controller through WeakHandler, so pending messages do not keep it in memory; ref
     * arrives as null once the controller has been collected.
     */
    protected static class UpdateHandler extends WeakHandler<ListVideoMediaController> {
        public static final int MSG_WHAT_UPDATE_NET_SPEED = 7;

        public UpdateHandler(ListVideoMediaController ref) {
            super(ref);
        }

        @Override
        protected void onMessage(ListVideoMediaController ref, Message msg) {
            // Messages are dropped once released is set.
            if (ref != null && ref.released) {
                return;
            }
            switch (msg.what) {
                case MSG_WHAT_UPDATE_NET_SPEED:
                    // A collected controller ends the loop, because no new message is posted.
                    if (ref == null) break;

                    ref.updateNetSpeed();
                    // Re-posts itself, so the speed text refreshes every 1500 ms until onBufferEnd
                    // removes the message.
                    sendTrackedMessageDelayed(obtainMessage(MSG_WHAT_UPDATE_NET_SPEED), 1500L);
                    break;
            }
        }
    }
}
