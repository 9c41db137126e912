/*
 * Implements every WhiteboardListener method with an empty body, so a caller can subclass it and
 * override only the callbacks it needs. A method added to the interface needs an empty override
 * here as well, or this class no longer compiles. Without one, every subclass would have to supply
 * that method itself.
 */
package com.zaltenex.whiteboard;

public class WhiteboardListenerAdapter implements WhiteboardListener {
    @Override
    public void onWhiteboardClose() {

    }

    @Override
    public void onFrameCountDidChange(int frameCount) {

    }

    @Override
    public void onWhiteboardEnableEditDidChange(int type, int bEnable) {

    }

    @Override
    public void onEditText(int fontSize, String string) {

    }

    @Override
    public void onOPEnabledChange(int entityCode, boolean bEnabled) {

    }

    /**
     * An override receives the same array instance that the service passes to every other
     * listener, so changing its contents changes what later listeners see.
     */
    @Override
    public void onAllowedOPListChange(int entityCode, int[] nAllowedOPList) {

    }

    @Override
    public void onLoginSuccess(String userId) {

    }

    @Override
    public void onGoFrame(String frameId, int nFrameIndex) {

    }

    @Override
    public void onFrameStateUpdate(String frameId, String thumbImagePath, int frameState) {

    }

    @Override
    public void onUploadImageFinish(boolean bSuccess, String imgInfo) {

    }

    @Override
    public void onWhiteboardOpen() {

    }

    @Override
    public void onLoginFailed(int state) {

    }

    @Override
    public void onStateChange(int oldState, int newState) {

    }

    @Override
    public void onAddFrame(String frameId) {

    }
}
