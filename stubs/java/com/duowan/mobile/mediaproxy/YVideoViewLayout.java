// Stand-in for the YY media SDK's video layout (engine not served): an empty frame; no video surface is ever made.
package com.duowan.mobile.mediaproxy;

import android.content.Context;
import android.widget.FrameLayout;

public class YVideoViewLayout extends FrameLayout {
    public YVideoViewLayout(Context context) {
        super(context);
    }

    /** The surface made for a linked stream; the stand-in makes none. */
    public YSpVideoView getExistingView() {
        return null;
    }
}
