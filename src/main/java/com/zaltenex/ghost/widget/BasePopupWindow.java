package com.zaltenex.ghost.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.PopupWindow;

/**
 * A focusable PopupWindow of the given size with a transparent background, so a touch outside or
 * the back key closes it.
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(int width, int height) {
        super(width, height);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
