/*
 * Holds one lazily created PrefsStore, opened under a preference name that takes effect only if it
 * is set before first use.
 */
package com.umeng.pro;

/**
 * 单例Preference
 */
public class HdCommonPrefs {

    private static volatile HdCommonPrefs instance;
    private static final Object lock = new Object();
    private static String prefName = "hdcommon_default_pref";
    private PrefsStore prefs;

    private HdCommonPrefs() {
        prefs = new PrefsStore(prefName, true);
    }

    /**
     * Double-checked locking on the volatile field ensures the store is built only once across
     * threads.
     */
    private static HdCommonPrefs getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new HdCommonPrefs();
                }
            }
        }

        return instance;
    }

    /**
     * 获取全局的默认Prederence, 默认名字是hdcommon_default_pref
     * @return PrefsStore 实例
     */
    public static PrefsStore getPrefs() {
        return getInstance().prefs;
    }

    /**
     * 设置Preference名字
     * @param name preference名字
     */
    public static void setPrefName(String name) {
        // Changing the name after getPrefs has run once has no effect, because the store was
        // already built with the old name.
        HdCommonPrefs.prefName = name;
    }
}
