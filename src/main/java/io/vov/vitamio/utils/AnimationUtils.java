/*
 * Builds ready-to-start slide animations for views: horizontal ObjectAnimators that drive a view's
 * translationX property, and vertical TranslateAnimations measured in multiples of the view's own
 * height. The left pair gets its distance from the full display width, and the right pair from a
 * fixed 258 dp converted to pixels. Every vertical animation goes through setupAnimation, so it
 * keeps its end position once it finishes. Nothing is started here; callers start the returned
 * animation themselves.
 */
package io.vov.vitamio.utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtils {
    public static ObjectAnimator getLeftOutAnimation(Context context, View view, long duration) {
        // Ends one full display width to the left of the layout position, which takes a view that
        // starts at x 0 fully off screen.
        ObjectAnimator imgObjectAnimator = ObjectAnimator.ofFloat(view, "translationX", 0, -getLeftTranslationX(context));
        imgObjectAnimator.setDuration(duration);
        return imgObjectAnimator;
    }

    public static ObjectAnimator getLeftInAnimation(Context context, View view, long duration) {
        // Starts one display width on the positive (right) side and ends at the layout position,
        // so the view slides in from the right edge of the screen.
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, "translationX", getLeftTranslationX(context), 0);
        animation.setDuration(duration);
        return animation;
    }

    public static ObjectAnimator getRightOutAnimation(Context context, View view, long duration) {
        // Moves 258 dp to the right; at density 2.0 that is 516 pixels.
        ObjectAnimator imgObjectAnimator = ObjectAnimator.ofFloat(view, "translationX", 0, getTranslationX(context));
        imgObjectAnimator.setDuration(duration);
        return imgObjectAnimator;
    }

    public static ObjectAnimator getRightInAnimation(Context context, View view, long duration) {
        ObjectAnimator animation = ObjectAnimator.ofFloat(view, "translationX", getTranslationX(context), 0);
        animation.setDuration(duration);
        return animation;
    }

    public static TranslateAnimation getTopInAnimation(long duration) {
        // RELATIVE_TO_SELF values are fractions of the view's own size, so y runs from -1 (one
        // full height above) to 0 (its layout position).
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        setupAnimation(translate, duration);
        return translate;
    }

    public static TranslateAnimation getTopOutAnimation(long duration) {
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        setupAnimation(translate, duration);
        return translate;
    }

    public static TranslateAnimation getTopOutAnimation(float height, long duration) {
        // height is a fraction of the view's own height, not pixels: 0.5 ends half the view's
        // height above its layout position.
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0 - height);
        setupAnimation(translate, duration);
        return translate;
    }

    public static TranslateAnimation getBottomInAnimation(long duration) {
        // Starts one full view height below the layout position and ends at it.
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        setupAnimation(translate, duration);
        return translate;
    }

    public static TranslateAnimation getBottomOutAnimation(long duration) {
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        setupAnimation(translate, duration);
        return translate;
    }

    private static void setupAnimation(Animation animation, long duration) {
        // Fill-after keeps the final transform applied once the animation ends, so an out
        // animation leaves the view drawn off screen instead of snapping back.
        animation.setFillAfter(true);
        animation.setDuration(duration);
    }

    private static int getTranslationX(Context context) {
        return dpToPx(context, 258);
    }

    // Full screen width in pixels
    private static int getLeftTranslationX(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 258 dp at density 2.75 is
        // 709.5, plus 0.5 gives 710.
        return (int) ((dp * scale) + 0.5f);
    }

    private final int topHeight = 50;
    private final int bottomHeight = 55;
}
