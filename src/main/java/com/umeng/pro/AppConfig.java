package com.umeng.pro;

/**
 * App-wide settings kept in memory; appKey names the page an action came from when no
 * BaseActivity is at hand to carry it as its page tag.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    private String appKey;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
