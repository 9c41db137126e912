/*
 * Footer view for loading more items: it inflates its layout, starts hidden, and becomes visible
 * once PtuFrameLayout finds it as the list's last child. beginLoading and a tap both switch it to
 * the progress indicator and loading text. A tap also asks the frame layout to load, so
 * setPtuFrameLayout must be called before the footer can be clicked.
 */
package com.zaltenex.newclass.widget.ptu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.widget.ptr.PtrFooter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 *
 * 加载更多的底部视图：用户点击或系统自动检测触发加载后，显示Loading状态
 *
 * */
public class PtuDefaultFooter extends RelativeLayout implements PtrFooter, View.OnClickListener {

    private ImageView defaultImage;
    private TextView refreshText;
    private ProgressBar progressBar;

    private PtuFrameLayout frameLayout;

    public PtuDefaultFooter(Context context) {
        super(context);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.ptr_default_footer, this);

        defaultImage = (ImageView) findViewById(R.id.upload_default);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        refreshText = (TextView) findViewById(R.id.tv_refresh);

        setBackgroundColor(getResources().getColor(R.color.common_white_grey_bg));

        // Stays gone until PtuFrameLayout.bindFooter makes it visible.
        setVisibility(GONE);
    }

    /**
     * 显示 Progress，绑定点击事件
     * */
    private void showLoadingState() {
        defaultImage.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        refreshText.setText("加载中...");

        // Binds this view as its own click listener, so a tap in the loading state starts another
        // load through onClick.
        setOnClickListener(this);
    }

    /**
     * 当加载更多请求触发后，可以由加载更多页面 调用该方法显示
     * Loading状态
     * */
    public void beginLoading() {
        setOnClickListener(null);
        showLoadingState();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // 加载更多页面处理加载逻辑
        frameLayout.onLoadMore();
        // 显示 Loading状态
        showLoadingState();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setPtuFrameLayout(PtuFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }
}
