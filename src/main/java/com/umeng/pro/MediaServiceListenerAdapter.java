/*
 * Gives every MediaServiceListener callback an empty body, so a listener can be written as a
 * subclass that overrides only the media events it handles while every other event is ignored.
 */
package com.umeng.pro;

/**
 * 媒体服务回调的空实现，按需覆盖
 */
public abstract class MediaServiceListenerAdapter implements MediaServiceListener {

    @Override
    public void onPlatformSwitched(boolean agoraModeSwitch) {
    }

    @Override
    public void onStreamReady(long streamUid, boolean supportVideo) {
    }

    @Override
    public void onStreamLeft(long streamUid) {
    }

    @Override
    public void onFirstFrame(long streamUid) {
    }

    @Override
    public void onPlayStarted(int playCode) {
    }

    @Override
    public void onError(String error) {
    }
}
