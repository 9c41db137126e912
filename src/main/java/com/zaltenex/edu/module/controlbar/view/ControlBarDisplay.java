/*
 * View contract for the control bar, with no methods beyond BaseView2's.
 */
package com.zaltenex.edu.module.controlbar.view;

import com.umeng.pro.BaseView2;

interface ControlBarDisplay extends BaseView2<ControlBarPresenter> {
}
