package com.zaltenex.newclass.ui.home.course;

import com.umeng.pro.Listener;
import com.umeng.pro.LoadingView;

/**
 * 课程Presenter
 */
public interface HomeCoursePresenterContract<V extends LoadingView> extends Listener<V> {
}
