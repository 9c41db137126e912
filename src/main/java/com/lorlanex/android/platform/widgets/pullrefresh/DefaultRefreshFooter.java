/*
 * Footer for the pull-to-load list that shows a text prompt while loading and swaps to a separate
 * no-more layout when the list has run out. The refresh layout drives it through onStateChanged,
 * onReleased and onFinish. The noMore flag, set only through setNoMoreData, silences all three so
 * the no-more layout stays in place. onFinish always returns finishDuration, the delay the layout
 * waits after finishing.
 */
package com.lorlanex.android.platform.widgets.pullrefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.lorlanex.android.platform.R;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class DefaultRefreshFooter extends InternalAbstract implements RefreshFooter {

    private TextView titleView;
    private ViewGroup loadingLayout;
    private ViewGroup noMoreLayout;

    protected String  pullUpText = "上拉加载更多";
    protected String  releaseText = "释放立即加载";
    protected String  loadingText = "加载中...";
    protected String  refreshingText = "加载中...";
    protected String  finishText = "加载完成";
    protected String  failText = "加载失败";
    protected String noMoreText = "";
    protected boolean noMore = false;

    protected int finishDuration = 500;

    public DefaultRefreshFooter(Context context) {
        this(context, null);
    }
    public DefaultRefreshFooter(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DefaultRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated straight into this view as its content.
        View view = LayoutInflater.from(context).inflate(R.layout.platform_widget_pull_refresh_view_footer, this);
        ProgressBar mProgressBar = view.findViewById(R.id.progress_bar);
        // Translate moves the footer along with the content, and it also makes setPrimaryColors
        // ignore theme colors below.
        mSpinnerStyle = SpinnerStyle.Translate;
        titleView = view.findViewById(R.id.text_title);
        loadingLayout = view.findViewById(R.id.layout_loading);
        noMoreLayout = view.findViewById(R.id.layout_no_more);

        loadingLayout.setVisibility(View.VISIBLE);
        noMoreLayout.setVisibility(View.GONE);
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        // While there is no more data, the base release handling is skipped.
        if (!noMore) {
            super.onReleased(layout, height, maxDragHeight);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (!noMore) {
            titleView.setText(success ? finishText : failText);
            super.onFinish(layout, success);
        }
        // This is returned even in the no-more state, so the layout still waits this long, 500 ms
        // by default.
        return finishDuration;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        if (!noMore) {
            // The idle and pull states both show the pull prompt, and the loading and
            // load-released states share the loading text.
            switch (newState) {
                case None:
                case PullUpToLoad:
                    titleView.setText(pullUpText);
                    break;
                case Loading:
                case LoadReleased:
                    titleView.setText(loadingText);
                    break;
                case ReleaseToLoad:
                    titleView.setText(releaseText);
                    break;
                case Refreshing:
                    titleView.setText(refreshingText);
                    break;
                default:
                    break;
            }
        }
    }

    public DefaultRefreshFooter setFinishDuration(int delay) {
        finishDuration = delay;
        return this;
    }
    /**
     * Colors reach the base class only with the FixedBehind style; with the Translate style set in
     * the constructor they are dropped.
     */
    @Deprecated
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        if (mSpinnerStyle == SpinnerStyle.FixedBehind) {
            super.setPrimaryColors(colors);
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMore) {
        // Repeated calls with the same value change nothing, and the layouts swap only on a real
        // change.
        if (this.noMore != noMore) {
            this.noMore = noMore;
            if (noMore) {
                noMoreLayout.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                // Custom text is applied only when switching to no-more, so setTextNothing must be
                // called first; an empty text keeps the layout's own text.
                if(!TextUtils.isEmpty(noMoreText)) {
                    ((TextView) findViewById(R.id.tv_no_more_tips)).setText(noMoreText);
                }
            } else {
                loadingLayout.setVisibility(View.VISIBLE);
                noMoreLayout.setVisibility(View.GONE);
            }
        }
        // Always reports the request as handled.
        return true;
    }

    /**
     * 设置没有更多数据时的显示文案
     */
    public void setTextNothing(String textNothing) {
        this.noMoreText = textNothing;
    }
}
