/*
 * Presenter contract for the control bar, bound to its display through accept.
 */
package com.zaltenex.edu.module.controlbar.view;

import com.umeng.pro.ResultCallback;

interface ControlBarPresenter extends ResultCallback<ControlBarDisplay> {
}
