package media.engine.core.audio;

import android.os.Handler;
import android.os.HandlerThread;

import com.ralbevan.mobile.mediasdk.YYMedia;

import java.util.List;

/**
 * Helpers of the audio engine: karaoke commands another client sent, its service thread, and its
 * port lists as arrays.
 */
public final class CodecUtils {

    private CodecUtils() {
    }

    /**
     * Runs a karaoke command (2 stop, 3 pause, 4 resume): "0" when the command was run, "-1" for a command the engine does not know.
     */
    public static String postAudioCmd(YYMedia media, int cmd, int sid, boolean karaoke) {
        switch (cmd) {
            case 2:
                media.stopKaraoke();
                return "0";
            case 3:
                media.pauseKaraoke();
                return "0";
            case 4:
                media.resumeKaraoke();
                return "0";
            default:
                return "-1";
        }
    }

    /**
     * A handler on a new thread of the engine's service.
     */
    public static Handler createHandler() {
        HandlerThread thread = new HandlerThread("yymedia-service");
        thread.start();
        return new Handler(thread.getLooper());
    }

    public static short[] toShortArray(List<Short> values) {
        short[] array = new short[values == null ? 0 : values.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = values.get(i);
        }
        return array;
    }
}
