/*
 * Copies the eight views of one recent-live row into the matching fields of its view holder, and
 * clears them again on unbind. The constructor looks each view up by id in the row's view, and
 * unbind nulls the same eight fields. Unbind can succeed only once: a second call finds the target
 * already cleared and throws IllegalStateException.
 */
package com.zaltenex.newclass.studycenter.recentlive;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class RecentLiveListActivity$RecentLiveAdapter$RecentLiveViewHolder_ViewBinding implements Unbinder {
  private RecentLiveListActivity.RecentLiveAdapter.RecentLiveViewHolder target;

  @UiThread
  public RecentLiveListActivity$RecentLiveAdapter$RecentLiveViewHolder_ViewBinding(RecentLiveListActivity.RecentLiveAdapter.RecentLiveViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType fails at bind time when the id is missing from the row layout
    // or has the wrong type, and the quoted field name labels that error.
    target.mDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mDate'", TextView.class);
    // The info container is bound as a plain View with no cast, because the adapter uses it only
    // for its enabled state, its tag and its click listener.
    target.mInfoContainer = Utils.findRequiredView(source, R.id.info_container, "field 'mInfoContainer'");
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.mSecondCategory = Utils.findRequiredViewAsType(source, R.id.tv_second_category, "field 'mSecondCategory'", TextView.class);
    target.mCourse = Utils.findRequiredViewAsType(source, R.id.tv_course, "field 'mCourse'", TextView.class);
    target.mGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'mGoods'", TextView.class);
    target.mCategory = Utils.findRequiredViewAsType(source, R.id.tv_category, "field 'mCategory'", TextView.class);
    target.mLiveStatus = Utils.findRequiredViewAsType(source, R.id.tv_live_status, "field 'mLiveStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentLiveListActivity.RecentLiveAdapter.RecentLiveViewHolder target = this.target;
    // Clearing the target before the fields means that a repeated unbind reaches this check and
    // throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDate = null;
    target.mInfoContainer = null;
    target.mTime = null;
    target.mSecondCategory = null;
    target.mCourse = null;
    target.mGoods = null;
    target.mCategory = null;
    target.mLiveStatus = null;
  }
}
