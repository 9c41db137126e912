package com.zaltenex.newclass.studycenter.courseschedule.presenter;

import com.umeng.pro.bh0;
import com.umeng.pro.ch0;

/**
 * Ties a presenter to a view type bounded by ch0; adds nothing.
 */
public interface ScheduleBasePresenter<V extends ch0> extends bh0<V> {
}
