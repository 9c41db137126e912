/*
 * Shows one shipment: its goods rows, one logistics summary row, then the trace entries that
 * DeliveryDetailPresenter loads for its delivery number. The UserBuyDelivery arrives as an intent
 * extra from start. onCreate wires the views and presenter, then autoRefresh fires onRefresh,
 * which requests the load. The presenter answers through the DeliveryView callbacks:
 * showDeliveryNos rebuilds the list each time, and onError and onLoadComplete end the refresh and
 * show the status view. Load-more stays off, so only pull-to-refresh reloads.
 */
package com.zaltenex.newclass.order.delivery;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.entity.BaseUserBuyDelivery;
import com.velrono.data.server.entity.BuyOrderDeliveryNo100;
import com.velrono.data.server.entity.UserBuyDelivery;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseActivity;
import com.zaltenex.newclass.order.delivery.adapter.LogisticsDetailAdapter;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.DeliveryItem;
import com.umeng.pro.DeliveryTraceItem;
import com.umeng.pro.DeliveryGoodsItem;
import com.umeng.pro.LogisticsItem;
import com.umeng.pro.DeliveryDetailPresenter;
import com.umeng.pro.DeliveryView;
import com.umeng.pro.DeliveryTraceViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class DeliveryDetailActivity extends OrderBaseActivity
        implements DeliveryView, View.OnClickListener {
    /**
     * Read from the intent in onCreate. Every refresh and every row depends on it, so the extra
     * must be present.
     */
    private UserBuyDelivery deliveryInfo;

    private DeliveryDetailPresenter presenter;
    private LogisticsDetailAdapter adapter;
    /**
     * Kept so the previous bottom-padding decoration can be removed when the list is rebuilt.
     */
    private RecyclerView.ItemDecoration bottomDecoration;

    SmartRefreshLayout refreshLayout;
    LoadingDataStatusView statusView;
    RecyclerView recyclerView;

    /**
     * The extra key must match the one onCreate reads with getSerializableExtra.
     */
    public static void start(Context context, UserBuyDelivery deliveryInfo) {
        Intent intent = new Intent(context, DeliveryDetailActivity.class);
        intent.putExtra("deliveryInfo", deliveryInfo);

        context.startActivity(intent);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // No view ids are handled, so a click only reaches the analytics call.
        switch (v.getId()) {
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_delivery_activity_detail);

        refreshLayout = findViewById(R.id.smart_refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        statusView = findViewById(R.id.status_view);
        deliveryInfo = (UserBuyDelivery) getIntent().getSerializableExtra("deliveryInfo");
        presenter = new DeliveryDetailPresenter();
        // Paired with presenter.onComplete in onDestroy.
        presenter.onUpdate(this);

        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Each refresh reloads the trace for the same delivery number.
                presenter.loadDeliveryNos(deliveryInfo.getDeliveryNo());
            }

            // Left empty because load-more is disabled after every load.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }
        });

        adapter = new LogisticsDetailAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Starts the first load. It comes after the adapter is attached, because the refresh
        // callbacks fill that adapter.
        refreshLayout.autoRefresh();

        adapter.setListener(new DeliveryTraceViewHolder.PhoneClickListener() {
            @Override
            public void onPhoneClick(String phone) {
                // Forwards the tapped number to the inherited requestPermission.
                DeliveryDetailActivity.this.requestPermission(phone);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onComplete();
    }

    /**
     * Clears the adapter, then adds goods rows, one LogisticsItem and the trace rows in that
     * order. For example, 2 goods entries and 3 trace entries give 2 + 1 + 3 = 6 items.
     */
    @Override
    public void showDeliveryNos(List<BuyOrderDeliveryNo100> deliveryNoList) {
        adapter.clearData();
        if (deliveryInfo.getSameDeliveryNoList() != null) {
            // isSingle is true only for exactly one goods entry. Only index 0 is marked first, and
            // an empty list adds no goods rows.
            boolean isSingle = deliveryInfo.getSameDeliveryNoList().size() == 1;
            for (int i = 0; i < deliveryInfo.getSameDeliveryNoList().size(); i++) {
                BaseUserBuyDelivery baseUserBuyDelivery = deliveryInfo.getSameDeliveryNoList().get(i);

                DeliveryGoodsItem categoryItem = new DeliveryGoodsItem();
                categoryItem.setGoods(baseUserBuyDelivery);
                categoryItem.setDeliveryInfo(deliveryInfo);
                categoryItem.setSingle(isSingle);
                if (i == 0) {
                    categoryItem.setFirst(true);
                }

                adapter.addData(categoryItem);
            }
        } else {
            // With no goods list, a single row built from the delivery alone is added, marked both
            // single and first.
            DeliveryGoodsItem categoryItem = new DeliveryGoodsItem();
            categoryItem.setDeliveryInfo(deliveryInfo);
            categoryItem.setSingle(true);
            categoryItem.setFirst(true);

            adapter.addData(categoryItem);
        }

        DeliveryItem statusItem = new LogisticsItem();
        statusItem.setDeliveryInfo(deliveryInfo);
        adapter.addData(statusItem);

        // Captured before the trace rows are added, so the bottom padding goes under the
        // LogisticsItem row. For example, 2 goods rows plus the status row give lastPosition 2.
        final int lastPosition = adapter.getItemCount() - 1;
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == lastPosition) {
                    outRect.bottom = DensityUtils.dip2px(15.0F);
                }
            }
        };
        // Each decoration holds its own captured position. Removing the old one keeps earlier
        // refreshes from padding stale positions.
        if (bottomDecoration != null) {
            recyclerView.removeItemDecoration(bottomDecoration);
        }
        bottomDecoration = itemDecoration;
        recyclerView.addItemDecoration(itemDecoration);

        for (int i = 0; i < deliveryNoList.size(); i++) {
            BuyOrderDeliveryNo100 data = deliveryNoList.get(i);
            DeliveryTraceItem stausItem = new DeliveryTraceItem();
            stausItem.setTrace(data);
            stausItem.setFirst(i == 0);
            stausItem.setLast(i == deliveryNoList.size() - 1);

            // Marks an entry whose state equals the previous entry's; the first entry is never
            // marked. States A, A, B mark only index 1.
            int prePosition = i - 1;
            if (prePosition >= 0 && deliveryNoList.get(prePosition).getState() == data.getState()) {
                stausItem.setSameState(true);
            }
            adapter.addData(stausItem);
        }

        // After a load, the footer shows no more data and load-more is turned off.
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setNoMoreData(true);
    }

    @Override
    public void onError(Throwable error) {
        refreshLayout.finishRefresh();
        statusView.showDefaultError();
    }

    @Override
    public void showLoading() {
    }

    /**
     * Only hides the status view. showLoading does nothing, so the refresh header is the only
     * progress shown.
     */
    @Override
    public void hideLoading() {
        statusView.hide();
    }

    @Override
    public void onLoadComplete() {
        // Used when there is no trace data: ends the refresh and shows an empty message.
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setNoMoreData(true);

        statusView.showEmptyText("暂无物流信息~");
    }
}
