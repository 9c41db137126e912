/*
 * Binds a live lesson row's title view and status label from its item view, as requested by
 * ButterKnife.bind in the view holder's constructor, and clears both on unbind.
 */
package com.cs.crazyschool.ui.coursedetail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class LiveDetailActivity$LiveLessonAdapter$LiveLessonViewHolder_ViewBinding implements Unbinder {
  private LiveDetailActivity.LiveLessonAdapter.LiveLessonViewHolder target;

  public LiveDetailActivity$LiveLessonAdapter$LiveLessonViewHolder_ViewBinding(
      LiveDetailActivity.LiveLessonAdapter.LiveLessonViewHolder target, View source) {
    this.target = target;

    // The status label is the tv_time_state view, which shows both start times and state text.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time_state, "field 'mTime'", TextView.class);
  }

  @Override
  public void unbind() {
    LiveDetailActivity.LiveLessonAdapter.LiveLessonViewHolder target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTime = null;
  }
}
