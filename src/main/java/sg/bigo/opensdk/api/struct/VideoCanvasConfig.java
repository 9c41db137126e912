package sg.bigo.opensdk.api.struct;

import android.opengl.GLSurfaceView;

/**
 * 视频渲染配置，包括用户id，渲染模式和GLSurfaceView
 * Class of the {@link VideoCanvasConfig}, holds the uid, rendering mode and {@link GLSurfaceView} used for rendering
 */
@DataClass
public class VideoCanvasConfig {
    /**
     * 用户ID
     * User id of the video stream
     */
    public long uid;

    /**
     * 视频渲染模式
     * Video rendering mode
     */
    public int renderMode = 1;

    /**
     *  GLSurfaceView
     */
    public GLSurfaceView surfaceView;

    /**
     * renderMode given here replaces the field default of 1. surfaceView is stored as passed.
     */
    public VideoCanvasConfig(long uid, GLSurfaceView surfaceView, int renderMode) {
        this.uid = uid;
        this.renderMode = renderMode;
        this.surfaceView = surfaceView;
    }

    @Override
    public String toString() {
        // The label reads BigoVideoCanvas rather than the class name, so logs show that text.
        return "BigoVideoCanvas{" +
                "uid=" + uid +
                ", renderMode=" + renderMode +
                ", mGLSurfaceView=" + surfaceView +
                '}';
    }
}
