package com.zaltenex.newclass.widget.ptr;

/**
 * A view that follows a PtrFrameLayout's pull: told when a pull starts, the refresh begins and
 * ends, and of every move with the pulled fraction of the header height.
 */
public interface PtrUIHandler {

    void onRefreshPrepare(PtrFrameLayout frame);

    void onRefreshBegin(PtrFrameLayout frame);

    void onRefreshReset(PtrFrameLayout frame);

    void onPositionChanged(PtrFrameLayout frame, boolean isUnderTouch, byte status, int currentPos,
                           int lastPos, float lastPercent, float percent);
}
