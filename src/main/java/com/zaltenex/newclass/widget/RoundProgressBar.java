/*
 * Custom view that draws a 270-degree gauge: a background ring in one colour, then a progress arc
 * or a filled sector sized by progress/max. Both start at 135 degrees, so the 90-degree gap sits
 * at the bottom. Colours, widths, max and style are read from styled attributes in the
 * three-argument constructor, which the other two constructors delegate to. setProgress posts a
 * redraw; the other setters only store values, which take effect on the next draw.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.zaltenex.newclass.R;

public class RoundProgressBar extends View {
    /**
     * 画笔对象
     */
    private Paint paint = new Paint();
    /**
     * 圆环的颜色
     */
    private int cricleColor;

    /**
     * 圆环进度的颜色
     */
    private int cricleProgressColor;

    /**
     * 中间进度百分比的字符串的颜色
     */
    private int textColor;

    /**
     * 中间进度百分比的字符串的字体
     */
    private float textSize;

    /**
     * 圆环的宽度
     */
    private float roundWidth;
    /**
     * 圆弧的宽度
     */
    private float barWidth;
    /**
     * 最大进度
     */
    private int max;

    /**
     * 当前进度
     */
    private int progress;

    /**
     * 进度的风格，实心或者空心
     */
    private int style;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public int getCricleColor() {
        return cricleColor;
    }

    public int getCricleProgressColor() {
        return cricleProgressColor;
    }

    public synchronized int getMax() {
        return max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    /**
     * 圆弧进度区域
     */
    private RectF arcBounds;

    /**
     * The arc is sized from the width alone: centre serves as both x and y, so the gauge is laid
     * out for a square view or one at least as tall as it is wide.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int centre = getWidth() / 2; // 获取圆心的x坐标
        // The radius is inset by half the progress stroke so that stroke stays inside the view;
        // for example width 200 and barWidth 10 give centre 100, radius 95 and bounds from 5 to
        // 195.
        float radius = centre - barWidth / 2; // 圆弧半径
        arcBounds.set(centre - radius, centre - radius, centre + radius, centre + radius);

        // 绘制圆环底色
        paint.setColor(cricleColor); // 设置圆环底色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 总进度为 270度，下方留出90度的开口
        canvas.drawArc(arcBounds, 135, 270, false, paint); // 根据坐标和圆弧宽度绘制圆环背景

        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
        paint.setStrokeWidth(barWidth); // 设置圆弧的宽度
        paint.setColor(cricleProgressColor); // 设置进度的颜色

        switch (style) {
            case 0: // 空心
                paint.setStyle(Paint.Style.STROKE);
                // Integer sweep with the multiplication done first so small ratios are not lost:
                // progress 33 of max 100 gives 270*33 = 8910, then 8910/100 = 89 degrees, with the
                // fraction dropped.
                canvas.drawArc(arcBounds, 135, 270 * progress / max, false, paint); // 根据进度画圆弧
                break;
            case 1: // 实心
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                // In filled mode the sector is drawn through the centre, and nothing is drawn at
                // all when progress is 0.
                if (progress != 0)
                    canvas.drawArc(arcBounds, 135, 270 * progress / max, true, paint); // 根据进度画圆弧，并填充颜色显示区域
                break;
            default:
                break;
        }
    }

    public void setCricleColor(int cricleColor) {
        this.cricleColor = cricleColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
    }

    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    /**
     * Negative values throw; values above max are clamped, so 150 with max 100 stores 100.
     * postInvalidate allows calls from any thread, and synchronized pairs this with getProgress
     * and getMax.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read by numeric index into the styleable array, so each index has to
        // match the declaration order of the RoundProgressBar attributes; the second argument is
        // the value used when an attribute is absent, and dimension defaults are in pixels.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);

        // 获取自定义属性和默认值
        cricleColor = mTypedArray.getColor(1, Color.RED);
        cricleProgressColor = mTypedArray.getColor(3, Color.GREEN);
        textColor = mTypedArray.getColor(5, Color.GREEN);
        textSize = mTypedArray.getDimension(6, 15);
        roundWidth = mTypedArray.getDimension(7, 5);
        barWidth = mTypedArray.getDimension(0, 10);
        max = mTypedArray.getInteger(2, 100);
        mTypedArray.getBoolean(8, true);
        style = mTypedArray.getInt(4, 0);
        // recycle hands the TypedArray back for reuse; nothing may be read from it afterwards.
        mTypedArray.recycle();

        // Allocated once and reset on each onDraw, so drawing allocates no new rectangle.
        arcBounds = new RectF();
    }

}
