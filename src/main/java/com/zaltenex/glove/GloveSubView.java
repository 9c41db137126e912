/*
 * A Java wrapper over a native view handle and the scene that came with it. Each getter and setter
 * passes m_view_ to a native method, so position, size, z-order and visibility are read from and
 * written to the native side. destroy frees the view, sets the handle to zero and then destroys
 * the owned scene.
 */
package com.zaltenex.glove;

public class GloveSubView implements GloveView {

    private int height;
    private int width;
    private int x;
    private int y;
    long m_view_;
    GloveScene m_scene_;

    GloveSubView(long view, long scene) {
        m_view_ = view;
        // The scene wrapper is created here and owned by this view; destroy releases it as well.
        m_scene_ = new GloveScene(scene);
    }

    @Override
    public long getNativeView() {
        return m_view_;
    }

    public GloveScene scene() {
        return m_scene_;
    }

    public int x() {
        return nativeGetX(m_view_);
    }

    public int y() {
        return nativeGetY(m_view_);
    }

    public void setPos(int x, int y) {
        nativeSetPos(m_view_, x, y);
    }

    public int width() {
        return nativeGetWidth(m_view_);
    }

    public int height() {
        return nativeGetHeight(m_view_);
    }

    public void resize(int width, int height) {
        nativeResize(m_view_, width, height);
    }

    public int zorder() {
        return nativeGetZOrder(m_view_);
    }

    public void setZOrder(int zorder) {
        nativeSetZOrder(m_view_, zorder);
    }

    public void destroy() {
        destroyNativeView(m_view_);
        m_view_ = 0;
        m_scene_.destroy();
    }

    public void show() {
        nativeShow(m_view_);
    }

    public void hide() {
        nativeHide(m_view_);
    }

    public void addSubView(GloveView subView) {
        // Passes the child's native handle, so any GloveView implementation can be attached.
        nativeAddSubView(m_view_, subView.getNativeView());
    }

    public void removeSubView(GloveView subView) {
        nativeRemoveSubView(m_view_, subView.getNativeView());
    }

    public boolean visible() {
        return nativeVisible();
    }

    public int getWidth() {
        return width();
    }

    public void setWidth(int width) {
        // The single-dimension setters read the other dimension back from native and resize both:
        // setWidth(300) on a 200x100 view calls resize(300, 100).
        resize(width, height());
    }

    public int getHeight() {
        return height();
    }

    public void setHeight(int height) {
        resize(width(), height);
    }

    public int getX() {
        return x();
    }

    public void setX(int x) {
        // Position setters follow the same pattern: setX(50) at (10, 20) calls setPos(50, 20).
        setPos(x, y());
    }

    public int getY() {
        return y();
    }

    public void setY(int y) {
        setPos(x(), y);
    }

    private native void destroyNativeView(long view);

    private native void nativeAddSubView(long view, long subView);

    private native int nativeGetHeight(long view);

    private native int nativeGetWidth(long view);

    private native int nativeGetX(long view);

    private native int nativeGetY(long view);

    private native int nativeGetZOrder(long view);

    private native void nativeHide(long view);

    private native void nativeRemoveSubView(long view, long subView);

    private native void nativeResize(long view, int w, int h);

    private native void nativeSetPos(long view, int x, int y);

    private native void nativeSetZOrder(long view, int zorder);

    private native void nativeShow(long view);

    private native boolean nativeVisible();

    private native long unwrapNativeView(long view);
}
