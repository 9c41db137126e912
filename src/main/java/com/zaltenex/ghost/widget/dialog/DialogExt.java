package com.zaltenex.ghost.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * A Dialog with helpers for the live room: a plain frameless style, its size and gravity, and
 * separate switches for closing on the back key and on an outside touch.
 */
public class DialogExt extends android.app.Dialog {

    private boolean cancelOnBack = true;
    private boolean dimEnabled = true;
    private boolean fullScreen = true;
    private boolean focusable = true;

    public DialogExt(@NonNull Context context) {
        super(context);
    }

    public DialogExt(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * No title, a transparent window background and a dimmed screen behind.
     */
    public void applyDefaultStyle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * The window wraps its content, centred.
     */
    public void applyDefaultSize() {
        setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.CENTER);
    }

    /**
     * Keeps the full-screen live room full screen while the dialog shows, with a transparent
     * background.
     */
    public void applyWindowFlags() {
        Window window = getWindow();
        if (window != null) {
            if (fullScreen) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (!dimEnabled) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            if (!focusable) {
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * The next three are read by applyWindowFlags, so they must be set before it runs.
     */
    public void setDimEnabled(boolean dimEnabled) {
        this.dimEnabled = dimEnabled;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    /**
     * A transparent window background, so only the content view is drawn.
     */
    public void setTransparent(boolean transparent) {
        Window window = getWindow();
        if (window != null && transparent) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void hideStatusBar() {
        Window window = getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Hides the navigation bar until the user swipes it back in.
     */
    public void hideNavigationBar() {
        Window window = getWindow();
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Moves the window from its gravity edge by this many pixels.
     */
    public void setOffsetX(int x) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.x = x;
            window.setAttributes(params);
        }
    }

    public void setOffsetY(int y) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.y = y;
            window.setAttributes(params);
        }
    }

    /**
     * The window spans the screen width and wraps its content's height.
     */
    public void applyWindowLayout() {
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Full screen: the live room's window flags and a window that fills the screen.
     */
    public void applyFullscreenStyle() {
        applyWindowFlags();
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setSize(int width, int height) {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(width, height);
        }
    }

    public void setGravity(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void setCancelOnBack(boolean cancel) {
        this.cancelOnBack = cancel;
    }

    @Override
    public void onBackPressed() {
        if (cancelOnBack) {
            super.onBackPressed();
        }
    }
}
