package com.cs.crazyschool.ui.widget.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.MediaController;

/**
 * The platform MediaController placed in a layout, plus the screen mode the player screen sets
 * (setOrientation) and the next/previous lesson buttons.
 */
public class BaseMediaController extends MediaController {

    private int orientation;

    public BaseMediaController(Context context) {
        super(context);
    }

    public BaseMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setNavigationListeners(View.OnClickListener next, View.OnClickListener previous) {
        setPrevNextListeners(next, previous);
    }
}
