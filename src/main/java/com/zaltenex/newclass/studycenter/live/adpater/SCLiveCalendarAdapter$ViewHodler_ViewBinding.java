/*
 * Connects each view field of a live-calendar row holder to its view in the inflated row, and
 * later releases them. The constructor looks up every id under the source view, checks the type
 * where the field is narrower than View, and writes the result straight into the holder's
 * package-visible fields. unbind clears those fields and the held target, and a second unbind call
 * throws because the target is already null.
 */
package com.zaltenex.newclass.studycenter.live.adpater;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class SCLiveCalendarAdapter$ViewHodler_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled in; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private SCLiveCalendarAdapter.ViewHodler target;

  @UiThread
  public SCLiveCalendarAdapter$ViewHodler_ViewBinding(SCLiveCalendarAdapter.ViewHodler target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type; the
    // quoted field name is used in that error message.
    target.mIvLiveStatus = Utils.findRequiredViewAsType(source, R.id.iv_live_status, "field 'mIvLiveStatus'", ImageView.class);
    target.mTvLiveStatus = Utils.findRequiredViewAsType(source, R.id.tv_live_status, "field 'mTvLiveStatus'", TextView.class);
    target.mTvLiveTitle = Utils.findRequiredViewAsType(source, R.id.tv_live_title, "field 'mTvLiveTitle'", TextView.class);
    target.mTvClassName = Utils.findRequiredViewAsType(source, R.id.tv_class_name, "field 'mTvClassName'", TextView.class);
    target.mTvPlayBackNoUpdate = Utils.findRequiredViewAsType(source, R.id.tv_play_back_no_update, "field 'mTvPlayBackNoUpdate'", TextView.class);
    target.mTvPlayBack = Utils.findRequiredViewAsType(source, R.id.tv_play_back, "field 'mTvPlayBack'", TextView.class);
    target.mLiveInfo = Utils.findRequiredViewAsType(source, R.id.live_info, "field 'mLiveInfo'", ConstraintLayout.class);
    // These two fields are typed as plain View, so no type check is made for them.
    target.mDivideLine = Utils.findRequiredView(source, R.id.divide_line, "field 'mDivideLine'");
    target.mDivideCycle = Utils.findRequiredView(source, R.id.divide_cycle, "field 'mDivideCycle'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SCLiveCalendarAdapter.ViewHodler target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    target.mIvLiveStatus = null;
    target.mTvLiveStatus = null;
    target.mTvLiveTitle = null;
    target.mTvClassName = null;
    target.mTvPlayBackNoUpdate = null;
    target.mTvPlayBack = null;
    target.mLiveInfo = null;
    target.mDivideLine = null;
    target.mDivideCycle = null;
  }
}
