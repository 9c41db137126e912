/*
 * Draws the 27 index labels in equal-height cells stacked down the view, and turns touches into
 * label choices. currentIndex is shared by both paths. setCurrentLetter moves it as the list
 * scrolls, and a touch moves it to the cell under the finger and reports that label with touching
 * true. On lift the bar reports the last label with touching false. isTouching exposes the flag so
 * a caller can tell touch changes from scroll changes.
 */
package com.lorlanex.android.account.ui.letter.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorlanex.android.platform.utils.DensityUtils;

/**
 * Vertical index bar of the letters A-Z and "#". Touching or sliding over it reports the letter
 * under the finger; the list's current letter is highlighted while the bar is not touched.
 */
public class LetterSideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int normalColor = Color.parseColor("#666666");
    private int selectedColor = Color.parseColor("#6C97ED");

    /**
     * -1 means no label is highlighted, as before the first setCurrentLetter or touch; onDraw then
     * marks none, and a lift reports null.
     */
    private int currentIndex = -1;
    private boolean touching;

    private OnTouchingLetterChangedListener listener;

    public LetterSideBar(Context context) {
        this(context, null);
    }

    public LetterSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterSideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DensityUtils.sp2px(context, 11));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public boolean isTouching() {
        return touching;
    }

    /**
     * Highlights the letter of the list's first visible row. Letters the bar lacks are ignored.
     */
    public void setCurrentLetter(String letter) {
        if (TextUtils.isEmpty(letter)) {
            return;
        }
        // Only the first character counts, upper-cased: "beijing" gives "B", index 1. A first
        // character that matches no label, such as "1", leaves the highlight as it was.
        String first = letter.substring(0, 1).toUpperCase();
        for (int i = 0; i < LETTERS.length; i++) {
            if (LETTERS[i].equals(first)) {
                if (currentIndex != i) {
                    currentIndex = i;
                    invalidate();
                }
                return;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 20dp of drawing width plus horizontal padding; the height takes what the parent offers.
        int desiredWidth = DensityUtils.dp2px(getContext(), 20) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = getCellHeight();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // top is negative and bottom positive, so (cell - bottom - top) / 2 centres the glyph box
        // in its cell: a 30px cell with top -10 and bottom 3 puts the baseline 18.5px below the
        // cell top.
        float baselineOffset = (cellHeight - metrics.bottom - metrics.top) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == currentIndex ? selectedColor : normalColor);
            paint.setFakeBoldText(i == currentIndex);
            canvas.drawText(LETTERS[i], x, getPaddingTop() + cellHeight * i + baselineOffset, paint);
        }
    }

    private float getCellHeight() {
        // The padded height is split into 27 equal cells, so 540px of content gives 20px cells.
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE: {
                touching = true;
                // y 105 with top padding 5 and 20px cells gives 100 / 20 = 5, "F". The clamp then
                // keeps a finger above or below the bar on "A" or "#".
                int index = (int) ((event.getY() - getPaddingTop()) / getCellHeight());
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                // A move inside the same letter's cell reports nothing new.
                if (index != currentIndex || event.getAction() == MotionEvent.ACTION_DOWN) {
                    currentIndex = index;
                    invalidate();
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index], true);
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                if (listener != null) {
                    // Reports the last highlighted label again, now with false, or null if nothing
                    // was ever highlighted.
                    listener.onTouchingLetterChanged(currentIndex >= 0 ? LETTERS[currentIndex] : null, false);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnTouchingLetterChangedListener {
        /**
         * @param touching true while the finger is on the bar, false once it is lifted
         */
        void onTouchingLetterChanged(String letter, boolean touching);
    }
}
