package com.zaltenex.edu.module.setting.view;

import com.umeng.pro.hp;

/**
 * Presenter side of the settings popup, bound to SettingViewApi.
 */
public interface SettingPresenter extends hp<SettingViewApi> {
}
