/*
 * Counts down a fixed span on a Handler bound to the looper of the thread that constructs the
 * timer. It calls onTick about once per interval and onFinish once the deadline has passed, and it
 * can be paused, resumed and cancelled. The deadline is kept as an absolute elapsedRealtime value,
 * and each handler message recomputes the time left, calls back and posts the next message. The
 * public state changes and the handler body lock the same instance, so a callback never
 * interleaves with a pause or cancel.
 */
package com.zaltenex.newclass.widget;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimer2 {

    private boolean cancelled = false;

    private boolean paused = false;

    private long pauseTime;

    private final long millisInFuture;

    private final long countDownInterval;

    /**
     * Absolute deadline on the elapsedRealtime clock, which keeps counting in deep sleep and does
     * not follow wall-clock changes; set by start and pushed later by resume.
     */
    private long stopTimeInFuture;

    public CountDownTimer2(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public synchronized void resume() {
        final boolean wasPaused = this.paused;
        this.paused = false;
        if (wasPaused) {
            // Moving the deadline by the paused span keeps the remaining time frozen; e.g.
            // deadline 10000, paused at 4000 and resumed at 7000 gives a deadline of 13000, so
            // 6000 ms still remain.
            this.stopTimeInFuture = stopTimeInFuture + (SystemClock.elapsedRealtime() - pauseTime);
        }
        // Posts only when no tick is queued, so calling resume on a running timer doesn't start a
        // second tick chain.
        if (!handler.hasMessages(MSG)) {
            handler.sendMessage(handler.obtainMessage(MSG));
        }
    }

    public final synchronized CountDownTimer2 start() {
        this.cancelled = false;
        this.paused = false;
        // A zero or negative span calls onFinish synchronously and posts no message.
        if (this.millisInFuture <= 0) {
            this.onFinish();
            return this;
        }
        this.stopTimeInFuture = SystemClock.elapsedRealtime() + this.millisInFuture;
        this.handler.sendMessage(this.handler.obtainMessage(1));
        return this;

    }

    public synchronized void pause() {
        this.paused = true;
        this.pauseTime = SystemClock.elapsedRealtime();
        // Removing the queued tick stops the chain, and pauseTime lets resume shift the deadline
        // later.
        this.handler.removeMessages(1);
    }

    public final synchronized void cancel() {
        this.cancelled = true;
        this.handler.removeMessages(1);
    }

    public boolean isCancelled() {
        return this.cancelled;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    private static final int MSG = 1;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountDownTimer2.this) {
                // A message that was already being dispatched when pause or cancel ran is dropped
                // here.
                if (cancelled || paused) {
                    return;
                }
                final long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
                long delay = 0;
                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // take into account user's onTick taking time to execute
                    long tickDuration = SystemClock.elapsedRealtime() - lastTickStart;

                    // With less than one interval left, the next message is aimed at the deadline
                    // itself, minus the time onTick took; e.g. 300 ms left and a 20 ms tick gives
                    // a delay of 280, and a negative result leaves the delay at 0.
                    if (millisLeft < countDownInterval) {
                        long remaining = millisLeft - tickDuration;
                        if (remaining >= 0) {
                            delay = remaining;
                        }
                    } else {
                        // If onTick ran longer than an interval, whole intervals are added until
                        // the delay is non-negative; e.g. an interval of 1000 and a tick of 2300
                        // gives -1300, then -300, then 700.
                        long next = countDownInterval - tickDuration;
                        // special case: user's onTick took more than interval to
                        // complete, skip to next interval
                        while (next < 0) next += countDownInterval;
                        delay = next;
                    }
                    sendMessageDelayed(obtainMessage(MSG), delay);
                }
            }
        }
    };
}
