// Stand-in for the beauty filter engine (its native library is not rebuilt here): keeps whether it is active and writes its lines to the log.
package beauty.sdk.video.core;

import android.util.Log;

public class BeautySdk {
    public static volatile boolean active;

    public static void setActive(boolean active) {
        BeautySdk.active = active;
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
