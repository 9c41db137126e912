package com.zaltenex.edu.module.toolbar.view;

import com.umeng.pro.gp;
import com.umeng.pro.oo;
import com.umeng.pro.qn;
import com.umeng.pro.rn;

/**
 * Forwards signal levels to the attached view. Events that arrive while no view is attached are
 * dropped.
 */
public class ToolbarPresenterImpl extends gp implements ToolbarPresenter {
  private ToolbarDisplay view;
  private qn settings;
  private oo titleSource;

  public ToolbarPresenterImpl(qn settings, oo titleSource) {
    this.settings = settings;
    this.titleSource = titleSource;
  }

  @Override
  public void d() {
    super.d();
  }

  public void onEventMainThread(rn request) {
    if (view != null) {
      view.setSignalLevel(request.a());
    }
  }

  @Override
  public void q() {
    view = null;
  }

  @Override
  public void a(ToolbarDisplay display) {
    view = display;
    // Pushes the current level on attach, so the view does not wait for the next event.
    view.setSignalLevel(settings.e());
  }

  @Override
  public String getTitle() {
    return titleSource.a();
  }
}
