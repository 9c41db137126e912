/*
 * Four leveled log calls, each taking a tag and a message.
 */
package com.zaltenex.im;

/**
 * IM 模块的日志输出，由使用方实现
 */
public interface IMLog {
    void d(String tag, String msg);

    void e(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);
}
