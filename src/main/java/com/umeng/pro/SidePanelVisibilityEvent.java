/*
 * Immutable event with two flags fixed at construction: whether the side panel should be shown and
 * whether the change should animate.
 */
package com.umeng.pro;

/**
 * 侧栏显示/隐藏（EventBus 事件）：isShown 为是否显示，isAnimated 为是否带动画
 */
public class SidePanelVisibilityEvent {
    private final boolean shown;
    private final boolean animated;

    public SidePanelVisibilityEvent(boolean shown, boolean animated) {
        this.shown = shown;
        this.animated = animated;
    }

    public boolean isShown() {
        return shown;
    }

    public boolean isAnimated() {
        return animated;
    }
}
