/*
 * Adds load-more to the pull-to-refresh frame for a RecyclerView content view. A scroll listener
 * picks up the footer as the last laid-out child while the list scrolls. When scrolling settles,
 * it checks whether the footer's top has come within the content height. If so, and loadMoreStatus
 * is 1, it sets status 2, shows the footer's loading state and calls the handler's onLoadMore.
 * bindScrollListener needs contentView to be a RecyclerView.
 */
package com.zaltenex.newclass.widget.ptu;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.newclass.widget.ptr.PtrFooter;
import com.zaltenex.newclass.widget.ptr.PtrFrameLayout;

public class PtuFrameLayout extends PtrFrameLayout {
    private PtuDefaultFooter footer;
    private int scrollState;

    private boolean loadTriggered;

    public PtuFrameLayout(Context context) {
        super(context);

    }

    public void setEnable(boolean enable) {
        setEnabled(enable);
    }

    @Override
    public void setFooterEnable(boolean enable) {
        footerEnabled = enable;
    }

    private void checkFooterVisible() {
        // Status 0 is promoted to 1 here. Only status 1 lets a load start, and onLoadMore moves it
        // to 2, which blocks further loads until it is set back to 1.
        if (loadMoreStatus == 0) {
            loadMoreStatus = 1;
        }
        if (loadMoreStatus != 1 || scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        if (footer == null) {
            return;
        }

        int footerTop = footer.getTop();
        Log.d("PtuFrameLayout", "handlePtu: footer.top=" + footerTop + ", content.height=" + contentView.getHeight());
        // footerTop is relative to the RecyclerView: with a content height of 1200, a footer top
        // of 1150 starts a load, while 1250 means the footer is still below the bottom edge.
        if (footerTop > contentView.getHeight()) {
            return;
        }
        triggerLoad();
    }

    private void triggerLoad() {
        if (loadMoreStatus != 1 || ptrHandler == null) {
            return;
        }
        // Set after an automatic load and cleared when a new scroll starts, so each scroll that
        // settles on the footer triggers at most one load.
        if (loadTriggered) {
            return;
        }
        if (footer == null) {
            return;
        }
        onLoadMore();
        loadTriggered = true;
    }

    @Override
    protected void onLoadMore() {
        // Status is set to 2 before the handler runs, so any idle check that the handler causes
        // finds a status other than 1 and returns.
        loadMoreStatus = 2;
        footer.beginLoading();
        ptrHandler.onLoadMore(this);
    }

    @Override
    protected void bindScrollListener() {
        RecyclerView recyclerView = (RecyclerView) contentView;
        recyclerView.getAdapter();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                bindFooter(recyclerView, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollState = newState;
                if (!footerEnabled) {
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (loadMoreEnabled && ptrHandler != null && ptrHandler.checkCanDoLoadMore(contentView, footer)) {
                        checkFooterVisible();
                    }
                } else {
                    hasScrolled = true;
                    loadTriggered = false;
                }
            }
        });
    }

    private void bindFooter(RecyclerView recyclerView, int dy) {
        if (footer != null) { // footerView 已经找到, 不再更新
            return;
        }
        // Callbacks with dy 0, such as after a layout pass, are skipped; the footer is looked for
        // only once the list has moved.
        if (dy == 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View childView = layoutManager.getChildAt(layoutManager.getChildCount() - 1);
        if ((childView == null) || !(childView instanceof PtrFooter)) {
            return;
        }
        footer = (PtuDefaultFooter) childView;
        footer.setVisibility(VISIBLE);
        Log.d("PtuFrameLayout", "tryToBindFooterView, success!");
    }
}
