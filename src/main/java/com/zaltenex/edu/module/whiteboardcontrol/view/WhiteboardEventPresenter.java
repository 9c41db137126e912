package com.zaltenex.edu.module.whiteboardcontrol.view;

import com.umeng.pro.gp;
import com.umeng.pro.jo;

/**
 * Holds the view between a and q. Events are handled only while a view is attached.
 */
public class WhiteboardEventPresenter extends gp implements WhiteboardPresenterBase {
  private WhiteboardViewBase view;

  @Override
  public void d() {
    super.d();
  }

  public void onEventMainThread(jo event) {
    if (view != null) {
      event.a();
      throw null;
    }
  }

  @Override
  public void q() {
    view = null;
  }

  @Override
  public void a(WhiteboardViewBase display) {
    this.view = display;
  }
}
