/*
 * Finds the tv_to_study view inside source and routes its clicks, through a
 * DebouncingOnClickListener, to CSProStudyPlanActivity.onViewClicked. It keeps that view so unbind
 * can remove the listener. findRequiredView throws if the id is missing.
 */
package com.zaltenex.newclass.cspro.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class CSProStudyPlanActivity_ViewBinding implements Unbinder {
  private CSProStudyPlanActivity target;

  private View viewTvToStudy;

  @UiThread
  public CSProStudyPlanActivity_ViewBinding(final CSProStudyPlanActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_to_study, "method 'onViewClicked'");
    viewTvToStudy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CSProStudyPlanActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewTvToStudy.setOnClickListener(null);
    viewTvToStudy = null;
  }
}
