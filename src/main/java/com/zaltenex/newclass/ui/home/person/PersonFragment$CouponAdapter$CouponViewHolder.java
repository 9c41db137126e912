/*
 * Holds the six views of one coupon row so a RecyclerView adapter can reuse them; the @BindView
 * ids name the layout views that PersonFragment$CouponAdapter$CouponViewHolder_ViewBinding assigns
 * into these package-visible fields.
 */
package com.zaltenex.newclass.ui.home.person;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cs.crazyschool.R;

class PersonFragment$CouponAdapter$CouponViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_use_condition)
    TextView mUseCondition;
    @BindView(R.id.tv_offer_desc)
    TextView mOfferDesc;
    @BindView(R.id.desc_layout)
    View mDesc;
    @BindView(R.id.tv_coupon_remark)
    TextView mRemark;
    @BindView(R.id.tv_coupon_date)
    TextView mDate;
    @BindView(R.id.coupon_info_layout)
    View mInfoLayout;

    protected PersonFragment$CouponAdapter$CouponViewHolder(View itemView) {
        super(itemView);
    }
}
