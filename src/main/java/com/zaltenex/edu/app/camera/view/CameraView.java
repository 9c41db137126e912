/*
 * A slot view that shows one camera stream. It layers a placeholder holder, a name and time strip,
 * a volume wave, and two render frames, and the presenter picks the frame through
 * presenter.onHide(). setPresenter must be called before anything that reaches the presenter.
 * Stream state lives in streamId, where -1 means none bound, and in streamStopped, which
 * setStopStream keeps in step with the presenter. In landscape a tap toggles between the small
 * corner box and the full layout from AppLayout and posts CameraExpandEvent. In portrait a tap
 * posts an AppTypeEvent instead.
 */
package com.zaltenex.edu.app.camera.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltenex.edu.LiveLog;
import com.zaltenex.edu.R;
import com.zaltenex.edu.app.AppBounds;
import com.zaltenex.edu.app.AppHolder;
import com.zaltenex.edu.app.AppLayout;
import com.zaltenex.edu.app.AppSlot;
import com.zaltenex.edu.app.AppView;
import com.zaltenex.liveclass.widget.VolumeWave;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.CameraExpandEvent;
import com.umeng.pro.Orientation;
import com.umeng.pro.AppTypeEvent;
import com.umeng.pro.StreamRenderView;

public class CameraView extends AppView implements CameraViewApi {

    /**
     * Set only by setPresenter; most stream paths dereference it.
     */
    protected CameraPresenter presenter;

    protected AppHolder holder;
    protected AgoraPlayView agoraView;
    protected BigoPlayView bigoView;
    protected View infoLayout;
    protected TextView nameText;
    protected TextView timeText;
    protected VolumeWave volumeWave;
    /**
     * -1 means no stream; bindStream records an accepted id, and clearStreamId or releaseViews
     * resets it.
     */
    protected long streamId = -1;
    /**
     * Last value passed to setHolderVisible: true means the placeholder is hidden and video is
     * showing.
     */
    private boolean holderVisible = false;
    protected boolean volumeEnabled = false;
    protected boolean streamStopped = false;

    /**
     * Landscape expansion state; restoreExpanded and resetStreamViews collapse it through
     * toggleExpand.
     */
    private boolean expanded = false;
    protected RelativeLayout displayLayout;

    private void hideVolumeWave() {
        volumeWave.stop();
        volumeWave.setVisibility(GONE);
    }

    private void showVolumeLevel(int level) {
        volumeWave.setVisibility(VISIBLE);
        volumeWave.start();
        // Level is divided by 100, so a level of 50 sets the wave height to 0.5.
        volumeWave.setWaveHeight((float) level / 100);
    }

    private void resetInfo() {
        infoLayout.setVisibility(GONE);
        nameText.setText("");
        timeText.setText("");
        if (volumeEnabled) {
            showVolumeLevel(0);
        } else {
            hideVolumeWave();
        }
    }

    private void showInfo() {
        infoLayout.setVisibility(VISIBLE);
    }

    /**
     * Repeats the frame choice made in bindStream, so the frame handed to the presenter is the one
     * just made visible.
     */
    private StreamRenderView getRenderView() {
        if (presenter.onHide()) {
            return bigoView;
        } else {
            return agoraView;
        }
    }

    public CameraView(Context context) {
        super(context);
        // With streamStopped false and streamId -1 at this point, this only hides the view and
        // marks it not showing; the presenter is not touched.
        onHide();
    }

    /**
     * The main slot and landscape hide every action button. A portrait tile shows the first button
     * while its display is visible and the third once it is hidden.
     */
    private void updateLayout() {
        if (getAppSlot() == AppSlot.Main) {
            setActionButtonsVisible(false, false, false);
        } else if (getScreenOrientation() == Orientation.Landscape) {
            setActionButtonsVisible(false, false, false);
        } else {
            boolean clickable = updateClickable();
            if (clickable) {
                setActionButtonsVisible(true, false, false);
            } else {
                setActionButtonsVisible(false, false, true);
            }
        }
    }

    @Override
    public void restoreExpanded() {
        if (expanded) {
            toggleExpand();
        }
    }

    @Override
    protected void onCloseClick() {
        setActionButtonsVisible(false, false, true);
        hideLayout();

        if (streamId != -1) {
            setStopStream(true);
        }

        resetStreamViews(streamId);
    }

    @Override
    protected void onShowRightClick() {
        setActionButtonsVisible(true, false, false);
        showLayout();

        bindStream(streamId);

        if (streamId != -1) {
            if (presenter.bindStream(streamId)) {
                if (streamStopped) {
                    setStopStream(false);
                }
                if (!presenter.isPaused()) {
                    setHolderVisible(true);
                }
            }
        }
    }

    @Override
    protected void onShowLeftClick() {

    }

    protected boolean updateClickable() {
        // True exactly when the display layout is visible, which onCloseClick and hideLayout
        // change.
        boolean clickable = displayLayout.getVisibility() == VISIBLE;
        return clickable;
    }

    void toggleExpand() {
        expanded = !expanded;
        // The event is posted before the new bounds are applied.
        AppBounds newBounds = AppLayout.getLayoutFor(expanded);
        EventBus.getDefault().post(new CameraExpandEvent(expanded));
        setLayout(newBounds);
    }

    protected void showLayout() {
        displayLayout.setVisibility(VISIBLE);
    }

    @Override
    public void setVideoSize(int width, int height) {

    }

    @Override
    public void init(Context context) {
        LiveLog.debug("LC:CameraView", "onCreateView");

        View root = LayoutInflater.from(context).inflate(R.layout.lc_app_camera,
                this, true);

        displayLayout = (RelativeLayout) root
                .findViewById(R.id.lc_app_camera_display);
        displayLayout.setClickable(true);
        // Landscape taps expand or collapse in place; portrait taps announce this view's type on
        // the EventBus. Each click is also passed to the analytics tracker.
        displayLayout.setOnClickListener(new View.OnClickListener() {
        	@Override
        	@SensorsDataInstrumented
            public void onClick(View view) {
                if (getScreenOrientation() == Orientation.Landscape) {
                    toggleExpand();
                } else {
                    EventBus.getDefault().post(new AppTypeEvent(getAppType()));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        holder = (AppHolder) root.findViewById(R.id.lc_app_camera_holder);
        // The placeholder shows a loading message until setHolderVisible(true) hides it.
        holder.show();
        holder.setLoadingMsg("正在加载视频中...");
        agoraView = (AgoraPlayView) root.findViewById(R.id.lc_app_camera_agora);
        bigoView = (BigoPlayView) root.findViewById(R.id.lc_app_camera_bigo);

        infoLayout = root.findViewById(R.id.lc_app_camera_info_layout);
        infoLayout.setVisibility(GONE);
        nameText = (TextView) root.findViewById(R.id.lc_app_camera_name);
        timeText = (TextView) root.findViewById(R.id.lc_app_camera_time);

        volumeWave = (VolumeWave) root.findViewById(R.id.lc_app_camera_volume);
        volumeWave.setVisibility(GONE);
    }

    @Override
    protected void onScreenOrientationChanged(Orientation orientation) {
        // Returning to portrait re-shows the display that landscape close may have hidden, and
        // resumes a bound stream that was stopped.
        if (orientation == Orientation.Portrait) {
            showLayout();
            if (streamStopped) {
                if (streamId != -1) {
                    setStopStream(false);
                }
            }
        }

        updateLayout();
        presenter.refreshState();
    }

    @Override
    protected void onAppSlotChanged(AppSlot slot) {
        // Cleared without toggleExpand, so no CameraExpandEvent is posted and bounds are left to
        // the new slot.
        expanded = false;

        // The main slot ignores taps; only smaller tiles react to them.
        displayLayout.setClickable(slot != AppSlot.Main);
        updateLayout();
        holder.setProgressBarSize(slot == AppSlot.Main);
        presenter.onSlotChanged(slot);

        if (slot == AppSlot.Main) {
            displayLayout.setBackgroundResource(R.drawable.lc_appview_bg);
        } else {
            displayLayout.setBackgroundResource(R.drawable.lc_appview_bg1);
        }
    }

    @Override
    protected void onShowingChanged(boolean showing) {
        updateLayout();
    }

    @Override
    public void onHide() {
        if (streamStopped) {
            if (streamId != -1) {
                setStopStream(false);
            }
        }
        hideView();
        resetStreamViews(streamId);
        setShowing(false);
    }

    @Override
    public void destroy() {
        // Hides and resets first, while the frames still exist, then drops both renderers and
        // frames, and only then ends the presenter.
        onHide();

        hideVolumeWave();
        if (holder != null) {
            holder.hide();
        }

        agoraView.removeRenderView();
        agoraView = null;
        bigoView.removeRenderView();
        bigoView = null;

        presenter.onEnd();
    }

    @Override
    public void onShow() {
        show();
        showLayout();
        resetInfo();
        setShowing(true);
    }

    @Override
    public void clearStreamId() {
        this.streamId = -1;
    }

    @Override
    public void hideLayout() {
        displayLayout.setVisibility(GONE);
    }

    @Override
    public void setHolderVisible(boolean visible) {
        if (holderVisible != visible) {
            if (visible) {
                holder.hide();
            } else {
                holder.show();
            }
        }
        holderVisible = visible;
        if (visible) {
            if (volumeEnabled) {
                hideVolumeWave();
            }
        }
    }

    public void setHolder(int holderImage) {
        holder.setImage(holderImage);
    }

    public void setName(String name) {
        showInfo();
        nameText.setText(name);
    }

    @Override
    public void setStopStream(boolean stopped) {
        streamStopped = stopped;
        presenter.setStreamStopped(streamId, stopped);

        if (!stopped) {
            presenter.playStream(streamId);
        }
    }

    public void setTime(String time) {
        showInfo();
        timeText.setText(time);
    }

    protected void setVolumeEnable(boolean enable) {
        volumeEnabled = enable;
    }

    @Override
    public void releaseViews() {
        agoraView.removeRenderView();
        bigoView.removeRenderView();

        streamId = -1;
    }

    @Override
    public void setPresenter(CameraPresenter presenter) {
        this.presenter = presenter;
        presenter.accept(this);
    }

    @Override
    public void resetStreamViews(long streamId) {
        // An id of -1 does nothing. The RTC renderer is destroyed, but the GL frame is only
        // hidden, so its surface survives for the next bind.
        if (streamId != -1) {
            if (agoraView != null) {
                agoraView.setVisibility(GONE);
                agoraView.removeRenderView();
            }
            if (bigoView != null) {
                bigoView.setVisibility(GONE);
            }

            setHolderVisible(false);
            restoreExpanded();
        }
    }

    @Override
    public void bindStream(long streamId) {
        if (streamId != -1) {
            if (presenter.bindStream(streamId)) {
                boolean renderViewChanged = false;
                if (presenter.onHide()) {
                    bigoView.setVisibility(VISIBLE);
                    if (bigoView.getSurfaceView() == null) {
                        bigoView.createRenderView();
                        renderViewChanged = true;
                    }
                } else {
                    agoraView.setVisibility(VISIBLE);
                    if (agoraView.getSurfaceView() == null) {
                        agoraView.createRenderView();
                        renderViewChanged = true;
                    }
                }

                if (this.streamId != streamId || renderViewChanged) {
                    presenter.bindRenderView(getRenderView(), streamId);
                }
                this.streamId = streamId;
            }
        }
    }
}
