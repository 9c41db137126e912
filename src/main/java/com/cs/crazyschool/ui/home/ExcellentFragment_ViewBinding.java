/*
 * Copies three required views from the inflated layout into an ExcellentFragment's fields and
 * clears them again on unbind. Each lookup throws if its id is absent or the view has another
 * type, and the error message names the field.
 */
package com.cs.crazyschool.ui.home;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.TitleBar;

/**
 * ExcellentFragment's view binder
 */

public class ExcellentFragment_ViewBinding implements Unbinder {
  private ExcellentFragment target;

  public ExcellentFragment_ViewBinding(ExcellentFragment target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExcellentFragment target = this.target;
    // Only the first unbind succeeds. It nulls target, so a repeated call throws here instead of
    // touching the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
