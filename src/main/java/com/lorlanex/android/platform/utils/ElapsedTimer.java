/*
 * Accumulates running time from SystemClock.elapsedRealtime across start and pause calls. While
 * the timer runs, it posts message 1 to a Handler every intervalMillis (1000 by default) to fold
 * time in and log it. elapsedTime and lastStartTime form the state: lastStartTime marks the start
 * of the segment not yet added, and is 0 when no segment is open. After stop sets stopped, ticks
 * do nothing until reset clears the flag.
 */
package com.lorlanex.android.platform.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

public class ElapsedTimer {

    private boolean stopped = false;
    private boolean paused = false;
    private final long intervalMillis;

    public ElapsedTimer() {
        this(1000L);
    }

    public ElapsedTimer(long interval) {
        this.intervalMillis = interval;
    }

    private long elapsedTime;
    private long lastStartTime;

    /**
     * Folds the open segment into elapsedTime and cancels the pending tick, so no time is added
     * while paused.
     */
    public synchronized void pause() {
        paused = true;
        long curTime = SystemClock.elapsedRealtime();
        // A lastStartTime of 0 means nothing is running since reset or pause, so there is nothing to add.
        if (lastStartTime > 0) {
            elapsedTime += (SystemClock.elapsedRealtime() - lastStartTime);
            lastStartTime = 0;
        }

        tickHandler.removeMessages(1);
    }

    /**
     * Clears both counters and both flags and cancels ticks, so a following start counts from
     * zero.
     */
    public void reset() {
        stopped = false;
        paused = false;
        lastStartTime = 0;
        elapsedTime = 0;
        tickHandler.removeMessages(1);
    }

    /**
     * Opens a new segment and posts an immediate tick only if none is pending, so repeated starts
     * do not stack tick chains; start does not clear stopped, so after stop the ticks are ignored
     * until reset.
     */
    public synchronized void start() {
        paused = false;
        lastStartTime = SystemClock.elapsedRealtime();
        if (!tickHandler.hasMessages(1)) {
            tickHandler.sendMessage(tickHandler.obtainMessage(1));
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the timer, so that
     * thread needs a Looper, and every tick runs on it.
     */
    @SuppressLint("HandlerLeak")
    private Handler tickHandler = new Handler() {
        public void handleMessage(Message m_msg) {
            synchronized (ElapsedTimer.this) {
                if (stopped || paused) {
                    return;
                }

                // Each tick adds the time since the previous tick and restarts the segment at now,
                // so elapsedTime advances in steps of about intervalMillis.
                long curTime = SystemClock.elapsedRealtime();
                if (lastStartTime > 0) {
                    elapsedTime += (curTime - lastStartTime);
                }
                Log.i("HqTimer", "handleMessage: " + elapsedTime);
                lastStartTime = curTime;
                sendMessageDelayed(obtainMessage(1), intervalMillis);
            }
        }
    };

    public final synchronized void stop() {
        if (lastStartTime > 0) {
            elapsedTime += (SystemClock.elapsedRealtime() - lastStartTime);
        }
        stopped = true;
        tickHandler.removeMessages(1);
    }

    /**
     * Reads only the folded total, so while the timer runs the value can lag the true time by up
     * to one interval.
     */
    public long getElapsedTime() {
        return elapsedTime;
    }
}
