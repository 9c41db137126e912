/*
 * Runs circular reveal animations centred on an anchor view. circularShow grows a target from
 * startRadius to its diagonal, and circularHide shrinks it from the diagonal to endRadius. Both
 * compute the centre in the target's own coordinates, then start the animator after the delay,
 * telling the listener at start and at end. hideOthers and showAll set the visibility of a
 * container's direct children, and the context parameter is unused.
 */
package com.cs.crazyschool.storage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

/**
 * The personal screen's circular reveal: its content grows out of (or shrinks into) the avatar.
 */
public class CircularReveal {

    public interface RevealListener {
        void onRevealStart();

        void onRevealEnd();
    }

    /**
     * Hides every child of the container except the one with keepId.
     */
    public static void hideOthers(ViewGroup container, int keepId) {
        // Only direct children are changed; INVISIBLE keeps their space, so the layout does not
        // shift.
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.getId() != keepId) {
                child.setVisibility(View.INVISIBLE);
            }
        }
    }

    public static void showAll(ViewGroup container) {
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reveals target from a circle of startRadius around the centre of anchor, after delay ms.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void circularShow(Context context, int startRadius, View anchor, View target, long delay,
                                    RevealListener listener) {
        // Both views must already be laid out; before that, their sizes and locations are 0.
        int[] center = centerIn(anchor, target);
        // No point in the view is farther than the diagonal from any corner, so the circle ends up
        // covering the whole target; for example, 1080x1920 gives about 2203.
        float endRadius = (float) Math.hypot(target.getWidth(), target.getHeight());
        start(ViewAnimationUtils.createCircularReveal(target, center[0], center[1], startRadius, endRadius),
                delay, listener);
    }

    /**
     * Shrinks target to a circle of endRadius around the centre of anchor, after delay ms.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void circularHide(Context context, int endRadius, View anchor, View target, long delay,
                                    RevealListener listener) {
        int[] center = centerIn(anchor, target);
        float startRadius = (float) Math.hypot(target.getWidth(), target.getHeight());
        start(ViewAnimationUtils.createCircularReveal(target, center[0], center[1], startRadius, endRadius),
                delay, listener);
    }

    private static void start(Animator animator, long delay, final RevealListener listener) {
        animator.setStartDelay(delay);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // A null listener is allowed; both callbacks check for it.
                if (listener != null) {
                    listener.onRevealStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onRevealEnd();
                }
            }
        });
        animator.start();
    }

    private static int[] centerIn(View anchor, View target) {
        int[] a = new int[2];
        int[] t = new int[2];
        anchor.getLocationInWindow(a);
        target.getLocationInWindow(t);
        // Both locations are in window coordinates, so their difference places the anchor's centre
        // in the target's coordinates; for example, an anchor at (100, 300) of size 80 and a
        // target at (0, 200) give (140, 140).
        return new int[]{a[0] - t[0] + anchor.getWidth() / 2, a[1] - t[1] + anchor.getHeight() / 2};
    }
}
