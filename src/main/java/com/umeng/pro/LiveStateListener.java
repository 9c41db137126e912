package com.umeng.pro;

/**
 * Told by LiveRoomState when a value of the live room changes.
 */
public interface LiveStateListener {

    void onViewStateChanged(int viewState);

    void onModeChanged(int mode);

    void onCountChanged(int totalCount);

    void onTitleChanged(String title);

    void onSubtitleChanged(String subtitle);
}
