/*
 * Inflates the coupon layout into this LinearLayout as its children; both constructors route
 * through initViews, and the one-argument form passes null attributes.
 */
package com.zaltenex.newclass.mall.specialgoodslist.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cs.crazyschool.R;

/**
 * Special取专属课程页领券
 *
 */
public class SpecialGoodsCouponView extends LinearLayout {
    public SpecialGoodsCouponView(Context context) {
        this(context, null);
    }

    public SpecialGoodsCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /* 初始化布局
     */
    public void initViews(Context context) {
        // attachToRoot true adds the inflated hierarchy to this view at once, so each extra call
        // to initViews adds another copy of the views.
        LayoutInflater.from(context).inflate(R.layout.special_goods_coupon_view_layout, this, true);
        TextView mLeftMoneyVew = findViewById(R.id.special_coupon_left_money_view);
        TextView mLeftConditionView = findViewById(R.id.special_coupon_left_condition_view);
        TextView mRightToPullView = findViewById(R.id.special_coupon_right_to_pull_view);
        findViewById(R.id.special_coupon_right_already_have_view);
    }


}
