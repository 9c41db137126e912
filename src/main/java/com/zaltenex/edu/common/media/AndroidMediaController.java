/*
 * A media controller that keeps an optional ActionBar in step with its own visibility: show() also
 * shows the bar and hide() also hides it. setSupportActionBar matches the bar to the current
 * isShowing() state at once, so a bar attached while the controls are up does not start out of
 * step.
 */
package com.zaltenex.edu.common.media;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;
import android.widget.MediaController;

import androidx.annotation.Nullable;

import com.cs.crazyschool.ui.widget.media.MediaControls;

import java.util.ArrayList;

public class AndroidMediaController extends MediaController implements MediaControls {
    private ArrayList<View> views = new ArrayList<>();
    private ActionBar actionBar;

    public AndroidMediaController(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
    }

    @Override
    public void hide() {
        super.hide();

        if (actionBar != null) {
            actionBar.hide();
        }

        for (View view : views) {
            view.setVisibility(View.GONE);
        }
        // Clearing after hiding means each view in the list is hidden only once, on the next hide.
        views.clear();
    }

    public void setSupportActionBar(@Nullable ActionBar actionBar) {
        this.actionBar = actionBar;
        if (actionBar == null) {
            return;
        }
        if (isShowing()) {
            actionBar.show();
        } else {
            actionBar.hide();
        }
    }

    @Override
    public void show() {
        super.show();
        if (actionBar != null)
            actionBar.show();
    }
}
