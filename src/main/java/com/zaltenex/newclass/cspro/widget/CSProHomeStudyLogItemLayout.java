/*
 * A frame layout for one study-log row: a title, plus a rate text and a review view that both
 * start hidden. The rate becomes visible the first time text is set on it and no method here hides
 * it again. The review is shown or hidden by a boolean flag and receives the caller's click
 * listener. The getters return the views themselves, so callers can also change them outside these
 * setters.
 */
package com.zaltenex.newclass.cspro.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.cs.crazyschool.R;

public class CSProHomeStudyLogItemLayout extends FrameLayout {

    private TextView mTitle;
    private TextView mRate;
    private TextView mReview;

    public CSProHomeStudyLogItemLayout(Context context) {
        this(context, null);
    }

    public CSProHomeStudyLogItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CSProHomeStudyLogItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public CSProHomeStudyLogItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Attaches the inflated item to this frame before the lookups, since findViewById searches
        // only this view's descendants.
        LayoutInflater.from(getContext()).inflate(R.layout.cspro_home_study_log_item,this,true);
        mTitle = findViewById(R.id.tv_study_log_item_title);
        mRate = findViewById(R.id.tv_study_log_item_rate);
        mReview = findViewById(R.id.tv_study_log_item_review);

        // 默认隐藏
        mRate.setVisibility(GONE);
        mReview.setVisibility(GONE);
    }

    public TextView getRate() {
        return mRate;
    }

    public TextView getReview() {
        return mReview;
    }

    public void setOnReviewClickListener(OnClickListener onClickListener) {
        mReview.setOnClickListener(onClickListener);
    }

    /**
     * Shows the rate before setting its text, so any call to this method, whatever the text,
     * leaves the rate visible.
     */
    public void setRateText(String text) {
        mRate.setVisibility(VISIBLE);
        mRate.setText(text);
    }

    /**
     * Maps true to VISIBLE and false to GONE; GONE takes the review out of the layout instead of
     * leaving a blank space.
     */
    public void setReviewEnable(boolean enable) {
        if (enable) {
            mReview.setVisibility(VISIBLE);
        } else {
            mReview.setVisibility(GONE);
        }
    }

    public void setTitleText(String text) {
        mTitle.setText(text);
    }
}
