package com.zaltenex.edu.module.setting.view;

import com.umeng.pro.ip;

/**
 * View side of the settings popup, bound to SettingPresenter.
 */
public interface SettingViewApi extends ip<SettingPresenter> {
}
