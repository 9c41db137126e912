/*
 * Holds one public mutable flag, false by default, for listeners.
 */
package com.umeng.pro;

/**
 * 视频播放被打断（EventBus 事件）
 */
public class VideoInterruptedEvent {
    public boolean interrupted;
}
