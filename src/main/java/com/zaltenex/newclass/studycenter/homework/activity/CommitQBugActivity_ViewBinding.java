/*
 * Fills the three view fields of CommitQBugActivity from the given root view, and clears them
 * again when unbind is called.
 */
package com.zaltenex.newclass.studycenter.homework.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.widget.NonScrollableGridView;
import com.lorlanex.android.platform.widgets.TitleBar;

public class CommitQBugActivity_ViewBinding implements Unbinder {
  private CommitQBugActivity target;

  @UiThread
  public CommitQBugActivity_ViewBinding(CommitQBugActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.gvBugOptions = Utils.findRequiredViewAsType(source, R.id.gv_bug_options, "field 'gvBugOptions'", NonScrollableGridView.class);
    target.edtvInputBugMsg = Utils.findRequiredViewAsType(source, R.id.edtv_input_bug_msg, "field 'edtvInputBugMsg'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommitQBugActivity target = this.target;
    // A second unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.gvBugOptions = null;
    target.edtvInputBugMsg = null;
  }
}
