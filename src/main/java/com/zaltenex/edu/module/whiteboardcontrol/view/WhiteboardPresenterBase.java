package com.zaltenex.edu.module.whiteboardcontrol.view;

import com.umeng.pro.hp;

/**
 * Presenter contract for views built on WhiteboardViewBase.
 */
public interface WhiteboardPresenterBase extends hp<WhiteboardViewBase> {

}
