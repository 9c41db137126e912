package com.zaltenex.newclass.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;

/**
 * A dialog that pops up from the bottom of the screen across its whole width.
 */
public class PopupDialog extends Dialog {
    protected final int mScreenWidth;

    public PopupDialog(Context context) {
        super(context);
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        Window window = getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * The window animation, a style resource.
     */
    public void setAnimation(int animationStyle) {
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(animationStyle);
        }
    }

    /**
     * Shows the dialog with its window at this gravity.
     */
    public void show(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
        show();
    }

    @Override
    public void show() {
        super.show();
        onShow();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        onDismiss();
    }

    /**
     * Called after the dialog is shown.
     */
    protected void onShow() {
    }

    /**
     * Called after the dialog is dismissed.
     */
    protected void onDismiss() {
    }
}
