package com.zaltenex.edu.module.controlbar.view;

import com.umeng.pro.ip;

/**
 * View contract of the control bar. It adds nothing beyond ip<ControlBarPresenter>.
 */
interface ControlBarDisplay extends ip<ControlBarPresenter> {
}
