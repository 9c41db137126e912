package com.umeng.pro;

/**
 * 日志上传结果回调
 */
public interface zl {
    void a(boolean success);
}
