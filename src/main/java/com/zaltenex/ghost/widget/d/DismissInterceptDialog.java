/*
 * A dialog base class whose dismissIfAllowed closes the dialog only when no interceptor is set or
 * when the interceptor's shouldIntercept returns false. Subclasses route user dismiss actions
 * through this single veto point.
 */
package com.zaltenex.ghost.widget.d;

import android.content.Context;

import com.zaltenex.edu.common.group.GroupDialog;

public class DismissInterceptDialog extends GroupDialog {

    protected DismissInterceptor interceptor;

    public DismissInterceptDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setInterceptor(DismissInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    protected void dismissIfAllowed() {
        if (interceptor == null || !interceptor.shouldIntercept()) {
            dismiss();
        }
    }

    public interface DismissInterceptor {
        // Returns true to keep the dialog open.
        boolean shouldIntercept();
    }
}
