/*
 * Shows a question's text after a type-coloured rounded tag: the tag text is written twice, the
 * first copy replaced by a span that paints the coloured rectangle, the second shrunk and drawn
 * white, then the question content follows.
 */
package com.zaltenex.newclass.studycenter.homework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.lorlanex.android.platform.utils.DensityUtils;

/**
 * 作业列表中考题的题目文本显示控件
 */
public class QuestionTextView extends AppCompatTextView {
    public QuestionTextView(Context context) {
        super(context);
    }

    public QuestionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuestionTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Last built text; it stays in this field after a detach clears the display.
     */
    private SpannableString spannableString;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Empties the displayed text whenever the view leaves the window; the content must be set
        // again after reattaching.
        setText("");
    }

    /**
     * With an empty tagName nothing changes and any previous text stays.
     */
    public void setQuestionContent(int questionType, String tagName, String content) {

        if (!TextUtils.isEmpty(tagName)) {
            int color;
            // 标签颜色和题目类型相关联
            switch (questionType) {
                case 0:
                    color = Color.parseColor("#19b8f2");
                    break;
                case 2:
                    color = Color.parseColor("#8fd253");
                    break;
                case 1:
                    color = Color.parseColor("#8e99ff");
                    break;
                case 3:
                    color = Color.parseColor("#ffae00");
                    break;
                default:
                    color = Color.parseColor("#19b8f2");
                    break;
            }

            final Paint rectPaint = new Paint();
            rectPaint.setColor(color);

            StringBuffer sbContent = new StringBuffer();
            // With tag "AB" and content "Q" the text is "AB AB  Q": the image span covers 0..2,
            // the size and colour spans cover 2..6, which is " AB ".
            sbContent.append(tagName)
                    .append(" ")
                    .append(tagName).append("  ").append(content);
            spannableString = new SpannableString(sbContent.toString());
            spannableString.setSpan(new RelativeSizeSpan(0.9f), tagName.length(), tagName.length() * 2 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.WHITE), tagName.length(), tagName.length() * 2 + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The drawable's bounds are never set, so this span takes no width; its draw hook
            // paints the rectangle from x = 0 under the white second copy.
            spannableString.setSpan(new ImageSpan(new ColorDrawable(Color.TRANSPARENT)) {
                @Override
                public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
                    // The rectangle is the first copy's text width plus 2 dp, the font height plus
                    // 6 dp, starting 1 dp above the top, with 4 dp corner radii.
                    int height = (int) (paint.descent() - paint.ascent());
                    int width = Math.round(paint.measureText(text, start, end));
                    RectF rect = new RectF();
                    rect.left = 0;
                    rect.top = -DensityUtils.dp2px(QuestionTextView.this.getContext(), 1.0F);
                    rect.right = rect.left + width + DensityUtils.dp2px(QuestionTextView.this.getContext(), 2.0F);
                    rect.bottom = rect.top + height + DensityUtils.dp2px(QuestionTextView.this.getContext(), 6.0F);
                    canvas.drawRoundRect(rect, DensityUtils.dp2px(QuestionTextView.this.getContext(), 4.0F), DensityUtils.dp2px(QuestionTextView.this.getContext(), 4.0F), rectPaint);
                    super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                }
            }, 0, tagName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannableString);
        }
    }

}
