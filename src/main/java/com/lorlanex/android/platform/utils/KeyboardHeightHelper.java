/*
 * Reports big changes in the height of the activity window's visible area, such as those the soft
 * keyboard causes. The constructor registers a global-layout listener on the decor view. The
 * listener compares each new visible height with a stored baseline and calls the listener that
 * attach installs with the size of the change. The first layout only records the baseline, and
 * changes of 200 pixels or less are ignored without moving it.
 */
package com.lorlanex.android.platform.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 用来监听键盘是否弹出，以及输入法的高度。
 */
public class KeyboardHeightHelper {
    private View rootView;
    private OnKeyboardChangeListener keyboardListener;
    /**
     * Baseline visible height in pixels; 0 means no layout has been measured yet.
     */
    int lastHeight;

    public KeyboardHeightHelper(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect r = new Rect();
                        // Fills r with the part of the window that is not covered by system
                        // decorations such as the keyboard.
                        rootView.getWindowVisibleDisplayFrame(r);
                        int h = r.height();
                        // The first callback only stores the baseline, so the initial layout never
                        // fires an event.
                        if (lastHeight == 0) {
                            lastHeight = h;
                            return;
                        }
                        if (lastHeight == h) {
                            return;
                        }
                        // Example: with a baseline of 1800 and a new height of 1000, the drop of
                        // 800 calls onKeyboardHidden(800) and 1000 becomes the baseline. A drop of
                        // 150 fires nothing and keeps 1800 as the baseline.
                        if (lastHeight - h > 200) {
                            //keyboard show
                            if (keyboardListener != null)
                                keyboardListener.onKeyboardHidden(lastHeight - h);

                            lastHeight = h;
                        } else if (h - lastHeight > 200) {
                            // keyboard hidden
                            if (keyboardListener != null)
                                keyboardListener.onKeyboardShown(h - lastHeight);

                            lastHeight = h;
                        }
                    }
                }
        );
    }

    private void setKeyboardListener(OnKeyboardChangeListener listener) {
        this.keyboardListener = listener;
    }

    /**
     * The helper is not returned; it stays reachable through the layout listener registered on the
     * view tree.
     */
    public static void attach(Activity ctx, OnKeyboardChangeListener listener) {
        KeyboardHeightHelper helper = new KeyboardHeightHelper(ctx);
        helper.setKeyboardListener(listener);
    }

    public interface OnKeyboardChangeListener {
        /**
         * 可见区域高度增加超过200时回调，参数为增加的高度
         */
        void onKeyboardShown(int height);

        /**
         * 可见区域高度减少超过200时回调，参数为减少的高度
         */
        void onKeyboardHidden(int height);
    }
}
