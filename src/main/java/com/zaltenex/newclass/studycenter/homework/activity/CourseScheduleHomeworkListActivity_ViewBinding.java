/*
 * Fills the five view fields of CourseScheduleHomeworkListActivity from the given root view, and
 * clears them again when unbind is called.
 */
package com.zaltenex.newclass.studycenter.homework.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;

public class CourseScheduleHomeworkListActivity_ViewBinding implements Unbinder {
  private CourseScheduleHomeworkListActivity target;

  @UiThread
  public CourseScheduleHomeworkListActivity_ViewBinding(CourseScheduleHomeworkListActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type, naming
    // the field in the message. The no-data views are therefore required even when lessons exist.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mWarnNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'mWarnNoData'", RelativeLayout.class);
    target.tv_error_page_desc = Utils.findRequiredViewAsType(source, R.id.tv_error_page_desc, "field 'tv_error_page_desc'", TextView.class);
    target.iv_error_page = Utils.findRequiredViewAsType(source, R.id.iv_error_page, "field 'iv_error_page'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CourseScheduleHomeworkListActivity target = this.target;
    // Calling unbind a second time throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops this object's hold on the views; the activity must not use them
    // after unbind.
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mWarnNoData = null;
    target.tv_error_page_desc = null;
    target.iv_error_page = null;
  }
}
