/*
 * RelativeLayout base that holds one Callback for subclasses to fire through onAction; the
 * constructor is protected, so only subclasses can create instances.
 */
package com.zaltenex.liveclass.widget;

import android.content.Context;
import android.widget.RelativeLayout;

public class CallbackLayout extends RelativeLayout {

    protected Callback callback;

    protected CallbackLayout(Context context) {
        super(context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onAction();
    }

}
