package com.umeng.pro;

/**
 * 全屏下聊天栏显示/隐藏（EventBus 事件）：a 为是否显示，b 为是否由用户操作
 */
public class zn {
    private final boolean first;
    private final boolean second;

    public zn(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }

    public boolean a() {
        return first;
    }

    public boolean b() {
        return second;
    }
}
