/*
 * Connects the list header's view holder to its banner pager and its three shortcut text views
 * with ButterKnife. Each view is found by id in source at construction and nulled again on unbind,
 * which may run only once.
 */
package com.cs.crazyschool.ui.home;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class ExcellentFragment$ExcellentAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private ExcellentFragment.ExcellentAdapter.HeaderViewHolder target;

  public ExcellentFragment$ExcellentAdapter$HeaderViewHolder_ViewBinding(ExcellentFragment.ExcellentAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // Each view must exist in source with the given type, or construction throws.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mBiggie = Utils.findRequiredViewAsType(source, R.id.tv_biggie, "field 'mBiggie'", TextView.class);
    target.mOpenCourse = Utils.findRequiredViewAsType(source, R.id.tv_open_course, "field 'mOpenCourse'", TextView.class);
    target.mExperience = Utils.findRequiredViewAsType(source, R.id.tv_experience, "field 'mExperience'", TextView.class);
  }

  @Override
  public void unbind() {
    ExcellentFragment.ExcellentAdapter.HeaderViewHolder target = this.target;
    // Clearing target before the fields makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mBiggie = null;
    target.mOpenCourse = null;
    target.mExperience = null;
  }
}
