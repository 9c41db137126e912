package com.zaltenex.edu.module.gesture.view;

import com.umeng.pro.ip;

interface GestureViewContract extends ip<GestureViewPresenter> {
  void show();

  void setProgress(int progress);

  void showVolume();

  void showBrightness();

  void dismiss();
}
