/*
 * Declares the whiteboard control view type, paired with the full whiteboard presenter.
 */
package com.zaltenex.edu.module.whiteboardcontrol.view;

import com.umeng.pro.BaseView2;

interface WhiteboardView2 extends BaseView2<WhiteboardPresenter> {
}
