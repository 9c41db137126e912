/*
 * Hands a left-pane group row holder its indicator view and label text, found in the row's item
 * view, and clears both on unbind.
 */
package com.zaltenex.newclass.ui.home.category;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class CategoryListFragment$GroupCategoryAdapter$GroupCategoryViewHolder_ViewBinding implements Unbinder {
  private CategoryListFragment.GroupCategoryAdapter.GroupCategoryViewHolder target;

  @UiThread
  public CategoryListFragment$GroupCategoryAdapter$GroupCategoryViewHolder_ViewBinding(CategoryListFragment.GroupCategoryAdapter.GroupCategoryViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source, and the quoted field name goes into
    // that error; the label must also be a TextView.
    target.mIndicator = Utils.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryListFragment.GroupCategoryAdapter.GroupCategoryViewHolder target = this.target;
    // The first unbind drops target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mText = null;
  }
}
