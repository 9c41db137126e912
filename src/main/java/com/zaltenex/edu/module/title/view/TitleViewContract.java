/*
 * Operations the presenter performs on the title bar: bar visibility, signal level, title text,
 * entry visibility, notices and red dots.
 */
package com.zaltenex.edu.module.title.view;

import com.zaltenex.liveclass.ClassNotice;
import com.umeng.pro.BaseView2;
import com.umeng.pro.SignalLevel;

import java.util.List;

/**
 * 定义界面显示
 */
interface TitleViewContract extends BaseView2<TitlePresenterContract> {
    void show();

    void hide();

    void setSignalLevel(SignalLevel level);

    void updateTitle();

    void setCoursewareVisible(boolean visible);

    void setShareVisible(boolean visible);

    /**
     * TitleView shows the entry only when both flags are true.
     */
    void setConsultationVisible(boolean visible, boolean isSuccess);

    void setConsultationRedDotVisible(boolean visible);

    void setNotices(List<ClassNotice> notices);

    void setNoticeRedDotVisible(boolean visible);

}
