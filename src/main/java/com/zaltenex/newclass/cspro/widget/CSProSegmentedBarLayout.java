/*
 * A constraint layout showing a two-part segmented bar between a left and a right label, filled
 * from a study-style bean. setSegmentBarData hides the whole layout for a null bean. Otherwise it
 * builds two equal-width segments from the bean's values and maximum, colours each side's label
 * and segment background by whether its value is positive, and sets the label texts. An empty
 * label is replaced by three spaces. The child views are assigned by ButterKnife in the
 * constructor.
 */
package com.zaltenex.newclass.cspro.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.velrono.data.server.cspro.entity.CSProEvaluateReportStudyStyleBean;
import com.zaltenex.newclass.cspro.widget.segmentedBarView.Segment;
import com.zaltenex.newclass.cspro.widget.segmentedBarView.SegmentedBarView;

import java.util.ArrayList;

public class CSProSegmentedBarLayout extends ConstraintLayout {
    /**
     * Filled by the generated binding class during ButterKnife.bind; null before that call.
     */
    @BindView(R.id.tv_left_label)
    TextView mTvLeftLabel;
    @BindView(R.id.segmentbar)
    SegmentedBarView mSegmentbar;
    @BindView(R.id.tv_right_label)
    TextView mTvRightLabel;

    public CSProSegmentedBarLayout(Context context) {
        this(context, null);
    }

    public CSProSegmentedBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CSProSegmentedBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation has to come before ButterKnife.bind, since binding looks up these ids among
        // this layout's children.
        LayoutInflater.from(context).inflate(R.layout.view_cspro_segmented_layout, this, true);
        ButterKnife.bind(this);
    }

    private void setSegmentBar(int leftValue, int rightValue, int maxValue) {
        int defaultColor = Color.parseColor("#24A0FF");
        int colorGrayDark333 = Color.parseColor("#2A2C34");
        int colorEBEBEB = Color.parseColor("#ECF7FF");
        int colorFBFBFB = Color.parseColor("#F3F3F3");
        ArrayList<Segment> segments = new ArrayList<>();
        // The left segment covers 0 to maxValue and the right one maxValue to twice that; with
        // maxValue 5 the bar runs 0 to 10 and the two meet at 5.
        Segment seg1 = new Segment(0, maxValue, defaultColor);
        Segment seg2 = new Segment(maxValue, maxValue * 2, defaultColor);
        // Each segment's current value is its own side's value, set before the colouring below.
        seg1.setCurrentValue(leftValue);
        seg2.setCurrentValue(rightValue);
        // Each side is decided on its own: a positive value gets the accent label colour and the
        // tinted background, and zero or a negative value gets the dark label and grey background.
        if (leftValue > 0) {
            mTvLeftLabel.setTextColor(defaultColor);
            seg1.setBackgroundColor(colorEBEBEB);
        }else{
            mTvLeftLabel.setTextColor(colorGrayDark333);
            seg1.setBackgroundColor(colorFBFBFB);
        }

        if (rightValue > 0) {
            mTvRightLabel.setTextColor(defaultColor);
            seg2.setBackgroundColor(colorEBEBEB);
        }else {
            mTvRightLabel.setTextColor(colorGrayDark333);
            seg2.setBackgroundColor(colorFBFBFB);
        }


        segments.add(seg1);
        segments.add(seg2);

        // The bar is given a fixed value of 2 whatever the bean holds; only the segments carry the
        // bean's numbers.
        mSegmentbar.setValue(2);

        mSegmentbar.setSegments(segments);
        mSegmentbar.setUseValueSignBackgroundStroke(true);
        mSegmentbar.setValueTextColor(defaultColor);
    }

    public void setSegmentBarData(CSProEvaluateReportStudyStyleBean studyStyleBean) {
        // A null bean hides the whole layout. A later non-null call shows it again.
        if (studyStyleBean == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        setSegmentBar(studyStyleBean.getLeftValue(), studyStyleBean.getRightValue(), studyStyleBean.getMaxValue());

        // TextUtils.isEmpty is true for both null and zero length, so either case gets three
        // spaces.
        if (TextUtils.isEmpty(studyStyleBean.getLeftLabel())) {
            mTvLeftLabel.setText("   ");
        } else {
            mTvLeftLabel.setText(studyStyleBean.getLeftLabel());
        }

        if (TextUtils.isEmpty(studyStyleBean.getRightLable())) {
            mTvRightLabel.setText("   ");
        } else {
            mTvRightLabel.setText(studyStyleBean.getRightLable());
        }
    }
}
