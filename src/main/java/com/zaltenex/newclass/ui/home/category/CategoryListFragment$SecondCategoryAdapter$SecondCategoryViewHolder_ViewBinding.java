/*
 * Gives a right-pane unit holder its category name label, found in the item view, and releases it
 * when unbind is called.
 */
package com.zaltenex.newclass.ui.home.category;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class CategoryListFragment$SecondCategoryAdapter$SecondCategoryViewHolder_ViewBinding implements Unbinder {
  private CategoryListFragment.SecondCategoryAdapter.SecondCategoryViewHolder target;

  @UiThread
  public CategoryListFragment$SecondCategoryAdapter$SecondCategoryViewHolder_ViewBinding(CategoryListFragment.SecondCategoryAdapter.SecondCategoryViewHolder target,
      View source) {
    this.target = target;

    // The lookup checks that the view exists and is a TextView, and throws otherwise.
    target.mCategoryName = Utils.findRequiredViewAsType(source, R.id.tv_category_name, "field 'mCategoryName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryListFragment.SecondCategoryAdapter.SecondCategoryViewHolder target = this.target;
    // Throws if the bindings were already cleared, so unbind works only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCategoryName = null;
  }
}
