package com.umeng.pro;

import com.zaltenex.liveclass.ClassNotice;

import java.util.List;

/**
 * The activity bar under the video: notice marquee, coupon, assistant and goods buttons.
 */
public interface DiscussView2 extends BaseView2<DiscussPresenter> {
    void onLessonsChanged(List<ClassNotice> lessons);

    void onRefresh();

    void hideNotice();

    void setCouponVisible(boolean couponVisible);

    void setButtonsVisible(boolean visible);

    void setOrientation(Orientation orientation);

    void setAssistVisible(boolean visible);

    void setCount(boolean labelVisible, int count);
}
