/*
 * A vertical list that asks its listener for more items when the last adapter position becomes
 * visible during a scroll. An atomic flag lets only the first such scroll through. After
 * onLoadMore has been called, later calls are suppressed until resetLoading clears the flag, so
 * the caller must call resetLoading after each load, whether it succeeds or fails. Load-more works
 * only with a LinearLayoutManager; with any other manager, every scroll logs a warning.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicBoolean;

public class LoadMoreRecyclerView extends RecyclerView {

    private AtomicBoolean isLoading = new AtomicBoolean(false);
    private OnLoadMoreListener loadMoreListener;

    public interface OnLoadMoreListener {
        void onLoadMore(RecyclerView recyclerView);
    }

    public LoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Installs a vertical linear manager; replacing it with a manager that is not a
        // LinearLayoutManager turns load-more off.
        setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = recyclerView.getChildCount();

                LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                    // Fires when the last visible position equals itemCount - 1. With an empty
                    // adapter both sides are -1, because findLastVisibleItemPosition returns
                    // NO_POSITION.
                    if (linearLayoutManager.findLastVisibleItemPosition() == totalItemCount - 1) {
                        // The listener is checked before the flag is touched, so scrolling with no
                        // listener set never leaves isLoading stuck at true.
                        if (loadMoreListener != null) {
                            // getAndSet returns the old value, so only the call that flips the
                            // flag from false to true reaches the listener.
                            if (!isLoading.getAndSet(true)) {
                                loadMoreListener.onLoadMore(recyclerView);
                            }
                        }
                    }
                } else {
                    Log.w("LoadMoreRecyclerView", "Only LinearLayoutManager support load more feather.");
                }
            }
        });
    }

    /**
     * Must be called once a load completes; otherwise no further load-more requests are made.
     */
    public void resetLoading() {
        isLoading.set(false);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

}
