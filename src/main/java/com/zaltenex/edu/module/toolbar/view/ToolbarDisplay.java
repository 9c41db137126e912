package com.zaltenex.edu.module.toolbar.view;

import com.umeng.pro.ip;
import com.umeng.pro.sn;

/**
 * Toolbar view contract; receives signal level updates from the presenter.
 */
interface ToolbarDisplay extends ip<ToolbarPresenter> {

  void setSignalLevel(sn level);
}
