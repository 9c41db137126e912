package com.umeng.pro;

/**
 * 媒体服务回调
 */
public interface MediaServiceListener {
    /**
     * 直播平台切换（是否切到声网），需要重新获取 token
     */
    void onPlatformSwitched(boolean agoraModeSwitch);

    /**
     * 远端流就绪
     */
    void onStreamReady(long streamUid, boolean supportVideo);

    /**
     * 远端流离开
     */
    void onStreamLeft(long streamUid);

    /**
     * 远端流首帧
     */
    void onFirstFrame(long streamUid);

    /**
     * 开始播放，playCode 为播放结果
     */
    void onPlayStarted(int playCode);

    /**
     * 出错或用户离开
     */
    void onError(String error);
}
