/*
 * Connects CommentDetailActivity's @BindView fields to views in an inflated layout, and later
 * clears them again. The constructor looks up each id under the source view with
 * Utils.findRequiredViewAsType, which fails when a view is missing or has a different type. unbind
 * sets the same fields to null and detaches the target, so calling it a second time throws.
 */
package com.zaltenex.newclass.discover;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CommentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the sign that the bindings are
   * already cleared.
   */
  private CommentDetailActivity target;

  @UiThread
  public CommentDetailActivity_ViewBinding(CommentDetailActivity target, View source) {
    this.target = target;

    target.mEditComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'mEditComment'", EditText.class);
    target.mBottomEditView = Utils.findRequiredViewAsType(source, R.id.bottom_edit_view, "field 'mBottomEditView'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mLoadingDataStatusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'mLoadingDataStatusView'", LoadingDataStatusView.class);
    target.mBottomBarDivider = Utils.findRequiredViewAsType(source, R.id.bottom_bar_divider, "field 'mBottomBarDivider'", ImageView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", RelativeLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so any later unbind call hits the
    // exception above.
    this.target = null;

    // Setting the view references to null lets the views be garbage-collected while the activity
    // object still exists.
    target.mEditComment = null;
    target.mBottomEditView = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.mLoadingDataStatusView = null;
    target.mBottomBarDivider = null;
    target.mRootView = null;
    target.mTitleBar = null;
  }
}
