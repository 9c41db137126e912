/*
 * Lists points-spending records page by page under a header that shows the total points passed in
 * the launch Intent. onCreate reads the credit extra, builds the views and a PointsRecordPresenter
 * in initView, then asks for the first page. Pull-to-refresh and load-more call the presenter only
 * while the network is connected. The presenter replies through presenterCallback, which replaces
 * or appends adapter data and drives the status view and the list's refresh and load-more
 * indicators.
 */
package com.zaltenex.newclass.integration;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.integration.entity.IntegrationCoastInfo;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.integration.adapter.IntegrationUsedDetailAdapter;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.umeng.pro.PointsRecordPresenter;

import java.util.List;

/**
 * 积分已使用明细 Activity
 */
public class IntegrationUsedDetailActivity extends AppBaseActivity {

    private IntegrationUsedDetailAdapter adapter;

    private PointsRecordPresenter dataPresenter;

    private PullLoadMoreRecyclerView recyclerView;

    protected LoadingDataStatusView statusView;

    private int credit;

    private TextView totalScoreView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to 0 when the extra is absent. It is read before initView because the header
        // text is built there.
        credit = getIntent().getIntExtra("credit", 0);
        setContentView(R.layout.activity_integration_used_detailed);

        initView();
        // initView must run first because it creates dataPresenter; the loading state is shown
        // once the first request is under way.
        dataPresenter.loadNextPage();
        statusView.showLoading();
    }

    private void initView() {
        recyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.recycler_view);
        statusView = (LoadingDataStatusView) findViewById(R.id.status_view);
        // Tapping the status view, for example after an error or empty result, asks the presenter
        // to refresh.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dataPresenter.refresh();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        recyclerView.setOnPullLoadMoreListener(loadMoreListener);

        adapter = new IntegrationUsedDetailAdapter(this);
        recyclerView.setRefreshing(true);
        recyclerView.setLinearLayoutManager();
        recyclerView.setAdapter(adapter);
        // The presenter is given the activity's compositeSubscription inherited from
        // AppBaseActivity.
        dataPresenter = new PointsRecordPresenter(compositeSubscription);
        dataPresenter.setCallback(presenterCallback);

        totalScoreView = (TextView) findViewById(R.id.text_total_score);
        SpannableString spannableString = new SpannableString("总积分 " + credit);
        // Offset 4 skips the label "总积分 " (three characters and a space), so only the number is
        // styled: 24 dip in size and coloured. For credit 350 the string has length 7 and the
        // spans cover indices 4 to 7.
        spannableString.setSpan(new AbsoluteSizeSpan(24, true), 4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#EFA430")), 4, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        totalScoreView.setText(spannableString);

    }

    private PullLoadMoreRecyclerView.OnPullLoadMoreListener loadMoreListener = new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
        @Override
        public void onRefresh() {
            // When offline, the spinner is stopped here because no presenter callback will arrive
            // to stop it.
            if (NetworkStateUtils.isNetworkConnected(IntegrationUsedDetailActivity.this)) {
                dataPresenter.refresh();
            } else {
                ToastUtil.showMessage2(IntegrationUsedDetailActivity.this, getString(R.string.network_not_available));
                recyclerView.setRefreshing(false);
            }
        }

        @Override
        public void onLoadMore() {
            if (NetworkStateUtils.isNetworkConnected(IntegrationUsedDetailActivity.this)) {
                dataPresenter.loadNextPage();
            } else {
                ToastUtil.showMessage2(IntegrationUsedDetailActivity.this, getString(R.string.network_not_available_new));
            }
        }
    };

    PointsRecordPresenter.PointsRecordCallback presenterCallback = new PointsRecordPresenter.PointsRecordCallback() {

        @Override
        public void onRecordsLoaded(List<IntegrationCoastInfo> data) {
            // The status view is hidden only when records arrive; an empty list leaves the current
            // status shown.
            if (data != null && data.size() > 0) {
                statusView.hide();
            }
            // Refresh results replace the whole list rather than adding to it.
            adapter.clearData();
            adapter.setData(data);
            adapter.notifyDataSetChanged();
            recyclerView.setRefreshing(false);
        }

        @Override
        public void onError(Throwable e) {
            // An error may come from either a refresh or a load-more, so both indicators are
            // ended.
            statusView.showDefaultError();
            recyclerView.setRefreshing(false);
            recyclerView.finishLoadMore();
        }

        @Override
        public void onGetMoreListData(List<IntegrationCoastInfo> data) {
            if (data != null && data.size() > 0) {
                statusView.hide();
            }
            // Later pages are appended after the rows already shown.
            adapter.addData(data);
            adapter.notifyDataSetChanged();
            recyclerView.finishLoadMore();
        }

        @Override
        public void dismissLoadingDialog() {
        }

        @Override
        public void showLoadingDialog() {
            statusView.showLoading();
        }

        @Override
        public void onNoData() {
            // The empty-state text is shown in the status view, and the pull spinner is stopped.
            statusView.showEmptyText("暂无积分详细信息");
            recyclerView.setRefreshing(false);
        }

        @Override
        public void onNoMoreData() {
            // Ends both indicators and disables further load-more. The toast appears only when the
            // presenter's page counter is past 1, so a first page that holds everything shows no
            // message.
            recyclerView.setRefreshing(false);
            recyclerView.finishLoadMore();
            recyclerView.setHasMore(false);
            if (dataPresenter.getPage() > 1) {
                ToastUtil.showMessage2(IntegrationUsedDetailActivity.this, "没有更多信息 了");
            }
        }
    };

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    /**
     * The credit value is stored under the same "credit" key that onCreate reads.
     */
    public static void launch(Context context, int credit){
        Intent intent = new Intent(context, IntegrationUsedDetailActivity.class);
        intent.putExtra("credit", credit);
        context.startActivity(intent);
    }

}
