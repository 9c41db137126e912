/*
 * Hosts one GL surface view that fills a relative layout, and passes layout changes and background
 * bitmap data on to listeners. The surface starts GONE. LiveGLSurfaceView refuses to become
 * VISIBLE until setRenderer has run once, and after that it ignores further EGL config, client
 * version and renderer calls. The attached flag follows window attach and detach, and detaching
 * also drops the background callback.
 */
package sg.bigo.opensdk.api.struct;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.concurrent.atomic.AtomicBoolean;

import sg.aestron.common.annotation.NonNull;

public class BigoRendererView extends RelativeLayout {
    /**
     * The first setRenderer call latches rendererSet. From then on, config chooser, client version
     * and renderer calls never reach GLSurfaceView, which would throw if they came after a
     * renderer was set.
     */
    public static class LiveGLSurfaceView extends GLSurfaceView {
        /**
         * Only flips from false to true; nothing shown resets it.
         */
        public AtomicBoolean rendererSet = new AtomicBoolean(false);

        public LiveGLSurfaceView(Context context) {
            super(context);
        }

        @Override
        public void setEGLConfigChooser(EGLConfigChooser configChooser) {
            if (!this.rendererSet.get()) {
                super.setEGLConfigChooser(configChooser);
            }
        }

        @Override
        public void setEGLContextClientVersion(int version) {
            if (!this.rendererSet.get()) {
                super.setEGLContextClientVersion(version);
            }
        }

        @Override
        public void setRenderer(Renderer renderer) {
            if (!this.rendererSet.get()) {
                super.setRenderer(renderer);
                this.rendererSet.set(true);
            }
        }

        @Override
        public void setVisibility(int visibility) {
            // Returning early on an unchanged value avoids redundant superclass visibility work.
            if (getVisibility() == visibility) {
                return;
            }
            // The view only becomes visible once a renderer has been set
            if (visibility != View.VISIBLE || this.rendererSet.get()) {
                // A GONE or INVISIBLE request always passes. A VISIBLE request before setRenderer
                // is dropped, and getVisibility keeps its old value.
                super.setVisibility(visibility);
            }
        }
    }

    /**
     * Assigned in the constructor through createSurfaceView, so it is non-null after construction
     * unless something reassigns this public field.
     */
    public GLSurfaceView surfaceView;
    public BackgroundInfo backgroundInfo = new BackgroundInfo();
    public boolean attached;

    public LayoutChangedListener layoutChangedListener;

    public BigoRendererView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Called from the constructor, so an overriding createSurfaceView runs before any subclass
        // field initializers.
        surfaceView = createSurfaceView(context);
        // With the default LiveGLSurfaceView, this view can only become visible after a renderer
        // is set.
        surfaceView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(surfaceView, rlp);
    }

    /**
     * Override point for another GLSurfaceView; the visibility and renderer guards apply only to
     * LiveGLSurfaceView.
     */
    public GLSurfaceView createSurfaceView(Context context) {
        return new LiveGLSurfaceView(context);
    }

    public void setBackgroundCallBack(BackgroundCallback callback) {
        backgroundInfo.callback = callback;
    }

    /**
     * Returns the bitmap stored in backgroundInfo, which is null until something assigns it.
     */
    public Bitmap getBackGroundBitmap() {
        return backgroundInfo.bitmap;
    }

    public int getBackGroundBitmapWidth() {
        return backgroundInfo.width;
    }

    public int getBackGroundBitmapHeight() {
        return backgroundInfo.height;
    }

    @NonNull
    public GLSurfaceView getSurfaceView() {
        return surfaceView;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Fires only when the bounds actually changed, and only after super has laid out the
        // children.
        if (changed && layoutChangedListener != null) {
            layoutChangedListener.onLayoutChanged();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;

        // A view that is attached again gets no background notifications until
        // setBackgroundCallBack is called again.
        backgroundInfo.callback = null;
    }

    /**
     * View 是否已经被 add 到 window
     * @return View 是否处于 attached 状态
     */
    public boolean isAttached() {
        return attached;
    }

    public void setLayoutChangedListener(LayoutChangedListener listener) {
        layoutChangedListener = listener;
    }

    /**
     * Plain holder whose fields start at null and 0; the getters above read them directly.
     */
    public static class BackgroundInfo {
        public Bitmap bitmap;
        public int width;
        public int height;
        public BackgroundCallback callback;
    }

    public interface BackgroundCallback {
        /**
         * The background picture changed.
         */
        void onBackgroundChanged();
    }

    public interface LayoutChangedListener {
        void onLayoutChanged();
    }
}
