/*
 * A tab made of a single text label, whose layout is inflated straight into this ConstraintLayout.
 * Every constructor ends in initView, so the label exists before any text is set. The Builder
 * stores the text and applies it after building the view with the one-argument constructor.
 */
package com.zaltenex.newclass.mall.goodsdetail.courseschedule.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cs.crazyschool.R;

public class CourseScheduleTabView extends ConstraintLayout {
    private TextView mTextView;

    public CourseScheduleTabView(Context context) {
        this(context, null);
    }

    public CourseScheduleTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseScheduleTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById call below can find the label.
        LayoutInflater.from(context).inflate(R.layout.goods_detail_course_schedule_tab, this, true);
        mTextView = findViewById(R.id.tab_text);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public static class Builder {
        private String mText;
        private final Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public CourseScheduleTabView create() {
            CourseScheduleTabView tab = new CourseScheduleTabView(mContext);
            // The text is set after construction because the label is only found during initView.
            tab.setText(mText);
            return tab;
        }

        public Builder setText(String text) {
            mText = text;
            return this;
        }
    }
}
