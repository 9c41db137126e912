package app.util;

import android.os.Build;

/**
 * The device as the media engines report it when they enter a channel.
 */
public final class CodecUtils {

    private CodecUtils() {
    }

    /**
     * Maker, model and Android version, e.g. "Google/Pixel 4/11".
     */
    public static String getCodecInfo() {
        return Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE;
    }
}
