/*
 * Keeps one process-wide ModuleConfig in a static field, null until setConfig runs; callers
 * dereference getConfig without a check.
 */
package com.lorlanex.android.account;

/**
 * Configuration of user module.
 */
public class ModuleConfigHolder {

    private static ModuleConfig config;

    public static ModuleConfig getConfig() {
        return config;
    }

    public static void setConfig(ModuleConfig config) {
        ModuleConfigHolder.config = config;
    }
}
