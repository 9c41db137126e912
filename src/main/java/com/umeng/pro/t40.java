package com.umeng.pro;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Locale;

/**
 * Practice stopwatch: counts the time spent answering while running (b() starts or resumes, c()
 * halts), tells its listener every second and shows the time as HH:mm:ss.
 */
public class t40 {

    public interface b {
        void a(long elapsedMillis);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    private b listener;

    private long elapsed;

    private long startedAt;

    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (listener != null) {
                listener.a(a());
            }
            handler.postDelayed(this, 1000L);
        }
    };

    public void a(b listener) {
        this.listener = listener;
    }

    /**
     * Starts or resumes counting; nothing happens while it already runs.
     */
    public void b() {
        if (running) {
            return;
        }
        running = true;
        startedAt = SystemClock.elapsedRealtime();
        handler.post(tick);
    }

    /**
     * Halts counting and keeps the time counted so far.
     */
    public void c() {
        if (!running) {
            return;
        }
        elapsed += SystemClock.elapsedRealtime() - startedAt;
        running = false;
        handler.removeCallbacks(tick);
    }

    /**
     * The time counted, in milliseconds.
     */
    public long a() {
        return running ? elapsed + SystemClock.elapsedRealtime() - startedAt : elapsed;
    }

    /**
     * Sets the time counted, e.g. from a saved practice record.
     */
    public void a(long elapsedMillis) {
        elapsed = elapsedMillis;
        if (running) {
            startedAt = SystemClock.elapsedRealtime();
        }
        if (listener != null) {
            listener.a(a());
        }
    }

    public String d() {
        long seconds = a() / 1000L;
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }
}
