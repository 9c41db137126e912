/*
 * Contract for the bubble: BubbleProgressBar sets its label text, then asks it to draw at a point.
 */
package com.lorlanex.android.platform.widgets.bpb;

import android.graphics.Canvas;

/**
 * 气泡Bubble接口
 */
public interface BubbleRenderer {

    /**
     * 设置中间的显示的文字
     */
    void setText(CharSequence text);

    void draw(Canvas canvas, float x, float y);

}
