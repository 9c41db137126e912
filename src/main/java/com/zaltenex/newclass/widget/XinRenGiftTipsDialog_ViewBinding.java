/*
 * Fills the dialog's title, tips and sure-button fields from a source view and routes taps on the
 * button to the dialog's onClick; unbind undoes both.
 */
package com.zaltenex.newclass.widget;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class XinRenGiftTipsDialog_ViewBinding implements Unbinder {
  private XinRenGiftTipsDialog target;

  private View btnSureView;

  @UiThread
  public XinRenGiftTipsDialog_ViewBinding(final XinRenGiftTipsDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, naming the
    // field in the message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onClick'");
    target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", Button.class);
    btnSureView = view;
    // The debouncing listener collapses rapid repeat taps before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
        throw null;
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    XinRenGiftTipsDialog target = this.target;
    // Unbinding works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTips = null;
    target.mBtnSure = null;

    // The listener holds the dialog, so clearing it lets the dialog be released along with its
    // views.
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
