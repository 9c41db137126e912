/*
 * A TextureView with only the two standard constructors and no added behaviour; its surface
 * listener must be set by a caller or subclass.
 */
package io.vov.vitamio.listvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * 视频播放用的 TextureView，子类自行设置 SurfaceTextureListener
 */
public class ResizeTextureView extends TextureView {

    public ResizeTextureView(Context context) {
        super(context);
    }

    public ResizeTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
