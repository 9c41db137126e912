/*
 * Looks up the title bar and the refresh layout by id into BrowseActivity's fields, throwing if
 * either is missing or has the wrong type. unbind clears both fields, and a second unbind throws
 * IllegalStateException.
 */
package com.cs.crazyschool.ui.activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.TitleBar;

public class BrowseActivity_ViewBinding implements Unbinder {
  private BrowseActivity target;

  public BrowseActivity_ViewBinding(BrowseActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BrowseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, and that cleared value is what makes a repeated call
    // fail.
    this.target = null;

    target.mTitleBar = null;
    target.mRefreshLayout = null;
  }
}
