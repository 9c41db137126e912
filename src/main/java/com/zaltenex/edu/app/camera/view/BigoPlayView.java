/*
 * Same container contract as the renderer frame beside it, but the child is a plain GLSurfaceView
 * built directly from the application context. It is returned as a SurfaceView because
 * GLSurfaceView extends it. createRenderView replaces any existing surface, and removeRenderView
 * clears all children and the reference.
 */
package com.zaltenex.edu.app.camera.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.umeng.pro.StreamRenderView;

public class BigoPlayView extends FrameLayout implements StreamRenderView {

    private GLSurfaceView glView;

    public void createRenderView() {
        if (glView != null) {
            removeRenderView();
        }
        glView = new GLSurfaceView(
                getContext().getApplicationContext());
        // Like the other frame, the surface is placed above other media surfaces in the window.
        glView.setZOrderMediaOverlay(true);
        addView(glView, 0,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void removeRenderView() {
        removeAllViews();
        glView = null;
    }

    @Override
    public SurfaceView getSurfaceView() {
        return glView;
    }

    public BigoPlayView(Context context) {
        super(context);
    }

    public BigoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BigoPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setVisibility(int visibility) {
        // Forwards visibility to the GL surface when one exists.
        super.setVisibility(visibility);
        if (glView != null) {
            glView.setVisibility(visibility);
        }
    }
}
