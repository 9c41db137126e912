/*
 * Fills and clears the view fields of a PersonFragment$CouponAdapter$CouponViewHolder. The
 * constructor looks up each view by id under the given root and stores it on the holder. unbind
 * later nulls those fields and drops the link to the holder. Each instance can be unbound only
 * once.
 */
package com.zaltenex.newclass.ui.home.person;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class PersonFragment$CouponAdapter$CouponViewHolder_ViewBinding implements Unbinder {
    private PersonFragment$CouponAdapter$CouponViewHolder target;

    @UiThread
    public PersonFragment$CouponAdapter$CouponViewHolder_ViewBinding(PersonFragment$CouponAdapter$CouponViewHolder target, View source) {
        this.target = target;

        // ButterKnife's findRequiredView calls throw if an id is absent from source, so a row
        // layout missing any of these six views fails here rather than later with a null field;
        // the AsType variants also cast to TextView.
        target.mUseCondition = Utils.findRequiredViewAsType(source, R.id.tv_use_condition, "field 'mUseCondition'", TextView.class);
        target.mOfferDesc = Utils.findRequiredViewAsType(source, R.id.tv_offer_desc, "field 'mOfferDesc'", TextView.class);
        target.mDesc = Utils.findRequiredView(source, R.id.desc_layout, "field 'mDesc'");
        target.mRemark = Utils.findRequiredViewAsType(source, R.id.tv_coupon_remark, "field 'mRemark'", TextView.class);
        target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_coupon_date, "field 'mDate'", TextView.class);
        target.mInfoLayout = Utils.findRequiredView(source, R.id.coupon_info_layout, "field 'mInfoLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonFragment$CouponAdapter$CouponViewHolder target = this.target;
        // The holder reference is cleared before its fields, so a second unbind on the same
        // instance hits this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUseCondition = null;
        target.mOfferDesc = null;
        target.mDesc = null;
        target.mRemark = null;
        target.mDate = null;
        target.mInfoLayout = null;
    }
}
