/*
 * Links a context and group manager to a whiteboard presenter. Setting the presenter also hands
 * this object to it through accept, so both sides connect in one call. destroy ends the presenter
 * and dismisses and unregisters any open group dialog.
 */
package com.zaltenex.edu.module.whiteboardcontrol.view;

import android.content.Context;

import com.zaltenex.edu.common.group.GroupDialog;
import com.zaltenex.edu.common.group.GroupManager;

public class WhiteboardGroupView implements WhiteboardViewBase {
  private Context context;
  private GroupManager groupSource;
  private WhiteboardPresenterBase presenter;
  private GroupDialog dialog;

  public WhiteboardGroupView(Context context, GroupManager groupSource) {
    this.context = context;
    this.groupSource = groupSource;
  }

  @Override
  public void setPresenter(WhiteboardPresenterBase presenter) {
    this.presenter = presenter;
    presenter.accept(this);
  }

  @Override
  public void destroy() {
    presenter.onEnd();
    if (dialog != null) {
      dialog.dismiss();
      dialog.unregister();
      dialog = null;
    }
  }
}
