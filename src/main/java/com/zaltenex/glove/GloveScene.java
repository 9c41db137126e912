/*
 * Wraps a native scene handle; destroy frees the native scene and sets the handle to zero.
 */
package com.zaltenex.glove;

public class GloveScene {

    // Handle of the native scene
    long nativeHandle;

    GloveScene(long nativeHandle) {
        this.nativeHandle = nativeHandle;
    }

    public void destroy() {
        destroyNativeScene(nativeHandle);
        nativeHandle = 0;
    }

    private native void destroyNativeScene(long scene);
}
