/*
 * An EditText that takes up to six digits but draws them itself: the real text is transparent, and
 * onDraw paints each character centred over its own underline. A TextWatcher ties input to
 * drawing. It redraws on each change, passes the change to the listener, and calls
 * onInputCompleted when the length reaches six. The line under the next empty cell takes the focus
 * colour only while the view has focus.
 */
package com.lorlanex.android.account.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.lorlanex.android.platform.utils.DensityUtils;

/**
 * Input for the 6-digit SMS code: each digit sits in its own cell above a line, the line of the
 * next cell to fill is highlighted, and the listener hears when all digits are in.
 */
public class VerificationCodeEditText extends AppCompatEditText {

    private static final int CODE_LENGTH = 6;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int lineColor = Color.parseColor("#E5E5E5");
    private int focusedLineColor = Color.parseColor("#6C97ED");

    private OnVerificationCodeChangedListener listener;

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Replaces any filters from XML; the length filter caps the text at six characters, so the
        // completion check can fire at the sixth.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
        // The digits are drawn by onDraw, one per cell.
        setTextColor(Color.TRANSPARENT);

        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(DensityUtils.sp2px(context, 24));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setStrokeWidth(DensityUtils.dp2px(context, 1));

        addTextChangedListener(codeWatcher);
    }

    public void setOnVerificationCodeChangedListener(OnVerificationCodeChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int minHeight = DensityUtils.dp2px(getContext(), 48);
        // Raises the height to at least 48dp unless the parent fixed it exactly.
        if (getMeasuredHeight() < minHeight && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), minHeight);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = getPaddingLeft();
        int contentWidth = getWidth() - left - getPaddingRight();
        int gap = DensityUtils.dp2px(getContext(), 10);
        // Six cells share the width left after five gaps: 360px of content with 30px gaps gives
        // (360 - 150) / 6 = 35px cells.
        float cellWidth = (contentWidth - gap * (CODE_LENGTH - 1)) / (float) CODE_LENGTH;
        // The line sits one stroke width above the bottom padding so that it is not clipped.
        float bottom = getHeight() - getPaddingBottom() - linePaint.getStrokeWidth();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Centres the glyph box between the top padding and the line: metrics.top is negative, so
        // subtracting it and metrics.bottom and halving puts the box middle at the midpoint.
        float baseline = (getPaddingTop() + bottom - metrics.top - metrics.bottom) / 2f;

        CharSequence code = getText();
        int length = code == null ? 0 : code.length();
        for (int i = 0; i < CODE_LENGTH; i++) {
            float cellLeft = left + i * (cellWidth + gap);
            // Only the cell at index length, the next one to fill, is highlighted; with all six
            // typed, length is 6 and no line is.
            linePaint.setColor(i == length && isFocused() ? focusedLineColor : lineColor);
            canvas.drawLine(cellLeft, bottom, cellLeft + cellWidth, bottom, linePaint);
            if (i < length) {
                canvas.drawText(String.valueOf(code.charAt(i)), cellLeft + cellWidth / 2f, baseline, textPaint);
            }
        }
    }

    // A separate watcher: TextView's own onTextChanged runs during construction as well.
    private final TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            invalidate();
            if (listener != null) {
                listener.onVerCodeChanged(s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Fires on every change that leaves exactly six characters, so editing the last digit
            // fires it again.
            if (s.length() == CODE_LENGTH && listener != null) {
                listener.onInputCompleted(s);
            }
        }
    };
}
