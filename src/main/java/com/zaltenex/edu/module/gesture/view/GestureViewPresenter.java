/*
 * Presenter side of the gesture pair; the view hands itself over through the inherited accept
 * callback.
 */
package com.zaltenex.edu.module.gesture.view;

import com.umeng.pro.ResultCallback;

public interface GestureViewPresenter extends ResultCallback<GestureViewContract> {
}
