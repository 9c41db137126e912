/*
 * A two-sided switch built on CheckBox that paints everything itself: a rounded background, a
 * rounded block area, the left or right handle bitmap at blockX, and a centred label in each half.
 * onMeasure calls updateLayout to compute the halves and the handle's two end positions, which
 * drawing and tap handling rely on. A short tap on the half opposite the current side leads to
 * performClick, which starts SlideAnimator. Each step moves blockX by speed over 16 ms; reaching
 * an end sets checked, swaps the label colours and tells the OnSwitchListener the side, 0 for left
 * or 1 for right.
 */
package com.zaltenex.newclass.widget.slideswitch;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.CheckBox;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.utils.DensityUtils;

public class SlideBlockSwitch extends CheckBox {

    private Paint blockPaint;
    private Paint bitmapPaint;

    private int padding = 0;
    private Paint leftTextPaint;
    private Paint rightTextPaint;
    private Paint backgroundPaint;
    private String leftText ="";
    private String rightText = "";
    private float leftTextSize;
    private float rightTextSize;
    private int leftTextBaseline;
    private int rightTextBaseline;
    private Paint.FontMetricsInt leftFontMetrics;
    private Paint.FontMetricsInt rightFontMetrics;

    private RectF blockRectF;
    private Rect blockRect;
    private RectF leftRectF;
    private Rect leftRect;

    /** the color of the block area */
    private int blockColor = -16291160;
    /** the color of the background view */
    private int backgroundColor;
    /** the color of the paint used for the handswitch bitmaps */
    private int blockTint = Color.WHITE;
    /** the color of the text on the side of the handswitch */
    private int uncheckedTextColor = -2081988;
    /** the color of the text on the other side */
    private int checkedTextColor = -1;

    /** speed of the slide animation */
    private final int animSpeed;
    /** width of the switch view */
    private int viewWidth;
    /** height of the switch view */
    private int viewHeight;
    /** position X of the handswitch on the left side */
    private int leftX;
    /** position X of the handswitch on the right side */
    private int rightX;
    /** current position X (left coordinate) of the handswitch */
    private float blockX;
    /** width of the handswitch */
    private int blockWidth;
    /** height of the handswitch */
    private int blockHeight;

    private float cornerRadius;

    private final Rect leftBounds = new Rect();
    private final Rect rightBounds = new Rect();

    /** bitmap of the left handswitch */
    private Bitmap leftBitmap;
    /** bitmap of the right handswitch */
    private Bitmap rightBitmap;
    /** Drawable of the left handswitch background */
    private Drawable leftBlock;
    /** Drawable of the right handswitch background */
    private Drawable rightBlock;

    /** slide speed, its sign gives the direction */
    private float speed;
    /**
     * Kept in step with CompoundButton's state and read by drawing and tap handling. It has no
     * initializer, so the state the super constructor sets through setChecked stays.
     */
    private boolean checked;
    /** whether the switch is animating */
    private boolean animating = false;
    private Runnable clickRunnable;

    // Touch
    private float downX;
    private float downY;
    /**
     * Field initializers run after the CheckBox constructor, so getContext() is already set here.
     */
    private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    private SideNotifier leftNotifier;
    private SideNotifier rightNotifier;

    public SlideBlockSwitch(Context context, AttributeSet attrs) {
        // Chains to the three-argument constructor, which already runs initPaints; the second call
        // rebuilds the paints, rects, drawables and notifiers.
        this(context, attrs, 0);

        // Basic initialization
        this.initPaints();
    }

    /**
     * Basic initialization
     */
    private void initPaints(){

        // Paint of the block area
        blockPaint = new Paint();
        blockPaint.setColor(blockColor);
        blockPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        blockPaint.setAntiAlias(true);

        bitmapPaint = new Paint();
        bitmapPaint.setColor(blockTint);
        bitmapPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bitmapPaint.setAntiAlias(true);

        // Paint of the text of the left side
        leftTextPaint = new Paint();
        leftTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        leftTextPaint.setAntiAlias(true);
        leftTextPaint.setTextSize(leftTextSize);
        leftTextPaint.setTextAlign(Paint.Align.CENTER);

        // Paint of the text of the right side
        rightTextPaint = new Paint();
        rightTextPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        rightTextPaint.setAntiAlias(true);
        rightTextPaint.setTextSize(rightTextSize);
        rightTextPaint.setTextAlign(Paint.Align.CENTER);

        // Background paint
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);

        // updateTextColors reads checked, which the CheckBox constructor has already set, so the
        // label colours match the starting side.
        updateTextColors();

        blockRectF = new RectF();
        blockRect = new Rect();
        leftRectF = new RectF();
        leftRect = new Rect();

        backgroundRect = new Rect();
        backgroundRectF = new RectF();

        leftBlock = getResources().getDrawable(R.drawable.home_slide_switch_left_block);
        rightBlock = getResources().getDrawable(R.drawable.home_slide_switch_right_block);
        // Posted by moveBlock when a slide ends; 0 reports the left side and 1 the right, the same
        // values setOnSide passes.
        leftNotifier = new SideNotifier(0);
        rightNotifier = new SideNotifier(1);
    }

    private void stopAnimating(){
        animating = false;
    }

    /** Background Rect */
    private Rect backgroundRect;

    /** Background RectF */
    private RectF backgroundRectF;


    @Override
    protected void onDraw(Canvas canvas) {
        // Rects computed in updateLayout are copied into float rects for the rounded drawing
        // calls.
        this.blockRectF.set(blockRect);
        leftRectF.set(leftRect);
        backgroundRectF.set(backgroundRect);

        // Draw the background
        canvas.drawRoundRect(backgroundRectF, cornerRadius, cornerRadius, backgroundPaint);

        // Draw the block area
        canvas.drawRoundRect(blockRectF, cornerRadius,cornerRadius, blockPaint);

        // The handle bitmaps are made once, on the first draw, at the block size from the latest
        // measure, and are reused afterwards.
        if(leftBitmap == null){
            leftBlock.setBounds(leftBounds);
            rightBlock.setBounds(rightBounds);
            // Create the handswitch bitmaps
            leftBitmap = drawableToBitmap(leftBlock, blockWidth, blockHeight);
            rightBitmap = drawableToBitmap(rightBlock, blockWidth, blockHeight);
        }


        // The handle drawn follows checked, which flips only when a slide reaches its end, so the
        // starting side's bitmap is shown for the whole slide.
        if(!checked){
            // Draw the left side handswitch
            canvas.drawBitmap(leftBitmap, blockX, padding, bitmapPaint);
        }else{
            // Draw the right handswitch
            canvas.drawBitmap(rightBitmap, blockX, padding, bitmapPaint);
        }

        // Draw the text
        drawLabels(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = this.getMeasuredWidth();
        viewHeight = this.getMeasuredHeight();
        // Bounds and end positions are recomputed on every measure; onDraw and onTap read them.
        updateLayout();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float duration = event.getEventTime() - event.getDownTime();
                float x = event.getX();
                float y = event.getY();
                // A tap is an up within the long-press timeout and within touchSlop of the down
                // point on both axes; anything else, a drag included, is ignored.
                if (duration < ViewConfiguration.getLongPressTimeout()
                        && Math.abs(x - downX) < touchSlop
                        && Math.abs(y - downY) < touchSlop) {
                    onTap(x, y);
                }
                break;
            default:
        }

        // Consuming every event keeps the gesture coming here, and the CheckBox's own touch
        // handling never runs, so the switch moves only through onTap.
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean performClick(){
        // Starts a slide to the other side instead of toggling through CompoundButton; checked
        // changes only when moveBlock reaches an end.
        animateTo(!checked);
        return true;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        super.setChecked(checked);
    }

    public void setLeftText(String text){
        this.leftText = text;
        invalidate();
    }

    public void setOnSide(boolean left) {
        // Jumps without animation and notifies synchronously before setChecked, so an
        // OnSwitchListener must be set first.
        if (left) {
            switchListener.onSwitch(0);
            setChecked(false);
            blockX = leftX;
        } else {
            switchListener.onSwitch(1);
            setChecked(true);
            blockX = rightX;
        }
        updateTextColors();
        invalidate();
    }

    public void setOnSwitchListener(OnSwitchListener li) {
        switchListener = li;
    }

    public void setRightText(String text){
        this.rightText = text;
        invalidate();
    }

    /**
     * Calculate the layout position
     */
    private void updateLayout(){
        backgroundRect.set(0, 0, viewWidth, viewHeight);

        // Example: viewWidth 301, viewHeight 100 and padding 4 give blockWidth round(293 / 2f) =
        // 147 and blockHeight 92. leftBounds spans x 4 to 151 and rightBounds 151 to 297, with
        // leftX 4 and rightX 151, so the handle travels 147 px.
        this.blockRect.set(padding, padding, viewWidth - padding, viewHeight - padding);
        blockWidth = Math.round((viewWidth - 2 * padding) / 2f);
        blockHeight = Math.round(viewHeight - 2 * padding);

        leftBounds.set(padding, padding, blockWidth + padding, blockHeight + padding);
        rightBounds.set(blockWidth + padding, padding, viewWidth - padding, blockHeight + padding);
        leftRect.set(leftBounds);

        leftX = padding;
        rightX = blockWidth + leftX;
    }

    /**
     * Updating the color while switching
     */
    private void updateTextColors() {
        // Unchecked, with the handle on the left, the left label uses uncheckedTextColor and the
        // right one checkedTextColor; checked swaps them.
        if (!checked) {
            leftTextPaint.setColor(uncheckedTextColor);
            rightTextPaint.setColor(checkedTextColor);
        } else {
            leftTextPaint.setColor(checkedTextColor);
            rightTextPaint.setColor(uncheckedTextColor);
        }
    }

    private void moveBlock(){

        // speed is in pixels per second, and each step stands for one 16 ms MainThreadPoster
        // delay. With animSpeed 2100, a step moves 33.6 px, so a 147 px travel takes 5 steps.
        float add = speed * 16 / 1000;

        blockX += add;

        // An overshoot past either end is clamped to it, which stops the slide, commits checked,
        // recolours the labels and notifies the listener 10 ms later through SideNotifier.
        if(blockX <= leftX){
            stopAnimating();
            blockX = leftX;
            setChecked(false);
            updateTextColors();
            postDelayed(leftNotifier, 10);
        }else if(blockX >= rightX){
            stopAnimating();
            blockX = rightX;
            setChecked(true);
            updateTextColors();
            postDelayed(rightNotifier, 10);
        }

        invalidate();
    }

    /**
     * class 继承关系
     * android.view.View
     *     android.widget.TextView
     *         android.widget.Button
     *             android.widget.CompoundButton
     *                 android.widget.CheckBox
     */
    public SlideBlockSwitch(Context context) {
        this(context, null);
        // Basic initialization
        this.initPaints();
    }

    public SlideBlockSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Slide speed in pixels per second, as moveBlock uses it.
        animSpeed = DensityUtils.dp2px(context, 700.0F);
        // Attributes are read by position in the SlideBlockSwitch styleable array: 0 block colour,
        // 1 corner radius, 2 tint, 3 padding, 4 and 5 left text and size, 6 and 7 right text and
        // size, and 8 background colour, which defaults to the block colour.
        TypedArray a  = context.obtainStyledAttributes(attrs, com.zaltenex.newclass.R.styleable.SlideBlockSwitch);
        blockColor = a.getColor(0, blockColor);
        blockTint = a.getColor(2, blockTint);
        backgroundColor = a.getColor(8, blockColor);
        padding = Math.round(a.getDimension(3, padding));
        // blockX starts at the padding, the value updateLayout later gives leftX.
        blockX = padding;
        cornerRadius = a.getDimension(1, 0.0F);
        leftTextSize = a.getDimension(5, 20.0F);
        rightTextSize = a.getDimension(7, 20.0F);
        leftText = a.getString(4);
        if(TextUtils.isEmpty(leftText)){
            leftText = "";
        }
        rightText = a.getString(6);
        if(TextUtils.isEmpty(rightText)){
            rightText = "";
        }
        a.recycle();

        // Basic initialization
        this.initPaints();

    }

    /**
     * converts a drawable object to bitmap
     * @param drawable the object to be converted
     * @param width the width of the target bitmap
     * @param height the height of the target bitmap
     * @return the target bitmap
     */
    private Bitmap drawableToBitmap(Drawable drawable, int width, int height) {
        // Opaque drawables get the smaller RGB_565 config; anything with transparency needs
        // ARGB_8888 to keep its alpha.
        Bitmap.Config cfg = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(width, height, cfg);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    private void drawLabels(Canvas canvas) {
        // The baseline centres the text's top-to-bottom extent in the half and is cached, so it is
        // recomputed only while it is 0. Example: top 4, bottom 104, fm.top -30 and fm.bottom 8
        // give ((100 - 8) - 30) / 2 = 31 and a baseline of 4 + 31 + 30 = 65, so the text spans 35
        // to 73 around the middle, 54.
        if (leftFontMetrics == null || leftTextBaseline == 0) {
            leftFontMetrics = leftTextPaint.getFontMetricsInt();
            leftTextBaseline = leftBounds.top + ((leftBounds.bottom - leftBounds.top - leftFontMetrics.bottom) + leftFontMetrics.top) / 2 - leftFontMetrics.top;
        }

        canvas.drawText(leftText, leftBounds.centerX(), leftTextBaseline, leftTextPaint);

        if (rightFontMetrics == null || rightTextBaseline == 0) {
            rightFontMetrics = rightTextPaint.getFontMetricsInt();
            rightTextBaseline = rightBounds.top + ((rightBounds.bottom - rightBounds.top - rightFontMetrics.bottom) + rightFontMetrics.top) / 2 - rightFontMetrics.top;
        }

        canvas.drawText(rightText, rightBounds.centerX(), rightTextBaseline, rightTextPaint);
    }

    private void onTap(float x, float y) {
        // Only a tap on the opposite half starts a slide: the left half while checked, the right
        // half while unchecked, and never while a slide is running. The click is posted, and if
        // post reports failure, performClick runs directly.
        if(!animating && leftBounds.contains((int)x, (int)y) && checked){
            if (clickRunnable == null) {
                clickRunnable = new ClickRunnable();
            }
            if (!post(clickRunnable)) {
                performClick();
            }
        }else if(!animating && rightBounds.contains((int)x, (int)y) && !checked){
            if (clickRunnable == null) {
                clickRunnable = new ClickRunnable();
            }
            if (!post(clickRunnable)) {
                performClick();
            }
        }
    }

    private void animateTo(boolean toRight){

        animating = true;
        // The first step runs synchronously; SlideAnimator then reposts itself through
        // MainThreadPoster until moveBlock clears animating.
        speed = toRight ? animSpeed : -animSpeed;
        new SlideAnimator().run();

    }

    // Interface
    public interface OnSwitchListener {
        void onSwitch(int where);
    }

    /** handswitch movement listener */
    private OnSwitchListener switchListener;

    /**
     * Notifies the handswitch move direction
     */
    class SideNotifier implements Runnable {

        private int where;

        public SideNotifier(int where){
            this.where = where;
        }

        @Override
        public void run() {
            // Both known sides forward the same value, and any other where does nothing;
            // switchListener must be set by the time this runs.
            switch(where){
                case 0:
                    switchListener.onSwitch(where);
                    break;
                case 1:
                    switchListener.onSwitch(where);
                    break;
                default:
            }

        }

    }

    /**
     * handswitch animation
     */
    private final class SlideAnimator implements Runnable{

        @Override
        public void run() {
            // The step that reaches an end still posts once more; that run sees animating is false
            // and ends the chain.
            if(!animating){
                return;
            }
            moveBlock();
            MainThreadPoster.post(this);
        }

    }

    private final class ClickRunnable implements Runnable {

        @Override
        public void run() {
            performClick();
        }

    }
}
