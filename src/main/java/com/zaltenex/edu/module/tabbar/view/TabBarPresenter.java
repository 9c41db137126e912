package com.zaltenex.edu.module.tabbar.view;

import com.umeng.pro.hp;

/**
 * Presenter side of the tab bar, paired with TabBarDisplay.
 */
public interface TabBarPresenter extends hp<TabBarDisplay> {

}
