/*
 * Gives callers the SurfaceView that live video is drawn into, and control over the container's
 * visibility.
 */
package com.umeng.pro;

import android.view.SurfaceView;

/**
 * 直播画面的渲染容器（声网/Bigo 各一个实现）
 */
public interface StreamRenderView {
    SurfaceView getSurfaceView();

    void setVisibility(int visibility);
}
