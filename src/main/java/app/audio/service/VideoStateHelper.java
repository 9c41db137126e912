/*
 * Readiness check used by the isReady methods of both beauty services; it returns false for any
 * service.
 */
package app.audio.service;

public final class VideoStateHelper {

    public static boolean isBeautyEnabled(VideoControl service) {
        return false;
    }
}
