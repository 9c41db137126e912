/*
 * Assigns CSProTopicSetFragment's tree view and status view from the layout by id and clears both
 * on unbind. A missing id or a view of another class throws IllegalStateException during binding,
 * and a second unbind throws because the first one nulls target.
 */
package com.zaltenex.newclass.cspro.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.widget.tree.treeview.TreeViewList;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;

public class CSProTopicSetFragment_ViewBinding implements Unbinder {
  private CSProTopicSetFragment target;

  @UiThread
  public CSProTopicSetFragment_ViewBinding(CSProTopicSetFragment target, View source) {
    this.target = target;

    target.mChapterTreeView = Utils.findRequiredViewAsType(source, R.id.chapter_tree_view, "field 'mChapterTreeView'", TreeViewList.class);
    target.mLoadingDataStatusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'mLoadingDataStatusView'", LoadingDataStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CSProTopicSetFragment target = this.target;
    // Fails fast on a repeated call, before any fragment field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChapterTreeView = null;
    target.mLoadingDataStatusView = null;
  }
}
