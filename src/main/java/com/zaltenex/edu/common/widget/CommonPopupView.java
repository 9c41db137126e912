package com.zaltenex.edu.common.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the live room's small pop-up views (e.g. the mic countdown): a frame the subclass fills,
 * which tells its callback when it is done.
 */
public class CommonPopupView extends FrameLayout {

    protected Callback callback;

    public CommonPopupView(Context context) {
        super(context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onComplete();
    }
}
