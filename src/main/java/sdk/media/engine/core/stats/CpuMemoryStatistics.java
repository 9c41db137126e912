package sdk.media.engine.core.stats;

import android.os.Debug;
import android.os.Handler;

/**
 * Samples the process's memory every 10 s on the audio engine's handler while the engine runs.
 */
public class CpuMemoryStatistics {
    private final Handler handler;
    private volatile long lastPssKb;

    private final Runnable sample = new Runnable() {
        @Override
        public void run() {
            lastPssKb = Debug.getPss();
            handler.postDelayed(this, 10000);
        }
    };

    public CpuMemoryStatistics(Handler handler) {
        this.handler = handler;
        if (handler != null) {
            handler.post(sample);
        }
    }

    public void stopStatics() {
        if (handler != null) {
            handler.removeCallbacks(sample);
        }
    }
}
