/*
 * Lets a user follow a render surface's life: created with its size, resized, then destroyed.
 */
package render;

/**
 * 渲染界面 Surface 的创建、尺寸变化和销毁回调
 */
public interface RenderCallback {

    void onSurfaceCreated(RenderHolder holder, int width, int height);

    void onSurfaceChanged(RenderHolder holder, int format, int width, int height);

    void onSurfaceDestroy(RenderHolder holder);
}
