package com.zaltenex.edu.component.setting;

import android.content.Context;

import com.umeng.pro.dh;
import com.umeng.pro.ComponentType;

/**
 * Has no fields. It only reports fh.Setting as its type, and its c() and d() are empty.
 */
public class SettingComponent extends dh {
    public SettingComponent(Context context) {
        context.getApplicationContext();
    }

    @Override
    public ComponentType getType() {
        return ComponentType.Setting;
    }

    @Override
    protected void c() {
    }

    @Override
    protected void d() {
    }
}
