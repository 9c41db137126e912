/*
 * A FrameLayout holding at most one SurfaceView created by RtcEngine.CreateRendererView, exposed
 * through StreamRenderView.getSurfaceView so a stream can be drawn into it. createRenderView must
 * run before getSurfaceView returns anything but null. removeRenderView drops it again, and
 * setVisibility keeps the surface in step with the frame.
 */
package com.zaltenex.edu.app.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.umeng.pro.StreamRenderView;

import io.agora.rtc.RtcEngine;

public class AgoraPlayView extends FrameLayout implements StreamRenderView {

    private SurfaceView renderView;

    /**
     * Any existing renderer is removed first, so repeated calls leave exactly one; the new one is
     * built from the application context, inserted at index 0 and fills the frame.
     */
    public void createRenderView() {
        if (renderView != null) {
            removeRenderView();
        }
        renderView = RtcEngine.CreateRendererView(
                getContext().getApplicationContext());
        // Draws this surface above other SurfaceViews in the window, while it stays behind the
        // window's normal views.
        renderView.setZOrderMediaOverlay(true);
        addView(renderView, 0,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void removeRenderView() {
        // Removes every child, not only the renderer.
        removeAllViews();
        renderView = null;
    }

    @Override
    public SurfaceView getSurfaceView() {
        return renderView;
    }

    public AgoraPlayView(Context context) {
        super(context);
        init();
    }

    public AgoraPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AgoraPlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }

    @Override
    public void setVisibility(int visibility) {
        // The surface's own visibility is set too, not only the container's.
        super.setVisibility(visibility);
        if (renderView != null) {
            renderView.setVisibility(visibility);
        }
    }
}
