/*
 * Wraps a SmartRefreshLayout-based list in one view: the constructor inflates a layout holding the
 * inner refresh layout, a RecyclerView, a footer and a "no more data" bar, then configures them
 * from XML attributes. Pull-to-refresh and load-more gestures reach refreshListener and
 * loadMoreListener, but when the network is down the gesture is ended at once with a toast.
 * Callers end each gesture with finishRefresh, finishLoadMore or finishAll.
 * updateFooterState(true) and checkLoadMore run an asynchronous content-height check whose result
 * shows or hides the bar. footerHeight is shared between footer sizing and that height check.
 */
package com.lorlanex.android.platform.widgets.pullrefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.umeng.pro.NetworkUtils2;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.pro.HqwxLoadMoreListener;
import com.umeng.pro.HqwxRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.pro.HqwxRefreshLoadMoreListener;

/**
 * 列表刷新控件
 */
public class HqwxRefreshLayout extends FrameLayout {

    /**
     * Either listener may be null, and the gesture callbacks skip a null one; setListeners fills
     * both fields with one object.
     */
    protected HqwxRefreshListener refreshListener;
    protected HqwxLoadMoreListener loadMoreListener;
    /**
     * Bar shown by checkLoadMoreAvailable when the list content is shorter than the visible
     * layout; hidden again on a network-backed refresh.
     */
    protected ViewGroup noMoreDataLayout;

    private RecyclerView recyclerView;
    private CustomSmartRefreshLayout smartRefreshLayout;
    protected DefaultRefreshFooter refreshFooter;

    /**
     * The initializer value is overwritten in the constructor, where the attribute default is
     * true.
     */
    private boolean enableFooterFollowWhenNoMoreData = false;
    /**
     * Footer height in pixels; it also pads the content height in checkContentVisible.
     */
    private int footerHeight;

    public HqwxRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public HqwxRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Called last in the constructor, because smartRefreshLayout must already be looked up.
     */
    private void bindRefreshListeners() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // 加载更多
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Without a connection the load is ended right away so the footer does not stay in
                // its loading state, and loadMoreListener is not called.
                if (!NetworkUtils2.isNetworkConnected(getContext().getApplicationContext())) {
                    ToastUtil.showMessage2(getContext().getApplicationContext(), "当前网络不可用");
                    refreshLayout.finishLoadMore();
                } else {
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore(HqwxRefreshLayout.this);
                    }
                }
            }

            // 刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (!NetworkUtils2.isNetworkConnected(getContext().getApplicationContext())) {
                    ToastUtil.showMessage2(getContext().getApplicationContext(), "当前网络不可用");
                    // Ends the refresh so the header does not keep spinning while offline;
                    // refreshListener is not called.
                    refreshLayout.finishRefresh();
                } else {
                    // Hides the bar before new data arrives, so a bar from the previous content is
                    // not left showing.
                    noMoreDataLayout.setVisibility(GONE);
                    if (refreshListener != null) {
                        refreshListener.onRefresh(HqwxRefreshLayout.this);
                    }
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public CustomSmartRefreshLayout getmSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    /**
     * 设置无更多数据时底部是否跟随内容
     *
     * @param enable 是否允许
     */
    public void setEnableFooterFollowWhenNoMoreData(boolean enable) {
        smartRefreshLayout.setEnableFooterFollowWhenNoMoreData(enable);
    }

    /**
     * 设置底部完成状态的显示时长
     *
     * @param duration 时长
     */
    public void setFooterViewFinishDuration(int duration){
        // No-op when the layout has no view with id refresh_footer.
        if (refreshFooter != null) {
            refreshFooter.setFinishDuration(duration);
        }
    }

    /**
     * 设置是否已无更多数据
     * @param isHasNoMoreData 是否无更多数据
     */
    public void setNoMoreData(boolean isHasNoMoreData) {
        smartRefreshLayout.setNoMoreData(isHasNoMoreData);
    }

    /**
     * 结束刷新，标记无更多数据并关闭加载更多
     */
    public void finishRefreshWithNoMoreData() {
        // The refresh is ended first, then the list is marked as having no more data and the
        // load-more gesture is switched off.
        finishRefresh();
        setNoMoreData(true);
        setLoadMoreEnabled(false);
    }

    /**
     * Same as updateFooterState(true), so it runs the asynchronous content check.
     */
    public void checkLoadMore() {
        updateFooterState(true);
    }

    public void hideBottomLayout() {
        if (noMoreDataLayout != null && noMoreDataLayout.getVisibility() == VISIBLE) {
            noMoreDataLayout.setVisibility(GONE);
        }
    }

    public HqwxRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation comes first so the findViewById calls below can find the child views.
        LayoutInflater.from(context).inflate(R.layout.platform_widget_refresh_loadmore_recyclerview, this);
        TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.HqwxRefreshLayout);
        // 无更多数据时底部是否跟随内容，默认开启
        enableFooterFollowWhenNoMoreData = typeArray.getBoolean(R.styleable.HqwxRefreshLayout_hrlEnableFooterFollowWhenNoMoreData, true);
        // 是否开启加载更多，默认关闭
        boolean enableLoadMore = typeArray.getBoolean(R.styleable.HqwxRefreshLayout_hrlEnableLoadMore, false);
        // 底部高度，默认及最小值取 platform_footer_height
        int defMinHeight = getResources().getDimensionPixelOffset(R.dimen.platform_footer_height);
        // Falls back to the dimension platform_footer_height when the attribute is absent.
        footerHeight = typeArray.getDimensionPixelOffset(R.styleable.HqwxRefreshLayout_hrlFooterHeight, defMinHeight);
        int recyclerMarginLeft = typeArray.getDimensionPixelOffset(R.styleable.HqwxRefreshLayout_hrl_recyclerview_layout_marginLeft, 0);
        int recyclerMarginRight = typeArray.getDimensionPixelOffset(R.styleable.HqwxRefreshLayout_hrl_recyclerview_layout_marginRight, 0);
        // Every attribute is read before the TypedArray is recycled; it must not be used after
        // this line.
        typeArray.recycle();

        recyclerView = findViewById(R.id.recycler_view);
        refreshFooter = findViewById(R.id.refresh_footer);
        smartRefreshLayout = findViewById(R.id.inner_smart_refresh_layout);
        noMoreDataLayout = findViewById(R.id.layout_bottom_no_more);
        // 初始化默认布局
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        // 更新间距
        if (recyclerView.getLayoutParams() != null && recyclerView.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams params = (MarginLayoutParams) recyclerView.getLayoutParams();
            params.leftMargin = recyclerMarginLeft;
            params.rightMargin = recyclerMarginRight;
        }
        setEnableFooterFollowWhenNoMoreData(enableFooterFollowWhenNoMoreData);
        smartRefreshLayout.setEnableScrollContentWhenLoaded(true);
        smartRefreshLayout.setEnableNestedScroll(true);
        // Load more stays off while content does not fill the screen; checkContentVisible turns
        // this on once content overflows.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setEnableLoadMore(enableLoadMore);
        // Heights below the default leave the inner layout's footer height unchanged, but the
        // smaller pixel value is still used by checkContentVisible. The value is converted from
        // pixels to dp before it is passed on.
        if (footerHeight >= defMinHeight) {
            smartRefreshLayout.setFooterHeight(DensityUtils.pxToDp(footerHeight));
        }
        // Listeners are bound only after all inner-layout settings are applied.
        bindRefreshListeners();
    }

    /**
     * 结束当前所有操作
     *
     * @param success 成功，失败
     */
    public void finishAll(boolean success) {
        // Ends both gestures whatever value is passed in.
        finishRefresh();
        finishLoadMore();
    }

    /**
     * 结束刷新状态
     */
    public void finishRefresh() {
        // Both finish methods are no-ops when the inner layout is missing.
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    /**
     * 结束加载更多
     */
    public void finishLoadMore() {
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 内容未占满时显示底部布局，否则隐藏
     */
    public void checkLoadMoreAvailable() {
        // visible == true means the content is shorter than the layout. In that case the bar is
        // shown, otherwise it is hidden; either way load more is ended and stays available.
        checkContentVisible(new ContentVisibilityCallback() {
            @Override
            public void onVisibilityChecked(boolean visible) {
                // Both branches end load more, so the footer never stays loading after the check;
                // only the bar's visibility differs.
                if (visible) {
                    noMoreDataLayout.setVisibility(VISIBLE);
                    finishLoadMore();
                } else {
                    noMoreDataLayout.setVisibility(GONE);
                    finishLoadMore();
                }
            }
        });
    }

    /**
     * 设置监听器
     * @param listeners 监听器
     */
    public HqwxRefreshLayout setListeners(HqwxRefreshLoadMoreListener listeners) {
        // One object serves as both listeners, and it replaces any listener set earlier.
        this.loadMoreListener = listeners;
        this.refreshListener = listeners;
        return this;
    }

    /**
     * 设置刷新监听器
     * @param listener 监听器
     */
    public HqwxRefreshLayout setRefreshListener(HqwxRefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }


    /**
     * 控制上拉加载更多 是否可用
     * @param enable 可用不可用
     */
    public HqwxRefreshLayout setLoadMoreEnabled (boolean enable){
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnableLoadMore(enable);
        }
        return this;
    }


    /**
     * 更新底部刷新布局状态
     * @param hasNext 是否存在下一页数据
     */
    public void updateFooterState(boolean hasNext) {
        // With a next page, the asynchronous content check decides the bar and ends load more.
        // Without one, load more is only ended. Nothing happens when the inner layout is missing.
        if(smartRefreshLayout != null) {
            if (hasNext) {
                checkLoadMoreAvailable();
            } else {
                finishLoadMore();
            }
        }
    }

    /**
     * Receives true when the list content is judged shorter than the visible refresh layout.
     */
    interface ContentVisibilityCallback {
        void onVisibilityChecked(boolean visible);
    }

    /**
     * 检查列表内容是否未占满刷新布局
     *
     * @param callback 回调，用于接收检查结果
     */
    public void checkContentVisible(final ContentVisibilityCallback callback) {
        // Without a RecyclerView the result is false, delivered synchronously.
        if (recyclerView == null) {
            if (callback != null) {
                callback.onVisibilityChecked(false);
            }
            return;
        }

        RecyclerView.Adapter adp = recyclerView.getAdapter();
        // This synchronous branch runs only for exactly one item and a non-null callback. For
        // example, one item of view type 9999 gives false, and one item of any other type gives
        // true. A null callback with one item falls through to the posted check.
        if (adp != null &&
                adp.getItemCount() > 0
                && adp.getItemCount() < 2 && callback != null) {
            //只有一项数据
            if (adp.getItemCount() == 1 && adp.getItemViewType(0) == 9999) {
                //仅有的一项类型为9999时视为没有内容
                callback.onVisibilityChecked(false);
            } else {
                //否则视为有内容
                callback.onVisibilityChecked(true);
            }
        } else {
            // Posted so the measurement runs after the pending layout pass, when view sizes and
            // scroll range are known.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    boolean flag = false;
                    try {
                        Rect rcParent = new Rect();
                        // Height of the part of the refresh layout that is visible on screen.
                        smartRefreshLayout.getGlobalVisibleRect(rcParent);
                        int allH = rcParent.bottom - rcParent.top;
                        // Example: visible height 1000 px, scroll range 700 px and footer 150 px
                        // give 850 < 1000, so flag is true. A scroll range of 900 gives 1050, so
                        // flag stays false.
                        int allViewH = recyclerView.computeVerticalScrollRange() + footerHeight;
                        if (allViewH < allH) {
                            flag = true;
                        } else {
                            // Once content fills the layout, load more is allowed even when the
                            // content later becomes short; nothing in this class turns it back
                            // off.
                            smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (callback != null) {
                        callback.onVisibilityChecked(flag);
                    }
                }
            });
        }
    }
}
