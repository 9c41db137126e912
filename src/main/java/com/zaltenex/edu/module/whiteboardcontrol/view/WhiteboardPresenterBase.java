/*
 * Declares a presenter type that accepts a basic whiteboard view, adding no methods.
 */
package com.zaltenex.edu.module.whiteboardcontrol.view;

import com.umeng.pro.ResultCallback;

public interface WhiteboardPresenterBase extends ResultCallback<WhiteboardViewBase> {

}
