package com.umeng.pro;

/**
 * 媒体服务回调：直播平台切换（是否切到声网）
 */
public interface zo {
    void a(boolean agoraModeSwitch);
}
