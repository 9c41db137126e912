/*
 * Connects the order confirmation screen's six annotated fields to views in its layout and later
 * clears them. The constructor looks up each view by id in the source view and checks its type.
 * unbind nulls every field, and a repeat call after the bindings are cleared throws.
 */
package com.cs.crazyschool.ui.activity;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class OrderConfirmActivity_ViewBinding implements Unbinder {
  private OrderConfirmActivity target;

  public OrderConfirmActivity_ViewBinding(OrderConfirmActivity target, View source) {
    // Stored so unbind can reach the activity. It is set to null on unbind, which is how a repeat
    // call is detected.
    this.target = target;

    target.mTime = Utils.findRequiredViewAsType(source, R.id.et_time, "field 'mTime'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mCode'", EditText.class);
    target.mCodeConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm_code, "field 'mCodeConfirm'", Button.class);
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mPrice'", TextView.class);
    target.mConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mConfirm'", Button.class);
  }

  public void unbind() {
    OrderConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mRecyclerView = null;
    target.mCode = null;
    target.mCodeConfirm = null;
    target.mPrice = null;
    target.mConfirm = null;
  }
}
