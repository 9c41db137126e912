/*
 * Thin subclass of the library's danmaku view; its three constructors only forward to the
 * superclass, and its one change in behaviour is in onTouchEvent.
 */
package com.zaltenex.liveclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Danmaku view that does not consume touch events.
 */
public class DanmakuViewExt extends master.flame.danmaku.ui.widget.DanmakuView {
    public DanmakuViewExt(Context context) {
        super(context);
    }

    public DanmakuViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuViewExt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false without calling super, so the superclass's own touch handling is skipped
        // and the gesture goes back to the parent or to views underneath.
        return false;
    }
}
