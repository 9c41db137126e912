/*
 * Shows one tab of the user's coupons in a pull-to-refresh list and implements CouponView so that
 * the presenter's results drive the list, the loading indicator and the status view. onCreateView
 * creates the adapter and presenter with the fragment's type and starts the first load.
 * Pull-to-refresh resets paging and reloads, and pulling for more asks the presenter for the next
 * page; both first check the network. The status view shows the empty and error states, and
 * tapping it refreshes. The type-1 tab also reports its total to the hosting activity, which shows
 * it in the tab title.
 */
package com.zaltenex.newclass.coupon;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.entity.TypeUserCouponBeanList;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.base.OrderBaseFragment;
import com.umeng.pro.NetworkUtils2;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CouponTypeFragment extends OrderBaseFragment implements CouponPresenter.CouponView {

    private PullLoadMoreRecyclerView listView;
    private LoadingDataStatusView statusView;
    private CouponAdapter adapter;
    private CouponPresenter presenter;

    /**
     * The type is set by the activity before the fragment is attached, saved in
     * onSaveInstanceState and restored in onCreateView. It is used both as the adapter's status
     * and as the API coupon type.
     */
    private int type;

    private CouponTypeListActivity activity;

    /**
     * Paging is reset before loading so that the request asks from offset 0. setHasMore(true)
     * turns load-more back on after showLoadFinished or showNoMoreData turned it off.
     */
    private void refreshData() {
        presenter.reset();
        listView.setHasMore(true);
        loadData(true);
    }

    private void loadData(boolean showLoading) {
        presenter.loadPage(type, showLoading);
    }

    @Override
    public void showEmptyState() {
        statusView.showImageStatus(R.mipmap.order_ic_empty_coupon, "您还没有优惠券");
        statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoMoreData() {
        // The pending load-more is ended before paging is switched off, and then the list is
        // redrawn and the user is told there are no more coupons.
        listView.finishLoadMore();
        listView.setHasMore(false);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        ToastUtil.showMessage2(getContext(), "没有更多优惠券");
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", type);
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showMessage2(getContext(), msg);
        // The presenter calls this for failed refreshes and for failed load-mores alike, so in
        // both cases the status view with its default error is shown over the list. Tapping it
        // triggers a full refresh.
        statusView.showDefaultError();
        statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading2() {
        listView.setRefreshing(true);
    }

    @Override
    public void hideLoading3() {
        listView.setRefreshing(false);
    }

    @Override
    public void showLoadMoreError() {
        listView.finishLoadMore();
        ToastUtil.showMessage2(getContext(), "更多优惠券信息加载异常！");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be CouponTypeListActivity; attaching to any other activity throws
        // ClassCastException here.
        this.activity = (CouponTypeListActivity) activity;
    }

    private PullLoadMoreRecyclerView.OnPullLoadMoreListener loadMoreListener = new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
        @Override
        public void onRefresh() {
            // Without a network, no request is made and the refresh indicator is stopped at once,
            // so it does not spin forever.
            if (NetworkUtils2.isNetworkConnected(getContext())) {
                refreshData();
            } else {
                ToastUtil.showMessage2(getActivity(), getString(R.string.network_not_available_new));
                listView.setRefreshing(false);
            }
        }

        @Override
        public void onLoadMore() {
            if (NetworkUtils2.isNetworkConnected(getContext())) {
                presenter.loadNextPage();
            } else {
                ToastUtil.showMessage2(getActivity(), getString(R.string.network_not_available_new));
                // Ends the load-more footer when offline, so the user can pull for more again
                // later.
                listView.finishLoadMore();
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The saved type is restored before the adapter and presenter read it, so a recreated
        // fragment keeps showing the same tab.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type", type);
        }
        View rootView = inflater.inflate(R.layout.order_coupon_type_frg_layout, null);
        listView = rootView.findViewById(R.id.coupon_type_frg_pull_recycler_view);
        statusView = rootView.findViewById(R.id.coupon_type_frg_loading_status_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setAutoMeasureEnabled(true);
        listView.getRecyclerView().setLayoutManager(layoutManager);
        adapter = new CouponAdapter(getActivity());
        // The page type doubles as the adapter status. Judging by the tab order, 1 is the unused
        // tab, 2 the used tab and 3 the expired tab, and each gets its own styling in the adapter.
        adapter.setStatus(type);
        listView.getRecyclerView().setAdapter(adapter);
        presenter = new CouponPresenterImpl(mCompositeSubscription, this);
        presenter.setCouponType(type);
        listView.setOnPullLoadMoreListener(loadMoreListener);
        // The first load shows the refresh indicator because showLoading is true.
        loadData(true);

        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                refreshData();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        return rootView;
    }


    @Override
    public void appendPage(TypeUserCouponBeanList page) {
        listView.finishLoadMore();
        // Appended coupons are added after the existing rows, and the whole list is redrawn.
        adapter.addData(page.couponInsts);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showFirstPage(TypeUserCouponBeanList page) {
        // An empty or missing first page shows the empty state and returns early, so the adapter
        // keeps whatever rows it held before.
        if (page == null || page.couponInsts == null || page.couponInsts.size() <= 0) {
            statusView.showImageStatus(R.mipmap.order_ic_empty_coupon, "您还没有优惠券");
            statusView.setVisibility(View.VISIBLE);
            return;
        }
        statusView.setVisibility(View.GONE);
        adapter.setData(page.couponInsts);
        adapter.notifyDataSetChanged();
        // Only the type-1 tab reports its total, and only while the fragment is attached to the
        // activity.
        if (activity != null && type == 1) {
            activity.updateTotal(page.total);
        }

    }

    @Override
    public void showLoadFinished(boolean hasToast) {
        listView.finishLoadMore();
        listView.setHasMore(false);
        // hasToast is false for the first page and true for load-more, as set by the presenter.
        if (hasToast) {
            ToastUtil.showMessage2(getContext(), "没有更多优惠券");
        }
    }
}
