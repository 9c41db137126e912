/*
 * Sets a view's size and its top and left margins in one call, then reapplies the params so the
 * parent lays the view out again.
 */
package com.zaltenex.ghost.utils;

import android.view.View;
import android.view.ViewGroup;

public class ViewLayoutUtils {

    /**
     * Sizes view and places it by its top and left margins inside its parent.
     */
    public static void setLayout(View view, int width, int height, int top, int leftMargin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Existing margin params are reused, so their right and bottom margins survive; new ones
        // start with all margins at zero.
        ViewGroup.MarginLayoutParams marginParams = params instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) params
                : new ViewGroup.MarginLayoutParams(width, height);
        marginParams.width = width;
        marginParams.height = height;
        marginParams.topMargin = top;
        marginParams.leftMargin = leftMargin;
        view.setLayoutParams(marginParams);
    }
}
