/*
 * Shows a popup that counts down whole seconds in a text view, while a progress bar fills once per
 * second. start() records the wall-clock start and runs updateCountdown, which keeps calling
 * itself through a main-looper handler (message 100, every 8 ms) until the count falls below zero.
 * stop() removes the pending message to end the loop. On completion the bar is filled and the
 * callback is told, and nothing more is scheduled.
 */
package com.zaltenex.edu.module.miccontrol.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltenex.edu.R;
import com.zaltenex.edu.common.widget.CommonPopupView;

/**
 * 倒计时控件
 */
public class CountdownView extends CommonPopupView {
    /**
     * 倒计时一共多少秒
     */
    private long totalSeconds = 3;
    /**
     * 当前剩余的秒数
     */
    private long remainingSeconds;
    /**
     * Wall-clock time set by start(). All elapsed time is measured from it, so start() must run
     * before the handler loop is useful.
     */
    private long startTimeMillis;

    private TextView timeText;
    private ProgressBar progressBar;

    private Handler handler;
    /**
     * Bar maximum, so that one second maps to a million steps and the fill looks smooth.
     */
    private int maxProgress = 1_000_000;

    public CountdownView(Context context) {
        super(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View contentView = layoutInflater.inflate(R.layout.lc_dlg_countdown, this, true);
        timeText = (TextView) contentView.findViewById(R.id.lc_dialog_countdown_time);
        progressBar = (ProgressBar) contentView.findViewById(R.id.lc_dialog_countdown_progress);
        progressBar.setMax(maxProgress);
        // The handler is bound to the main looper, so each update runs on the UI thread and can
        // touch the views.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                updateCountdown();
            }
        };
    }

    public void start() {
        startTimeMillis = System.currentTimeMillis();
        updateCountdown();
    }

    public void stop() {
        handler.removeMessages(100);
    }

    /**
     * Example with totalSeconds 3 and 1250 ms elapsed: the whole part is 1, the remainder is 250,
     * and forecast is 2, so the text shows "2" and progress is 250/1000*1000000 = 250000. At 4000
     * ms the forecast is -1, which ends the countdown.
     */
    private void updateCountdown() {
        long timeDiff = System.currentTimeMillis() - startTimeMillis;
        long timeDiffSeconds = timeDiff / 1000;
        long timeDiffMillis = timeDiff % 1000;
        long forecastSeconds = totalSeconds - timeDiffSeconds;
        // The text changes only when the whole-second value changes. remainingSeconds starts at 0,
        // so the first call (forecast 3) always sets it.
        if (forecastSeconds != remainingSeconds) {
            remainingSeconds = forecastSeconds;
            if (remainingSeconds < 0) {
                progressBar.setProgress(maxProgress);
                if (callback != null) {
                    callback.onComplete();
                }
                // Returning here skips the reschedule at the end, so the loop stops after
                // completion.
                return;
            } else {
                timeText.setText(remainingSeconds + "");
            }
        }

        int progress = (int) (timeDiffMillis / 1000f * maxProgress);
        progressBar.setProgress(progress);
        // Schedules the next update in about 8 ms. stop() cancels it by the same message code.
        handler.sendEmptyMessageDelayed(100, 8);
    }
}
