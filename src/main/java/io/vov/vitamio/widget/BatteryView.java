/*
 * Draws a small battery icon on top of the ImageView: a white outlined body, a filled white cap on
 * the left, and an inner bar whose width follows the charge level. setPower clamps the level and
 * rebuilds the bar rectangle, and onDraw paints all three shapes. The bar is green above 15 and
 * red otherwise.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BatteryView extends ImageView {
    private Paint mPaint;
    private RectF mBatteryRect;
    private RectF mCapRect;
    private RectF mPowerRect;
    /**
     * Charge level on a 0..90 scale once setPower has clamped it; 90 draws a full bar.
     */
    private float mPower = 0;

    /**
     * Stroke and padding are raw pixels, unlike the dp-based sizes below.
     */
    private float mBatteryStroke = 2;
    /**
     * Field initializers run after the ImageView super constructor, so getResources() is already
     * usable here.
     */
    private float mBatteryHeight = dp2px(12);
    private float mBatteryWidth = dp2px(26);

    private float mCapHeight = dp2px(6);
    private float mCapWidth = dp2px(3);

    private float mPowerPadding = 1;
    private float mPowerHeight = mBatteryHeight - mBatteryStroke - 2 * mPowerPadding;
    /**
     * Interior width: the body minus the cap, the stroke and the padding on both sides.
     */
    private float mPowerWidth = mBatteryWidth - mCapWidth - mBatteryStroke - 2 * mPowerPadding;

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BatteryView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        mPaint = new Paint();
        mPaint.setColor(Color.GREEN);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mBatteryStroke);

        mBatteryRect = new RectF(mCapWidth, 0, mBatteryWidth, mBatteryHeight);
        mCapRect = new RectF(0, (mBatteryHeight - mCapHeight) / 2, mCapWidth, (mBatteryHeight + mCapHeight) / 2);
        // The left edge is pushed right by the empty share, so the width works out to mPowerWidth
        // * mPower / 90 and the fill grows leftward from the right end. Example: a level of 45
        // gives half of mPowerWidth, and a level of 0 gives zero width.
        mPowerRect = new RectF(mCapWidth + mPowerPadding + mBatteryStroke / 2 + mPowerWidth * (90 - mPower) / 90, mPowerPadding + mBatteryStroke / 2, mBatteryWidth - mPowerPadding - mBatteryStroke / 2, mPowerPadding + mBatteryStroke / 2 + mPowerHeight);
    }

    public float dp2px(float dpVal) {
        return dpVal * getResources().getDisplayMetrics().density + 0.5f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Shifted by the stroke width so the outer half of an outline drawn at x 0 and y 0 is not
        // cut off.
        canvas.translate(mBatteryStroke, mBatteryStroke);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mBatteryStroke);
        canvas.drawRoundRect(mBatteryRect, 2, 2, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(mCapRect, 2, 2, mPaint);
        // A level clamped up to 15 still draws red; only levels above 15 draw green.
        if (mPower > 15) {
            mPaint.setColor(Color.GREEN);
        } else {
            mPaint.setColor(Color.RED);
        }
        mPaint.setStrokeWidth(1);
        canvas.drawRect(mPowerRect, mPaint);
        canvas.restore();
    }

    public void setPower(float power) {
        this.mPower = power;
        if (this.mPower > 90) {
            this.mPower = 90;
        } else if (this.mPower < 15 && this.mPower > 0) {
            this.mPower = 15;
        } else if (this.mPower < 0) {
            this.mPower = 0;
        }
        mPowerRect = new RectF(mCapWidth + mPowerPadding + mBatteryStroke / 2 + mPowerWidth * (90 - this.mPower) / 90, mPowerPadding + mBatteryStroke / 2, mBatteryWidth - mPowerPadding - mBatteryStroke / 2, mPowerPadding + mBatteryStroke / 2 + mPowerHeight);
        this.invalidate();
    }
}
