/*
 * Extends SwipeRefreshLayout around an inflated RecyclerView and a footer that slides in during
 * load more. A refresh gesture goes through RefreshForwarder to OnPullLoadMoreListener.onRefresh.
 * LoadMoreScrollListener calls triggerLoadMore, which animates the footer in and calls onLoadMore,
 * and the caller ends it with finishLoadMore. The flags hasMore, loadingMore, pullRefreshEnable
 * and pushRefreshEnable are read by the scroll listener. refreshing and loadingMore make the touch
 * listener consume touches on the list.
 */
package com.lorlanex.android.platform.widgets.pullrefreshlist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lorlanex.android.platform.R;

public class PullLoadMoreRecyclerView extends SwipeRefreshLayout {

    private RecyclerView innerRecyclerView;
    private RelativeLayout footerViewLayout;
    private TextView footerTextView;
    private View footerView;
    private Context context;

    private OnPullLoadMoreListener onPullLoadMoreListener;

    /**
     * Starts true; while false, the scroll listener never triggers and triggerLoadMore only clears
     * loadingMore.
     */
    private boolean hasMore = true;
    /**
     * Set only through setRefresh and read only by LoadingTouchListener; it is separate from
     * SwipeRefreshLayout's own refreshing state.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;
    private boolean pullRefreshEnable = true;
    /**
     * Gates load more in the scroll listener; pullRefreshEnable is separate and decides whether
     * swipe refresh may be re-enabled at the top of the list.
     */
    private boolean pushRefreshEnable = true;

    public PullLoadMoreRecyclerView(Context context) {
        this(context, null);
    }

    public PullLoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PullLoadMoreRecyclerView);
        int refreshColor = typedArray.getColor(R.styleable.PullLoadMoreRecyclerView_swipeRefreshColor, 0);
        // A color of 0, including a missing attribute, keeps SwipeRefreshLayout's default colors.
        if (refreshColor != 0) {
            setColorSchemeColors(refreshColor);
        }
        typedArray.recycle();
    }

    private void initView(Context context) {
        this.context = context;
        // Inflated without a parent and then attached with addView below, so the layout's root
        // view becomes the single child of this view.
        View layout = LayoutInflater.from(context).inflate(R.layout.pull_loadmore_layout, null);
        this.setOnRefreshListener(new RefreshForwarder(this));
        innerRecyclerView = layout.findViewById(R.id.inner_recycler_view);
        innerRecyclerView.setVerticalScrollBarEnabled(true);
        innerRecyclerView.setHasFixedSize(true);
        innerRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The scroll listener keeps a reference to this view and reads and writes its flags.
        innerRecyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
        innerRecyclerView.setOnTouchListener(new LoadingTouchListener());
        footerView = layout.findViewById(R.id.footerView);
        footerViewLayout = (RelativeLayout) layout.findViewById(R.id.loadMoreLayout);
        footerTextView = (TextView) layout.findViewById(R.id.loadMoreText);
        // Starts hidden; it becomes visible when the first slide-in animation starts.
        footerView.setVisibility(GONE);
        addView(layout);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        innerRecyclerView.addItemDecoration(itemDecoration);
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public boolean getLoadingMore() {
        return loadingMore;
    }

    public void triggerLoadMore() {
        // Without a listener or when hasMore is false, only loadingMore is cleared. The scroll listener has
        // already set loadingMore by then.
        if (this.onPullLoadMoreListener != null && hasMore) {
            // The footer slides to its resting position over 300 ms while onLoadMore is called at
            // once, without waiting for the animation.
            footerView.animate()
                    .translationY(0)
                    .setDuration(300)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            footerView.setVisibility(VISIBLE);
                        }
                    })
                    .start();
            invalidate();
            this.onPullLoadMoreListener.onLoadMore();
        } else {
            loadingMore = false;
        }
    }

    public void triggerRefresh() {
        if (onPullLoadMoreListener != null) {
            onPullLoadMoreListener.onRefresh();
        }
    }

    public RelativeLayout getFooterViewLayout() {
        return footerViewLayout;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return innerRecyclerView.getLayoutManager();
    }

    public boolean getPullRefreshEnable() {
        return pullRefreshEnable;
    }

    public boolean getPushRefreshEnable() {
        return pushRefreshEnable;
    }

    public RecyclerView getRecyclerView() {
        return innerRecyclerView;
    }

    public void setLinearLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setItemPrefetchEnabled(true);
        innerRecyclerView.setLayoutManager(layoutManager);
    }

    public void finishLoadMore() {
        // Also stops the swipe spinner, and clearing loadingMore lets the scroll listener trigger
        // again.
        setRefreshing(false);
        loadingMore = false;
        // Slides the footer down by its own height; its visibility stays VISIBLE after the first
        // load.
        footerView.animate()
                .translationY(footerView.getHeight())
                .setDuration(300)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // A null adapter is ignored and the current one is kept.
        if (null != adapter) {
            innerRecyclerView.setAdapter(adapter);
        }
    }

    public void setFooterViewBackgroundColor(int value) {
        // The argument is a color resource id, resolved against the stored context.
        footerViewLayout.setBackgroundColor(ContextCompat.getColor(context, value));
    }

    public void setFooterViewText(CharSequence text) {
        footerTextView.setText(text);
    }

    public void setFooterViewText(int resId) {
        footerTextView.setText(resId);
    }

    public void setFooterViewTextColor(int resId) {
        footerTextView.setTextColor(ContextCompat.getColor(context, resId));
    }

    public void setGridLayout(int spanCount) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        innerRecyclerView.setLayoutManager(gridLayoutManager);
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setIsLoadMore(boolean loadMore) {
        this.loadingMore = loadMore;
    }

    public void setItemAnimator(RecyclerView.ItemAnimator itemAnimator) {
        innerRecyclerView.setItemAnimator(itemAnimator);
    }

    public void setOnPullLoadMoreListener(OnPullLoadMoreListener onPullLoadMore) {
        this.onPullLoadMoreListener = onPullLoadMore;
    }

    public void setPullRefreshEnable(boolean pullRefreshEnable) {
        // The gate is applied at once, and the scroll listener also reads the flag before it
        // re-enables swipe refresh at the top.
        this.pullRefreshEnable = pullRefreshEnable;
        setSwipeRefreshEnable(pullRefreshEnable);
    }

    public void setPreloadData(boolean preloadData) {
    }

    public void setPushRefreshEnable(boolean pushRefreshEnable) {
        this.pushRefreshEnable = pushRefreshEnable;
    }

    public void setRefresh(boolean refresh) {
        // Only blocks list touches; it does not show or hide the swipe spinner.
        refreshing = refresh;
    }

    public void setStaggeredGridLayout(int spanCount) {
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(spanCount, RecyclerView.VERTICAL);
        innerRecyclerView.setLayoutManager(staggeredGridLayoutManager);
    }

    public void setSwipeRefreshEnable(boolean enable) {
        // Disabling the view turns off the pull-down gesture of SwipeRefreshLayout.
        setEnabled(enable);
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return this;
    }

    public interface OnPullLoadMoreListener {
        void onLoadMore();

        void onRefresh();
    }

    // 刷新或加载更多期间拦截列表的触摸事件
    public class LoadingTouchListener implements OnTouchListener {
        /**
         * Returning true consumes the touch, so the list cannot be scrolled while refreshing or
         * loading more.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return refreshing || loadingMore;
        }
    }
}
