/*
 * Presenter contract for the tab bar; as a ResultCallback it is handed the TabBarDisplay.
 */
package com.zaltenex.edu.module.tabbar.view;

import com.umeng.pro.ResultCallback;

public interface TabBarPresenter extends ResultCallback<TabBarDisplay> {

}
