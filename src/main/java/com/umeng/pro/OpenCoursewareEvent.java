package com.umeng.pro;

/**
 * 打开课件（EventBus 事件）
 */
public class OpenCoursewareEvent {
}
