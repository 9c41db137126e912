/*
 * Binds the base homepage activity's seven shared views by id and clears them again. Subclass
 * bindings extend it, calling its constructor first and its unbind last.
 */
package com.zaltenex.newclass.discover;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.google.android.material.appbar.AppBarLayout;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;

public class BaseDiscoverHomepageActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; a second unbind then fails.
   */
  private BaseDiscoverHomepageActivity target;

  @UiThread
  public BaseDiscoverHomepageActivity_ViewBinding(BaseDiscoverHomepageActivity target,
      View source) {
    this.target = target;

    // Each id is required, so a missing or wrong-typed view fails at once. The toolbar, collapsing
    // header and publish icon are not bound here but found in initViews.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mLoadingDataStatusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'mLoadingDataStatusView'", LoadingDataStatusView.class);
    target.mIconBack = Utils.findRequiredViewAsType(source, R.id.icon_back, "field 'mIconBack'", ImageView.class);
    target.mAppbarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'mAppbarLayout'", AppBarLayout.class);
    target.mTvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_author_name, "field 'mTvTitleName'", TextView.class);
    target.mTvTitleFollow = Utils.findRequiredViewAsType(source, R.id.tv_title_follow, "field 'mTvTitleFollow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseDiscoverHomepageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
    target.mLoadingDataStatusView = null;
    target.mIconBack = null;
    target.mAppbarLayout = null;
    target.mTvTitleName = null;
    target.mTvTitleFollow = null;
  }
}
