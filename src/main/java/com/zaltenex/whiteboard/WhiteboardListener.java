/*
 * Callbacks that WhiteboardService fans out to each registered listener. A login result arrives
 * either as onLoginSuccess with the user id or as onLoginFailed with the engine's nonzero code,
 * and page thumbnails arrive with frame state updates.
 */
package com.zaltenex.whiteboard;

public interface WhiteboardListener {
    void onWhiteboardClose();

    void onFrameCountDidChange(int frameCount);

    void onWhiteboardEnableEditDidChange(int type, int bEnable);

    void onEditText(int fontSize, String string);

    void onOPEnabledChange(int entityCode, boolean bEnabled);

    void onAllowedOPListChange(int entityCode, int[] nAllowedOPList);

    void onLoginSuccess(String userId);

    void onGoFrame(String frameId, int nFrameIndex);

    /**
     * @param thumbImagePath 缩略图本地路径
     */
    void onFrameStateUpdate(String frameId, String thumbImagePath, int frameState);

    void onUploadImageFinish(boolean bSuccess, String imgInfo);

    void onWhiteboardOpen();

    void onLoginFailed(int state);
    void onStateChange(int oldState, int newState);

    /**
     * 添加新的课件回调
     */
    void onAddFrame(String frameId);
}
