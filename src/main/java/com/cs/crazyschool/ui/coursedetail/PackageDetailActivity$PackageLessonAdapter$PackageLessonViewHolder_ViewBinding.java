/*
 * Connects a package lesson row's two text views to its holder's mTitle and mCourseCount fields
 * and clears them again. ButterKnife.bind in the holder's constructor creates this object; the
 * constructor fails if tv_title or tv_course_count is missing from the row or is not a TextView.
 */
package com.cs.crazyschool.ui.coursedetail;

import androidx.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class PackageDetailActivity$PackageLessonAdapter$PackageLessonViewHolder_ViewBinding implements Unbinder {
  private PackageDetailActivity.PackageLessonAdapter.PackageLessonViewHolder target;

  public PackageDetailActivity$PackageLessonAdapter$PackageLessonViewHolder_ViewBinding(PackageDetailActivity.PackageLessonAdapter.PackageLessonViewHolder target,
      View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mCourseCount = Utils.findRequiredViewAsType(source, R.id.tv_course_count, "field 'mCourseCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageDetailActivity.PackageLessonAdapter.PackageLessonViewHolder target = this.target;
    // Unbinding is one-shot: target is nulled below, so a second call throws here instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mCourseCount = null;
  }
}
