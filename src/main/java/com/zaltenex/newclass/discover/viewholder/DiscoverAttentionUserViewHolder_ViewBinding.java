/*
 * Connects DiscoverAttentionUserViewHolder's five view fields to the matching ids in a row layout
 * and later clears them. The constructor resolves every view once, and unbind releases them by
 * nulling each field. The target reference is cleared first, so a second unbind throws instead of
 * running again.
 */
package com.zaltenex.newclass.discover.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.CircleImageView;

public class DiscoverAttentionUserViewHolder_ViewBinding implements Unbinder {
  private DiscoverAttentionUserViewHolder target;

  @UiThread
  public DiscoverAttentionUserViewHolder_ViewBinding(DiscoverAttentionUserViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or the view has another type, and it
    // names the field in the message.
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", CircleImageView.class);
    target.mTvTeacherName = Utils.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'mTvTeacherName'", TextView.class);
    target.mTvIntro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'mTvIntro'", TextView.class);
    target.mTvFollower = Utils.findRequiredViewAsType(source, R.id.tv_follower, "field 'mTvFollower'", TextView.class);
    target.mIvLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'mIvLine'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverAttentionUserViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvAvatar = null;
    target.mTvTeacherName = null;
    target.mTvIntro = null;
    target.mTvFollower = null;
    target.mIvLine = null;
  }
}
