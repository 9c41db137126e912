/*
 * Listener for move, select, change and drop events on two kinds of entries, items and shapes.
 * Each kind has its own four callbacks carrying positions or swipe state, and each callback takes
 * the affected entry.
 */
package com.umeng.pro;

public interface ShapeEventListener extends OnRefreshLoadMoreListener, ResultCallback4 {

    void onItemMoved(BooleanCallback item, int from, int to);

    void onItemSelected(BooleanCallback item, boolean isCurrentlyActive);

    /**
     * Reports the active flag with view width, action state, direction and current left offset.
     */
    void onItemChanged(BooleanCallback item, boolean isCurrentlyActive, float viewWidth, int actionState, int direction, int currentLeft);

    void onShapeMoved(ObfuscatedCallbackApi shape, int from, int to);

    void onShapeSelected(ObfuscatedCallbackApi shape, boolean isCurrentlyActive);

    void onShapeChanged(ObfuscatedCallbackApi shape, boolean isCurrentlyActive, float viewWidth, int actionState, int direction, int currentLeft);

    void onItemDropped(BooleanCallback item, int fromPosition, int toPosition);

    void onShapeDropped(ObfuscatedCallbackApi shape, int fromPosition, int toPosition);
}
