/*
 * Binds the topic-set activity's tab layout, pager and back frame, routes back-frame clicks to its
 * no-argument onViewClicked, and reverses this once on unbind. A missing view in the layout throws
 * during binding.
 */
package com.zaltenex.newclass.cspro.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.HackyViewPager;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;

public class CSProTopicSetActivity_ViewBinding implements Unbinder {
  private CSProTopicSetActivity target;

  /**
   * Kept so unbind can detach the back frame's listener after the activity field is cleared.
   */
  private View flBackView;

  @UiThread
  public CSProTopicSetActivity_ViewBinding(CSProTopicSetActivity target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", HackyViewPager.class);
    view = Utils.findRequiredView(source, R.id.fl_back, "field 'mFlBack' and method 'onViewClicked'");
    target.mFlBack = Utils.castView(view, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    flBackView = view;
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
    CSProTopicSetActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewpager = null;
    target.mFlBack = null;

    // Removing the listener drops its reference to the activity, held through target.
    flBackView.setOnClickListener(null);
    flBackView = null;
  }
}
