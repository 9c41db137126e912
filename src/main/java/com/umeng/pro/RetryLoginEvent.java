package com.umeng.pro;

/**
 * 重试登录（EventBus 事件）：retryType 为 1 时重登套件服务，为 2 时重登互动服务
 */
public class RetryLoginEvent {
    public int retryType;

    public RetryLoginEvent(int retryType) {
        this.retryType = retryType;
    }
}
