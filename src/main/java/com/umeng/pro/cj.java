package com.umeng.pro;

/**
 * 老师视频开关变化（EventBus 事件），0 为关闭
 */
public class cj {
    private final int open;

    public cj(int open) {
        this.open = open;
    }

    public int a() {
        return open;
    }
}
