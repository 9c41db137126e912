/*
 * A RecyclerView that installs a vertical LinearLayoutManager and calls the registered
 * OnLoadMoreListener whenever a scroll leaves the last adapter item visible. The check runs in
 * onScrolled, so it fires on every scroll callback while the last item is on screen, not once per
 * page. The listener therefore has to cope with repeated calls, for example by ignoring them while
 * a load is already running.
 */
package com.cs.crazyschool.ui.widget;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;

public class LoadMoreRecyclerView extends RecyclerView {
  private OnLoadMoreListener listener;

  public interface OnLoadMoreListener {
    void onLoadMore(RecyclerView recyclerView);
  }

  public LoadMoreRecyclerView(Context context) {
    this(context, null);
  }

  public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // This default passes the instanceof check below. Replacing it with another kind of layout
    // manager turns off load-more and logs a warning on each scroll.
    setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    addOnScrollListener(new OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        recyclerView.getChildCount();
        LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
          LinearLayoutManager llm = (LinearLayoutManager) layoutManager;
          int itemCount = layoutManager.getItemCount();
          llm.findFirstVisibleItemPosition();
          int position = llm.findLastVisibleItemPosition();
          // With 10 items, this fires when position 9 is the last visible one. With an empty
          // adapter, itemCount - 1 is -1, which equals the NO_POSITION value that
          // findLastVisibleItemPosition returns, so a scroll callback on an empty list also
          // matches.
          if (position == itemCount - 1) {
            // The null check lets scrolling work before any listener has been set.
            if (listener != null) listener.onLoadMore(recyclerView);
          }
        } else {
          Log.w("LoadMoreRecyclerView", "Only LinearLayoutManager support load more feather.");
        }
      }
    });
  }

  public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
    this.listener = loadMoreListener;
  }
}
