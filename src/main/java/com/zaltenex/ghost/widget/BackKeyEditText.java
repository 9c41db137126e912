/*
 * An EditText that hands the back key to a callback before the input method sees it. Once a
 * listener is set, onKeyPreIme consumes every back key event, so the keyboard does not handle it
 * and the listener runs on both press and release. Without a listener the default handling
 * applies.
 */
package com.zaltenex.ghost.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class BackKeyEditText extends EditText {
    private BackKeyEditText.OnBackKeyListener listener;

    public BackKeyEditText(Context context) {
        super(context);
    }

    public BackKeyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackKeyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(BackKeyEditText.OnBackKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && listener != null) {
            listener.onBackKey();
            return true;
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface OnBackKeyListener {
        void onBackKey();
    }
}
