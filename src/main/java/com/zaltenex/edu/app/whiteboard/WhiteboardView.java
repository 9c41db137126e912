/*
 * Implements WhiteboardDisplay on top of AppView. init inflates the layout, wires taps on the
 * display area and the holder's retry button to presenter.retryLogin, and creates a glove sub view
 * at the landscape layout size. setPresenter then hands that glove and sub view to the presenter's
 * whiteboard service, so init has to run first. The presenter toggles visibility through
 * showWhiteboard and hideWhiteboard, while the orientation, slot and showing callbacks recompute
 * the action buttons in updateDisplay.
 */
package com.zaltenex.edu.app.whiteboard;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.zaltenex.edu.LiveLog;
import com.zaltenex.edu.R;
import com.zaltenex.edu.app.AppHolder;
import com.zaltenex.edu.app.AppLayout;
import com.zaltenex.edu.app.AppSlot;
import com.zaltenex.edu.app.AppType;
import com.zaltenex.edu.app.AppView;
import com.zaltenex.glove.GloveSubView;
import com.zaltenex.glove.GloveRootView;
import com.umeng.pro.AppScopedModel;
import com.umeng.pro.AppTypeEvent;
import com.umeng.pro.ConfigData;
import de.greenrobot.event.EventBus;
import com.umeng.pro.Orientation;
import com.umeng.pro.PayloadEvent;

/**
 * Hosts the glove whiteboard surface. It registers on EventBus in init and unregisters in destroy(),
 * which acts as the teardown and nulls glove, so every later glove use checks for null first.
 */
public class WhiteboardView extends AppView implements WhiteboardDisplay {
    private WhiteboardPresenter presenter;

    private AppHolder holder;

    private View displayView;

    private GloveRootView glove;
    private GloveSubView subView;

    /**
     * Last color applied to glove, used by setBgColor to skip repeated colors; it starts at 0.
     */
    private int bgColor;

    public WhiteboardView(Context context) {
        super(context);
        setColor(getResources().getColor(R.color.lc_white));
        setIcon(R.drawable.lc_btn_content_camera);
        onPrepare();
        setLeftButton(R.drawable.lc_btn_close_3);
    }

    @Override
    public void init(Context context) {
        setAppType(AppType.Other);
        LiveLog.warn("LC:WhiteboardView", "onCreateView");
        View view = LayoutInflater.from(context).inflate(R.layout.lc_app_whiteboard, this, true);

        displayView = view.findViewById(R.id.lc_app_wb_display);
        displayView.setClickable(true);
        // In portrait a tap posts this view's app type (Other, set above) before retrying;
        // retryLogin does nothing unless the last login failed.
        displayView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View view) {
                if (getScreenOrientation() == Orientation.Portrait) {
                    EventBus.getDefault().post(new AppTypeEvent(getAppType()));
                }
                presenter.retryLogin();
            }
        });

        holder = (AppHolder) view.findViewById(R.id.lc_app_wb_holder);
        holder.setRetryClick(new OnClickListener() {
            @Override public void onClick(View v) {
                presenter.retryLogin();
            }
        });

        glove = (GloveRootView) view.findViewById(R.id.lc_app_wb_glove);

        holder.setLoadingMsg("等待老师打开PPT...");

        // The sub view starts at the landscape size; onLayoutChanged later passes margins to it.
        int width = AppLayout.landscapeWidth;
        int height = AppLayout.landscapeHeight;
        LiveLog.debugFormat("LC:WhiteboardView",
                "create whiteboard view width:%d, height:%d", width, height);
        subView = glove.createSubView(0, 0, width, height);

        // Starts hidden with the glove invisible until the presenter calls showWhiteboard.
        setVisibility(View.INVISIBLE);
        setGloveVisible(false);

        EventBus.getDefault().register(this);
    }

    @Override public void setPresenter(WhiteboardPresenter presenter) {
        this.presenter = presenter;
        this.presenter.accept(this);
        this.presenter.getWhiteboardService().setWhiteboardView(glove, subView);
        // Starts glove on white; the presenter later picks the color for each synced frame.
        setBgColor(Color.WHITE);
    }

    private boolean isDisplayVisible() {
        return displayView.getVisibility() == View.VISIBLE;
    }

    private void showDisplay() {
        displayView.setVisibility(View.VISIBLE);
    }

    private void hideDisplay() {
        displayView.setVisibility(View.GONE);
    }

    private void updateDisplay() {
        // Main slot or landscape shows no action buttons. In portrait outside Main, the first flag
        // is used while the display is visible and the third while it is gone, matching
        // onShowRightClick and onCloseClick.
        if (getAppSlot() == AppSlot.Main) {
            setActionButtonsVisible(false, false, false);
        } else {
            if (getScreenOrientation() == Orientation.Landscape) {
                setActionButtonsVisible(false, false, false);
            } else {
                if (isDisplayVisible()) {
                    setActionButtonsVisible(true, false, false);
                } else {
                    setActionButtonsVisible(false, false, true);
                }
            }
        }
    }

    private void setGloveVisible(boolean visible) {
        if (glove != null) {
            if (visible) {
                glove.setVisibility(View.VISIBLE);
            } else {
                glove.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override protected void onShowLeftClick() {
    }

    @Override protected void onCloseClick() {
        setActionButtonsVisible(false, false, true);
        hideDisplay();
    }

    @Override protected void onShowRightClick() {
        setActionButtonsVisible(true, false, false);
        showDisplay();
    }

    @Override protected void onScreenOrientationChanged(Orientation orientation) {
        updateDisplay();

        // updateDisplay runs before this, so in portrait the buttons follow the display's
        // visibility from before it is shown here.
        showDisplay();
    }

    @Override protected void onShowingChanged(boolean entering) {
        updateDisplay();
    }

    @Override protected void onAppSlotChanged(AppSlot appSlot) {
        // Taps on the display area are disabled in the Main slot; the holder's retry button still
        // reaches retryLogin.
        displayView.setClickable(appSlot != AppSlot.Main);
        updateDisplay();

        holder.setProgressBarSize(appSlot == AppSlot.Main);
    }

    public void updateClickable() {
        // Failures from glove.show are logged and swallowed, so a resume event cannot throw out of
        // the EventBus handler.
        try {
            if (glove != null) {
                glove.show();
            }
        } catch (Exception e) {
            LiveLog.error("LC:WhiteboardView", "show fail: " + e.getMessage());
        }
    }

    public void hideGlove() {
        if (glove != null) {
            glove.hide();
        }
    }

    // resume and stop
    public void onEventMainThread(PayloadEvent event) {
        if (event.getPayload() == ConfigData.RESUME) {
            updateClickable();
        } else if (event.getPayload() == ConfigData.STOP) {
            hideGlove();
        }
    }

    @Override public void onLayoutChanged(int marginLeft, int marginTop) {
        if (glove != null) {
            // subView is used under the glove check; destroy nulls glove, so no layout work
            // happens after teardown.
            subView.resize(marginLeft, marginTop);
            if (isShowing()) {
                // While showing, a left margin equal to the landscape width hides a visible glove;
                // any other margin makes an invisible glove visible again.
                if (getLayoutLeftMargin() == AppLayout.landscapeWidth
                        && glove.getVisibility() == View.VISIBLE) {
                    setGloveVisible(false);
                } else if (glove.getVisibility() == View.INVISIBLE) {
                    setGloveVisible(true);
                }
            }
        }
    }

    /**
     * View, display area, showing flag and glove change together, mirroring showWhiteboard, so the
     * isShowing check in onLayoutChanged matches the glove state.
     */
    @Override public void hideWhiteboard() {
        hideView();
        hideDisplay();
        setShowing(false);
        setGloveVisible(false);
    }

    @Override public void showLoading() {
        holder.show();
    }

    @Override public void hideLoading() {
        holder.hide();
    }

    @Override public void showError() {
        holder.showFailView();
    }

    @Override public void showWhiteboard() {
        show();
        showDisplay();
        setShowing(true);
        setGloveVisible(true);
    }

    @Override public void setBgColor(int color) {
        if (glove != null) {
            // Equal colors skip the glove call; because bgColor starts at 0, a first request for
            // color 0 is skipped too.
            if (bgColor != color) {
                bgColor = color;
                glove.setBackgroundColor(color);
            }
        }
    }

    @Override public void destroy() {
        if (holder != null) {
            holder.hide();
        }
        // presenter must already be set here; onEnd clears the presenter's view, so its later
        // callbacks leave this view alone.
        presenter.onEnd();

        EventBus.getDefault().unregister(this);
        if (glove != null) {
            glove.onDestroy();
        }
        glove = null;
    }

    @Override public void setAppSlot(AppSlot appSlot) {
        super.setAppSlot(appSlot);
        // Each slot change is also broadcast as AppScopedModel after the base class handles it.
        EventBus.getDefault().post(new AppScopedModel(appSlot));
    }
}
