/*
 * Connects DiscoverAttentionTopicViewHolder's two view fields to the views in a row layout and
 * later clears them. The constructor looks the views up once, and unbind releases them and can run
 * only once.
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

public class DiscoverAttentionTopicViewHolder_ViewBinding implements Unbinder {
  private DiscoverAttentionTopicViewHolder target;

  @UiThread
  public DiscoverAttentionTopicViewHolder_ViewBinding(DiscoverAttentionTopicViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row layout lacks this id or the view has another type, and the quoted field
    // name goes into that message.
    target.mIvTopic = Utils.findRequiredViewAsType(source, R.id.iv_topic, "field 'mIvTopic'", ImageView.class);
    target.mTvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'mTvTopicName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverAttentionTopicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvTopic = null;
    target.mTvTopicName = null;
  }
}
