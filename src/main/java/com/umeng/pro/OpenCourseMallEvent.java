package com.umeng.pro;

/**
 * 打开课程商城（EventBus 事件）
 */
public class OpenCourseMallEvent {
}
