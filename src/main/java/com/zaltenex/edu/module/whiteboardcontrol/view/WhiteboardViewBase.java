package com.zaltenex.edu.module.whiteboardcontrol.view;

import com.umeng.pro.ip;

/**
 * View contract paired with WhiteboardPresenterBase; implemented by WhiteboardGroupView.
 */
interface WhiteboardViewBase extends ip<WhiteboardPresenterBase> {
}
