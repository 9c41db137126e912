/*
 * Compound view that pairs a RoundProgressBar, fixed at max 100, with a label showing the value as
 * a percentage. The digits are enlarged, bolded and coloured, while the % sign keeps the label's
 * own style.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.utils.DensityUtils;

/**
 * 圆形进度条
 */
public class RoundProgressGroup extends RelativeLayout {
    private Context context;
    private RoundProgressBar progressBar;
    private TextView progressText;

    /**
     * The bar clamps values above 100 but the label shows the raw number, and a negative value
     * throws inside the bar before the label changes. The spans cover only the digits: for 75 the
     * text is "75%" and the spans run from index 0 to 2, leaving "%" untouched.
     */
    public void setRoundProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
        String progressPercent = progress + "%";
        progressText.setText(progressPercent);
        SpannableStringBuilder style = new SpannableStringBuilder(progressPercent);
        // 24 sp is converted to pixels first, because the one-argument AbsoluteSizeSpan takes its
        // size in pixels.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(DensityUtils.sp2px(context, 24));
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.product_lesson_circle_color))
                , 0, String.valueOf(progress).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(sizeSpan, 0, String.valueOf(progress).length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new StyleSpan(Typeface.BOLD), 0, String.valueOf(progress).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        progressText.setText(style);
    }

    public RoundProgressGroup(Context context) {
        this(context, null);
    }

    public RoundProgressGroup(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.round_progress_group, this, true);
        this.context = context;

        progressBar = findViewById(R.id.my_progressbar);
        progressText = findViewById(R.id.lesson_process_string);
        // With max 100, a progress value is directly a percentage, which is what the label's "%"
        // text assumes.
        progressBar.setMax(100);
    }
}
