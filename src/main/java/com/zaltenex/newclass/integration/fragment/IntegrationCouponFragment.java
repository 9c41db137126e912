/*
 * Displays a refreshable list of goods fetched by IntegrationGoodsPresenter with the argument 2.
 * When the result is empty or the request fails, it shows an empty or error state in a
 * LoadingDataStatusView. onCreateView inflates the layout, builds the list and presenter in
 * initView, then requests the first load. The same request is repeated on pull-to-refresh, on a
 * tap of the status view and on an ON_REFRESH_INTEGRATION_GOODS EventBus message. Results come
 * back through presenterCallback, and EventBus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.zaltenex.newclass.integration.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.crazyschool.R;
import com.velrono.data.server.integration.entity.IntegrationGoods;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.integration.adapter.IntegrationCouponListAdapter;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.umeng.pro.IntegrationGoodsPresenter;

import java.util.List;
import java.util.NoSuchElementException;

/**
 * 优惠券 fragment
 */
public class IntegrationCouponFragment extends AppBaseFragment  {

    public static IntegrationCouponFragment newInstance() {
        IntegrationCouponFragment fragment = new IntegrationCouponFragment();
        return fragment;
    }

    private PullLoadMoreRecyclerView recyclerView;
    protected LoadingDataStatusView statusView;

    private IntegrationCouponListAdapter couponAdapter;

    private IntegrationGoodsPresenter presenter;

    /**
     * Used both for an empty result list and for a NoSuchElementException reported by the
     * presenter.
     */
    protected void showEmpty() {
        statusView.showImageStatus(R.mipmap.ic_empty_faq, "暂无相关优惠券~");
    }

    /**
     * A NoSuchElementException counts as "no data" and gets the empty image; any other failure
     * gets the default error view.
     */
    protected void handleError(Throwable throwable) {
        if (throwable instanceof NoSuchElementException) {
            showEmpty();
        } else {
            statusView.showDefaultError();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the view exists so onEventMainThread receives refresh messages for the
        // whole fragment lifetime; onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_integration_coupon_list, null);
        initView(view);
        // Must come after initView, because initView creates the presenter this call uses.
        presenter.loadGoodsList(AccountUtils.getToken(), 2);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers MessageBuilder posts here on the main thread; only
     * ON_REFRESH_INTEGRATION_GOODS triggers a reload, and every other type is ignored.
     */
    public void onEventMainThread(MessageBuilder message) {
        switch(message.type) {
            case ON_REFRESH_INTEGRATION_GOODS:
                presenter.loadGoodsList(AccountUtils.getToken(), 2);
                break;
            default:
                break;
        }

    }

    private void initView(View view) {
        recyclerView = (PullLoadMoreRecyclerView) view.findViewById(R.id.recycler_view);
        statusView = (LoadingDataStatusView) view.findViewById(R.id.status_view);
        // Tapping the status view while it shows the empty or error state retries the same load.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                presenter.loadGoodsList(AccountUtils.getToken(), 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        recyclerView.setOnPullLoadMoreListener(loadMoreListener);


        couponAdapter = new IntegrationCouponListAdapter(getActivity());

        // The refreshing indicator is switched off when a non-empty list arrives, when a request
        // fails or when the check in onRefresh fails.
        recyclerView.setRefreshing(true);
        recyclerView.setLinearLayoutManager();
        // Only pull-down refresh is used; push-up loading is turned off, which is why onLoadMore
        // is empty.
        recyclerView.setPushRefreshEnable(false);
        recyclerView.setAdapter(couponAdapter);

        // The presenter is given the fragment's mCompositeSubscription, so its requests are added
        // to that container.
        presenter = new IntegrationGoodsPresenter(mCompositeSubscription);
        presenter.attachView(presenterCallback);

    }

    private PullLoadMoreRecyclerView.OnPullLoadMoreListener loadMoreListener = new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
        @Override
        public void onRefresh() {
            // Without a connection no request is made, so the indicator has to be stopped here or
            // it would keep spinning.
            if (NetworkStateUtils.isNetworkConnected(getActivity())) {
                presenter.loadGoodsList(AccountUtils.getToken(), 2);
            } else {
                ToastUtil.showMessage2(getActivity(), getString(R.string.network_not_available));
                recyclerView.setRefreshing(false);
            }
        }

        @Override
        public void onLoadMore() {
        }
    };

    private IntegrationGoodsPresenter.IntegrationGoodsView presenterCallback = new IntegrationGoodsPresenter.IntegrationGoodsView() {
        @Override
        public void showGoods(List<IntegrationGoods> data) {
            // A non-empty list replaces the adapter data. An empty list switches to the empty
            // state and leaves the adapter's previous data untouched.
            if (data.size() > 0) {
                couponAdapter.setData(data);
                couponAdapter.notifyDataSetChanged();
                recyclerView.setRefreshing(false);
            }else {
                showEmpty();
            }
        }

        @Override
        public void onError(Throwable e) {
            // The error state is set first, and then the refresh indicator is stopped, so a failed
            // pull-to-refresh does not stay spinning.
            handleError(e);
            recyclerView.setRefreshing(false);
        }

        @Override
        public void showLoadingDialog() {

        }

        @Override
        public void dismissLoadingDialog() {

        }

        @Override
        public void showMessage(String message) {
            statusView.showDefaultError();
        }
    };
}
