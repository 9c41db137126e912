package com.umeng.pro;

/**
 * 刷新预览布局（横竖屏切换后）（EventBus 事件）
 */
public class PreviewOrientationChangeEvent {
}
