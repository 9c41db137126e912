/*
 * Binds the eight view fields of a comment row holder from its item view and clears them again on
 * unbind. The constructor looks each one up by resource ID with findRequiredView or
 * findRequiredViewAsType, which fail with the quoted field description if a view is missing or has
 * the wrong type. unbind may run at most once: the first call nulls the target, so a second call
 * throws.
 */
package com.cs.crazyschool.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class ExperienceDetailActivity$DetailAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  private ExperienceDetailActivity.DetailAdapter.CommentViewHolder target;

  public ExperienceDetailActivity$DetailAdapter$CommentViewHolder_ViewBinding(ExperienceDetailActivity.DetailAdapter.CommentViewHolder target,
      View source) {
    this.target = target;

    target.mSectionHeader = Utils.findRequiredView(source, R.id.comment_section_header, "field 'mSectionHeader'");
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mAvatar'", ImageView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mReplyLabel = Utils.findRequiredViewAsType(source, R.id.tv_label_reply, "field 'mReplyLabel'", TextView.class);
    target.mReplyName = Utils.findRequiredViewAsType(source, R.id.tv_reply_name, "field 'mReplyName'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTime'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContent'", TextView.class);
    target.mReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'mReply'", TextView.class);
  }

  @Override
  public void unbind() {
    ExperienceDetailActivity.DetailAdapter.CommentViewHolder target = this.target;
    // Clearing this.target before the fields means a repeated unbind is caught here, instead of
    // clearing a holder that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSectionHeader = null;
    target.mAvatar = null;
    target.mName = null;
    target.mReplyLabel = null;
    target.mReplyName = null;
    target.mTime = null;
    target.mContent = null;
    target.mReply = null;
  }
}
