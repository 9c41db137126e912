package com.zaltenex.edu.common.widget;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.lorlanex.android.platform.utils.DensityUtils;
import com.zaltenex.edu.common.group.GroupDialog;
import com.umeng.pro.Orientation;
import com.umeng.pro.ClassroomOrientationHolder;
import com.umeng.pro.OrientationChangedEvent;

import de.greenrobot.event.EventBus;

/**
 * 课堂弹窗：在 GroupDialog 之上跟随屏幕方向。每次显示时（此时弹窗已有布局）先按当前方向回调方向监听，之后每次
 * 屏幕方向变化（OrientationChangedEvent）在弹窗显示期间再回调。
 */
public class FineDialog extends GroupDialog {

    public interface OnOrientationChangeListener {
        void onOrientationChanged(FineDialog dialog, Orientation orientation);
    }

    private OnOrientationChangeListener orientationListener;
    private int dialogWidth;
    private int dialogHeight;
    private boolean landscapeWidth;
    private boolean landscapeHeight;

    public FineDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * No title, transparent background, dimmed behind.
     */
    public void initStyle() {
        applyDefaultStyle();
    }

    /**
     * Keeps the live room full screen; the window spans the screen width.
     */
    public void initWindow() {
        applyWindowFlags();
        applyWindowLayout();
    }

    /**
     * Touching outside or pressing back closes the dialog.
     */
    public void initFlags() {
        setCancelOnTouchOutside(true);
        setCancelOnBack(true);
    }

    public void setOnOrientationChangeListener(OnOrientationChangeListener listener) {
        this.orientationListener = listener;
    }

    @Override
    public void show() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (orientationListener != null) {
            orientationListener.onOrientationChanged(this, ClassroomOrientationHolder.getOrientation());
        }
        super.show();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * The width in dp the window takes while setLandscapeWidth(true) holds; otherwise it spans the
     * screen width.
     */
    public void setDialogWidth(int widthDp) {
        dialogWidth = DensityUtils.dpToPx(getContext(), widthDp);
        applyDialogSize();
    }

    /**
     * The height in pixels the window takes while setLandscapeHeight(true) holds; otherwise it
     * wraps its content.
     */
    public void setDialogHeight(int height) {
        dialogHeight = height;
        applyDialogSize();
    }

    public void setLandscapeWidth(boolean landscape) {
        landscapeWidth = landscape;
        applyDialogSize();
    }

    public void setLandscapeHeight(boolean landscape) {
        landscapeHeight = landscape;
        applyDialogSize();
    }

    private void applyDialogSize() {
        setSize(landscapeWidth && dialogWidth > 0 ? dialogWidth : ViewGroup.LayoutParams.MATCH_PARENT,
                landscapeHeight && dialogHeight > 0 ? dialogHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Teardown: the dialog leaves its group manager.
     */
    public void destroy() {
        unregister();
    }

    public void onEventMainThread(OrientationChangedEvent event) {
        if (orientationListener != null) {
            orientationListener.onOrientationChanged(this, event.getOrientation());
        }
    }
}
