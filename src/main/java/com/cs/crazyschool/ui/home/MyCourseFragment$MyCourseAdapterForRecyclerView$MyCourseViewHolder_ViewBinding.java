/*
 * Fills the fifteen view fields of a MyCourseViewHolder from one inflated item row and nulls them
 * all on unbind. Most fields are looked up with a type check, while the package panel, both
 * dividers and the container are taken as plain View. A missing id makes the constructor throw
 * with the field name in the message, so the item layout must contain every id listed here.
 */
package com.cs.crazyschool.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

/**
 * MyCourseAdapterForRecyclerView.MyCourseViewHolder_ViewBinding
 */

public class MyCourseFragment$MyCourseAdapterForRecyclerView$MyCourseViewHolder_ViewBinding implements
    Unbinder {

  /**
   * Held only so unbind can reach the holder. It becomes null after unbind, which marks the
   * binding as spent.
   */
  private MyCourseFragment.MyCourseAdapterForRecyclerView.MyCourseViewHolder target;

  public MyCourseFragment$MyCourseAdapterForRecyclerView$MyCourseViewHolder_ViewBinding(
      MyCourseFragment.MyCourseAdapterForRecyclerView.MyCourseViewHolder targetSource,
      View source) {
    target = targetSource;

    // The field is declared as View on the holder, so this lookup needs no type check.
    targetSource.mPackageTitlePanel = Utils.findRequiredView(source,
        R.id.package_title_panel,
        "field 'mPackageTitlePanel'");
    // Typed lookups also throw if the found view is not the requested TextView, ImageView or
    // ProgressBar.
    targetSource.mPackageTitle = Utils.findRequiredViewAsType(source,
        R.id.tv_package_title,
        "field 'mPackageTitle'",
        TextView.class);
    targetSource.mPackageCourseCount = Utils.findRequiredViewAsType(source,
        R.id.tv_package_course_count,
        "field 'mPackageCourseCount'",
        TextView.class);
    targetSource.mPackage = Utils.findRequiredViewAsType(source,
        R.id.iv_package,
        "field 'mPackage'",
        ImageView.class);
    targetSource.mCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCover'",
        ImageView.class);
    targetSource.mCategory = Utils.findRequiredViewAsType(source,
        R.id.iv_category,
        "field 'mCategory'",
        ImageView.class);
    targetSource.mLive = Utils.findRequiredViewAsType(source, R.id.tv_live, "field 'mLive'",
        TextView.class);
    targetSource.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'",
        TextView.class);
    targetSource.mTeacher = Utils.findRequiredViewAsType(source,
        R.id.tv_teacher,
        "field 'mTeacher'",
        TextView.class);
    targetSource.mProgressText = Utils.findRequiredViewAsType(source,
        R.id.tv_progress,
        "field 'mProgressText'",
        TextView.class);
    targetSource.mAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mAction'",
        TextView.class);
    targetSource.mProgressBar = Utils.findRequiredViewAsType(source,
        R.id.progressBar,
        "field 'mProgressBar'",
        ProgressBar.class);
    targetSource.mTopDivider = Utils.findRequiredView(source,
        R.id.top_divider,
        "field 'mTopDivider'");
    targetSource.mBottomDivider = Utils.findRequiredView(source,
        R.id.bottom_divider,
        "field 'mBottomDivider'");
    targetSource.mContainer = Utils.findRequiredView(source,
        R.id.container,
        "field 'mContainer'");
  }

  @Override
  public void unbind() {
    MyCourseFragment.MyCourseAdapterForRecyclerView.MyCourseViewHolder target = this.target;
    // A second unbind is rejected rather than ignored.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so this binding no longer references the holder.
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added there needs a matching
    // line here.
    target.mPackageTitlePanel = null;
    target.mPackageTitle = null;
    target.mPackageCourseCount = null;
    target.mPackage = null;
    target.mCover = null;
    target.mCategory = null;
    target.mLive = null;
    target.mTitle = null;
    target.mTeacher = null;
    target.mProgressText = null;
    target.mAction = null;
    target.mProgressBar = null;
    target.mTopDivider = null;
    target.mBottomDivider = null;
    target.mContainer = null;
  }
}
