package com.umeng.pro;

/**
 * 老师视频流重置（EventBus 事件）
 */
public class TeacherStreamResetEvent {
}
