/*
 * Turns the display's metrics into pixel sizes for the portrait and landscape room layouts, kept
 * in static fields, and builds slot bounds from them in layoutFor. init must run first, since
 * layoutFor only reads the fields; a second init overwrites every field.
 */
package com.zaltenex.liveclass.view;

import android.content.Context;
import android.util.DisplayMetrics;

import com.zaltenex.ghost.common.ScreenOrientation;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.view.app.AppBounds;
import com.zaltenex.liveclass.view.app.AppSlot;

/**
 * Pixel sizes of the live room's parts, from the screen size. Every field stays 0 until init has
 * run.
 */
public class LayoutSizes {

    /**
     * The smaller and larger of width and height, so init gives the same sizes whichever way the
     * device is held.
     */
    public static int shortSide = 0;
    public static int longSide = 0;

    // portrait: the main video across the top at 16:9, the chat below the video and the tab bar
    public static int videoHeight = 0;
    public static int portraitChatTop = 0;
    public static int docHeight = 0;

    public static int thumbWidth = 0;
    public static int thumbHeight = 0;
    public static int portraitSideLeft = 0;
    public static int portraitSecondTop = 0;
    public static int portraitThirdTop = 0;

    // landscape
    public static int landscapeWidth = 0;
    public static int landscapeHeight = 0;
    public static int landscapeMainWidth = 0;

    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        longSide = Math.max(metrics.widthPixels, metrics.heightPixels);

        // A 1080-pixel short side gives 1080 * 9 / 16 = 607.5, truncated to 607.
        videoHeight = (int) (shortSide * 9f / 16f);
        portraitChatTop = videoHeight + getDimenPx(context, R.dimen.lc_portrait_tabbar_height);
        // a document page is 4:3 across the short side
        docHeight = (int) (shortSide * 3f / 4f);

        // At density 3, 118 dp is 118 * 3 + 0.5 = 354.5, so 354 pixels, and thumbHeight becomes
        // 265.
        thumbWidth = dpToPx(context, 118);
        thumbHeight = (int) (thumbWidth * 3f / 4f);
        // Thumbnails sit against the right edge: with a 1080 short side, 1080 - 354 = 726.
        portraitSideLeft = shortSide - thumbWidth;
        portraitSecondTop = portraitChatTop;
        // The third thumbnail starts below the second by its height plus a 5 dp gap.
        portraitThirdTop = portraitSecondTop + thumbHeight + dpToPx(context, 5);

        landscapeWidth = longSide;
        landscapeHeight = shortSide;
        landscapeMainWidth = landscapeWidth - getDimenPx(context, R.dimen.lc_landscape_side_width);
    }

    /**
     * Bounds of a slot; FixedMain takes Main's. With two apps showing, Third takes the upper
     * thumbnail place. An unplaced slot gets empty bounds, never null.
     */
    public static AppBounds layoutFor(ScreenOrientation orientation, AppSlot slot, int count) {
        if (slot == AppSlot.FixedMain) {
            slot = AppSlot.Main;
        }
        if (orientation == ScreenOrientation.Portrait) {
            if (slot == AppSlot.Main) {
                return new AppBounds(shortSide, videoHeight, 0, 0);
            } else if (slot == AppSlot.Second || (slot == AppSlot.Third && count == 2)) {
                return new AppBounds(thumbWidth, thumbHeight, portraitSecondTop, portraitSideLeft);
            } else if (slot == AppSlot.Third) {
                return new AppBounds(thumbWidth, thumbHeight, portraitThirdTop, portraitSideLeft);
            }
        } else if (orientation == ScreenOrientation.Landscape) {
            if (slot == AppSlot.Main) {
                return new AppBounds(landscapeMainWidth, landscapeHeight, 0, 0);
            } else if (slot == AppSlot.Second || (slot == AppSlot.Third && count == 2)) {
                // In landscape the side column is whatever width is left after the main area, and
                // the thumbnails stack from the top, one thumbHeight apart.
                return new AppBounds(landscapeWidth - landscapeMainWidth, thumbHeight, 0, landscapeMainWidth);
            } else if (slot == AppSlot.Third) {
                return new AppBounds(landscapeWidth - landscapeMainWidth, thumbHeight, thumbHeight, landscapeMainWidth);
            }
        }
        // Reached for AppSlot.None and for any orientation other than Portrait or Landscape.
        return new AppBounds();
    }

    private static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private static int getDimenPx(Context context, int id) {
        return context.getResources().getDimensionPixelSize(id);
    }
}
