/*
 * Shows a paged, pull-to-refresh list of StudyCenterBannerBean items for the category id passed in
 * the launching intent. onCreate binds the views, builds a BannerPresenter for that id, registers
 * this activity as its ListDataView and calls autoRefresh, whose listener starts the first load.
 * The presenter answers through the ListDataView callbacks: showListData replaces the list,
 * onGetMoreListData appends to it, onNoData and onNoMoreData switch load-more off, and onError
 * shows the error view, which retries when tapped. Each pull first checks the network, and when
 * offline it only stops the spinner.
 */
package com.zaltenex.newclass.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.velrono.data.server.study.entity.StudyCenterBannerBean;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.base.PagedListPresenter;
import com.zaltenex.newclass.base.ListDataView;
import com.zaltenex.newclass.discover.adapter.DiscoverRecommendActivityAdapter;
import com.zaltenex.newclass.discover.presenter.BannerPresenter;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class DiscoverRecommendActivity extends AppBaseActivity implements ListDataView<StudyCenterBannerBean> {

    /**
     * Built in onCreate from the category id; onDestroy relies on it being set.
     */
    private PagedListPresenter presenter;
    private DiscoverRecommendActivityAdapter adapter;

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.status_view)
    LoadingDataStatusView mLoadingDataStatusView;
    /**
     * Read from the "secondCategoryId" extra; getStringExtra gives null when the intent carries no
     * such extra.
     */
    private String categoryId;


    /**
     * The extra key must stay equal to the one read in onCreate.
     */
    public static void start(Context context, String categoryId) {
        Intent intent = new Intent(context, DiscoverRecommendActivity.class);
        intent.putExtra("secondCategoryId", categoryId);
        context.startActivity(intent);
    }

    /**
     * Shared by the replace and append paths; a full notifyDataSetChanged redraws every row once
     * the batch has been added.
     */
    private void appendData(List<StudyCenterBannerBean> list) {

        adapter.addData(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showListData(List<StudyCenterBannerBean> data) {

        // Re-enables loading more and clears the no-more flag, because onNoData and onNoMoreData
        // turn both off; without this a later successful refresh could not page again.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.setEnableLoadMore(true);
        mSmartRefreshLayout.setNoMoreData(false);

        // Clearing first makes a refresh replace the rows instead of adding them after the old
        // ones.
        adapter.clearData();
        appendData(data);
    }

    @Override
    public void hideLoading() {
        mLoadingDataStatusView.hide();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delivery_activity);
        ButterKnife.bind(this);

        // Same key that start() writes.
        categoryId = getIntent().getStringExtra("secondCategoryId");
        presenter = new BannerPresenter<>(categoryId);
        // The view is registered before autoRefresh below, so the first results have somewhere to
        // go.
        presenter.onUpdate(this);

        mSmartRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        // When the rows do not fill the screen, load-more is not offered; more pages come only
        // from scrolling to the end of a full list.
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Offline, the toast is shown and the footer spinner is stopped here, since no
                // presenter callback will arrive to stop it.
                if (!NetworkStateUtils.isNetworkConnected(getApplicationContext())) {
                    ToastUtil.showMessage(getApplicationContext(), "当前网络不可用");
                    mSmartRefreshLayout.finishLoadMore();
                    return;
                }
                presenter.refresh();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                if (!NetworkStateUtils.isNetworkConnected(getApplicationContext())) {
                    ToastUtil.showMessage(getApplicationContext(), "当前网络不可用");
                    mSmartRefreshLayout.finishRefresh();
                    return;
                }

                presenter.loadMore();
            }
        });
        // Tapping the error or empty view hides it and re-runs the same refresh path as pulling
        // down.
        mLoadingDataStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadingDataStatusView.hide();
                mSmartRefreshLayout.autoRefresh();
            }
        });

        // The adapter must exist before autoRefresh, because the presenter callbacks write
        // straight into it.
        adapter = new DiscoverRecommendActivityAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

        // Starts the first load through the onRefresh listener, which also shows the refresh
        // header.
        mSmartRefreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told through onComplete once the activity is being destroyed.
        presenter.onComplete();
    }

    @Override
    public void onError(Throwable throwable) {
        mSmartRefreshLayout.finishRefresh();
        mLoadingDataStatusView.showDefaultError();
    }

    @Override
    public void onGetMoreListData(List<StudyCenterBannerBean> data) {
        mSmartRefreshLayout.finishLoadMore();
        appendData(data);
    }

    @Override
    public void onNoData() {
        // No items at all: load-more stays off until a later showListData turns it back on.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.setNoMoreData(true);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mLoadingDataStatusView.showEmptyText("暂无物流信息~");
    }

    @Override
    public void onNoMoreData() {
        // Ends the footer in its no-more state; with footer-follow enabled in onCreate it stays
        // under the last row.
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        mSmartRefreshLayout.setNoMoreData(true);
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void showLoading() {
        mLoadingDataStatusView.showLoading();
    }


}
