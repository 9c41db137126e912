package com.lorlanex.android.platform.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import androidx.annotation.NonNull;

import com.lorlanex.android.platform.R;

/**
 * A dialog that sits at the bottom of the screen in the bottom_dialog style. Subclasses set
 * their content and size in onCreate after calling super.
 */
public class BaseBottomDialog extends Dialog {

    public BaseBottomDialog(@NonNull Context context) {
        super(context, R.style.bottom_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        setCanceledOnTouchOutside(true);
    }

    /**
     * Shows the dialog; onCreate has already put its window at the bottom of the screen.
     */
    public void showAtBottom() {
        show();
    }
}
