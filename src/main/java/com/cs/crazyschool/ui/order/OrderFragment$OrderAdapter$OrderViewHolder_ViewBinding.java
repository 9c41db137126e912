/*
 * Binds the views of one order row to the holder's fields and clears them again. The constructor
 * finds each view in the row by its id, checks its type and stores it.
 * Utils.findRequiredViewAsType throws when a view is missing or has another type, naming the field
 * in the message. unbind sets the same nine fields back to null.
 */
package com.cs.crazyschool.ui.order;

import androidx.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class OrderFragment$OrderAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private OrderFragment.OrderAdapter.OrderViewHolder target;

  public OrderFragment$OrderAdapter$OrderViewHolder_ViewBinding(
      OrderFragment.OrderAdapter.OrderViewHolder target, View source) {
    this.target = target;

    target.mOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mOrderNo'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'mStatus'", TextView.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCover'", ImageView.class);
    target.mCategory = Utils.findRequiredViewAsType(source, R.id.iv_category, "field 'mCategory'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
    target.mPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'mPayPrice'", TextView.class);
    target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'mDeleteBtn'", Button.class);
    target.mPayBtn = Utils.findRequiredViewAsType(source, R.id.btn_pay, "field 'mPayBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment.OrderAdapter.OrderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind fails the check
    // above.
    this.target = null;

    target.mOrderNo = null;
    target.mStatus = null;
    target.mCover = null;
    target.mCategory = null;
    target.mTitle = null;
    target.mPrice = null;
    target.mPayPrice = null;
    target.mDeleteBtn = null;
    target.mPayBtn = null;
  }
}
