/*
 * Connects the dialog's annotated fields to views found by id and sends clicks on both the cancel
 * and the confirm view to onViewClicked. It keeps the clickable views so that unbind can detach
 * their listeners and clear the fields.
 */
package com.zaltenex.newclass.cspro.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.cs.crazyschool.R;

public class WheelViewSelectDataDialog_ViewBinding implements Unbinder {
  private WheelViewSelectDataDialog target;

  private View view7f090ccd;

  private View view7f090ddd;

  @UiThread
  public WheelViewSelectDataDialog_ViewBinding(WheelViewSelectDataDialog target) {
    // Searches from the dialog window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WheelViewSelectDataDialog_ViewBinding(final WheelViewSelectDataDialog target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    view7f090ccd = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mWheelviewSelectData = Utils.findRequiredViewAsType(source, R.id.wheelview_learn_time, "field 'mWheelviewSelectData'", WheelView.class);
    target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'", FrameLayout.class);
    // The confirm view has no field; only its click is wired.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    view7f090ddd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WheelViewSelectDataDialog target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancel = null;
    target.mWheelviewSelectData = null;
    target.mFlContainer = null;

    view7f090ccd.setOnClickListener(null);
    view7f090ccd = null;
    view7f090ddd.setOnClickListener(null);
    view7f090ddd = null;
  }
}
