/*
 * Assigns the six views of DiscoverSelectTopicActivity from the inflated layout by id and clears
 * them in unbind. Each id matches the @BindView annotation on the same field, so renaming an id in
 * the layout means changing both places.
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

public class DiscoverSelectTopicActivity_ViewBinding implements Unbinder {
  private DiscoverSelectTopicActivity target;

  @UiThread
  public DiscoverSelectTopicActivity_ViewBinding(DiscoverSelectTopicActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type, so a layout mismatch fails when the activity binds its views rather than
    // later on first use.
    target.mLoadingDataStatusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'mLoadingDataStatusView'", LoadingDataStatusView.class);
    target.mSearchResultRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mSearchResultRecyclerView'", PullLoadMoreRecyclerView.class);
    target.mRecentAndHotTopicRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view_default, "field 'mRecentAndHotTopicRecyclerView'", PullLoadMoreRecyclerView.class);
    target.mSearchText = Utils.findRequiredViewAsType(source, R.id.edit_text_search, "field 'mSearchText'", EditText.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mClearView = Utils.findRequiredViewAsType(source, R.id.icon_clear, "field 'mClearView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverSelectTopicActivity target = this.target;
    // Unbinding twice throws; target is cleared before the fields, so the binding no longer
    // references the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the activity no longer holds the views; any use after unbind meets
    // null.
    target.mLoadingDataStatusView = null;
    target.mSearchResultRecyclerView = null;
    target.mRecentAndHotTopicRecyclerView = null;
    target.mSearchText = null;
    target.mTitleBar = null;
    target.mClearView = null;
  }
}
