/*
 * Top-level list of material groups, where each group opens either the public material screen or
 * one product's CourseMaterialActivity. It follows the same paged pattern as
 * GoodsMaterialListFragment. onCreate wires the title bar, refresh layout, status view and list to
 * a MaterialGroupListPresenter and starts the first load. The ListCallback methods then fill or
 * extend the adapter and switch load-more on or off. Unlike the fragment, onError always shows the
 * error state.
 */
package com.zaltenex.newclass.material;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.material.entity.MaterialGroup;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.material.adapter.MaterialListAdapter;
import com.zaltenex.newclass.ui.material.MaterialDownloadManagerListActivity;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.umeng.pro.NetworkUtils2;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.pro.StartStopPresenter;
import com.umeng.pro.MaterialGroupEntryItem;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.pro.ListCallback;
import com.umeng.pro.MaterialGroupListPresenter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.pro.LoginInterceptor;

import java.util.List;

/**
 * Opened through the router path "/materialList"; the login interceptor runs first.
 */
@RouterUri(path = "/materialList", interceptors = LoginInterceptor.class)
public class MaterialListActivity extends AppBaseActivity implements ListCallback<MaterialGroup> {
    private TitleBar titleBar;
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private StartStopPresenter presenter;
    private MaterialListAdapter adapter;

    /**
     * A group whose getIsPublic() is 1 opens the public material screen; any other value opens the
     * course materials for that group's goodsId.
     */
    private View.OnClickListener itemClickListener = v -> {
        MaterialGroup item = (MaterialGroup) v.getTag();
        if (item.getIsPublic() == 1) {
            PublicMaterialListActivity.start(this);
        } else {
            CourseMaterialActivity.start(this, item.getGoodsId());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };


    /**
     * First load, refresh and retry go through presenter.stop(); load-more uses presenter.start().
     */
    private void loadData() {
        presenter.stop();
    }

    /**
     * Each group is wrapped in an entry item that carries the shared click listener, and the
     * adapter is refreshed once after the batch.
     */
    private void addItems(List<MaterialGroup> list) {
        for (MaterialGroup group : list) {
            MaterialGroupEntryItem material = new MaterialGroupEntryItem();
            material.setMaterialGroup(group);
            material.setOnItemClickListener(itemClickListener);
            adapter.addData(material);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onListLoaded(List<MaterialGroup> materialGroups) {
        // The first page turns load-more back on and clears any earlier no-more-data state before
        // the rows are replaced.
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setNoMoreData(false);

        adapter.clearData();
        addItems(materialGroups);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.platform_common_activity_list);

        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("资料");
        titleBar.setRightText("下载管理");
        // The right-hand title button opens the download manager list.
        titleBar.setOnRightClickListener((v, titleBar) -> MaterialDownloadManagerListActivity.launch(this));

        refreshLayout = findViewById(R.id.smart_refresh_layout);
        recyclerView = findViewById(R.id.recycler_view);
        // Fills the status view field inherited from the base activity, used below for error,
        // empty and retry.
        loadingStatusView = findViewById(R.id.status_view);

        // Attached before any listener or the first load can reach the presenter.
        presenter = new MaterialGroupListPresenter<>();
        presenter.onUpdate(this);

        // The footer stays under the content after the last page, and load-more is off while the
        // rows do not fill the screen.
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // When offline, shows a toast and closes the indicator without calling the
                // presenter; the application context serves both the network check and the toast.
                if (!NetworkUtils2.isNetworkConnected(getApplicationContext())) {
                    ToastUtil.showMessage2(getApplicationContext(), "当前网络不可用");
                    MaterialListActivity.this.refreshLayout.finishLoadMore();
                    return;
                }
                presenter.start();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (!NetworkUtils2.isNetworkConnected(getApplicationContext())) {
                    ToastUtil.showMessage2(getApplicationContext(), "当前网络不可用");
                    MaterialListActivity.this.refreshLayout.finishRefresh();
                    return;
                }
                loadData();
            }
        });

        loadingStatusView.setOnClickListener(v -> {
            loadData();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        adapter = new MaterialListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // Adds a 15dp bottom gap under every row.
        final int padding = DensityUtils.dp2px(15.0F);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = padding;
            }
        });
        // The first load starts as soon as the screen is built.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls onComplete on the presenter, pairing the onUpdate call in onCreate.
        presenter.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // The error state is shown whether or not rows are already listed, and both refresh
        // indicators are closed first.
        loadingStatusView.showDefaultError();
    }

    @Override
    public void onGetMoreListData(List<MaterialGroup> list) {
        refreshLayout.finishLoadMore();
        addItems(list);
    }

    @Override
    public void onNoData() {
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(true);
        refreshLayout.setEnableLoadMore(false);
        // A text-only empty state; load-more is already disabled above so the footer cannot
        // trigger another request.
        loadingStatusView.showEmptyText("暂无任何资料~");
    }

    @Override
    public void onNoMoreData() {
        refreshLayout.finishLoadMoreWithNoMoreData();
        refreshLayout.setNoMoreData(true);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void showLoadingView() {
        // The loading view is shown only while the list is empty, so a refresh keeps the current
        // rows visible.
        if (adapter == null || adapter.isEmpty()) {
            super.showLoadingView();
        }
    }

    /**
     * Opens the screen through the router path, with no extras or intent flags.
     */
    public static void start(Context context) {
        com.sankuai.waimai.router.common.DefaultUriRequest routerBuilder = new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/materialList");
        routerBuilder.start();
    }
}
