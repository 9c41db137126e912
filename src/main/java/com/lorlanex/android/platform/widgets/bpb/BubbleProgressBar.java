/*
 * Draws a rounded horizontal track with a gradient fill for progress out of maxProgress. When a
 * BubbleRenderer is set, it also draws a labelled bubble at the fill's right end. initAttributes
 * reads the bubble and bar sizes from XML, onMeasure reserves room for them, and onDraw paints the
 * bar before the bubble so the bubble sits on top. The track is inset by half a bubble width at
 * each end, which keeps room for the bubble at 0 and at full progress.
 */
package com.lorlanex.android.platform.widgets.bpb;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.lorlanex.android.platform.R;

public class BubbleProgressBar extends View {

    private BubbleRenderer bubble;
    /**
     * Bubble size in pixels. Half of bubbleWidth is the track inset at each end, and onMeasure
     * reserves bubbleHeight below the bar.
     */
    private int bubbleWidth = 100;
    private int bubbleHeight = 100;
    private int progressBarHeight = 14;

    private int maxProgress = 100;
    /**
     * The filled fraction is progress / maxProgress; the default 50 of 100 fills half the track.
     */
    private int progress = 50;
    private RectF progressRect = new RectF();
    private Paint paint;
    private int backgroundColor = 0xFFF1F1F1;

    public BubbleProgressBar(Context context) {
        this(context, null);
    }

    public BubbleProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @RequiresApi(api = 21)
    public BubbleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs);
    }

    /**
     * Only attributes actually given are counted by getIndexCount, so any size left out keeps its
     * field default. The Paint is created here so it exists before the first onDraw.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        //加载attrs属性
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.BubbleProgressBar);
        int count = attributes.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = attributes.getIndex(i);
            if (attr == R.styleable.BubbleProgressBar_bpb_bubble_height) {
                bubbleHeight = attributes.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.BubbleProgressBar_bpb_bubble_width) {
                bubbleWidth = attributes.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.BubbleProgressBar_bpb_progress_bar_height) {
                progressBarHeight = attributes.getDimensionPixelSize(attr, 14);
            }
        }
        // The TypedArray must not be read after recycle, so this follows the loop.
        attributes.recycle();
        paint = new Paint();
        paint.setColor(backgroundColor);
    }

    /**
     * 绘制进度条背景和当前进度
     */
    private void drawProgressBar(Canvas canvas) {
        // Track length is the content width minus one bubble width; e.g. a width of 400, padding
        // of 10 on each side and a bubble of 100 give 280.
        int progressWidth = getWidth() - getPaddingLeft() - getPaddingRight() - bubbleWidth;
        // The same Paint draws the fill below, so the shader and shadow left from the previous
        // frame are cleared here before the plain track is drawn.
        paint.setShader(null);
        //防抖
        paint.setDither(true);
        paint.setColor(backgroundColor);
        paint.clearShadowLayer();
        // bubbleWidth / 2 and bubbleWidth >> 1 agree for non-negative widths; with the numbers
        // above, the track spans x 60 to 340.
        progressRect.set(getPaddingLeft() + bubbleWidth / 2, getPaddingTop(), getPaddingLeft() + (bubbleWidth >> 1) + progressWidth,
                getPaddingTop() + progressBarHeight);
        canvas.drawRoundRect(progressRect, 10, 10, paint);
        //重置左右边界
        progressWidth = progressWidth * progress / maxProgress;
        progressRect.set(
                getPaddingLeft() + bubbleWidth / 2,
                getPaddingTop(),
                getPaddingLeft() + (bubbleWidth >> 1) + progressWidth,
                getPaddingTop() + progressBarHeight
        );
        // The gradient spans the filled part only, so its whole colour range shows at any
        // progress.
        LinearGradient colorShader = new LinearGradient(
                getPaddingLeft() + bubbleWidth / 2,
                getPaddingTop(),
                getPaddingLeft() + (bubbleWidth >> 1) + progressWidth,
                getPaddingTop() + progressBarHeight,
                0xFF6C97ED,
                0xFF9FBFFF,
                Shader.TileMode.CLAMP
        );
        paint.setShader(colorShader);
        paint.setDither(true);
        paint.setShadowLayer(10, 5, 5, 0x453B70DC);
        canvas.drawRoundRect(progressRect, 10, 10, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgressBar(canvas);
        drawBubble(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Bubble width is added separately below. The height stacks bar and bubble because
        // drawBubble places the bubble at the bar's bottom edge; with zero padding and no minimum
        // height, the defaults give 114.
        int width = getSuggestedMinimumWidth() + getPaddingLeft() + getPaddingRight();
        int height = getSuggestedMinimumHeight() + getPaddingTop() + getPaddingBottom() +
                bubbleHeight + progressBarHeight;

        // Adds a full bubble width, half for each end; a 100 px bubble adds 100 px.
        int measureWidth = measureDimension(width + bubbleWidth, widthMeasureSpec);
        int measureHeight = measureDimension(height, heightMeasureSpec);

        setMeasuredDimension(measureWidth, measureHeight);
    }

    /**
     * Determines one dimension of this view
     *
     * @param minimumSize The size the content needs
     * @param measureSpec A measureSpec packed into an int
     * @return The size of the view, honoring constraints from measureSpec
     */
    private int measureDimension(int minimumSize, int measureSpec) {
        int result;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            //view确定尺寸
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            //不超过父容器给出的尺寸
            result = Math.min(minimumSize, specSize);
        } else {
            //对象没计算宽高，使用默认大小
            result = minimumSize;
        }
        // Reached when the parent's spec is smaller than the content needs; e.g. AT_MOST 80
        // against a needed width of 100 returns 80 and logs this warning.
        if (result < minimumSize) {
            Log.w(BubbleProgressBar.class.getSimpleName(), "The view is too small, the content might get cut");
        }
        return result;
    }

    public void setBubble(BubbleRenderer bubble) {
        this.bubble = bubble;
    }

    /**
     * 绘制bubble
     */
    private void drawBubble(Canvas canvas) {
        if (bubble != null) {
            // This is the same x as the fill's right end in drawProgressBar: 10 + 50 + 280 * 50 /
            // 100 = 200 with the numbers used there.
            int left = getPaddingLeft() + bubbleWidth / 2 + (getWidth() - getPaddingLeft() - getPaddingRight() - bubbleWidth) * progress / maxProgress;
            int top = getPaddingTop() + progressBarHeight;
            Log.d("BubbleProgressBar", "drawBubble: " + progress);
            // The label is the raw progress followed by %, e.g. 50 becomes "50%", whatever
            // maxProgress is.
            bubble.setText(progress + "%");
            bubble.draw(canvas, left, top);
        }
    }

    public void setProgress(int progress) {
        // The value is stored as given; invalidate schedules onDraw, which redraws both the bar
        // and the bubble.
        this.progress = progress;
        Log.d("BubbleProgressBar", "setProgress: " + this.progress);
        invalidate();
    }
}
