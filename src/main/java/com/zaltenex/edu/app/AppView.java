/*
 * Abstract base for panel views: subclasses build their content in init, then initActions inflates
 * a shared overlay of close, show-left and show-right buttons, all hidden at first. Slot, bounds,
 * orientation and showing state are set from outside; each setter does nothing when the value is
 * unchanged, and otherwise stores it and calls a protected hook that is empty here for subclasses
 * to override. setShowing also posts AppShowingChangedEvent with getAppType, which AppController
 * uses to add or remove the type's slot, so the type should be set before showing changes.
 */
package com.zaltenex.edu.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zaltenex.edu.R;
import com.zaltenex.ghost.utils.ViewLayoutUtils;
import com.umeng.pro.AppShowingChangedEvent;
import de.greenrobot.event.EventBus;
import com.umeng.pro.Orientation;

/**
 * app式模块基类，class适合分离特定业务处理逻辑
 */
public abstract class AppView extends FrameLayout {

    protected ImageView closeButton;

    protected ImageView showLeftButton;

    protected View showRightButton;

    // 布局相关数据

    private Orientation screenOrientation = Orientation.None;

    private int layoutWidth;

    private int layoutHeight;

    private int layoutTop;

    private int layoutLeftMargin;

    // 类型

    private AppType appType = AppType.None;

    private AppSlot appSlot = AppSlot.None;

    // 状态

    private boolean showing = false;

    public AppView(Context context) {
        super(context);
        // init runs inside the superclass constructor, before the subclass's own field
        // initializers, so a field assigned in init can be overwritten by its initializer
        // afterwards.
        init(context);
        // Inflated after init, so the button overlay is the last child of this FrameLayout and is
        // drawn above the content.
        initActions();
    }

    public abstract void init(Context context);

    protected void initActions() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.lc_app_action, this, true);

        // 隐藏按钮
        closeButton = view.findViewById(R.id.lc_app_action_close);
        closeButton.setClickable(true);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onCloseClick();
            }
        });
        showLeftButton = view.findViewById(R.id.lc_app_action_show_left);
        showLeftButton.setClickable(true);
        showLeftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onShowLeftClick();
            }
        });
        showRightButton = view.findViewById(R.id.lc_app_action_show_right);
        showRightButton.setClickable(true);
        showRightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onShowRightClick();
            }
        });
        setActionButtonsVisible(false, false, false);
    }

    protected void hideView() {
        setVisibility(GONE);
    }

    protected void show() {
        setVisibility(VISIBLE);
    }

    public void onPrepare() {

    }

    /**
     * visibleAll controls closeButton, visibleClose controls showLeftButton and visibleSpan
     * controls showRightButton. The null check lets a subclass call this from init, before
     * initActions has created the buttons.
     */
    protected void setActionButtonsVisible(boolean visibleAll, boolean visibleClose, boolean visibleSpan) {
        if (closeButton == null) {
            return;
        }

        closeButton.setVisibility(visibleAll ? VISIBLE : GONE);
        showLeftButton.setVisibility(visibleClose ? VISIBLE : GONE);
        showRightButton.setVisibility(visibleSpan ? VISIBLE : GONE);
    }

    protected void onCloseClick() {

    }

    protected void onShowLeftClick() {

    }

    protected void onShowRightClick() {

    }

    public AppSlot getAppSlot() {
        return appSlot;
    }

    public AppType getAppType() {
        return appType;
    }

    public boolean isShowing() {
        return showing;
    }

    protected int getLayoutHeight() {
        return layoutHeight;
    }

    protected int getLayoutLeftMargin() {
        return layoutLeftMargin;
    }

    protected int getLayoutWidth() {
        return layoutWidth;
    }

    public Orientation getScreenOrientation() {
        return screenOrientation;
    }

    public void setAppSlot(AppSlot slot) {
        // Clickability is recomputed and the hook called only when the slot actually changes.
        if (appSlot != slot) {
            appSlot = slot;
            updateClickable();
            onAppSlotChanged(slot);
        }
    }

    public void setAppType(AppType appType) {
        this.appType = appType;
    }

    public void setColor(int color) {

    }

    public void setIcon(int icon) {

    }

    public void setLayout(AppBounds layout) {
        setLayoutBounds(layout.getWidth(), layout.getHeight(), layout.getTop(), layout.getLeft());
    }

    public void setLeftButton(int resId) {
        closeButton.setImageResource(resId);
    }

    public void setScreenOrientation(Orientation orientation) {
        if (screenOrientation != orientation) {
            screenOrientation = orientation;
            onScreenOrientationChanged(orientation);
        }
    }

    /**
     * The hook runs before the event is posted, so subclasses see the new state first.
     */
    public void setShowing(boolean showing) {
        if (this.showing != showing) {
            this.showing = showing;
            onShowingChanged(showing);

            // 额外的进入退出事件
            AppShowingChangedEvent enterInfo = new AppShowingChangedEvent(getAppType(), showing);
            EventBus.getDefault().post(enterInfo);
        }
    }

    // 布局方法

    public void setLayoutBounds(int width, int height, int top, int leftMargin) {
        // All four values are compared, so ViewLayoutUtils and onLayoutChanged run only on a real
        // change; animation frames whose integer bounds repeat cost nothing.
        if (layoutWidth != width || layoutHeight != height || layoutTop != top || layoutLeftMargin != leftMargin) {
            layoutWidth = width;
            layoutHeight = height;
            layoutTop = top;
            layoutLeftMargin = leftMargin;
            ViewLayoutUtils.setLayout(this, width, height, top, leftMargin);
            onLayoutChanged(width, height);
        }
    }

    protected void onAppSlotChanged(AppSlot slot) {

    }

    public void onLayoutChanged(int width, int height) {

    }

    protected void onScreenOrientationChanged(Orientation orientation) {

    }

    protected void onShowingChanged(boolean showing) {

    }


    private void updateClickable() {
        AppSlot slot = getAppSlot();
        // Clickable only while showing and outside Main and FixedMain; a showing view in any other
        // slot takes clicks.
        setClickable(slot != AppSlot.Main && slot != AppSlot.FixedMain && isShowing());
    }

}
