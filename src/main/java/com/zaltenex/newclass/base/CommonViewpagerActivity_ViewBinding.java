/*
 * Butter Knife binding for CommonViewpagerActivity. The constructor looks up the four annotated
 * views in the source view and assigns them to the activity's fields, throwing if any view is
 * missing or has the wrong type; unbind sets the fields back to null.
 */
package com.zaltenex.newclass.base;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;

public class CommonViewpagerActivity_ViewBinding implements Unbinder {
  private CommonViewpagerActivity target;

  @UiThread
  public CommonViewpagerActivity_ViewBinding(CommonViewpagerActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.common_tab_layout, "field 'mCommonTabLayout'", TabLayout.class);
    target.mIvLine = Utils.findRequiredView(source, R.id.iv_line, "field 'mIvLine'");
    target.mCommonViewPager = Utils.findRequiredViewAsType(source, R.id.common_view_pager, "field 'mCommonViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonViewpagerActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mCommonTabLayout = null;
    target.mIvLine = null;
    target.mCommonViewPager = null;
  }
}
