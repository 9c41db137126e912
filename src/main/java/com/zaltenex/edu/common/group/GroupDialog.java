/*
 * A dialog that takes part in priority arbitration: it registers with a GroupViewManager, reports
 * each show and stop to it, and lets the manager hide or redisplay it through conceal and display
 * according to getPriority. setManager must run before show or onStop, since both call the manager
 * without a null check.
 */
package com.zaltenex.edu.common.group;

import android.content.Context;

import androidx.annotation.NonNull;

import com.zaltenex.edu.ScreenPrefs;
import com.zaltenex.ghost.widget.dialog.DialogExt;

public class GroupDialog extends DialogExt implements GroupView {
    private GroupViewManager manager;
    private int priority;

    public GroupDialog(@NonNull Context context) {
        super(context);
    }

    public GroupDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setManager(GroupViewManager manager) {
        this.manager = manager;
        this.manager.addView(this);
    }

    @Override
    public void display() {
        show();
    }

    @Override
    public void conceal() {
        hide();
    }

    public void unregister() {
        manager.removeView(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    protected void onStop() {
        super.onStop();
        manager.dismissView(this);
    }

    @Override
    public void show() {
        // While ScreenPrefs.landscapeSlideEnabled is set, the dialog neither appears nor reaches
        // the manager.
        if (ScreenPrefs.landscapeSlideEnabled) return;
        super.show();
        // Reported after super.show(), so the manager may conceal it at once if a higher priority
        // is already shown.
        manager.showView(this);
    }

    @Override
    public boolean isVisible() {
        return isShowing();
    }

    @Override
    public int getPriority() {
        return priority;
    }
}
