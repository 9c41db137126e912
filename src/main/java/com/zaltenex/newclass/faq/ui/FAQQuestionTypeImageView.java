/*
 * Picks a background icon for a question's source string: live, record and question each have
 * their own icon, app_yss and uc_yss share one, and any other value falls back to the tech icon.
 */
package com.zaltenex.newclass.faq.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.cs.crazyschool.R;

public class FAQQuestionTypeImageView extends AppCompatImageView {

    public FAQQuestionTypeImageView(Context context) {
        super(context);
    }

    public FAQQuestionTypeImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FAQQuestionTypeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * source must not be null, since equals is called on it; matching is exact and case-sensitive.
     */
    public void setSource(String source) {
        if (source.equals("live")) {
            setBackgroundResource(R.mipmap.icon_faq_type_live);
        } else if (source.equals("record")) {
            setBackgroundResource(R.mipmap.icon_faq_type_record);
        } else if (source.equals("question")) {
            setBackgroundResource(R.mipmap.icon_faq_type_question);
        } else if (source.equals("app_yss") || source.equals("uc_yss")) {
            setBackgroundResource(R.mipmap.icon_faq_type_cs);
        } else {
            setBackgroundResource(R.mipmap.icon_faq_type_tech);
        }
    }
}
