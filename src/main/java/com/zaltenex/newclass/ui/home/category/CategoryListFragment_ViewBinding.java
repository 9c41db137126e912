/*
 * ButterKnife binding for CategoryListFragment. The constructor looks up the group and category
 * RecyclerViews in the source view and assigns them to the fragment. unbind nulls both fields and
 * drops the target.
 */
package com.zaltenex.newclass.ui.home.category;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class CategoryListFragment_ViewBinding implements Unbinder {
  private CategoryListFragment target;

  @UiThread
  public CategoryListFragment_ViewBinding(CategoryListFragment target, View source) {
    this.target = target;

    target.mGroupListRecyclerView = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'mGroupListRecyclerView'", RecyclerView.class);
    target.mCategoryListRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'mCategoryListRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryListFragment target = this.target;
    // Clearing the target first makes a second unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGroupListRecyclerView = null;
    target.mCategoryListRecyclerView = null;
  }
}
