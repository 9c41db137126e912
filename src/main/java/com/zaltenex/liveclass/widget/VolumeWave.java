/*
 * WaveView that falls back to a flat wave when no new height arrives for two seconds. Each
 * setWaveHeight cancels the pending timer and starts a new one, whose callback runs on the main
 * thread and sets the height to 0. That call goes through setWaveHeight again, so zero is
 * reapplied every two seconds until stop cancels the timer.
 */
package com.zaltenex.liveclass.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zaltenex.ghost.widget.WaveView;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class VolumeWave extends WaveView {

    public VolumeWave(Context context) {
        super(context);
    }

    public VolumeWave(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public VolumeWave(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Subscription timerSubscription;

    @Override
    public void setWaveHeight(float waveHeight) {
        super.setWaveHeight(waveHeight);
        scheduleReset();
    }

    @Override
    public void stop() {
        super.stop();
        cancelReset();
    }

    private void scheduleReset() {
        // Cancelling first keeps at most one timer pending, so only the last height in a burst is
        // followed by a reset.
        cancelReset();
        timerSubscription = Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        onTimeout(aLong);
                    }

                    public void onTimeout(Long tick) {
                        // This goes through the overridden setWaveHeight, which schedules another
                        // two-second timer.
                        setWaveHeight(0);
                    }
                });
    }

    private void cancelReset() {
        if (timerSubscription != null) {
            timerSubscription.unsubscribe();
            timerSubscription = null;
        }
    }

}
