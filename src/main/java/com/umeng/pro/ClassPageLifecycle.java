/*
 * The three page states that ClassPageLifecycleEvent carries to subscribers.
 */
package com.umeng.pro;

/**
 * 课堂页面生命周期
 */
public enum ClassPageLifecycle {
    PAUSE,
    RESUME,
    STOP
}
