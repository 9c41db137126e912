/*
 * Declares the basic whiteboard view type, paired with the base presenter.
 */
package com.zaltenex.edu.module.whiteboardcontrol.view;

import com.umeng.pro.BaseView2;

interface WhiteboardViewBase extends BaseView2<WhiteboardPresenterBase> {
}
