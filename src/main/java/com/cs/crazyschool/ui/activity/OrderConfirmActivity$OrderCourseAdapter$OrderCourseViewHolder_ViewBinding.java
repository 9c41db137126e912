/*
 * Binds and releases the four views of one course row in the order list. The constructor looks up
 * each required view by id inside the row's view and stores it in the holder's field, and unbind
 * clears those fields so the holder stops referencing them.
 */
package com.cs.crazyschool.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class OrderConfirmActivity$OrderCourseAdapter$OrderCourseViewHolder_ViewBinding implements Unbinder {
  private OrderConfirmActivity.OrderCourseAdapter.OrderCourseViewHolder target;

  public OrderConfirmActivity$OrderCourseAdapter$OrderCourseViewHolder_ViewBinding(
      OrderConfirmActivity.OrderCourseAdapter.OrderCourseViewHolder target, View source) {
    // Kept so unbind can reach the holder later. findRequiredViewAsType throws if an id is absent
    // or its view has another type.
    this.target = target;

    target.mCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCover'", ImageView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.iv_type, "field 'mType'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderConfirmActivity.OrderCourseAdapter.OrderCourseViewHolder target = this.target;
    // A second unbind call is rejected, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover = null;
    target.mType = null;
    target.mTitle = null;
    target.mPrice = null;
  }
}
