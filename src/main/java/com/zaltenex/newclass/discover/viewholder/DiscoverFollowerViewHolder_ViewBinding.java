/*
 * Connects DiscoverFollowerViewHolder's seven view fields, including the follow CheckBox and the
 * arrow, to the matching ids in a row layout, and clears them again in unbind. Views are looked up
 * once in the constructor. unbind first clears its target reference, so calling it twice throws
 * rather than nulling fields on a holder already released.
 */
package com.zaltenex.newclass.discover.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.CircleImageView;

public class DiscoverFollowerViewHolder_ViewBinding implements Unbinder {
  private DiscoverFollowerViewHolder target;

  @UiThread
  public DiscoverFollowerViewHolder_ViewBinding(DiscoverFollowerViewHolder target, View source) {
    this.target = target;

    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    // The id tv_teacher_name fills mTvTeacher; a missing id or a view of another type throws,
    // naming that field.
    target.mTvTeacher = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTvTeacher'", TextView.class);
    target.mTvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTvIntro'", TextView.class);
    target.mIvLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'mIvLine'", ImageView.class);
    target.mTvFollower = Utils.findRequiredViewAsType(source, R.id.tv_follower, "field 'mTvFollower'", TextView.class);
    target.mCbAttention = Utils.findRequiredViewAsType(source, R.id.cb_attention, "field 'mCbAttention'", CheckBox.class);
    target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFollowerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer refers to the holder.
    this.target = null;

    target.mIvAvatar = null;
    target.mTvTeacher = null;
    target.mTvIntro = null;
    target.mIvLine = null;
    target.mTvFollower = null;
    target.mCbAttention = null;
    target.mIvArrow = null;
  }
}
