/*
 * A FrameLayout that inflates one status layout and switches it between a loading state and an
 * empty-data state by toggling the icon, the tip text and the loading view. Click listeners set on
 * this view go to the no-data area instead of the frame itself. The icon and the tip text can be
 * customised.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlanex.android.platform.R;

/**
 * 根据状态显示相应view，提示用户
 */
public class CommonDataStatusView extends FrameLayout {
    private View loadingView;
    private View noDataView;
    private ImageView statusIcon;
    private TextView statusTips;

    private OnClickListener clickListener = null;

    public CommonDataStatusView(Context context) {
        super(context);
        initView();
    }

    public CommonDataStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommonDataStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated without a parent, so the root's XML layout attributes are dropped and addView
        // gives it FrameLayout defaults.
        View mainView = LayoutInflater.from(getContext()).inflate(R.layout.layout_data_status_view, null);

        /** 无数据页面 */
        noDataView = mainView.findViewById(R.id.rl_no_data);
        statusIcon = mainView.findViewById(R.id.iv_error_page);
        statusTips = mainView.findViewById(R.id.tv_error_page_desc);
        loadingView = mainView.findViewById(R.id.loading_view);
        ProgressBar loadingProgress = mainView.findViewById(R.id.loading_progress_bar);
        TextView loadingTips = mainView.findViewById(R.id.text_loading_tips);

        addView(mainView);

        // 传入点击事件
        if (clickListener != null) {
            // Applies a listener already stored at this point; listeners set later are wired by
            // setOnClickListener.
            noDataView.setOnClickListener(clickListener);
        }
    }

    /**
     * 显示正在加载ui
     */
    public void showLoading() {
        // Only the icon, tips and loading view are toggled; noDataView's own visibility never
        // changes here.
        statusIcon.setVisibility(GONE);
        statusTips.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    /**
     * 显示数据为空ui
     */
    public void showEmpty() {
        statusIcon.setVisibility(VISIBLE);
        statusTips.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
    }

    public void setMarginTop(int top) {
        if (statusIcon != null) {
            // The cast requires the icon's parent to be a RelativeLayout. top is in pixels and is
            // applied together with the centering rule.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) statusIcon.getLayoutParams();
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            lp.topMargin = top;
            statusIcon.setLayoutParams(lp);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Overrides View's method, so the frame itself gets no listener. The listener is stored
        // and set on noDataView once that view exists.
        clickListener = l;
        if (noDataView != null) {
            noDataView.setOnClickListener(l);
        }
    }

    /**
     * 设置状态ui显示的图标
     *
     * @param resId 图标的资源id
     */
    public void setStatusIcon(int resId) {
        if (statusIcon != null) {
            statusIcon.setImageResource(resId);
        }
    }

    /**
     * 设置显示的文本提示信息
     *
     * @param tips 提示
     */
    public void setStatusTips(String tips) {
        if (statusTips != null) {
            statusTips.setText(tips);
        }
    }
}
