/*
 * Binds and clears the chkVideoName view of a VideoPlayerAdapter.ViewHolder. The constructor looks
 * the view up in source by id and stores it on the holder.
 */
package com.zaltenex.newclass.videov1;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class VideoPlayerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VideoPlayerAdapter.ViewHolder target;

  @UiThread
  public VideoPlayerAdapter$ViewHolder_ViewBinding(VideoPlayerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.chkVideoName = Utils.findRequiredViewAsType(source, R.id.chk_video_name, "field 'chkVideoName'", CheckedTextView.class);
  }

  /**
   * Runs once only: target is nulled first, so a second call throws, and then the holder's view
   * field is cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoPlayerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chkVideoName = null;
  }
}
