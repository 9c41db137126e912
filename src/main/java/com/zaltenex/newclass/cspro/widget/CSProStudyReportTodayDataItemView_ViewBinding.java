/*
 * Fills the two text-view fields of a CSProStudyReportTodayDataItemView from its inflated layout
 * and clears them again on unbind.
 */
package com.zaltenex.newclass.cspro.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class CSProStudyReportTodayDataItemView_ViewBinding implements Unbinder {
  private CSProStudyReportTodayDataItemView target;

  @UiThread
  public CSProStudyReportTodayDataItemView_ViewBinding(CSProStudyReportTodayDataItemView target) {
    // The view is its own layout root, so it serves as both the target and the source searched for
    // child views.
    this(target, target);
  }

  @UiThread
  public CSProStudyReportTodayDataItemView_ViewBinding(CSProStudyReportTodayDataItemView target, View source) {
    this.target = target;

    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CSProStudyReportTodayDataItemView target = this.target;
    // A second unbind throws, because the target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCount = null;
    target.mTvName = null;
  }
}
