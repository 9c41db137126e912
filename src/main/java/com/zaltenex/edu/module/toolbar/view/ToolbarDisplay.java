/*
 * Declares the toolbar's view side, which receives signal-level updates.
 */
package com.zaltenex.edu.module.toolbar.view;

import com.umeng.pro.BaseView2;
import com.umeng.pro.SignalLevel;

interface ToolbarDisplay extends BaseView2<ToolbarPresenter> {

  void setSignalLevel(SignalLevel level);
}
