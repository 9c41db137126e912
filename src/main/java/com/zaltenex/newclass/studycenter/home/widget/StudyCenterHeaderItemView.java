/*
 * Draws one tile of the study center header: a rounded white background, a title with an icon
 * drawn above the text, and a red dot that can be shown or hidden. The child views are inflated
 * from a layout into this RelativeLayout at construction, and the setters then update the title,
 * the icon and the dot's visibility and left margin.
 */
package com.zaltenex.newclass.studycenter.home.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.crazyschool.R;

/**
 * 学习中心的Header子项View（item）
 */

public class StudyCenterHeaderItemView extends RelativeLayout {

    /**
     * item标题
     */
    private TextView titleView;
    /**
     * 小红点
     */
    private View redPointView;

    /**
     * Kept so that initViews can inflate the layout with the constructor's context.
     */
    private Context context;

    public StudyCenterHeaderItemView(Context context) {
        this(context, null);
    }

    public StudyCenterHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // This view is passed as the root, so the layout's children are attached directly to it.
        LayoutInflater.from(context).inflate(R.layout.sc_header_item_layout, this);
        titleView = (TextView) findViewById(R.id.study_header_item_view);
        redPointView = findViewById(R.id.study_header_red_point_view);

        setBackgroundResource(R.drawable.shape_white_round_10dp);
    }

    public void setItemContent(String name, int drawable, int drawablePadding) {
        titleView.setText(name);
        // The drawable id is resolved here and placed above the title text.
        Drawable topDrawable = getResources().getDrawable(drawable);
        // Padding is applied only when it is positive, so 0 keeps whatever padding the text view
        // already has.
        if (drawablePadding > 0) {
            titleView.setCompoundDrawablePadding(drawablePadding);
        }
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
    }

    public void setStudyPointView(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden dot takes up no space.
        redPointView.setVisibility(isVisible? VISIBLE : GONE);
    }

    /**
     * 修改小红点的marginLeft
     */
    public void setStudyPointViewLeftMargin(int marginLeft) {
        if (redPointView != null) {
            // The cast requires the dot's layout params to be RelativeLayout params. The params
            // are set again afterwards so that the new margin triggers a layout pass.
            RelativeLayout.LayoutParams layoutParams = (LayoutParams) redPointView.getLayoutParams();
            layoutParams.leftMargin = marginLeft;
            redPointView.setLayoutParams(layoutParams);
        }
    }
}
