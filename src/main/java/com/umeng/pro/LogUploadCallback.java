package com.umeng.pro;

/**
 * 日志上传结果回调
 */
public interface LogUploadCallback {
    void a(boolean success);
}
