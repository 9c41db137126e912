package com.zaltenex.edu.module.gesture.view;

import com.umeng.pro.hp;

public interface GestureViewPresenter extends hp<GestureViewContract> {
}
