package io.vov.vitamio.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow that keeps its context, inflates its content from a layout id and finds views in
 * that content, as the app's tip and seek windows use it.
 */
public class CustomPopupWindow extends PopupWindow {
    private final Context context;

    public CustomPopupWindow(Context context) {
        super(context);
        this.context = context;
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
