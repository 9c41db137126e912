// Stand-in for SmartRefreshLayout 1.x (not served here): holds its content with an optional header and footer child;
// pulling past the content's top or bottom edge (or autoRefresh) starts a refresh or a load-more, finish* ends it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;

    protected int mReboundDuration = 300;
    /** SmartRefreshHorizontal pulls along the x axis. */
    protected boolean mHorizontal;

    private RefreshState mState = RefreshState.None;
    private RefreshInternal mHeader;
    private RefreshFooter mFooter;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mManualLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableScrollContentWhenLoaded = true;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private boolean mEnableFooterFollowWhenNoMoreData = false;
    private boolean mEnableNestedScroll = false;
    private boolean mNoMoreData = false;
    private float mFooterHeight = 60;
    private float mFooterMaxDragRate = 2;
    private float mHeaderHeight = 100;

    private float mTouchStart;
    private float mSpinner;

    private final RefreshKernel mKernel = new RefreshKernel() {
        @NonNull
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel setState(@NonNull RefreshState state) {
            notifyState(state, 0);
            return this;
        }

        @Override
        public RefreshKernel requestDrawBackgroundFor(@NonNull RefreshInternal internal, int backgroundColor) {
            internal.getView().setBackgroundColor(backgroundColor);
            return this;
        }
    };

    private final Runnable mResetToNone = new Runnable() {
        @Override
        public void run() {
            notifyState(RefreshState.None, 0);
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshFooter && mFooter == null) {
                mFooter = (RefreshFooter) child;
                place(child, mHorizontal ? Gravity.END : Gravity.BOTTOM);
            } else if (child instanceof RefreshInternal && mHeader == null) {
                mHeader = (RefreshInternal) child;
                place(child, mHorizontal ? Gravity.START : Gravity.TOP);
            } else if (mContent == null) {
                mContent = child;
            }
        }
        // With no header child there is simply no header here, while the library adds a default
        // header from its header creator.
        if (mHeader != null) {
            mHeader.onInitialized(mKernel, px(mHeaderHeight), px(mHeaderHeight * 2));
        }
        if (mFooter != null) {
            mFooter.onInitialized(mKernel, px(mFooterHeight), px(mFooterHeight * mFooterMaxDragRate));
        }
    }

    private void place(View child, int gravity) {
        LayoutParams params = (LayoutParams) child.getLayoutParams();
        params.gravity = gravity;
        child.setLayoutParams(params);
        // The stub shows a header or footer by switching its visibility; the library keeps it laid
        // out and reveals it by moving the content.
        child.setVisibility(GONE);
    }

    private int px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Moves to a new state, shows or hides the header and footer for it, and tells them. */
    private void notifyState(RefreshState state, int finishDelay) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        removeCallbacks(mResetToNone);
        if (mHeader != null) {
            mHeader.getView().setVisibility(state.isHeader ? VISIBLE : GONE);
            mHeader.onStateChanged(this, old, state);
        }
        if (mFooter != null) {
            mFooter.getView().setVisibility(state.isFooter ? VISIBLE : GONE);
            mFooter.onStateChanged(this, old, state);
        }
        if (state == RefreshState.RefreshFinish || state == RefreshState.LoadFinish) {
            postDelayed(mResetToNone, finishDelay);
        }
    }

    private boolean pullingHeader() {
        return mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh;
    }

    private boolean pullingFooter() {
        return mState == RefreshState.PullUpToLoad || mState == RefreshState.ReleaseToLoad;
    }

    private boolean canRefresh() {
        return mEnableRefresh && mState == RefreshState.None;
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && !mNoMoreData && mState == RefreshState.None
                && (mEnableLoadMoreWhenContentNotFull || contentCanScroll(-1) || contentCanScroll(1));
    }

    private boolean contentCanScroll(int direction) {
        if (mContent == null) {
            return false;
        }
        return mHorizontal ? mContent.canScrollHorizontally(direction) : mContent.canScrollVertically(direction);
    }

    private void startRefresh(boolean notify) {
        notifyState(RefreshState.Refreshing, 0);
        if (mHeader != null) {
            mHeader.onStartAnimator(this, px(mHeaderHeight), px(mHeaderHeight * 2));
        }
        if (notify && mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        notifyState(RefreshState.Loading, 0);
        if (mFooter != null) {
            mFooter.onStartAnimator(this, px(mFooterHeight), px(mFooterHeight * mFooterMaxDragRate));
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    /**
     * Watches drags without taking them from the content: a drag past the content's start edge
     * pulls the header, past its end edge the footer; released beyond the trigger distance it
     * starts the refresh or the load-more.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float position = mHorizontal ? ev.getX() : ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchStart = position;
                mSpinner = 0;
                break;
            case MotionEvent.ACTION_MOVE: {
                float spinner = (position - mTouchStart) * DRAG_RATE;
                if (spinner > 0 && (pullingHeader() || canRefresh()) && !contentCanScroll(-1)) {
                    moveSpinnerInfinitely(spinner);
                    notifyState(spinner >= px(mHeaderHeight) ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh, 0);
                } else if (spinner < 0 && (pullingFooter() || canLoadMore()) && !contentCanScroll(1)) {
                    moveSpinnerInfinitely(spinner);
                    notifyState(-spinner >= px(mFooterHeight) ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad, 0);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == RefreshState.ReleaseToRefresh && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    // The stub never calls onReleased on the header or footer, which the library
                    // does when a pull is let go.
                    notifyState(RefreshState.RefreshReleased, 0);
                    startRefresh(true);
                } else if (mState == RefreshState.ReleaseToLoad && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    notifyState(RefreshState.LoadReleased, 0);
                    startLoadMore();
                } else if (pullingHeader() || pullingFooter()) {
                    notifyState(RefreshState.None, 0);
                } else if (mEnableAutoLoadMore && canLoadMore() && contentCanScroll(-1) && !contentCanScroll(1)) {
                    // The content was scrolled to its end: load more without a pull.
                    startLoadMore();
                }
                mSpinner = 0;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The current pull distance in pixels: positive pulls the header, negative the footer. */
    protected void moveSpinnerInfinitely(float spinner) {
        // Only stores the distance in this stub: nothing is moved or redrawn and onMoving is never
        // called, while the library offsets the content and the header or footer by it.
        mSpinner = spinner;
    }

    @Override
    public RefreshLayout setFooterHeight(float dp) {
        mFooterHeight = dp;
        return this;
    }

    @Override
    public RefreshLayout setFooterMaxDragRate(float rate) {
        mFooterMaxDragRate = rate;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        // Stored but never read in this stub; in the library it scrolls the content to show the
        // new items when a load finishes.
        mEnableScrollContentWhenLoaded = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        // Never read in this stub; in the library the footer then stays right after the content's
        // end when there is no more data.
        mEnableFooterFollowWhenNoMoreData = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableNestedScroll(boolean enabled) {
        // Never read in this stub, which takes no part in nested scrolling.
        mEnableNestedScroll = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        // A listener turns loading more on, unless the caller has chosen for itself.
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing || mState == RefreshState.RefreshReleased) {
            int delay = mHeader == null ? 0 : mHeader.onFinish(this, true);
            notifyState(RefreshState.RefreshFinish, delay);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading || mState == RefreshState.LoadReleased) {
            int delay = mFooter == null ? 0 : mFooter.onFinish(this, true);
            notifyState(RefreshState.LoadFinish, delay);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        return setNoMoreData(true);
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mFooter != null) {
            mFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0, mReboundDuration, DRAG_RATE, false);
    }

    @Override
    public boolean autoRefreshAnimationOnly() {
        return autoRefresh(0, mReboundDuration, DRAG_RATE, true);
    }

    /**
     * Starts a refresh after the delay as if the header had been pulled; with animationOnly the
     * refresh listener is not called. False when refreshing is off or another state is running.
     */
    public boolean autoRefresh(int delayed, int duration, float dragRate, final boolean animationOnly) {
        if (!canRefresh()) {
            return false;
        }
        // Duration and dragRate are ignored here, and after the delay the state jumps straight to
        // Refreshing; the library animates the header open over the duration before refreshing.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (canRefresh()) {
                    startRefresh(!animationOnly);
                }
            }
        }, delayed);
        return true;
    }
}
