package com.umeng.pro;

/**
 * 刷新预览布局（EventBus 事件）
 */
public class RefreshPreviewLayoutEvent {
}
