/*
 * Static hooks that BeautifyVideoService and EmptyVideoService call to enable beauty and to attach
 * or detach previews; the hook bodies are empty, and isFrontCameraOf returns true for any service.
 */
package app.audio.service;

import android.opengl.GLSurfaceView;

public final class VideoServiceHelper {

    public static void enableService(BeautyService service, long sendKey) {

    }

    public static void attachPreview(BeautyService service, long sessionId, GLSurfaceView view, int type) {

    }

    public static boolean isFrontCameraOf(BeautyService service) {
        return true;
    }

    public static void detachPreview(BeautyService service, long sessionId, GLSurfaceView view, int type) {

    }
}
