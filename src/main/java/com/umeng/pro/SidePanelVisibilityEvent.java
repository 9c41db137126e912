package com.umeng.pro;

/**
 * 侧栏显示/隐藏（EventBus 事件）：a 为是否显示，b 为是否带动画
 */
public class SidePanelVisibilityEvent {
    private final boolean first;
    private final boolean second;

    public SidePanelVisibilityEvent(boolean first, boolean second) {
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
