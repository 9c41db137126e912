/*
 * Shows a pull-to-refresh list of public material groups and opens a group's detail list when an
 * item is tapped. The first load, pull-to-refresh and a tap on the status view all go through
 * logout(), which calls presenter.stop(). Pulling up for more calls presenter.start() instead. The
 * activity registers itself with the presenter through onUpdate and receives results through the
 * MaterialGroupView callbacks: onListLoaded clears and refills the adapter, onGetMoreListData
 * appends, and onNoData, onNoMoreData and onError settle the refresh layout's indicators and
 * load-more state. The router path is guarded by LoginInterceptor.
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
import com.velrono.data.server.material.entity.MaterialGroupBean;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.material.adapter.PublicMaterialListAdapter;
import com.zaltenex.newclass.ui.material.MaterialDetailListActivity;
import com.zaltenex.newclass.ui.material.MaterialDownloadManagerListActivity;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.umeng.pro.NetworkUtils2;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.pro.LoginInterceptor;
import com.umeng.pro.MaterialGroupItem;
import com.umeng.pro.MaterialGroupPresenter;
import com.umeng.pro.MaterialGroupView;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.pro.StartStopPresenter;

import java.util.List;

@RouterUri(path = {"/publicMaterialList"}, interceptors = {LoginInterceptor.class})
public class PublicMaterialListActivity extends AppBaseActivity implements MaterialGroupView {
    SmartRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    private TitleBar titleBar;

    private StartStopPresenter presenter;
    private PublicMaterialListAdapter adapter;

    // Opens this screen through the router by its path, so the LoginInterceptor declared on the
    // class runs before the screen is shown.
    public static void start(Context context) {
        new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/publicMaterialList").start();
    }

    private void logout() {
        presenter.stop();
    }

    // Each row's view carries its MaterialGroupBean as the tag, and the click opens that group's
    // detail list with its id and public flag.
    private View.OnClickListener itemClickListener = view -> {
        MaterialGroupBean item = (MaterialGroupBean) view.getTag();
        MaterialDetailListActivity.start(this, item.id, item.isPublic);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    };

    // Wraps each bean in a MaterialGroupItem that shares the one click listener and appends it.
    // The adapter is refreshed once after the loop rather than per item, and an empty list still
    // triggers that refresh.
    private void addItems(List<MaterialGroupBean> list) {
        for (MaterialGroupBean bean : list) {
            MaterialGroupItem recyclerViewItem = new MaterialGroupItem();
            recyclerViewItem.setMaterialGroupBean(bean);
            recyclerViewItem.setOnItemClickListener(itemClickListener);

            adapter.addData(recyclerViewItem);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onListLoaded(List<MaterialGroupBean> list) {
        refreshLayout.finishRefresh();
        // Re-enables loading more, because onNoData and onNoMoreData switch it off and a fresh
        // first page starts paging again.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setNoMoreData(false);

        // Clears before adding so that a refresh replaces the list instead of appending to it.
        adapter.clearData();
        addItems(list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.platform_common_activity_list);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("公开资料");

        titleBar.setRightText("下载管理");
        titleBar.setOnRightClickListener((v,t)-> MaterialDownloadManagerListActivity.launch(this));
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        loadingStatusView = (LoadingDataStatusView) findViewById(R.id.status_view);
        // The presenter receives this view before the adapter is created further down, which is
        // why showLoadingView also checks for a null adapter.
        presenter = new MaterialGroupPresenter<>();
        presenter.onUpdate(this);

        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        // Load-more is not triggered while the items do not fill the screen.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Without a network the request is skipped, but finishLoadMore still has to be
                // called or the footer would keep showing its loading state.
                if (!NetworkUtils2.isNetworkConnected(PublicMaterialListActivity.this.getApplicationContext())) {
                    ToastUtil.showMessage2(PublicMaterialListActivity.this.getApplicationContext(), "当前网络不可用");
                    PublicMaterialListActivity.this.refreshLayout.finishLoadMore();
                    return;
                }
                presenter.start();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (!NetworkUtils2.isNetworkConnected(PublicMaterialListActivity.this.getApplicationContext())) {
                    ToastUtil.showMessage2(PublicMaterialListActivity.this.getApplicationContext(), "当前网络不可用");
                    PublicMaterialListActivity.this.refreshLayout.finishRefresh();
                    return;
                }
                // Pull-to-refresh reloads through the same logout() path as the first load.
                logout();
            }
        });

        this.loadingStatusView.setOnClickListener(v -> {
                logout();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        adapter = new PublicMaterialListAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        // 15dp is converted to pixels and used as the bottom gap under every item.
        int margin = DensityUtils.dpToPx(15.0F);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = margin;
            }
        });

        // Starts the first load once the adapter and the list are ready.
        logout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        presenter.onComplete();
    }

    @Override
    public void onNoData() {
        refreshLayout.finishRefresh();

        refreshLayout.setNoMoreData(true);
        refreshLayout.setEnableLoadMore(false);

        loadingStatusView.showImageStatus(R.mipmap.ic_empty_material, "暂无任何资料~");
    }

    @Override
    public void onError(Throwable e) {
        refreshLayout.finishRefresh();
        // Both indicators are finished because the failed request may have come from either a
        // refresh or a load-more.
        refreshLayout.finishLoadMore();
        loadingStatusView.showDefaultError();
    }

    @Override
    public void onNoMoreData() {
        // Stops the footer in its no-more-data state and turns load-more off until onListLoaded
        // turns it back on.
        refreshLayout.finishLoadMoreWithNoMoreData();

        refreshLayout.setNoMoreData(true);
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onGetMoreListData(List<MaterialGroupBean> list) {
        refreshLayout.finishLoadMore();

        addItems(list);
    }

    @Override
    public void showLoadingView() {
        // The full loading view is shown only while nothing is listed, so a refresh or load-more
        // over existing items does not cover them.
        if (adapter == null || adapter.isEmpty()) {
            super.showLoadingView();
        }
    }
}
