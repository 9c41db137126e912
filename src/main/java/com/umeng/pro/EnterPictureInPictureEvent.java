package com.umeng.pro;

/**
 * 进入画中画（EventBus 事件）
 */
public class EnterPictureInPictureEvent {
}
