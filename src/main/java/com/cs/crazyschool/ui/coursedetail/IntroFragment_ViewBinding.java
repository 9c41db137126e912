/*
 * Connects IntroFragment's seven view fields to views in its inflated layout and disconnects them
 * again; the fragment gets this binding from ButterKnife.bind in onCreateView and calls unbind in
 * onDestroyView.
 */
package com.cs.crazyschool.ui.coursedetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class IntroFragment_ViewBinding implements Unbinder {
  private IntroFragment target;

  /**
   * Each lookup goes by id and requires the view to exist with the given type; the quoted field
   * name appears in the failure message.
   */
  public IntroFragment_ViewBinding(IntroFragment target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mLessonCount = Utils.findRequiredViewAsType(source, R.id.tv_lesson_count, "field 'mLessonCount'", TextView.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mDuration'", TextView.class);
    target.mTeacherTitle = Utils.findRequiredViewAsType(source, R.id.tv_teacher_title, "field 'mTeacherTitle'", TextView.class);
    target.mTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTeacherName'", TextView.class);
    target.mTeacherDesc = Utils.findRequiredViewAsType(source, R.id.tv_teacher_desc, "field 'mTeacherDesc'", TextView.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    IntroFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mLessonCount = null;
    target.mDuration = null;
    target.mTeacherTitle = null;
    target.mTeacherName = null;
    target.mTeacherDesc = null;
    target.mAvatar = null;
  }
}
