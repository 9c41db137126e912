// Stand-in for SmartRefreshLayout 1.x (not served here): the states a refresh layout moves through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None(false, false),
    PullDownToRefresh(true, false),
    ReleaseToRefresh(true, false),
    RefreshReleased(true, false),
    Refreshing(true, false),
    RefreshFinish(true, false),
    PullUpToLoad(false, true),
    ReleaseToLoad(false, true),
    LoadReleased(false, true),
    Loading(false, true),
    LoadFinish(false, true);

    /** The header is showing in this state. */
    public final boolean isHeader;
    /** The footer is showing in this state. */
    public final boolean isFooter;

    RefreshState(boolean isHeader, boolean isFooter) {
        this.isHeader = isHeader;
        this.isFooter = isFooter;
    }
}
