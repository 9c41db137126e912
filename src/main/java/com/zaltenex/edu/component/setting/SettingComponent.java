/*
 * A Setting-type component that keeps no state and does nothing on attach or detach.
 */
package com.zaltenex.edu.component.setting;

import android.content.Context;

import com.umeng.pro.BaseModule;
import com.umeng.pro.ComponentType;

public class SettingComponent extends BaseModule {
    public SettingComponent(Context context) {
        context.getApplicationContext();
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Setting;
    }

    @Override
    protected void onAttached() {
    }

    @Override
    protected void onDetached() {
    }
}
