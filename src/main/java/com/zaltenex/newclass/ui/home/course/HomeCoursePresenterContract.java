package com.zaltenex.newclass.ui.home.course;

import com.umeng.pro.bh0;
import com.umeng.pro.ch0;

/**
 * 课程Presenter
 */
public interface HomeCoursePresenterContract<V extends ch0> extends bh0<V> {
}
