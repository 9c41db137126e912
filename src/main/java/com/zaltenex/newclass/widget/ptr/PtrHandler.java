package com.zaltenex.newclass.widget.ptr;

import android.view.View;

/**
 * What a PtrFrameLayout does on pull-down refresh and on load-more, and when they may start.
 */
public interface PtrHandler {

    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);

    boolean checkCanDoLoadMore(View content, View footer);

    void onLoadMore(PtrFrameLayout frame);
}
