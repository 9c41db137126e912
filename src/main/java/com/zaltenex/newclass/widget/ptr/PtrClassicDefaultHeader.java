/*
 * Follows a PtrFrameLayout pull as a PtrUIHandler, changing the title text and the spinner's
 * visibility at each callback. Refresh times go into one private preferences file under a key that
 * must be set beforehand. onRefreshBegin writes the time and onRefreshPrepare reads it back, so
 * the time shown is when the previous refresh started. With no key, nothing is stored and the time
 * row stays hidden.
 */
package com.zaltenex.newclass.widget.ptr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The classic pull header: a hint that changes with the pull, a spinner while refreshing, and
 * the time of the last refresh kept under a key.
 */
public class PtrClassicDefaultHeader extends LinearLayout implements PtrUIHandler {
    private final TextView titleView;
    private final TextView lastUpdateView;
    private final ProgressBar progressBar;
    private String lastUpdateTimeKey;

    public PtrClassicDefaultHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // This is 12 dp in pixels; it is used as the vertical padding and doubled for the
        // spinner's width and height.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(padding * 2, padding * 2));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView = new TextView(context);
        lastUpdateView = new TextView(context);
        lastUpdateView.setTextSize(11);
        texts.addView(titleView);
        texts.addView(lastUpdateView);
        addView(texts);
    }

    private SharedPreferences preferences() {
        // Every header uses this one file, so separate lists stay apart only through their keys.
        return getContext().getSharedPreferences("ptr_classic_header_last_update", Context.MODE_PRIVATE);
    }

    public void setLastUpdateTimeKey(String key) {
        this.lastUpdateTimeKey = key;
    }

    /**
     * Keys the last refresh time by the object's class.
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        // All instances of one class share a key and therefore a time; a null object throws
        // NullPointerException.
        setLastUpdateTimeKey(object.getClass().getName());
    }

    private void showLastUpdateTime() {
        // A missing key and a missing stored time both give 0, and either one hides the time row.
        long time = TextUtils.isEmpty(lastUpdateTimeKey) ? 0 : preferences().getLong(lastUpdateTimeKey, 0);
        if (time <= 0) {
            lastUpdateView.setVisibility(GONE);
        } else {
            lastUpdateView.setVisibility(VISIBLE);
            lastUpdateView.setText("上次更新：" + new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time)));
        }
    }

    @Override
    public void onRefreshPrepare(PtrFrameLayout frame) {
        progressBar.setVisibility(GONE);
        titleView.setText("下拉刷新");
        showLastUpdateTime();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        progressBar.setVisibility(VISIBLE);
        titleView.setText("正在刷新...");
        if (!TextUtils.isEmpty(lastUpdateTimeKey)) {
            // The time is written when the refresh starts, not when it ends, and is read on the
            // next pull.
            preferences().edit().putLong(lastUpdateTimeKey, System.currentTimeMillis()).apply();
        }
    }

    @Override
    public void onRefreshReset(PtrFrameLayout frame) {
        progressBar.setVisibility(GONE);
        titleView.setText("下拉刷新");
    }

    @Override
    public void onPositionChanged(PtrFrameLayout frame, boolean isUnderTouch, byte status, int currentPos,
                                  int lastPos, float lastPercent, float percent) {
        // Applies only during a touch-driven pull. Percent is the offset over the header height,
        // so at 1 or more a release would start the refresh, and the title switches to the release
        // hint.
        if (status == PtrFrameLayout.PTR_STATUS_PREPARE && isUnderTouch) {
            titleView.setText(percent >= 1 ? "释放立即刷新" : "下拉刷新");
        }
    }
}
