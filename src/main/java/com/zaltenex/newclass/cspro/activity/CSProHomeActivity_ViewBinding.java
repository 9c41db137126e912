/*
 * Wires the view fields of CSProHomeActivity to the views with matching ids inside a root view,
 * and detaches them again. The constructor looks each id up once and stores the view straight into
 * the activity's fields. unbind later nulls the same fields and drops the activity reference, so
 * the two must be called in that order and unbind only once.
 */
package com.zaltenex.newclass.cspro.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.google.android.material.appbar.AppBarLayout;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;

public class CSProHomeActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled; unbind sets it to null, which is how a repeated unbind call
   * is detected.
   */
  private CSProHomeActivity target;

  /**
   * Must run on the UI thread after the layout holding these ids is inflated into source; each
   * lookup is required, so a missing id or a view of another class makes ButterKnife throw with
   * the quoted field name in its message.
   */
  @UiThread
  public CSProHomeActivity_ViewBinding(CSProHomeActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mTvGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'mTvGoodsName'", TextView.class);
    target.mTvExpiredTime = Utils.findRequiredViewAsType(source, R.id.tv_expired_time, "field 'mTvExpiredTime'", TextView.class);
    target.mTvRemainingDays = Utils.findRequiredViewAsType(source, R.id.tv_remaining_days, "field 'mTvRemainingDays'", TextView.class);
    target.mTvCourceService = Utils.findRequiredViewAsType(source, R.id.tv_cource_service, "field 'mTvCourceService'", TextView.class);
    target.mTvStudyPlan = Utils.findRequiredViewAsType(source, R.id.tv_study_plan, "field 'mTvStudyPlan'", TextView.class);
    target.mTvDownloadMgr = Utils.findRequiredViewAsType(source, R.id.tv_download_mgr, "field 'mTvDownloadMgr'", TextView.class);
    target.mTvAdmissionAssessment = Utils.findRequiredViewAsType(source, R.id.tv_admission_assessment, "field 'mTvAdmissionAssessment'", TextView.class);
    target.mTvChangeStudyScheduleTips = Utils.findRequiredViewAsType(source, R.id.tv_change_study_schedule_tips, "field 'mTvChangeStudyScheduleTips'", TextView.class);
  }

  /**
   * Clears every field the constructor set so the activity no longer holds the views; subclasses
   * that override it must call this method too.
   */
  @Override
  @CallSuper
  public void unbind() {
    CSProHomeActivity target = this.target;
    // A second call finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mAppBarLayout = null;
    target.mTvGoodsName = null;
    target.mTvExpiredTime = null;
    target.mTvRemainingDays = null;
    target.mTvCourceService = null;
    target.mTvStudyPlan = null;
    target.mTvDownloadMgr = null;
    target.mTvAdmissionAssessment = null;
    target.mTvChangeStudyScheduleTips = null;
  }
}
