/*
 * Lists the shipments for an order as groups of rows: a category header, one or more goods rows
 * and a logistics status row for each UserBuyDelivery. The screen opens through the router path
 * "/deliveryList", which declares LoginInterceptor. start passes orderId, defaulting to -1, which
 * onCreate hands to DeliveryListPresenter. Refresh and load-more both check the network before
 * calling the presenter, which replies through ListCallback: onListLoaded replaces the rows,
 * onGetMoreListData appends, and onNoData and onNoMoreData turn paging off. Tapping a row opens
 * DeliveryDetailActivity unless the shipment has no delivery number.
 */
package com.zaltenex.newclass.order.delivery;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.entity.BaseUserBuyDelivery;
import com.velrono.data.server.entity.UserBuyDelivery;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.zaltenex.newclass.order.delivery.adapter.LogisticsListAdapter;
import com.umeng.pro.NetworkUtils2;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.DeliveryItem;
import com.umeng.pro.DeliveryCategoryItem;
import com.umeng.pro.DeliveryGoodsItem;
import com.umeng.pro.LogisticsItem;
import com.umeng.pro.DeliveryListPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.pro.LoginInterceptor;
import com.umeng.pro.ListCallback;

import java.util.List;

@RouterUri(path = "/deliveryList", interceptors = {LoginInterceptor.class})
public class DeliveryListActivity extends OrderBaseActivity implements ListCallback<UserBuyDelivery> {
    // -1 is the value used both by start(Context) and when the extra is missing.
    private long orderId = -1;

    private DeliveryListPresenter<DeliveryListActivity> presenter;
    private LogisticsListAdapter adapter;

    SmartRefreshLayout refreshLayout;
    LoadingDataStatusView statusView;
    RecyclerView recyclerView;

    public static void start(Context context) {
        start(context, -1);
    }

    public static void start(Context context, long orderId) {
        // Navigates through the router path declared on this class rather than an explicit Intent.
        com.sankuai.waimai.router.common.DefaultUriRequest navigator = new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/deliveryList");
        navigator.putExtra("orderId", orderId);
        navigator.start();
    }

    // The cast assumes the clicked view's tag holds a UserBuyDelivery. An empty or null delivery
    // number shows a toast instead of opening the detail screen, and both branches record the
    // click.
    private View.OnClickListener itemClickListener = v -> {
        UserBuyDelivery data = ((UserBuyDelivery) v.getTag());

        if (TextUtils.isEmpty(data.getDeliveryNo())) {
            ToastUtil.showMessage(DeliveryListActivity.this, "暂无物流信息");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        DeliveryDetailActivity.start(DeliveryListActivity.this, data);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_delivery_activity_list);

        refreshLayout = findViewById(R.id.smart_refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        statusView = findViewById(R.id.status_view);
        orderId = getIntent().getLongExtra("orderId", -1);
        presenter = new DeliveryListPresenter<>(orderId);
        presenter.onUpdate(this);

        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // When offline, shows a toast, stops the footer spinner and skips the request, so
                // load-more does not hang.
                if (!NetworkUtils2.isNetworkConnected(DeliveryListActivity.this.getApplicationContext())) {
                    ToastUtil.showMessage(DeliveryListActivity.this.getApplicationContext(),
                            "当前网络不可用");
                    refreshLayout.finishLoadMore();
                    return;
                }
                presenter.loadMore();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Same offline guard for refresh, ending the header spinner instead.
                if (!NetworkUtils2.isNetworkConnected(DeliveryListActivity.this.getApplicationContext())) {
                    ToastUtil.showMessage(DeliveryListActivity.this.getApplicationContext(), "当前网络不可用");
                    refreshLayout.finishRefresh();
                    return;
                }
                presenter.refresh();
            }
        });
        // Tapping the error or empty view hides it and retries through autoRefresh, which goes
        // back through the onRefresh network check.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                statusView.hide();
                refreshLayout.autoRefresh();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        adapter = new LogisticsListAdapter(this);
        // Phone taps in the list go to the inherited requestPermission.
        adapter.setListener(this::requestPermission);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        refreshLayout.autoRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onComplete();
    }

    // Appends rows for each delivery; callers decide whether to clear first. Every row shares
    // itemClickListener, and the adapter is refreshed once at the end. For example, one delivery
    // with 3 goods and one with a null list give 5 + 3 = 8 rows.
    private void addDeliveryItems(List<UserBuyDelivery> deliveryList) {

        for (UserBuyDelivery data : deliveryList) {
            DeliveryItem categoryItem = new DeliveryCategoryItem();
            categoryItem.setDeliveryInfo(data);
            categoryItem.setOnClickListener(itemClickListener);

            adapter.addData(categoryItem);

            if (data.getSameDeliveryNoList() != null) {
                // isSingle is true only for exactly one goods entry. An empty list adds no goods
                // rows at all.
                boolean isSingle = data.getSameDeliveryNoList().size() == 1;

                for (BaseUserBuyDelivery baseUserBuyDelivery : data.getSameDeliveryNoList()) {
                    DeliveryGoodsItem goodsItem = new DeliveryGoodsItem();
                    goodsItem.setGoods(baseUserBuyDelivery);
                    goodsItem.setDeliveryInfo(data);
                    goodsItem.setSingle(isSingle);
                    goodsItem.setOnClickListener(itemClickListener);

                    adapter.addData(goodsItem);
                }
            } else {
                // With no goods list, one goods row built from the delivery alone is added and
                // marked single.
                DeliveryGoodsItem goodsItem = new DeliveryGoodsItem();
                goodsItem.setDeliveryInfo(data);
                goodsItem.setSingle(true);
                goodsItem.setOnClickListener(itemClickListener);

                adapter.addData(goodsItem);
            }
            LogisticsItem statusItem = new LogisticsItem();
            statusItem.setDeliveryInfo(data);
            // In this list the status row is set not copyable, and a tap on it opens the detail
            // screen like the other rows.
            statusItem.setCopyable(false);
            statusItem.setOnClickListener(itemClickListener);

            adapter.addData(statusItem);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable error) {
        // Either a refresh or a load-more may be pending, so both are ended before the error view
        // is shown.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();

        statusView.showDefaultError();
    }

    @Override
    public void showLoading() {
        statusView.showLoading();
    }

    @Override
    public void hideLoading() {
        statusView.hide();
    }

    @Override
    public void onListLoaded(List<UserBuyDelivery> data) {
        // Re-enables paging, which onNoData or onNoMoreData may have turned off, then replaces
        // every row.
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setNoMoreData(false);

        adapter.clearData();
        addDeliveryItems(data);
    }

    @Override
    public void onNoData() {
        // Turns paging off and shows the empty message over the list.
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(true);
        refreshLayout.setEnableLoadMore(false);

        statusView.showEmptyText("暂无物流信息~");
    }

    @Override
    public void onGetMoreListData(List<UserBuyDelivery> data) {
        // Appends without clearing, so earlier pages stay in place.
        refreshLayout.finishLoadMore();

        addDeliveryItems(data);
    }

    @Override
    public void onNoMoreData() {
        // Shows the no-more footer and disables load-more until the next onListLoaded turns it
        // back on.
        refreshLayout.finishLoadMoreWithNoMoreData();
        refreshLayout.setNoMoreData(true);
        refreshLayout.setEnableLoadMore(false);
    }
}
