/*
 * Bridges signal strength to the toolbar display. accept stores the display and pushes the signal
 * module's current level to it at once. Later level-change events are forwarded only while a
 * display is held. onEnd drops the display, so events stop reaching it. The title is read from the
 * room state's subtitle.
 */
package com.zaltenex.edu.module.toolbar.view;

import com.umeng.pro.BaseView;
import com.umeng.pro.LiveRoomState;
import com.umeng.pro.SignalModule;
import com.umeng.pro.SignalLevelChangedEvent;

public class ToolbarPresenterImpl extends BaseView implements ToolbarPresenter {
  private ToolbarDisplay view;
  private SignalModule settings;
  private LiveRoomState titleSource;

  public ToolbarPresenterImpl(SignalModule settings, LiveRoomState titleSource) {
    this.settings = settings;
    this.titleSource = titleSource;
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  public void onEventMainThread(SignalLevelChangedEvent request) {
    if (view != null) {
      view.setSignalLevel(request.getSignalLevel());
    }
  }

  @Override
  public void onEnd() {
    view = null;
  }

  @Override
  public void accept(ToolbarDisplay display) {
    view = display;
    view.setSignalLevel(settings.getSignalLevel());
  }

  @Override
  public String getTitle() {
    return titleSource.getSubtitle();
  }
}
