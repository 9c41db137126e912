package com.cs.crazyschool.storage;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the soft keyboard of an activity (the visible height of its content) and tells the
 * attached view when it opens or closes, with the keyboard's height.
 */
public class KeyboardWatcher {

    public interface ExperienceView {
        void setCommentVisible(boolean visible, int position);
    }

    private final View root;
    private ExperienceView view;
    private boolean shown;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int keyboardHeight = root.getRootView().getHeight() - visible.bottom;
            // less than a quarter of the screen is taken to be the navigation bar, not a keyboard
            boolean nowShown = keyboardHeight > root.getRootView().getHeight() / 4;
            if (nowShown != shown) {
                shown = nowShown;
                if (view != null) {
                    view.setCommentVisible(nowShown, nowShown ? keyboardHeight : 0);
                }
            }
        }
    };

    public KeyboardWatcher(Activity activity) {
        this.root = activity.findViewById(android.R.id.content);
    }

    public void attachView(ExperienceView view) {
        this.view = view;
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void detach() {
        root.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        view = null;
    }
}
