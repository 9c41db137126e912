/*
 * Binds the six views of a course row into the view holder's fields by id, and clears them again
 * on unbind. The constructor fails if any view is missing or has the wrong type. unbind may be
 * called only once after construction.
 */
package com.cs.crazyschool.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class BiggieCourseActivity$BiggieCourseAdapter$BiggieCourseViewHolder_ViewBinding implements Unbinder {
  private BiggieCourseActivity.BiggieCourseAdapter.BiggieCourseViewHolder target;

  public BiggieCourseActivity$BiggieCourseAdapter$BiggieCourseViewHolder_ViewBinding(BiggieCourseActivity.BiggieCourseAdapter.BiggieCourseViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is absent from the row layout or the view is not of the given
    // class; the string names the field in that error.
    target.mCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'mCover'", ImageView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mCount = Utils.findRequiredViewAsType(source, R.id.tv_person_count, "field 'mCount'", TextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDuration'", TextView.class);
    target.mTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher, "field 'mTeacher'", TextView.class);
  }

  @Override
  public void unbind() {
    BiggieCourseActivity.BiggieCourseAdapter.BiggieCourseViewHolder target = this.target;
    // A second unbind throws IllegalStateException, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCover = null;
    target.mAvatar = null;
    target.mTitle = null;
    target.mCount = null;
    target.mDuration = null;
    target.mTeacher = null;
  }
}
