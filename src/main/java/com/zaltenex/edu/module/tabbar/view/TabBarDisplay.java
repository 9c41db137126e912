/*
 * View side of the tab bar: calls a presenter uses to set online count, selected tab, notice badge
 * and tab visibility.
 */
package com.zaltenex.edu.module.tabbar.view;

import com.umeng.pro.BaseView2;
import com.umeng.pro.PanelType;

interface TabBarDisplay extends BaseView2<TabBarPresenter> {

    void setOnlineCount(int total);

	void setSelectedTab(PanelType item);

    void setNoticesRedDotVisible(boolean visible);

    void setNoticesEnabled(boolean enabled);

    void setTeacherInfoVisible(boolean visible);
}
