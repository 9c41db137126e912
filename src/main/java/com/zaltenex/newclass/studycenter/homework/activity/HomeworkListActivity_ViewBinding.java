/*
 * Connects HomeworkListActivity's view fields to the views in a given root. The constructor looks
 * up each required id and casts it to the field's type, and unbind clears those fields.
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

public class HomeworkListActivity_ViewBinding implements Unbinder {
  private HomeworkListActivity target;

  @UiThread
  public HomeworkListActivity_ViewBinding(HomeworkListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or has another type, and it names the
    // field in the message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.mWarnNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'mWarnNoData'", RelativeLayout.class);
    target.tv_error_page_desc = Utils.findRequiredViewAsType(source, R.id.tv_error_page_desc, "field 'tv_error_page_desc'", TextView.class);
    target.iv_error_page = Utils.findRequiredViewAsType(source, R.id.iv_error_page, "field 'iv_error_page'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeworkListActivity target = this.target;
    // A second call fails because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLayout = null;
    target.mWarnNoData = null;
    target.tv_error_page_desc = null;
    target.iv_error_page = null;
  }
}
