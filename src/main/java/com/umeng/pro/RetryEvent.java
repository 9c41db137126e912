package com.umeng.pro;

/**
 * 重新登录白板（EventBus 事件）
 */
public class RetryEvent {
}
