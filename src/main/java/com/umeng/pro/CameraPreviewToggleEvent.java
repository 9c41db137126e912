package com.umeng.pro;

/**
 * 显示/隐藏摄像头预览（EventBus 事件）：a 为是否显示，b 为隐藏时是否重置渲染
 */
public class CameraPreviewToggleEvent {
    public boolean a;
    public boolean b;
}
