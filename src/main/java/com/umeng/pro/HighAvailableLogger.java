/*
 * The sink that HighAvailableLog forwards its warn, info and debug messages to.
 */
package com.umeng.pro;

/**
 * 高可用模块的日志输出
 */
public interface HighAvailableLogger {
    void w(String tag, String msg);

    void i(String tag, String msg);

    void d(String tag, String msg);
}
