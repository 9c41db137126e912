/*
 * Computes pixel sizes for the live-class layout from the display metrics and turns an orientation
 * and a slot into an AppBounds rectangle. updateSizes fills the static fields below, and getLayout
 * and getLayoutFor only read them, so until updateSizes has run every size they use is zero.
 * Portrait keeps a 16:9 video across the full short side, with small tiles near the right edge
 * under the tab bar. Landscape gives the main slot the long side, narrowed by a side column when
 * the slide view is shown, and puts the other slots in a small corner box.
 */
package com.zaltenex.edu.app;

import android.content.Context;
import android.util.DisplayMetrics;

import com.zaltenex.edu.R;
import com.zaltenex.edu.ScreenPrefs;
import com.umeng.pro.AppContextHolder;
import com.umeng.pro.Orientation;

public class AppLayout {

    /**
     * The short and long sides of the display, independent of rotation; updateSizes compares
     * against them to skip recomputing.
     */
    public static int shortSide = 0;
    public static int longSide = 0;

    /**
     * Portrait main-slot height, and what is left of the long side for the chat area after the
     * video and tab bar.
     */
    public static int videoHeight = 0;
    public static int portraitChatHeight = 0;

    /**
     * Portrait tile size and positions; the "SideWidth" values are the offset that puts a
     * thumbWidth-wide tile flush against the right edge.
     */
    public static int thumbWidth = 0;
    public static int thumbHeight = 0;
    public static int portraitSideWidth = 0;
    public static int portraitThirdTop = 0;
    public static int portraitSecondWidth = 0;
    public static int portraitThirdY = 0;

    /**
     * Landscape sizes; screenWidth and screenHeight alone follow the current rotation rather than
     * the sorted sides.
     */
    public static int landscapeWidth = 0;
    public static int landscapeHeight = 0;
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static int landscapeMainWidth = 0;
    public static int landscapeSideWidth = 0;
    public static int smallWidth = 0;
    public static int smallHeight = 0;

    public static void updateSizes(Context context) {
        DisplayMetrics displayMetrics = context.getResources()
                .getDisplayMetrics();

        int s = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int l = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // A rotation swaps width and height but leaves min and max unchanged, so only the
        // rotation-dependent screen size is refreshed and the derived sizes are kept.
        if (s == shortSide && l == longSide) {
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
            return;
        }

        // 竖屏
        shortSide = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        longSide = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        // 16:9 video height, truncated; a 1080 short side gives 1080*9/16 = 607.5, stored as 607.
        videoHeight = (int) (shortSide * 9f / 16f);
        portraitChatHeight = longSide - videoHeight
                - getDimenPx(context, R.dimen.lc_portrait_tabbar_height);

        thumbWidth = dpToPx(context, 118);
        // 4:3 tile; at density 3, 118 dp becomes 354 px wide and 265 px tall (265.5 truncated),
        // and on a 1080 px short side portraitSideWidth is 726.
        thumbHeight = (int) (thumbWidth * 3f / 4f);
        portraitSideWidth = shortSide - thumbWidth;

        portraitThirdTop = videoHeight
                + getDimenPx(context, R.dimen.lc_portrait_tabbar_height);
        portraitSecondWidth = portraitSideWidth;
        // The next tile sits one tile height plus a 5 dp gap below the first.
        portraitThirdY = portraitThirdTop + thumbHeight + dpToPx(context, 5);

        // 横屏
        landscapeWidth = longSide;
        landscapeHeight = shortSide;
        landscapeSideWidth = getDimenPx(context,
                R.dimen.lc_landscape_side_width);
        landscapeMainWidth = landscapeWidth - landscapeSideWidth;
        smallWidth = dpToPx(context, 166);
        smallHeight = dpToPx(context, 125);
        dpToPx(context, 13);

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    /**
     * FixedMain is laid out like Main. In portrait, Third with thirdIndex 2 takes the same
     * rectangle as Second, and any other index stacks it under that one. In landscape with
     * ScreenPrefs.landscapeSlideEnabled, every slot gets the whole current screen. Otherwise
     * Second and Third share one small right-aligned box. A None slot, or an orientation that is
     * neither Portrait nor Landscape, falls through to the no-argument AppBounds.
     */
    public static AppBounds getLayout(Orientation orientation, AppSlot slot,
            int thirdIndex) {
        if (slot == AppSlot.FixedMain) {
            slot = AppSlot.Main;
        }

        AppBounds appBounds = null;
        if (orientation == Orientation.Portrait) {
            if (slot == AppSlot.Main) {
                appBounds = new AppBounds(shortSide, videoHeight, 0, 0);
            } else if (slot == AppSlot.Second) {
                appBounds = new AppBounds(thumbWidth, thumbHeight,
                        portraitThirdTop, portraitSideWidth);
            } else if (slot == AppSlot.Third) {
                if (thirdIndex == 2) {
                    appBounds = new AppBounds(thumbWidth, thumbHeight,
                            portraitThirdTop, portraitSideWidth);
                } else {
                    appBounds = new AppBounds(thumbWidth, thumbHeight,
                            portraitThirdY, portraitSecondWidth);
                }
            }
        }

        if (orientation == Orientation.Landscape) {

            if (ScreenPrefs.landscapeSlideEnabled) {
                appBounds = new AppBounds(screenWidth, screenHeight, 0, 0);
            } else {
                boolean isSlideShow = ScreenPrefs.isLandscapeShowSlideView(AppContextHolder.getAppContext());
                if (slot == AppSlot.Main) {
                    if (!isSlideShow) {
                        // 仅配置为 不显示白板栏才显示整个
                        appBounds = new AppBounds(landscapeWidth, landscapeHeight, 0, 0);
                    } else {
                        appBounds = new AppBounds(landscapeMainWidth, landscapeHeight, 0, 0);
                    }
                } else if (slot == AppSlot.Second) {
                    appBounds = new AppBounds(smallWidth, smallHeight, 0, landscapeWidth - smallWidth);
                } else if (slot == AppSlot.Third) {
                    appBounds = new AppBounds(smallWidth, smallHeight, 0, landscapeWidth - smallWidth);
                }

            }

        }

        if (appBounds != null) {
            return appBounds;
        }
        return new AppBounds();
    }

    /**
     * Bounds for an expanded or collapsed landscape camera: the whole landscape area, or the small
     * box at offset landscapeWidth - smallWidth.
     */
    public static AppBounds getLayoutFor(boolean expanded) {
        AppBounds appBounds;
        if (expanded) {
            appBounds = new AppBounds(landscapeWidth, landscapeHeight, 0, 0);
        } else {
            appBounds = new AppBounds(smallWidth, smallHeight, 0,
                    landscapeWidth - smallWidth);
        }
        return appBounds;
    }

    private static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel; 118 dp at density 2.75 is
        // 324.5, which becomes 325.
        return (int) (dp * scale + 0.5f);
    }

    private static int getDimenPx(Context context, int dimensionId) {
        return context.getResources().getDimensionPixelSize(dimensionId);
    }
}
