package com.umeng.pro;

import android.content.Context;

/** The config provider LBS starts with: keeps the application context and the listener told of changes. */
public class AppForegroundManager extends ConfigProvider {
    public Context context;
    public ConfigListener listener;

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void setListener(ConfigListener configListener) {
        this.listener = configListener;
    }
}
