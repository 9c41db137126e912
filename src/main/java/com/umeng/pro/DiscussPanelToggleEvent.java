/*
 * Both flags are final and set only by the constructor, so no subscriber can change a posted
 * event.
 */
package com.umeng.pro;

/**
 * 全屏下聊天栏显示/隐藏（EventBus 事件）：构造时先给是否显示（isShown），再给是否由用户操作、带动画（isAnimated）
 */
public class DiscussPanelToggleEvent {
    private final boolean shown;
    private final boolean animated;

    public DiscussPanelToggleEvent(boolean shown, boolean animated) {
        this.shown = shown;
        this.animated = animated;
    }

    public boolean isAnimated() {
        return animated;
    }

    public boolean isShown() {
        return shown;
    }
}
