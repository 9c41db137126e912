/*
 * Registers under ComponentType.Whiteboard; its attach and detach hooks are empty, so it keeps no
 * state.
 */
package com.umeng.pro;

/**
 * 白板组件：在组件表里占住白板的位置，白板本身由 WhiteboardPresenterImpl 驱动
 */
public class WhiteboardModule extends BaseModule {

    @Override
    public ComponentType getType() {
        return ComponentType.Whiteboard;
    }

    @Override
    protected void onAttached() {
    }

    @Override
    protected void onDetached() {
    }
}
