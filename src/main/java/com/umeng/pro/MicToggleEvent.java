package com.umeng.pro;

/**
 * 切换麦克风（EventBus 事件）
 */
public class MicToggleEvent {
}
