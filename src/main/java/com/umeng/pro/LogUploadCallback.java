/*
 * Receives one flag telling whether a log upload succeeded.
 */
package com.umeng.pro;

/**
 * 日志上传结果回调
 */
public interface LogUploadCallback {
    void onUploadResult(boolean success);
}
