/*
 * Android panel for desk sharing built on AppView; the presenter drives it through reset and
 * showConnectingState. refreshLayout picks the action buttons from the app slot, screen
 * orientation and display visibility, and it runs again whenever one of these changes. Close and
 * show-right clicks toggle the display view and buttons directly. setPresenter must run before
 * destroy, which calls presenter.onEnd.
 */
package com.zaltenex.edu.app.deskshare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltenex.edu.R;
import com.zaltenex.edu.app.AppHolder;
import com.zaltenex.edu.app.AppSlot;
import com.zaltenex.edu.app.AppType;
import com.zaltenex.edu.app.AppView;
import de.greenrobot.event.EventBus;
import com.umeng.pro.Orientation;
import com.umeng.pro.AppTypeEvent;

public class DeskShareView extends AppView implements DeskShareUi {

    private View displayView;
    private AppHolder holder;
    private DeskSharePresenter presenter;

    public DeskShareView(Context context) {
        super(context);
        setColor(getResources().getColor(R.color.lc_white));
        setIcon(R.drawable.lc_btn_content_camera);
        onPrepare();
        setLeftButton(R.drawable.lc_btn_close_3);
        // The panel starts hidden and not showing until the presenter asks for the connecting
        // state.
        reset();
    }

    private boolean updateClickable() {
        // refreshLayout uses this display visibility to pick the portrait buttons.
        return displayView.getVisibility() == View.VISIBLE;
    }

    private void showDisplay() {
        displayView.setVisibility(View.VISIBLE);
    }

    private void hideDisplay() {
        displayView.setVisibility(View.GONE);
    }

    private void refreshLayout() {
        // Main slot and landscape hide all three buttons. Example: a side slot in portrait with
        // the display gone gives (false, false, true).
        if (getAppSlot() == AppSlot.Main) {
            setActionButtonsVisible(false, false, false);
        } else {
            if (getScreenOrientation() == Orientation.Landscape) {
                setActionButtonsVisible(false, false, false);
            } else {
                if (updateClickable()) {
                    setActionButtonsVisible(true, false, false);
                } else {
                    setActionButtonsVisible(false, false, true);
                }
            }
        }
    }

    @Override
    protected void onCloseClick() {
        // Same button state that refreshLayout picks for a hidden display in portrait.
        setActionButtonsVisible(false, false, true);
        hideDisplay();
    }

    @Override
    protected void onShowLeftClick() {
    }

    @Override
    protected void onShowRightClick() {
        // Matches refreshLayout for a visible display in portrait.
        setActionButtonsVisible(true, false, false);
        showDisplay();
    }

    @Override
    public void init(Context context) {
        setAppType(AppType.Other);
        View viewRoot = LayoutInflater.from(context).inflate(R.layout.lc_app_deskshare, this, true);
        displayView = viewRoot.findViewById(R.id.lc_app_desk_display);
        displayView.setClickable(true);
        displayView.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only portrait clicks post an AppTypeEvent, carrying AppType.Other as set
                        // at the start of init.
                        if (getScreenOrientation() == Orientation.Portrait) {
                            EventBus.getDefault().post(new AppTypeEvent(getAppType()));
                        }
                    }
                }
        );
        holder = viewRoot.findViewById(R.id.lc_app_desk_holder);
        // showConnectingState may switch this to the camera image.
        holder.showWithImage(R.drawable.lc_content_type_share_desktop);
    }

    @Override
    protected void onScreenOrientationChanged(Orientation orientation) {
        refreshLayout();
    }

    @Override
    public void reset() {
        hideView();
        // The display view's own visibility is left unchanged.
        setShowing(false);
    }

    @Override
    public void destroy() {
        if (holder != null) {
            holder.hide();
        }
        // Called unconditionally, so the presenter must already be set.
        presenter.onEnd();
    }

    @Override
    public void showConnectingState(boolean forCamera) {
        show();
        showDisplay();
        setShowing(true);
        // forCamera picks the camera-teacher image with its loading message; otherwise the
        // desktop-share image with its waiting message.
        if (forCamera) {
            holder.showWithImage(R.drawable.lc_content_type_camera_teacher);
            holder.setLoadingMsg("正在连接中...");
        } else {
            holder.showWithImage(R.drawable.lc_content_type_share_desktop);
            holder.setLoadingMsg("等待老师开启桌面分享...");
        }
    }

    @Override
    protected void onShowingChanged(boolean showing) {
        refreshLayout();
    }

    @Override
    public void setPresenter(DeskSharePresenter presenter) {
        this.presenter = presenter;
        // The presenter receives this view through accept, which lets its updates reach the panel.
        presenter.accept(this);
    }

    @Override
    protected void onAppSlotChanged(AppSlot slot) {
        // In the main slot the display ignores clicks and the holder uses its main-slot progress
        // bar size.
        displayView.setClickable(slot != AppSlot.Main);
        refreshLayout();
        holder.setProgressBarSize(slot == AppSlot.Main);
    }
}
