/*
 * Text counterpart of FAQQuestionTypeImageView: sets a short label for a question's source using
 * the same five-way mapping, with the last label used for any unrecognised source.
 */
package com.zaltenex.newclass.faq.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class FAQQuestionTypeView extends AppCompatTextView {

    public FAQQuestionTypeView(Context context) {
        this(context, null);
    }

    public FAQQuestionTypeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FAQQuestionTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A null source throws, since equals is called on it; matching is exact and case-sensitive.
     */
    public void setSource(String source) {
        if (source.equals("live")) {
            setText("直播");
        } else if (source.equals("record")) {
            setText("录播");
        } else if (source.equals("question")) {
            setText("试题");
        } else if (source.equals("app_yss") || source.equals("uc_yss")) {
            setText("云私塾");
        }else {
            setText("教材");
        }
    }


}
