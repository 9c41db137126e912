/*
 * Keeps a whiteboard view from accept until onEnd. The handler for control events, delivered on
 * the main thread, checks that a view is still held before reading the event.
 */
package com.zaltenex.edu.module.whiteboardcontrol.view;

import com.umeng.pro.BaseView;
import com.umeng.pro.WhiteboardControlEvent;

public class WhiteboardEventPresenter extends BaseView implements WhiteboardPresenterBase {
  private WhiteboardViewBase view;

  @Override
  public void onStart() {
    super.onStart();
  }

  public void onEventMainThread(WhiteboardControlEvent event) {
    if (view != null) {
      event.getCode();
    }
  }

  @Override
  public void onEnd() {
    view = null;
  }

  @Override
  public void accept(WhiteboardViewBase display) {
    this.view = display;
  }
}
