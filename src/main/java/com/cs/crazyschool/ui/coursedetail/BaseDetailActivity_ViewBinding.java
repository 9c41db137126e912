/*
 * Connects BaseDetailActivity's eight view fields to views found in the given source view, and
 * clears them on unbind so that the activity no longer refers to those views.
 */
package com.cs.crazyschool.ui.coursedetail;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.yy.android.educommon.widget.HQTabLayout;

public class BaseDetailActivity_ViewBinding implements Unbinder {
  private BaseDetailActivity target;

  /**
   * Each lookup by id fails with the quoted field name when the view is missing; the typed lookups
   * also check the view's class.
   */
  public BaseDetailActivity_ViewBinding(BaseDetailActivity target, View source) {
    this.target = target;

    target.mHQTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mHQTabLayout'", HQTabLayout.class);
    target.mPurchaseBtn = Utils.findRequiredViewAsType(source, R.id.btn_purchase, "field 'mPurchaseBtn'", Button.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
    // Fields declared as plain View use the untyped lookup because they need no cast.
    target.mPriceDivider = Utils.findRequiredView(source, R.id.price_divider, "field 'mPriceDivider'");
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mHeaderContainer = Utils.findRequiredViewAsType(source, R.id.header_container, "field 'mHeaderContainer'", FrameLayout.class);
    target.mPurchasePanel = Utils.findRequiredView(source, R.id.purchase_panel, "field 'mPurchasePanel'");
    target.mPurchased = Utils.findRequiredView(source, R.id.tv_purchased, "field 'mPurchased'");
  }

  @Override
  public void unbind() {
    BaseDetailActivity target = this.target;
    // The target field acts as a once-only flag: it is nulled here, so a second unbind throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHQTabLayout = null;
    target.mPurchaseBtn = null;
    target.mPrice = null;
    target.mPriceDivider = null;
    target.mViewPager = null;
    target.mHeaderContainer = null;
    target.mPurchasePanel = null;
    target.mPurchased = null;
  }
}
