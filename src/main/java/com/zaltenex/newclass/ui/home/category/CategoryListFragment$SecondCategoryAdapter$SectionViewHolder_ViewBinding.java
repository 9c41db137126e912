/*
 * Connects a right-pane section header holder to its two name labels and divider, found in the
 * item view, and disconnects all three on unbind.
 */
package com.zaltenex.newclass.ui.home.category;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class CategoryListFragment$SecondCategoryAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private CategoryListFragment.SecondCategoryAdapter.SectionViewHolder target;

  @UiThread
  public CategoryListFragment$SecondCategoryAdapter$SectionViewHolder_ViewBinding(CategoryListFragment.SecondCategoryAdapter.SectionViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws when its id is missing; both labels must also be TextViews,
    // while the divider may be any View.
    target.mFirstName = Utils.findRequiredViewAsType(source, R.id.tv_first_name, "field 'mFirstName'", TextView.class);
    target.mSecondName = Utils.findRequiredViewAsType(source, R.id.tv_second_name, "field 'mSecondName'", TextView.class);
    target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryListFragment.SecondCategoryAdapter.SectionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated call hits the check above and throws instead of
    // touching the holder again.
    this.target = null;

    target.mFirstName = null;
    target.mSecondName = null;
    target.mDivider = null;
  }
}
