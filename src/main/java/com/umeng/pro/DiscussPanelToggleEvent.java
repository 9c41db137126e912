package com.umeng.pro;

/**
 * 全屏下聊天栏显示/隐藏（EventBus 事件）：构造时先给是否显示（b），再给是否由用户操作（a）
 */
public class DiscussPanelToggleEvent {
    private final boolean first;
    private final boolean second;

    public DiscussPanelToggleEvent(boolean first, boolean second) {
        this.first = first;
        this.second = second;
    }

    public boolean a() {
        return second;
    }

    public boolean b() {
        return first;
    }
}
