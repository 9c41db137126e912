/*
 * Presenter contract for the side panel, typed on SlideViewApi, adding the only-teacher switch.
 */
package com.zaltenex.edu.module.slide.view;

import com.umeng.pro.ResultCallback;

public interface SlidePresenter extends ResultCallback<SlideViewApi> {
    /**
     * 设置是否只看老师
     */
    void setOnlyTeacher(boolean onlyTeacher);
}
