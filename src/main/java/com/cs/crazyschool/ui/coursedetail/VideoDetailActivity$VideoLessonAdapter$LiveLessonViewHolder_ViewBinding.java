/*
 * Connects a video lesson row's title and time text views to its holder's mTitle and mTime fields
 * and clears them again. ButterKnife.bind in the holder's constructor creates this object; the
 * constructor fails if tv_title or tv_time_state is missing from the row or is not a TextView.
 */
package com.cs.crazyschool.ui.coursedetail;

import androidx.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class VideoDetailActivity$VideoLessonAdapter$LiveLessonViewHolder_ViewBinding implements Unbinder {
  private VideoDetailActivity.VideoLessonAdapter.LiveLessonViewHolder target;

  public VideoDetailActivity$VideoLessonAdapter$LiveLessonViewHolder_ViewBinding(VideoDetailActivity.VideoLessonAdapter.LiveLessonViewHolder target,
      View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time_state, "field 'mTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailActivity.VideoLessonAdapter.LiveLessonViewHolder target = this.target;
    // One-shot: after the first unbind, target is null, and a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTime = null;
  }
}
