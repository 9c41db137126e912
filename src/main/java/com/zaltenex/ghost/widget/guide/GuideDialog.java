package com.zaltenex.ghost.widget.guide;

import android.content.Context;

import com.zaltenex.edu.common.group.GroupDialog;

/**
 * Base guide dialog
 * <p>
 *     A {@link DismissInterceptor} in {@link #interceptor} can control dismiss
 * </p>
 */

public class GuideDialog extends GroupDialog {

    /**
     * When this is null, every dismissIfAllowed call dismisses. Subclasses and this package set
     * it.
     */
    protected DismissInterceptor interceptor;

    public GuideDialog(Context context) {
        super(context);
    }

    public GuideDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Perform dismiss if no {@link DismissInterceptor} or not interceptor intercept.
     */
    protected void dismissIfAllowed() {
        // A true result keeps the dialog shown. Calling dismiss() directly bypasses the
        // interceptor.
        if (interceptor != null && interceptor.shouldIntercept()) {
            return;
        }
        dismiss();
    }

    /**
     * Guide dialog dismiss intercept
     */
    public interface DismissInterceptor {

        /**
         * Called from {@link GuideDialog#dismissIfAllowed()}; return true to keep the dialog shown.
         */
        boolean shouldIntercept();
    }

}
