/*
 * Calls the gesture controller makes on its view: open, choose volume or brightness mode, set
 * percent progress, close.
 */
package com.zaltenex.edu.module.gesture.view;

import com.umeng.pro.BaseView2;

interface GestureViewContract extends BaseView2<GestureViewPresenter> {
  void show();

  void setProgress(int progress);

  void showVolume();

  void showBrightness();

  void dismiss();
}
