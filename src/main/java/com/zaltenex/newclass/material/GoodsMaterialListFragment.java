/*
 * Lists the material groups for one goodsId/categoryId pair, loaded page by page with
 * pull-to-refresh and load-more. onCreateView reads both ids from the arguments, attaches the
 * fragment to a GoodsMaterialGroupPresenter, wires the refresh layout, status view and list, and
 * starts the first load. Results arrive through the ListCallback methods: onListLoaded replaces
 * the rows, onGetMoreListData appends them, and onNoData or onNoMoreData switch load-more off.
 * Tapping a row opens the detail list for that group.
 */
package com.zaltenex.newclass.material;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.material.entity.MaterialGroupBean;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.material.adapter.GoodsMaterialListAdapter;
import com.zaltenex.newclass.ui.material.MaterialDetailListActivity;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.umeng.pro.NetworkUtils2;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.pro.StartStopPresenter;
import com.umeng.pro.MaterialGroupItem;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.pro.GoodsMaterialGroupPresenter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.pro.ListCallback;

import java.util.List;

public class GoodsMaterialListFragment extends AppBaseFragment implements ListCallback<MaterialGroupBean> {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private StartStopPresenter presenter;
    private GoodsMaterialListAdapter adapter;
    private int goodsId;
    /**
     * Category filter taken from the arguments; CourseMaterialActivity passes -1 for its "all"
     * page.
     */
    private int categoryId;

    /**
     * Reads the row's bean from the clicked view's tag and passes its id and isPublic flag to the
     * detail screen.
     */
    private View.OnClickListener itemClickListener = v -> {
        MaterialGroupBean item = (MaterialGroupBean) v.getTag();
        MaterialDetailListActivity.start(getActivity(), item.id, item.isPublic);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };


    /**
     * First load, pull-to-refresh and status-view retry all go through presenter.stop(); load-more
     * goes through presenter.start() instead.
     */
    private void loadData() {
        presenter.stop();
    }

    /**
     * Wraps each bean in an item that carries the shared click listener, then notifies the adapter
     * once for the whole batch rather than once per row.
     */
    private void addItems(List<MaterialGroupBean> list) {
        for (MaterialGroupBean group : list) {
            MaterialGroupItem material = new MaterialGroupItem();
            material.setMaterialGroupBean(group);
            material.setOnItemClickListener(itemClickListener);
            adapter.addData(material);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onListLoaded(List<MaterialGroupBean> list) {
        // A fresh first page turns load-more back on and clears the no-more-data flag that
        // onNoData or onNoMoreData may have set.
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setNoMoreData(false);

        // Cleared first so a refresh replaces the rows instead of appending to them.
        adapter.clearData();
        addItems(list);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.platform_common_fragment_list, null);

        // Needs the arguments set by newInstance; a fragment created any other way gets null here
        // and fails.
        goodsId = getArguments().getInt("goodsId");
        categoryId = getArguments().getInt("categoryId");

        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);
        // Fills the status view field inherited from the base fragment, which onError, onNoData
        // and the retry click use.
        mLoadingStatusView = view.findViewById(R.id.status_view);

        // The presenter is attached before the refresh listeners and the first load can call it.
        presenter = new GoodsMaterialGroupPresenter<>(goodsId, categoryId);
        presenter.onUpdate(this);

        // The footer follows the content once there is no more data, and load-more is disabled
        // while the rows do not fill the screen.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When offline, shows a toast and closes the load-more indicator so it does not
                // keep spinning; the presenter is not called.
                if (!NetworkUtils2.isNetworkConnected(getContext())) {
                    ToastUtil.showMessage2(getContext(), "当前网络不可用");
                    GoodsMaterialListFragment.this.refreshLayout.finishLoadMore();
                    return;
                }
                presenter.start();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (!NetworkUtils2.isNetworkConnected(getContext())) {
                    ToastUtil.showMessage2(getContext(), "当前网络不可用");
                    GoodsMaterialListFragment.this.refreshLayout.finishRefresh();
                    return;
                }
                loadData();
            }
        });

        mLoadingStatusView.setOnClickListener(v -> {
            loadData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        adapter = new GoodsMaterialListAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // A 15dp gap under every row, converted to pixels once outside the decoration.
        final int bottomOffset = DensityUtils.dp2px(15.0F);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = bottomOffset;
            }
        });
        loadData();

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null check covers a fragment detached before onCreateView ever ran.
        if (presenter != null) {
            presenter.onComplete();
        }
    }

    @Override
    public void onError(Throwable e) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The full-screen error appears only when no rows are listed; a failed refresh or
        // load-more over existing rows just closes the indicators.
        if (adapter == null || adapter.isEmpty()) {
            mLoadingStatusView.showDefaultError();
        }
    }

    @Override
    public void onGetMoreListData(List<MaterialGroupBean> list) {
        refreshLayout.finishLoadMore();
        addItems(list);
    }

    @Override
    public void onNoData() {
        refreshLayout.finishRefresh();
        // With nothing to show, the footer is set to no-more-data and load-more is turned off
        // before the empty image appears.
        refreshLayout.setNoMoreData(true);
        refreshLayout.setEnableLoadMore(false);
        mLoadingStatusView.showImageStatus(R.mipmap.ic_empty_material, "暂无任何资料~");
    }

    @Override
    public void onNoMoreData() {
        refreshLayout.finishLoadMoreWithNoMoreData();
        refreshLayout.setNoMoreData(true);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void showLoadingView() {
        // Same rule as onError: the loading view appears only over an empty list, so a refresh
        // does not hide rows already shown.
        if (adapter == null || adapter.isEmpty()) {
            super.showLoadingView();
        }
    }

    /**
     * Stores both ids in the arguments bundle so they come back when the system recreates the
     * fragment.
     */
    public static GoodsMaterialListFragment newInstance(int goodsId, int categoryId) {
        GoodsMaterialListFragment fragment = new GoodsMaterialListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("goodsId", goodsId);
        bundle.putInt("categoryId", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
