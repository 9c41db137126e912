/*
 * Android panel showing the student camera preview on one of two render views, chosen by
 * presenter.isRendering. Three flags track state. started is set while a render view is shown.
 * renderBound records that the presenter already bound a render view. cameraShowing records that
 * the volume wave was hidden for the camera. savedTime keeps the last start time so later shows
 * restart with it. setPresenter must run before any method that calls the presenter.
 */
package com.zaltenex.edu.app.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltenex.edu.LiveLog;
import com.zaltenex.edu.R;
import com.zaltenex.edu.app.AppHolder;
import com.zaltenex.edu.app.AppSlot;
import com.zaltenex.edu.app.AppType;
import com.zaltenex.edu.app.AppView;
import com.zaltenex.edu.app.camera.view.AgoraPlayView;
import com.zaltenex.edu.app.camera.view.BigoPlayView;
import com.zaltenex.liveclass.widget.VolumeWave;
import de.greenrobot.event.EventBus;
import com.umeng.pro.Orientation;
import com.umeng.pro.AppTypeEvent;
import com.umeng.pro.StreamRenderView;

public class PreviewView extends AppView implements PreviewUi {
    private TextView timeView;
    private TextView nameView;

    private AgoraPlayView agoraView;
    private BigoPlayView bigoView;
    private View displayView;
    private AppHolder holder;
    protected VolumeWave volumeWave;

    private PreviewPresenter presenter;

    private long savedTime;

    private boolean cameraShowing = false;
    private boolean started = false;
    private boolean renderBound = false;

    public PreviewView(Context context) {
        super(context);
        setAppType(AppType.Student);
        setColor(getResources().getColor(R.color.lc_white));
        setIcon(R.drawable.lc_btn_content_camera);
        onPrepare();
        // With started still false, reset here makes no presenter call, so it works before
        // setPresenter.
        reset();
    }

    @Override
    public void init(Context context) {
        LiveLog.debug("LC:PreviewView", "onCreateView");
        View viewRoot = LayoutInflater.from(context).inflate(R.layout.lc_app_preview, this, true);
        displayView = viewRoot.findViewById(R.id.lc_app_preview_display);
        displayView.setClickable(true);
        displayView.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Unlike the desk-share panel, clicks post the AppTypeEvent in any
                        // orientation.
                        EventBus.getDefault().post(new AppTypeEvent(getAppType()));
                    }
                }
        );
        holder = viewRoot.findViewById(R.id.lc_app_preview_holder);
        holder.showWithImage(R.drawable.lc_content_type_camera_student);
        agoraView = viewRoot.findViewById(R.id.loc_app_preview_agora);
        bigoView = viewRoot.findViewById(R.id.loc_app_preview_bigo);
        nameView = viewRoot.findViewById(R.id.lc_app_preview_name);
        timeView = viewRoot.findViewById(R.id.lc_app_preview_time);
        volumeWave = viewRoot.findViewById(R.id.lc_app_preview_volume);
        // The volume wave starts hidden and is hidden again whenever the camera starts showing.
        volumeWave.setVisibility(GONE);
    }

    private void hidePreviewViews() {
        // Runs only for a started preview: both render views hide, cameraShowing clears and the
        // loading holder returns.
        if (!started) {
            return;
        }
        started = false;
        if (agoraView != null) {
            agoraView.setVisibility(GONE);
        }
        if (bigoView != null) {
            bigoView.setVisibility(GONE);
        }
        setCameraShowing(false);
        showLoading();
    }

    private void hideVolumeWave() {
        volumeWave.stop();
        volumeWave.setVisibility(GONE);
    }

    private boolean isDisplayVisible() {
        return displayView.getVisibility() == View.VISIBLE;
    }

    private void showDisplay() {
        displayView.setVisibility(View.VISIBLE);
    }

    private void startPreview(long time) {
        // A second call before hidePreviewViews keeps the first time and views.
        if (started) {
            return;
        }
        savedTime = time;
        started = true;
        // The surface of the chosen view is created only when it has none yet.
        if (presenter.isRendering()) {
            if (bigoView.getSurfaceView() == null) {
                bigoView.createRenderView();
            }
            bigoView.setVisibility(VISIBLE);
        } else {
            if (agoraView.getSurfaceView() == null) {
                agoraView.createRenderView();
            }
            agoraView.setVisibility(VISIBLE);
        }
        // The first start after renderBound clears binds the view and turns audio on only in
        // landscape; later starts reuse the binding and just hide loading. Example: a portrait
        // first start binds with audio off.
        if (renderBound == false) {
            presenter.bindRenderView(getRenderView(), time);
            renderBound = true;
            presenter.setAudioEnabled(getScreenOrientation() == Orientation.Landscape);
        } else {
            this.hideLoading();
        }
        setCameraShowing(true);
    }

    private StreamRenderView getRenderView() {
        // Reads presenter.isRendering again, so it matches the view made visible in startPreview.
        return presenter.isRendering() ? bigoView : agoraView;
    }

    private void hideDisplay() {
        displayView.setVisibility(View.GONE);
    }

    private void setCameraShowing(boolean showing) {
        // Only changes act, and hiding the camera leaves the volume wave as it is.
        if (cameraShowing == showing) {
            return;
        }
        cameraShowing = showing;
        if (showing) {
            hideVolumeWave();
        }
    }

    @Override
    protected void onShowingChanged(boolean showing) {
        refreshLayout();
    }

    @Override
    protected void onAppSlotChanged(AppSlot slot) {
        // The main slot disables display clicks and uses the main-slot progress bar size.
        displayView.setClickable(slot != AppSlot.Main);
        refreshLayout();
        holder.setProgressBarSize(slot == AppSlot.Main);
    }

    @Override
    protected void onCloseClick() {
        // Landscape stops the camera and shows the second button. Portrait hides the display and
        // preview without stopping the camera.
        if (getScreenOrientation() == Orientation.Landscape) {
            setActionButtonsVisible(false, true, false);
            presenter.stopCamera();
        } else {
            setActionButtonsVisible(false, false, true);
            hideDisplay();
            hidePreviewViews();
        }
    }

    @Override
    protected void onShowLeftClick() {
        presenter.openCamera();
    }

    @Override
    protected void onShowRightClick() {
        setActionButtonsVisible(true, false, false);
        showDisplay();
        // If a preview is already started, this only shows the display and buttons.
        startPreview(savedTime);
    }

    @Override
    protected void onScreenOrientationChanged(Orientation orientation) {
        refreshLayout();
        // Landscape forces the display visible and turns audio on if a render view is bound;
        // portrait turns it off. setPreviewVisible(true) then restarts from savedTime.
        if (orientation == Orientation.Landscape) {
            showDisplay();
            setLeftButton(R.drawable.lc_app_action_close);
            if (renderBound) {
                presenter.setAudioEnabled(true);
            }
        } else {
            setLeftButton(R.drawable.lc_btn_close_3);
            if (renderBound) {
                presenter.setAudioEnabled(false);
            }
        }
        setPreviewVisible(true);
    }

    @Override
    public void reset() {
        // Stops a started preview and rendering before the panel hides.
        updateClickable();
        hideView();
        setShowing(false);
    }

    @Override
    public void destroy() {
        // reset runs first, while the render views still exist. Afterwards both are removed and
        // nulled, so this panel must not start again.
        reset();
        if (holder != null) {
            holder.hide();
        }
        renderBound = false;
        agoraView.removeRenderView();
        agoraView = null;
        bigoView.removeRenderView();
        bigoView = null;
        presenter.onEnd();
    }

    @Override
    public void prepareView() {
        show();
        // Clearing stops earlier texts from showing before the presenter sets new ones.
        nameView.setText("");
        timeView.setText("");
        setShowing(true);
    }

    @Override
    public void onPreviewStart(long time) {
        // Rendering is turned on only by the call that starts the preview.
        if (!started) {
            startPreview(time);
            presenter.setRendering(true);
        }
    }

    @Override
    public void hideLoading() {
        holder.hide();
    }

    @Override
    public void refreshLayout() {
        if (getAppSlot() == AppSlot.Main) {
            setActionButtonsVisible(false, false, false);
        } else {
            if (getScreenOrientation() == Orientation.Landscape) {
                // Outside the main slot in landscape, an open camera shows the first button and a
                // camera that can open shows the second; otherwise none shows.
                if (presenter.isCameraOpen()) {
                    setActionButtonsVisible(true, false, false);
                } else if (presenter.isStreaming()) {
                    setActionButtonsVisible(false, true, false);
                } else {
                    setActionButtonsVisible(false, false, false);
                }
            } else {
                if (isDisplayVisible()) {
                    setActionButtonsVisible(true, false, false);
                } else {
                    setActionButtonsVisible(false, false, true);
                }
            }
        }

    }

    @Override
    public void resetRenderState() {
        // The next startPreview binds the render view again and sets audio by orientation.
        renderBound = false;
    }

    @Override
    public void setName(String name) {
        nameView.setText(name);
    }

    @Override
    public void setPreviewVisible(boolean visible) {
        if (visible) {
            // A positive savedTime means an earlier start with a positive time; otherwise
            // visibility changes are ignored.
            if (savedTime > 0) {
                startPreview(savedTime);
            }
        } else {
            if (savedTime > 0) {
                hidePreviewViews();
            }
        }
    }

    @Override
    public void setTime(String time) {
        timeView.setText(time);
    }

    @Override
    public void setPresenter(PreviewPresenter presenter) {
        LiveLog.debug("LC:PreviewView", "setPresenter");
        this.presenter = presenter;
        presenter.accept(this);
    }

    public void showLoading() {
        holder.show();
    }

    public void updateClickable() {
        // Hides the render views, shows loading and turns rendering off in the presenter.
        if (started) {
            hidePreviewViews();
            presenter.setRendering(false);
        }
    }
}
