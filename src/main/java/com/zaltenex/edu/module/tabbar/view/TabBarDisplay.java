package com.zaltenex.edu.module.tabbar.view;

import com.umeng.pro.ip;
import com.umeng.pro.pj;

/**
 * Calls the presenter makes into the tab bar view; TabBarView implements it.
 */
interface TabBarDisplay extends ip<TabBarPresenter> {

    void setOnlineCount(int total);

	void setSelectedTab(pj item);

    void setNoticesRedDotVisible(boolean visible);

    void setNoticesEnabled(boolean enabled);

    void setTeacherInfoVisible(boolean visible);
}
