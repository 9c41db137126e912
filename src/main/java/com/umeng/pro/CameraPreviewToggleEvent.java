package com.umeng.pro;

/**
 * 显示/隐藏摄像头预览（EventBus 事件）：show 为是否显示，resetRender 为隐藏时是否重置渲染
 */
public class CameraPreviewToggleEvent {
    public boolean show;
    public boolean resetRender;
}
