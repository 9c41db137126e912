// Stand-in for the vendor's native glove root GL view (no native library here): a plain SurfaceView that hands out sub views and keeps its flags.
package com.zaltenex.glove;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class GloveRootView extends SurfaceView implements GloveView {
    private boolean touchEnable = true;
    private boolean shown;

    public GloveRootView(Context context) {
        super(context);
    }

    public GloveRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public long getNativeView() {
        return 0;
    }

    public GloveSubView createSubView(int x, int y, int width, int height) {
        return new GloveSubView(0, 0);
    }

    public void setTouchEnable(boolean enable) {
        touchEnable = enable;
    }

    public void show() {
        shown = true;
    }

    public void hide() {
        shown = false;
    }

    public void onDestroy() {
        shown = false;
    }
}
