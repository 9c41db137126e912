package com.umeng.pro;

/**
 * 打开课程中心（EventBus 事件）
 */
public class OpenCourseCenterEvent {
}
