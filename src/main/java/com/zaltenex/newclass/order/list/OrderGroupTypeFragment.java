/*
 * Shows one group type's orders in a pull-to-refresh, load-more list. OrderListPresenterImpl
 * fetches pages and calls back the OrderListView methods here, which fill, extend or replace the
 * adapter's data and the status view. Item taps route by the order's invoice state or order state
 * to detail, invoice, payment, browser or home screens. Rows with a running countdown report their
 * ids; these are collected in pendingIds and redrawn once a second by OrderHandler until the
 * countdowns end, the list is replaced or the view is destroyed. setGroupType must be called
 * before onCreateView, because the presenter copies groupType there.
 */
package com.zaltenex.newclass.order.list;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.entity.UserOrderBean;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.activity.OrderDetailActivity;
import com.zaltenex.newclass.order.activity.PayActivity;
import com.zaltenex.newclass.order.base.OrderBaseFragment;
import com.zaltenex.newclass.order.makereceipt.MakeReceiptActivity;
import com.zaltenex.newclass.order.receiptdetail.ReceiptDetailActivity;
import com.lorlanex.android.platform.utils.NetworkUtils;
import com.umeng.pro.NetworkUtils2;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.lorlanex.android.service.RouterNavigator;
import com.umeng.pro.UmengEventTracker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class OrderGroupTypeFragment extends OrderBaseFragment implements OrderListPresenter.OrderListView {

    private int groupType;
    private OrderListPresenter presenter;
    private PullLoadMoreRecyclerView pullRecyclerView;
    private OrderGroupListAdapter adapter;
    private LoadingDataStatusView loadingStatusView;
    // 正在倒计时的订单id列表
    private List<Long> pendingIds = Collections.synchronizedList(new ArrayList<Long>());
    /**
     * The no-arg Handler binds to the looper of the thread creating the fragment; only message 1
     * is ever posted, and it drives the per-second countdown redraw.
     */
    private OrderHandler handler = new OrderHandler(this);

    /**
     * With no connection, both callbacks only toast and stop the spinner, so no request is made
     * and the presenter's paging counters stay unchanged.
     */
    private PullLoadMoreRecyclerView.OnPullLoadMoreListener loadMoreListener = new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
        @Override
        public void onRefresh() {
            if (NetworkUtils2.isNetworkConnected(getContext())) {
                reloadData();
            } else {
                ToastUtil.showMessage2(getActivity(), getString(R.string.network_not_available_new));
                pullRecyclerView.setRefreshing(false);
            }
        }

        @Override
        public void onLoadMore() {
            if (NetworkUtils2.isNetworkConnected(getContext())) {
                presenter.loadNextPage();
            } else {
                ToastUtil.showMessage2(getActivity(), getString(R.string.network_not_available_new));
                pullRecyclerView.finishLoadMore();
            }
        }
    };

    private OrderGroupListAdapter.OrderItemListener itemListener = new OrderGroupListAdapter.OrderItemListener() {
        @Override
        public void onItemClick(UserOrderBean orderItem) {
            UmengEventTracker.trackUmengEvent(getContext(), "My_MyOrderList_clickOrder");
            OrderDetailActivity.start(getActivity(), orderItem.id);
        }

        @Override
        public void onReceiptClick(UserOrderBean orderItem) {
            final UserOrderBean.OrderInvoiceInfo orderInvoiceInfo = orderItem.invoiceInfo;//开票信息
            // Example: money 100 with 30 paid by study card gives 70, which is passed both here
            // and as a later argument.
            double couldInoiceValue = orderItem.money - orderItem.studyCardPayed;//可开票金额

            if (orderInvoiceInfo == null) {
                // 未开发票
                MakeReceiptActivity.startForResult(getActivity(),
                        orderItem.id,
                        orderItem.money,
                        couldInoiceValue,
                        orderItem.studyCardPayed,
                        couldInoiceValue,
                        1);
            } else {
                int invoiceState = orderInvoiceInfo.invoiceState;
                // States 0, 150, 300, 400 and 500 reopen the invoice form like the no-invoice
                // case; 200 opens the invoice detail with true, 50 and 100 with false; any other
                // state ignores the click.
                switch (invoiceState) {
                    case 0:
                    case 150:
                    case 300:
                    case 400:
                    case 500:
                        MakeReceiptActivity.startForResult(getActivity(),
                                orderItem.id,
                                orderItem.money,
                                couldInoiceValue,
                                orderItem.studyCardPayed,
                                couldInoiceValue,
                                1);
                        break;
                    case 200:
                        ReceiptDetailActivity.start(getActivity(), orderItem.id, true);
                        break;
                    case 50:
                    case 100:
                        ReceiptDetailActivity.start(getActivity(), orderItem.id, false);
                        break;
                }
            }
        }

        @Override
        public void onPayClick(UserOrderBean orderItem) {
            // Only states 0 and 150 lead to payment, and 180, 185, 190 and 200 to the group page
            // or home; any other state ignores the click.
            switch (orderItem.state) {
                case 0:
                case 150:
                    if (orderItem.getOrderPintuanInfo() != null) {
                        // 判断拼团活动是否已经失效，失效则不能支付
                        if (orderItem.getOrderPintuanInfo().getActivityInfo() != null
                                && orderItem.getOrderPintuanInfo().getActivityInfo().isValid()) {
                            // The amount still owed is money minus payed, e.g. 99 with 20 paid
                            // starts payment for 79.
                            PayActivity.start(getActivity(), orderItem.id, orderItem.buyOrderCode,
                                    orderItem.money - orderItem.payed);
                        } else {
                            ToastUtil.showMessage2(getActivity(), "活动已结束");
                        }
                    } else {
                        PayActivity.start(getActivity(), orderItem.id, orderItem.buyOrderCode,
                                orderItem.money - orderItem.payed);
                    }
                    break;
                case 180:
                case 185:
                case 190:
                case 200:
                    if (orderItem.getOrderPintuanInfo() != null) {
                        UmengEventTracker.trackUmengEvent(getActivity(), "MyOrderList_clickCheckGroup");
                        // The url comes from a format resource filled with the server base url and
                        // the group-buy record's id.
                        String url = getString(R.string.pintuan_url, getString(R.string.server_base_url), orderItem.getOrderPintuanInfo().getId());
                        RouterNavigator.openBrowse(getActivity(), url);
                    } else {
                        RouterNavigator.openHome(getActivity(), true);
                    }
                    break;
            }
        }

        @Override
        public void onCountdownTick(long orderId) {
            // contains and add box the id, so each order is listed once however often it ticks;
            // the timer starts only when no message 1 is queued, so all ticking rows share one
            // redraw loop.
            if (pendingIds != null && !pendingIds.contains(orderId)) {
                pendingIds.add(orderId);
                if (!handler.hasMessages(1)) {
                    handler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }

        @Override
        public void onCountdownEnd(long orderId) {
            String orderName = "";
            if (pendingIds != null && pendingIds.contains(orderId)) {
                // The long is boxed, so this calls remove(Object) and drops the id by value rather
                // than by index.
                pendingIds.remove(orderId);
                ArrayList<UserOrderBean> orderBeans = adapter.getDatas();
                final List<UserOrderBean> newOrderBeans = new ArrayList<>();
                // Works on a copy so the adapter's own list is unchanged until the posted Runnable
                // swaps it in; only the first order with a matching id is removed.
                newOrderBeans.addAll(orderBeans);
                if (newOrderBeans.size() > 0) {
                    Iterator<UserOrderBean> it = newOrderBeans.iterator();
                    while (it.hasNext()){
                        UserOrderBean orderBean =  it.next();
                        if (orderBean.id == orderId) {
                            orderName = orderBean.name;
                            it.remove();
                            break;
                        }
                    }
                    // An empty name, whether no row matched or the matched order had none, skips
                    // both the toast and the list update.
                    if (!TextUtils.isEmpty(orderName)) {
                        ToastUtil.showMessage2(getContext(), "订单" + orderName + "已取消");
                        // Posting to the list view sets the new data in a later pass of the main
                        // loop rather than inside this callback.
                        pullRecyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                adapter.setData(newOrderBeans);
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                }
            }
            // Stops the redraw loop once no countdown is left; this check also runs when the ended
            // id was not listed.
            if (pendingIds != null && pendingIds.size() <= 0) {
                handler.removeMessages(1);
            }
        }
    };

    /**
     * Holds the fragment only weakly so queued messages do not keep it reachable; every message,
     * whatever its what, redraws pending rows if the fragment still exists.
     */
    protected static class OrderHandler extends Handler {
        private WeakReference<OrderGroupTypeFragment> fragmentRef;

        public OrderHandler(OrderGroupTypeFragment fragment) {
            this.fragmentRef = new WeakReference<OrderGroupTypeFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            OrderGroupTypeFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.refreshPendingItems();
            }
        }
    }

    /**
     * For each pending id, scans the adapter's rows and notifies every matching position with the
     * payload "refresh", giving the adapter a partial-update payload instead of a full rebind;
     * each tick costs pending ids times rows.
     */
    private void refreshPendingItems() {
        // 定时刷新正在倒计时的订单项
        if (pendingIds.size() > 0) {
            for (int i = 0; i < pendingIds.size(); i++) {
                long orderId = pendingIds.get(i);
                ArrayList<UserOrderBean> orderItems = adapter.getDatas();
                for (int j = 0; j < orderItems.size(); j++) {
                    if (orderId == orderItems.get(j).id) {
                        adapter.notifyItemChanged(j, "refresh");
                    }
                }
            }
        }
        // Reschedules regardless of list size. removeMessages(1) in onCountdownEnd, showOrders or
        // onDestroyView stops the loop.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void onDestroyView() {
        // The fragment object outlives its view, so the weak reference alone would not stop
        // refreshPendingItems from touching the adapter after this point.
        handler.removeMessages(1);
        pendingIds.clear();
        super.onDestroyView();
    }

    /**
     * Zeroes the presenter's page and offset first so the refresh asks for the first page.
     */
    private void reloadData() {
        presenter.reset();
        requestOrders(true);
    }

    private void requestOrders(boolean isRefresh) {
        presenter.requestOrders(groupType,isRefresh);
    }

    @Override
    public void appendOrders(List<UserOrderBean> mOrderItems) {
        // Hides the empty or error status view, stops the load-more indicator and adds the page
        // after the rows already shown.
        loadingStatusView.setVisibility(View.INVISIBLE);

        pullRecyclerView.finishLoadMore();
        adapter.addData(mOrderItems);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNoMoreOrders() {
        // Reached when a later page returns null data; it disables load-more and always toasts.
        pullRecyclerView.finishLoadMore();
        pullRecyclerView.setHasMore(false);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        ToastUtil.showMessage2(getContext(), "没有更多订单信息！");
    }

    @Override
    public void showOrders(List<UserOrderBean> mOrderItems) {
        // A new list makes the old pending ids meaningless, so the loop is stopped; rows still
        // counting down must report again through onCountdownTick to restart it.
        handler.removeMessages(1);
        pendingIds.clear();
        if (mOrderItems != null && mOrderItems.size() > 0) {
            loadingStatusView.setVisibility(View.INVISIBLE);
            adapter.setData(mOrderItems);
            adapter.notifyDataSetChanged();
        } else {
            // Null or empty data shows the empty-order image and leaves the old adapter data as it
            // was.
            loadingStatusView.showImageStatus(R.mipmap.order_ic_empty_order, "您还没有订单");
            loadingStatusView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmptyView() {
        loadingStatusView.showImageStatus(R.mipmap.order_ic_empty_order, "您还没有订单");
        loadingStatusView.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_frg_item_order_group_type, null);
        pullRecyclerView = (PullLoadMoreRecyclerView)view.findViewById(R.id.order_group_list_pull_recycler_view);
        loadingStatusView = (LoadingDataStatusView) view.findViewById(R.id.order_group_loading_status_view);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setAutoMeasureEnabled(true);
        pullRecyclerView.getRecyclerView().setLayoutManager(layoutManager);
        adapter = new OrderGroupListAdapter(getActivity());
        adapter.setItemListener(itemListener);
        pullRecyclerView.getRecyclerView().setAdapter(adapter);
        // A new presenter is made for each view, with the group type copied in now and paging
        // counters at zero, so the first request starts at offset 0.
        presenter = new OrderListPresenterImpl(this);
        presenter.setGroupType(groupType);
        pullRecyclerView.setOnPullLoadMoreListener(loadMoreListener);

        requestOrders(true);
        // Retries with isRefresh true but without reset, so the request uses whatever offset the
        // presenter holds at that moment.
        loadingStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestOrders(true);
            }
        });
        return view;
    }

    @Override
    public void showNoMoreData(boolean needMessage) {
        // needMessage is false after a short first page and true after a short later page, so only
        // the later case toasts.
        pullRecyclerView.finishLoadMore();
        pullRecyclerView.setHasMore(false);
        if (needMessage) {
            ToastUtil.showMessage2(getContext(), "没有更多订单信息！");
        }
    }

    @Override
    public void showLoadMoreError() {
        // The shown rows stay; the presenter has already stepped its page back before calling
        // this.
        pullRecyclerView.finishLoadMore();
        ToastUtil.showMessage2(getContext(), "更多数据加载异常！");
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    @Override
    public void showRefreshing() {
        pullRecyclerView.setRefreshing(true);
    }

    @Override
    public void hideRefreshing() {
        pullRecyclerView.setRefreshing(false);
    }

    @Override
    public void showErrorMessage(String errorMsg) {
        ToastUtil.showMessage2(getContext(), errorMsg);
        loadingStatusView.showLoadErrorDefault();
        loadingStatusView.setVisibility(View.VISIBLE);
    }

    @Override
    public CompositeSubscription getSubscriptions() {
        // The presenter adds each request's subscription to this composite held by the base
        // fragment.
        return mCompositeSubscription;
    }

    public void refresh() {
        // Public entry for a refresh from outside the list, doing the same reset and first-page
        // request as pull-to-refresh.
        reloadData();
    }
}
