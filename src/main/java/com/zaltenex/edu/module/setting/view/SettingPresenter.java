/*
 * Presenter contract for the settings view, typed on SettingViewApi through ResultCallback.
 */
package com.zaltenex.edu.module.setting.view;

import com.umeng.pro.ResultCallback;

public interface SettingPresenter extends ResultCallback<SettingViewApi> {
}
