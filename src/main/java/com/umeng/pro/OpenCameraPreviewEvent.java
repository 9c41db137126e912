package com.umeng.pro;

/**
 * 打开摄像头预览（EventBus 事件）
 */
public class OpenCameraPreviewEvent {
}
