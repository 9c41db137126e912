/*
 * Coordinates the soft keyboard with a panel that takes its place, swapping an icon and pinning or
 * freeing a content view as the two alternate. The static factory builds the helper, whose
 * constructor attaches a keyboard-height listener, and fills in the input method service. Chained
 * setters then supply the edit text, toggle icon, switch icon, content view and panel. All of
 * these are dereferenced without checks by the listener and the click handlers, so they must be
 * set before the keyboard first changes or anything is tapped. The keyboard callbacks and both
 * click handlers share the recorded heights and the visibility flag.
 */
package com.zaltenex.newclass.discover.widget;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.utils.KeyboardHeightHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 协调软键盘与表情面板的切换
 */
public class KeyboardPanelHelper {
    private InputMethodManager inputMethodManager;
    private EditText editText;
    private ImageView toggleIcon;
    private View contentView;
    private View panelView;
    private int panelHeight;
    /**
     * Returned by isKeyboardVisible, and the toggle click picks its branch from it. The listener
     * writes false here on the shown callback and true on the hidden callback.
     */
    private boolean keyboardVisible = false;
    /**
     * Recorded once, by whichever callback first reports a height while this is still zero. Later
     * heights are ignored.
     */
    private int keyboardHeight;
    /**
     * Content view height sampled on the first hidden callback. restoreContentLayout later pins
     * the content view to this value.
     */
    private int contentHeight;
    private ImageView switchIcon;

    private KeyboardPanelHelper(Activity activity) {
        // Registered before any setter has run, so the views must be supplied before the
        // keyboard's first change reaches this listener.
        KeyboardHeightHelper.attach(activity, new KeyboardHeightHelper.OnKeyboardChangeListener() {
            @Override
            public void onKeyboardShown(int height) {
                if (keyboardHeight == 0) {
                    keyboardHeight = height;
                }
                keyboardVisible = false;
                updateToggleIcon();
                switchIcon.setVisibility(View.GONE);
            }

            @Override
            public void onKeyboardHidden(int height) {
                // The first-height rule again, with the content height taken at the same moment to
                // serve as the fixed height restored later.
                if (keyboardHeight == 0) {
                    keyboardHeight = height;
                    contentHeight = contentView.getHeight();
                }
                keyboardVisible = true;
                hidePanel(false);
                updateToggleIcon();
                switchIcon.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Construction registers the listener. The setters follow, and build() ends the chain by
     * returning the same instance.
     */
    public static KeyboardPanelHelper create(Activity context) {
        KeyboardPanelHelper helper = new KeyboardPanelHelper(context);
        helper.inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        return helper;
    }

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    private void hideSoftInput() {
        // Uses the edit text's window token, so setEditText must already have run.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Fixes the content view at the saved height and clears its weight so its size holds while the
     * panel and keyboard trade places. expandContent later replaces both values.
     */
    private void restoreContentLayout() {
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
        contentParams.height = contentHeight;
        contentParams.weight = 0;
    }

    /**
     * The keyboard is hidden first, and then the panel gets the height passed to setPanel and
     * becomes visible.
     */
    private void showPanel() {
        hideSoftInput();
        ViewGroup.LayoutParams params = panelView.getLayoutParams();
        params.height = panelHeight;
        panelView.setVisibility(View.VISIBLE);
    }

    /**
     * Focus is taken at once, but showSoftInput is posted to the edit text's queue so it runs
     * after the current event finishes.
     */
    private void showKeyboard() {
        editText.requestFocus();
        editText.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(editText, 0);
            }
        });
    }

    /**
     * After 200 ms, gives the content view wrap-content height and weight 1 so it fills the space
     * left once the keyboard or panel has settled. Until then, the height pinned by
     * restoreContentLayout holds.
     */
    private void expandContent() {
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) contentView.getLayoutParams();
                contentParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                contentParams.weight = 1;
                contentView.setLayoutParams(contentParams);
            }
        }, 200L);
    }

    /**
     * Shows the keyboard image while the panel is on screen and the emotion image otherwise.
     */
    public void updateToggleIcon() {
        if (panelView.isShown()) {
            toggleIcon.setImageResource(R.mipmap.discover_dynamic_keyboard);
        } else {
            toggleIcon.setImageResource(R.mipmap.discover_publish_emotion_icon);
        }
    }

    /**
     * Does nothing unless the panel is shown. Passing true reopens the keyboard after the panel is
     * hidden.
     */
    private void hidePanel(boolean focus) {
        if (panelView.isShown()) {
            panelView.setVisibility(View.GONE);
            if (focus) {
                showKeyboard();
            }
        }
    }

    /**
     * Returns true only when it actually closed the panel, so a caller can tell whether the event
     * was used.
     */
    public boolean hidePanelIfShown() {
        if (panelView.isShown()) {
            hidePanel(false);
            return true;
        }
        return false;
    }

    public KeyboardPanelHelper setSwitchIcon(ImageView switchIcon) {
        this.switchIcon = switchIcon;
        return this;
    }

    /**
     * Takes focus immediately. A tap while the panel is open pins the content, closes the panel,
     * reopens the keyboard and later frees the content again.
     */
    public KeyboardPanelHelper setEditText(EditText editText) {
        this.editText = editText;
        editText.requestFocus();
        this.editText.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                if (panelView.isShown()) {
                    restoreContentLayout();
                    hidePanel(true);
                    // This 200 ms delay comes on top of the 200 ms inside expandContent, so the
                    // content is re-weighted about 400 ms after the tap.
                    KeyboardPanelHelper.this.editText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            expandContent();
                        }
                    }, 200L);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return this;
    }
    
    /**
     * Does no work and only returns this to close the setter chain.
     */
    public KeyboardPanelHelper build() {
        return this;
    }

    public KeyboardPanelHelper setToggleIcon(ImageView toggleIcon) {
        this.toggleIcon = toggleIcon;
        // The click has three cases. With the panel open, it pins the content, closes the panel,
        // reopens the keyboard, then frees the content. With the panel closed and the flag true,
        // it pins, shows the panel, then frees. With the panel closed and the flag false, it only
        // shows the panel.
        toggleIcon.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                // 表情面板是否显示
                if (panelView.isShown()) {
                    restoreContentLayout();
                    hidePanel(true);
                    // 展开内容区域恢复布局
                    expandContent();
                } else {
                    if (isKeyboardVisible()) {
                        restoreContentLayout();
                        showPanel();
                        expandContent();
                    } else {
                        showPanel();
                    }
                }
                // Runs after the visibility change so updateToggleIcon reads the new isShown
                // state.
                updateToggleIcon();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return this;
    }

    public KeyboardPanelHelper setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    /**
     * The height is stored here and only applied when showPanel writes it into the panel's layout
     * params.
     */
    public KeyboardPanelHelper setPanel(View view, int height) {
        this.panelView = view;
        this.panelHeight = height;
        return this;
    }
}
