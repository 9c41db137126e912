package com.umeng.pro;

/**
 * 媒体服务回调（空实现，按需覆盖）
 */
public abstract class zo {

    /**
     * 直播平台切换（是否切到声网），需要重新获取 token
     */
    public void a(boolean agoraModeSwitch) {
    }

    /**
     * 远端流就绪
     */
    public void a(long streamUid, boolean supportVideo) {
    }

    /**
     * 远端流离开
     */
    public void b(long streamUid) {
    }

    /**
     * 远端流首帧
     */
    public void a(long streamUid) {
    }

    /**
     * 开始播放，playCode 为播放结果
     */
    public void a(int playCode) {
    }

    /**
     * 出错或用户离开
     */
    public void a(String error) {
    }
}
