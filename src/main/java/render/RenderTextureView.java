/*
 * Acts as its own SurfaceTexture listener, wraps each new texture in a Surface and RenderHolder,
 * and forwards creation, resize and destruction to a single RenderCallback. A callback set after
 * the texture exists still gets onSurfaceCreated at once, with the view's current size. On
 * destruction the callback is told first, then the Surface is released, and true is returned so
 * the texture is released as well.
 */
package render;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * TextureView 渲染界面：SurfaceTexture 可用时生成 Surface，并通过 RenderCallback 通知使用者
 */
public class RenderTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    private RenderCallback renderCallback;
    private RenderHolder renderHolder;
    private Surface surface;

    public RenderTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public RenderTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setRenderCallback(RenderCallback callback) {
        renderCallback = callback;
        // A surface that already exists is reported at once.
        if (callback != null && renderHolder != null) {
            callback.onSurfaceCreated(renderHolder, getWidth(), getHeight());
        }
    }

    /**
     * @return 当前可用的 Surface，尚未创建或已销毁时为 null
     */
    public Surface getSurface() {
        return surface;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        renderHolder = new RenderHolder(surface);
        if (renderCallback != null) {
            renderCallback.onSurfaceCreated(renderHolder, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // A resize before any surface exists is dropped, and the format passed is always
        // RGBA_8888.
        if (renderCallback != null && renderHolder != null) {
            renderCallback.onSurfaceChanged(renderHolder, PixelFormat.RGBA_8888, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The holder is cleared before the callback runs, so a callback set during destruction is
        // not given a surface that is about to be released.
        RenderHolder holder = renderHolder;
        renderHolder = null;
        if (renderCallback != null && holder != null) {
            renderCallback.onSurfaceDestroy(holder);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
