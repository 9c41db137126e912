/*
 * A ConstraintLayout subclass that adds a settable holder for a top-bar show/hide callback; the
 * one- and two-argument constructors chain down to the three-argument one, which hands everything
 * to ConstraintLayout.
 */
package com.zaltenex.newclass.ui.home.person;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class HQConstraintLayout extends ConstraintLayout {
    public HQConstraintLayout(Context context) {
        this(context,null);
    }

    public interface OnTopBarShowListener {
        void onTopBarShow(boolean isShow);
    }

    /**
     * Null until setOnTopBarShowListener is called.
     */
    OnTopBarShowListener onTopBarShowListener;

    public OnTopBarShowListener getOnTopBarShowListener() {
        return onTopBarShowListener;
    }

    public void setOnTopBarShowListener(OnTopBarShowListener onTopBarShowListener) {
        this.onTopBarShowListener = onTopBarShowListener;
    }

    public HQConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HQConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }
}
