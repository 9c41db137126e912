/*
 * Base frame for one app panel. Subclasses build their content in initView, then the constructor
 * inflates a shared row of close, show-left and show-right buttons, all hidden at first. The view
 * caches its type, slot, orientation, showing flag and bounds; each setter reacts only to a
 * changed value and then calls an empty hook that subclasses can override. A change in showing
 * posts a ViewState that AppManager uses to add or drop this type's slot. A change in slot
 * recomputes clickability: a panel is clickable only while showing and outside Main and FixedMain.
 */
package com.zaltenex.liveclass.view.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltenex.ghost.common.ScreenOrientation;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.ghost.utils.ViewLayoutUtils;
import com.zaltenex.liveclass.LiveClassResources;
import com.zaltenex.liveclass.event.view.ViewState;
import com.zaltenex.liveclass.widget.ContentButton;

public abstract class AppView extends FrameLayout {
    /**
     * Starts as None, so the first set to any other orientation fires onScreenOrientationChanged.
     */
    private ScreenOrientation orientation = ScreenOrientation.None;
    private AppType appType = AppType.None;
    private AppSlot appSlot = AppSlot.None;
    private boolean showing = false;

    protected ImageView closeButton;
    protected ImageView showLeftButton;
    protected ContentButton showRightButton;

    private int left;
    private int top;
    private int width;
    private int height;

    /**
     * initView runs before initButtons, so the button row is added after the subclass content;
     * subclass field initializers have not yet run while initView executes.
     */
    public AppView(Context context) {
        super(context);
        initView(context);
        initButtons();
    }

    public void setLayout(AppBounds bounds) {
        setBounds(bounds.getWidth(), bounds.getHeight(), bounds.getTop(), bounds.getLeft());
    }

    /**
     * Compares the arguments with the cached fields and returns early on a match. Otherwise it
     * caches them, relays out through ViewLayoutUtils in the same w, h, t, l order and passes l
     * and t to onPositionChanged.
     */
    public void setBounds(int w, int h, int t, int l) {
        if (this.left == w && this.top == h &&
                this.width == t && this.height == l) {
            return;
        }

        this.left = w;
        this.top = h;
        this.width = t;
        this.height = l;
        ViewLayoutUtils.setLayout(this, w, h, t, l);
        onPositionChanged(l, t);
    }

    public void onPositionChanged(int left, int top) {
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * The post happens only on a real change, after the subclass hook, and carries getAppType(),
     * so setAppType should be called before the first setShowing.
     */
    public void setShowing(boolean showing) {
        if (this.showing != showing) {
            this.showing = showing;
            onShowingChanged(showing);
            EventBus.getDefault().post(new ViewState(getAppType(), showing));
        }
    }

    protected void show2() {
        setVisibility(VISIBLE);
    }

    protected void hide2() {
        setVisibility(GONE);
    }

    public ScreenOrientation getScreenOrientation() {
        return orientation;
    }

    public void setScreenOrientation(ScreenOrientation orientation) {
        if (this.orientation != orientation) {
            this.orientation = orientation;
            onScreenOrientationChanged(orientation);
        }
    }

    public AppType getAppType() {
        return appType;
    }

    public void setAppType(AppType type) {
        this.appType = type;
    }

    public AppSlot getAppSlot() {
        return appSlot;
    }

    /**
     * onFinish runs before onAppSlotChanged, so the hook already sees the updated clickability.
     */
    public void setAppSlot(AppSlot slot) {
        if (this.appSlot != slot) {
            this.appSlot = slot;
            onFinish();
            onAppSlotChanged(slot);
        }
    }

    private void onFinish() {
        final AppSlot slot = getAppSlot();
        // A showing panel in Second becomes clickable, while the same panel moved to Main, or any
        // panel not showing, does not.
        final boolean shouldBeClickable = (slot != AppSlot.Main) && (slot != AppSlot.FixedMain) && isShowing();
        setClickable(shouldBeClickable);
    }

    public void setColor(int color) {
        showRightButton.setColor(color);
    }

    public void setIcon(int icon) {
        showRightButton.setIcon(icon);
    }

    public void setLeftButton(int icon) {
        closeButton.setImageResource(icon);
    }

    /**
     * All three buttons are set together in initButtons, so checking closeButton covers the other
     * two.
     */
    protected void setButtonsVisible(boolean showCloseButton, boolean showShowLeft, boolean showShowRight) {
        if (closeButton != null) {
            closeButton.setVisibility(showCloseButton ? View.VISIBLE : View.GONE);
            showLeftButton.setVisibility(showShowLeft ? View.VISIBLE : View.GONE);
            showRightButton.setVisibility(showShowRight ? View.VISIBLE : View.GONE);
        }
    }

    protected void initButtons() {
        // With attachToRoot true the button layout is appended to this frame and this is returned,
        // so the lookups search the whole view.
        View view = LayoutInflater.from(getContext()).inflate(LiveClassResources.LayoutIds.lc_app_action, this, true);

        closeButton = (ImageView) view.findViewById(LiveClassResources.IdRes.lc_app_action_close);
        closeButton.setClickable(true);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });

        showLeftButton = (ImageView) view.findViewById(LiveClassResources.IdRes.lc_app_action_show_left);
        showLeftButton.setClickable(true);
        showLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowLeftClick();
            }
        });

        showRightButton = (ContentButton) view.findViewById(LiveClassResources.IdRes.lc_app_action_show_right);
        showRightButton.setClickable(true);
        showRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowRightClick();
            }
        });

        // Every button starts hidden until a subclass reveals it through setButtonsVisible.
        setButtonsVisible(false, false, false);
    }

    /**
     * Called from the constructor before initButtons; the panel's content is built here.
     */
    public abstract void initView(Context context);

    protected void onScreenOrientationChanged(ScreenOrientation screenOrientation) {

    }

    protected void onAppSlotChanged(AppSlot slot) {

    }

    protected void onShowingChanged(boolean showing) {

    }

    protected void onCloseClick() {

    }

    protected void onShowLeftClick() {

    }

    protected void onShowRightClick() {

    }
}
