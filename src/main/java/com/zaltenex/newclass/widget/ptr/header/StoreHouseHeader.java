/*
 * Draws a pull-to-refresh header from the StoreHouseBar list. While the user pulls,
 * onPositionChanged stores the pull percent and redraws, and onDraw flies each bar in from its
 * random horizontal offset and from above, rotating and scaling it up, with later bars starting
 * later. onRefreshBegin switches to refreshing mode: BarAnimationRunner reposts itself on this
 * view to start alpha fades on the bars in a rolling wave, and onDraw keeps invalidating so the
 * fades advance. onRefreshReset stops the runner and gives the bars new offsets for the next pull.
 */
package com.zaltenex.newclass.widget.ptr.header;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.View;
import android.view.animation.Transformation;

import com.zaltenex.newclass.widget.ptr.PtrFrameLayout;
import com.zaltenex.newclass.widget.ptr.PtrUIHandler;
import com.umeng.pro.DisplayUtil;

import java.util.ArrayList;

public class StoreHouseHeader extends View implements PtrUIHandler {

    public ArrayList<StoreHouseBar> bars = new ArrayList<StoreHouseBar>();
    private float progress;
    private int dropDistance;
    private int spreadRange;
    private float stepRatio;
    private int contentWidth;
    private int contentHeight;
    private int topOffset;
    private int leftOffset;

    private float maxAlpha;
    private float animStart;
    private float animEnd;

    private int loadingAniDuration;
    private int totalAniDuration;
    private int barAniDuration;

    private boolean refreshing;
    private float scale;
    private Transformation transformation;
    private BarAnimationRunner loader;

    public StoreHouseHeader(Context context) {
        super(context);
        DisplayUtil.dp2px(1.0F);
        scale = 1;
        dropDistance = DisplayUtil.dp2px(40.0F);
        stepRatio = .7f;
        spreadRange = DisplayUtil.screenWidth / 2;
        progress = .0f;

        contentWidth = 0;
        contentHeight = 0;
        leftOffset = 0;
        topOffset = 0;

        maxAlpha = 0.4f;
        animStart = 1.0f;
        animEnd = 0.4f;

        loadingAniDuration = 1000; // millisecond
        totalAniDuration = 1000;
        barAniDuration = 400;// millisecond

        transformation = new Transformation();
        refreshing = false;
        loader = new BarAnimationRunner();
        init();
    }

    private int getBottomOffset() {
        return getPaddingBottom() + DisplayUtil.dp2px(10.0F);
    }

    private int getTopOffset() {
        return getPaddingTop() + DisplayUtil.dp2px(10.0F);
    }

    private void setProgress(float progress) {
        this.progress = progress;
    }

    public int getLoadingAniDuration() {
        return loadingAniDuration;
    }

    public float getScale() { return scale; }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int count = canvas.save();
        float realProgress = progress;
        final int barCount = bars.size();
        Matrix matrix;

        for (int i = 0; i < bars.size(); i++) {
            canvas.save();
            final StoreHouseBar bar = bars.get(i);
            final float l = bar.position.x + leftOffset;
            final float t = bar.position.y + topOffset;
            // While refreshing, getTransformation advances the bar's alpha fade to the current
            // drawing time, and the bar stays at its final place.
            if (refreshing) {
                bar.getTransformation(getDrawingTime(), transformation);
                canvas.translate(l, t);
            } else {

                // At zero pull the bar is not drawn and gets a new random offset, so each pull
                // starts from fresh positions.
                if (realProgress == 0) {
                    bar.randomizeOffset(spreadRange);
                    continue;
                }

                // Bar i starts at curStart and is fully in place once progress reaches 1 -
                // endPadding, which equals curStart + stepRatio. With 10 bars, bar 5 has curStart
                // 0.15 and is done at 0.85; at progress 0.5, localProgress is (0.5 - 0.15) / 0.7 =
                // 0.5, so the bar is half scaled, turned 180 degrees, half its offset and drop
                // away, at alpha 0.2.
                float curStart = (1 - stepRatio) * i / barCount;
                float endPadding = 1 - stepRatio - curStart;

                if (realProgress == 1 || realProgress >= 1 - endPadding) {
                    canvas.translate(l, t);
                    bar.setAlpha(maxAlpha);
                } else {
                    float localProgress = 0f;
                    if (realProgress <= curStart) {
                        localProgress = 0f;
                    } else {
                        localProgress = Math.min(1f, (realProgress - curStart) / stepRatio);
                    }

                    float randomX = bar.offsetX;
                    float dropHeight = -1f * dropDistance;
                    float moveX = randomX * (1 - localProgress);
                    float moveY = dropHeight * (1 - localProgress) + t;

                    // Rotation and scale act around the bar's own origin before the translation
                    // moves it to its spot, so the bar spins and grows from nothing while it falls
                    // in.
                    matrix = new Matrix();
                    matrix.postRotate(360 * localProgress);
                    matrix.postScale(localProgress, localProgress);
                    matrix.postTranslate(moveX + l, moveY);
                    bar.setAlpha(maxAlpha * localProgress);
                    canvas.concat(matrix);
                }
            }
            bar.draw(canvas);
            canvas.restore();
        }

        // Keeps redrawing while refreshing so the fades started by BarAnimationRunner show on each
        // frame.
        if (refreshing) {
            invalidate();
        }
        canvas.restoreToCount(count);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to the top offset plus contentHeight plus the bottom offset; leftOffset
        // centres the content horizontally, and the drop starts from the top offset.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                getTopOffset() + contentHeight + getBottomOffset(),
                MeasureSpec.EXACTLY));
        leftOffset = (getMeasuredWidth() - contentWidth) / 2;
        topOffset = getTopOffset();
        dropDistance = getTopOffset();
    }

    private void init() {
    }

    public void setLoadingAniDuration(int loadingAniDuration) {
        // Both durations are set together; start() divides them to get the tick delay and the wave
        // interval.
        this.loadingAniDuration = loadingAniDuration;
        totalAniDuration = loadingAniDuration;
    }

    public void setScale(float scale) { this.scale = scale; }

    private void startLoading() {
        refreshing = true;
        loader.start();
        invalidate();
    }

    private void stopLoading() {
        refreshing = false;
        loader.stop();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        startLoading();
    }

    @Override
    public void onRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onRefreshReset(PtrFrameLayout frame) {
        stopLoading();
        for (int i = 0; i < bars.size(); i++) {
            final StoreHouseBar bar = bars.get(i);
            bar.randomizeOffset(spreadRange);
        }
    }

    @Override
    public void onPositionChanged(PtrFrameLayout frame, boolean isUnderTouch, byte status, int currentPos,
            int lastPos, float lastPercent, float percent) {
        setProgress(percent);
        invalidate();
    }

    /**
     * Posts itself on the header every delay ms while running; each tick starts the fade from
     * animStart to animEnd over barAniDuration on the bars whose slot comes up.
     */
    private class BarAnimationRunner implements Runnable {
        private int tick;
        private int interval;
        private int barCount;
        private int delay;
        private boolean running;

        public BarAnimationRunner() {
            tick = 0;
            interval = 0;
            barCount = 0;
            delay = 0;
            running = true;
        }

        @Override
        public void run() {

            // With the start() example (interval 20, barCount 2), tick 3 gives startNo 3: slot 3
            // fades bar 3, and slot 23 is skipped because it exceeds the tick. The wave returns to
            // bar 0 at tick 20, 1000 ms later.
            int startNo = tick % interval;

            for (int i = 0; i < barCount; i++) {
                int current = startNo + i * interval;
                if (current <= tick) {
                    int pos = current % bars.size();
                    StoreHouseBar bar = bars.get(pos);
                    bar.setFillAfter(false);
                    bar.setFillEnabled(true);
                    bar.setFillBefore(false);
                    bar.setDuration(barAniDuration);
                    bar.startAnimation(animStart, animEnd);
                }
            }
            tick += 1;
            if (running) {
                postDelayed(this, delay);
            }
        }

        private void start() {
            if (bars.isEmpty()) {
                return;
            }
            running = true;
            tick = 0;
            // bars must hold no more than loadingAniDuration, or these
            // integer divisions divide by zero. Example: 1000 ms and 20 bars give delay 50,
            // interval 20 and barCount 2.
            delay = loadingAniDuration / bars.size();
            interval = totalAniDuration / delay;
            barCount = bars.size() / interval + 1;

            run();
        }

        private void stop() {
            // Clearing running stops a run already executing from reposting, and removeCallbacks
            // drops the pending one.
            running = false;
            StoreHouseHeader.this.removeCallbacks(this);
        }

    }

}
