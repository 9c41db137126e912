package com.umeng.pro;

/**
 * 显示退出课堂确认（EventBus 事件）
 */
public class ExitClassConfirmEvent {
}
