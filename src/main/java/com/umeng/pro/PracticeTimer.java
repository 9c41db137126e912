package com.umeng.pro;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Locale;

/**
 * Practice timer on the main thread. Mode 1 counts up from zero; mode 2 counts down from the total
 * time and calls onFinish when it runs out. stop() pauses, and start() goes on from there.
 */
public class PracticeTimer {
    public static final int MODE_COUNT_UP = 1;
    public static final int MODE_COUNT_DOWN = 2;

    public interface TimerListener {
        /**
         * @param lastTimeMillis the time left in mode 2, the time passed in mode 1
         */
        void onTick(long lastTimeMillis);

        void onFinish();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 1000;
    private long totalTime;
    private int mode = MODE_COUNT_UP;
    private TimerListener listener;
    /** Time counted before the current run. */
    private long elapsedBeforeStart;
    /** Uptime when the current run started; 0 while stopped. */
    private long startUptime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (startUptime == 0) {
                return;
            }
            if (mode == MODE_COUNT_DOWN && getElapsedMillis() >= totalTime) {
                stop();
                elapsedBeforeStart = totalTime;
                if (listener != null) {
                    listener.onTick(0);
                    listener.onFinish();
                }
                return;
            }
            if (listener != null) {
                listener.onTick(getShownMillis());
            }
            handler.postDelayed(this, interval);
        }
    };

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setListener(TimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (startUptime != 0) {
            return;
        }
        startUptime = SystemClock.uptimeMillis();
        handler.postDelayed(tick, interval);
    }

    public void stop() {
        if (startUptime == 0) {
            return;
        }
        elapsedBeforeStart += SystemClock.uptimeMillis() - startUptime;
        startUptime = 0;
        handler.removeCallbacks(tick);
    }

    /**
     * Sets the time counted so far, e.g. from a saved practice record.
     */
    public void setElapsedMillis(long elapsedMillis) {
        elapsedBeforeStart = elapsedMillis;
        if (startUptime != 0) {
            startUptime = SystemClock.uptimeMillis();
        }
    }

    public long getElapsedMillis() {
        long elapsed = elapsedBeforeStart;
        if (startUptime != 0) {
            elapsed += SystemClock.uptimeMillis() - startUptime;
        }
        return elapsed;
    }

    /**
     * "mm:ss" of the time left (mode 2) or passed (mode 1); minutes go past 59 as needed.
     */
    public String getTimeText() {
        long seconds = getShownMillis() / 1000;
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    private long getShownMillis() {
        if (mode == MODE_COUNT_DOWN) {
            return Math.max(0, totalTime - getElapsedMillis());
        }
        return getElapsedMillis();
    }
}
