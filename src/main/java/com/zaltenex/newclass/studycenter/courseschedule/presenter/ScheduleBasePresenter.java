/*
 * Listener contract bound to any LoadingView, with no methods of its own.
 */
package com.zaltenex.newclass.studycenter.courseschedule.presenter;

import com.umeng.pro.Listener;
import com.umeng.pro.LoadingView;

public interface ScheduleBasePresenter<V extends LoadingView> extends Listener<V> {
}
