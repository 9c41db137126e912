package com.zaltenex.edu.module.floatwindow.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

/**
 * A view shown in its own system window above other apps. Subclasses set the mode, gravity and
 * start position, inflate their content and then call show(); remove() takes the window down.
 * Failures of the window manager go to onException.
 */
public abstract class AbsFloatBase {
    /**
     * Kind of floating window chosen by the subclass; 3 is a window the subclass moves itself by
     * following the touch, so it never takes focus.
     */
    protected int floatMode;
    protected int gravity;
    protected int startX;
    protected int startY;
    protected View rootView;
    protected WindowManager windowManager;
    protected WindowManager.LayoutParams layoutParams;

    private final Context context;
    private boolean added;

    public AbsFloatBase(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.layoutParams = new WindowManager.LayoutParams();
    }

    protected View inflate(int layoutId) {
        rootView = LayoutInflater.from(context).inflate(layoutId, null);
        return rootView;
    }

    public void show() {
        if (added || rootView == null) {
            return;
        }
        layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        if (floatMode != 3) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }
        layoutParams.gravity = gravity;
        layoutParams.x = startX;
        layoutParams.y = startY;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        try {
            windowManager.addView(rootView, layoutParams);
            added = true;
        } catch (Exception e) {
            onException(e);
        }
    }

    public void remove() {
        if (!added) {
            return;
        }
        try {
            windowManager.removeView(rootView);
        } catch (Exception e) {
            onException(e);
        }
        added = false;
    }

    protected abstract void onException(Exception e);
}
