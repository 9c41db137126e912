/*
 * Connects the activity's six view fields to views found by id in a source view, and clears them
 * again when unbind() is called.
 */
package com.zaltenex.newclass.discover;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;

public class DiscoverSelectUserActivity_ViewBinding implements Unbinder {
  private DiscoverSelectUserActivity target;

  @UiThread
  public DiscoverSelectUserActivity_ViewBinding(DiscoverSelectUserActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type. The message names
    // the field.
    target.mLoadingDataStatusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'mLoadingDataStatusView'", LoadingDataStatusView.class);
    target.mUserSearchRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mUserSearchRecyclerView'", PullLoadMoreRecyclerView.class);
    target.mRecentAttentionRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view_default, "field 'mRecentAttentionRecyclerView'", PullLoadMoreRecyclerView.class);
    target.mSearchText = Utils.findRequiredViewAsType(source, R.id.edit_text_search, "field 'mSearchText'", EditText.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mClearView = Utils.findRequiredViewAsType(source, R.id.icon_clear, "field 'mClearView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverSelectUserActivity target = this.target;
    // unbind() works once; a second call throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so even if a later step fails, the binding counts as
    // released.
    this.target = null;

    target.mLoadingDataStatusView = null;
    target.mUserSearchRecyclerView = null;
    target.mRecentAttentionRecyclerView = null;
    target.mSearchText = null;
    target.mTitleBar = null;
    target.mClearView = null;
  }
}
