package com.zaltenex.edu.module.whiteboardcontrol.view;

import com.umeng.pro.ip;

/**
 * View contract for WhiteboardControlViewL, paired with WhiteboardPresenter.
 */
interface WhiteboardView2 extends ip<WhiteboardPresenter> {
}
