package com.umeng.pro;

/**
 * 媒体服务回调的空实现，按需覆盖
 */
public abstract class MediaServiceListenerAdapter implements MediaServiceListener {

    @Override
    public void a(boolean agoraModeSwitch) {
    }

    @Override
    public void a(long streamUid, boolean supportVideo) {
    }

    @Override
    public void b(long streamUid) {
    }

    @Override
    public void a(long streamUid) {
    }

    @Override
    public void a(int playCode) {
    }

    @Override
    public void a(String error) {
    }
}
