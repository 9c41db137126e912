package media.engine.core.audio;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs the audio device's connect work on the main thread while its connect thread runs.
 */
public class ConnectHandler extends Handler {
    public final Context context;
    public final ObserverManager.ConnectThread thread;

    public ConnectHandler(Context context, ObserverManager.ConnectThread thread) {
        super(Looper.getMainLooper());
        this.context = context;
        this.thread = thread;
    }
}
