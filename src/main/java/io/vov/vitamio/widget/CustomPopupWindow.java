package io.vov.vitamio.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.lorlanex.android.platform.utils.DensityUtils;

/**
 * A PopupWindow that keeps its context, inflates its content from a layout id and finds views in
 * that content, as the app's tip and seek windows use it.
 */
public class CustomPopupWindow extends PopupWindow {
    private final Context context;
    /** Screen width in pixels, read once at construction. */
    protected int mScreenWidth;

    public CustomPopupWindow(Context context) {
        super(context);
        this.context = context;
        mScreenWidth = DensityUtils.screenWidth(context);
    }

    public int getScreenHeight() {
        return DensityUtils.screenHeight(context);
    }

    /**
     * Shows the window centred over the parent's window.
     */
    public void show(View parent) {
        show(parent, 0);
    }

    /**
     * Shows the window centred over the parent's window, moved down by yOffset pixels.
     */
    public void show(View parent, int yOffset) {
        showAtLocation(parent, Gravity.CENTER, 0, yOffset);
    }

    public Context getContext() {
        return context;
    }

    public void setContentView(int layoutResId) {
        setContentView(LayoutInflater.from(context).inflate(layoutResId, null));
    }

    public View findViewById(int id) {
        return getContentView().findViewById(id);
    }
}
