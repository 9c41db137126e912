package com.zaltenex.edu.common.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zaltenex.edu.common.group.GroupDialog;
import com.umeng.pro.Orientation;
import com.umeng.pro.ij;
import com.umeng.pro.oj;

import de.greenrobot.event.EventBus;

/**
 * 课堂弹窗：在 GroupDialog 之上跟随屏幕方向。设置方向监听时先按当前方向回调一次，之后每次屏幕方向变化（oj）
 * 在弹窗显示期间再回调。
 */
public class FineDialog extends GroupDialog {

    public interface OnOrientationChangeListener {
        void onOrientationChanged(FineDialog dialog, Orientation orientation);
    }

    private OnOrientationChangeListener orientationListener;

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
        if (listener != null) {
            listener.onOrientationChanged(this, ij.a());
        }
    }

    @Override
    public void show() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.show();
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    public void onEventMainThread(oj event) {
        if (orientationListener != null) {
            orientationListener.onOrientationChanged(this, event.a());
        }
    }
}
