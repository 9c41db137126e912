/*
 * Exposes one process-wide ConfigProvider through getInstance, backed by an AppForegroundManager
 * that is created when ProviderHolder is first loaded; a listener given to setListener receives
 * onChanged with a boolean flag.
 */
package com.umeng.pro;

import android.content.Context;

public abstract class ConfigProvider {

    public static class ProviderHolder {

        public static ConfigProvider instance;

        static {
            ProviderHolder.instance = new AppForegroundManager();
        }
    }

    public abstract void init(Context context);

    public static ConfigProvider getInstance() {
        return ProviderHolder.instance;
    }

    public abstract void setListener(ConfigListener configListener);

    public interface ConfigListener {
        void onChanged(boolean isDynckc);
    }
}
