/*
 * Fills a lesson row holder's four view fields from a row view and clears them again on unbind.
 * The constructor looks up each child by its id in source and stores it on the target holder.
 * Unbind may run at most once, and afterwards the holder no longer references those views.
 */
package com.zaltenex.newclass.download;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class DownloadedCourseScheduleLessonAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets it to null, which marks the bindings as cleared.
   */
  private DownloadedCourseScheduleLessonAdapter.ViewHolder target;

  @UiThread
  public DownloadedCourseScheduleLessonAdapter$ViewHolder_ViewBinding(
      DownloadedCourseScheduleLessonAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class fails with an error that
    // names the quoted field.
    target.mCbSelect = Utils.findRequiredViewAsType(source, R.id.cb_select, "field 'mCbSelect'", CheckBox.class);
    target.mTvLessonName = Utils.findRequiredViewAsType(source, R.id.tv_lesson_name, "field 'mTvLessonName'", TextView.class);
    target.mSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'mSizeTv'", TextView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'mState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadedCourseScheduleLessonAdapter.ViewHolder target = this.target;
    // A second call throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbSelect = null;
    target.mTvLessonName = null;
    target.mSizeTv = null;
    target.mState = null;
  }
}
