/*
 * View contract for settings, bound to SettingPresenter through BaseView2's generic type.
 */
package com.zaltenex.edu.module.setting.view;

import com.umeng.pro.BaseView2;

public interface SettingViewApi extends BaseView2<SettingPresenter> {
}
