/*
 * Shows the material groups of one group type in a pull-to-refresh list with paging, driven by a
 * MaterialGroupPresenter created with the view. The group type is set before the view is built or
 * restored from saved state, and is passed on every load. Refresh resets the presenter and
 * re-enables paging before loading; load more asks the presenter for the next page; both stop
 * early without a network. Tapping a group opens its detail list.
 */
package com.zaltenex.newclass.ui.material;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.material.entity.MaterialGroupBean;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.DividerItemDecoration;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.umeng.pro.UmengEventTracker;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.yy.android.educommon.cache.SimpleDiskLruCache;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * 资料资源类型列表
 */

public class MaterialGroupTypeFragment extends AppBaseFragment implements MaterialGroupContract.View {
    /**
     * Created in onCreateView before the first load and closed in onDestroy; the presenter reaches
     * it through getDiskCache, so it is null until the view exists.
     */
    private SimpleDiskLruCache diskCache;

    private PullLoadMoreRecyclerView recyclerView;
    private LoadingDataStatusView statusView;
    private MaterialGroupListAdapter adapter;
    @Override
    public CompositeSubscription getCompositeSubscription(){
        return mCompositeSubscription;
    }
    private MaterialGroupContract.Presenter presenter;
    /**
     * Both callbacks check the network first; when offline they show a toast and end the refresh
     * or load-more indicator here, since no presenter call will do it.
     */
    private PullLoadMoreRecyclerView.OnPullLoadMoreListener loadMoreListener = new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
        @Override
        public void onRefresh() {
            if (NetworkStateUtils.isNetworkConnected(getContext())) {
                reloadGroups();
            } else {
                ToastUtil.showMessage(getActivity(), getString(R.string.network_not_available_new));
                recyclerView.setRefreshing(false);
            }
        }

        @Override
        public void onLoadMore() {
            if (NetworkStateUtils.isNetworkConnected(getContext())) {
                presenter.loadMore();
            } else {
                ToastUtil.showMessage(getActivity(), getString(R.string.network_not_available_new));
                recyclerView.finishLoadMore();
            }
        }
    };

    private static final String SAVE_GROUP_TYPE = "save_group_type";
    /**
     * Read on each loadGroups call and also handed to the presenter once in onCreateView.
     */
    private int groupType;

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    private void loadGroups()           {
        presenter.loadGroups(groupType, true);
    }

    private void reloadGroups() {
        // The presenter is reset and paging re-enabled before loading, since finishLoadMore or
        // showNoMore may have switched paging off.
        presenter.reset();
        recyclerView.setHasMore(true);
        loadGroups();
    }

    @Override
    public void showEmpty() {
        statusView.showImageStatus(R.mipmap.ic_empty_material, "您还没有可下载的资料");
        statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        recyclerView.setRefreshing(false);
    }

    @Override
    public void showGroups(List<MaterialGroupBean> groupBeen) {
        // A null or empty list shows the same empty status as showEmpty; only a non-empty list
        // replaces the adapter data.
        if (groupBeen != null && groupBeen.size() > 0) {
            statusView.setVisibility(View.GONE);
            adapter.setData(groupBeen);
            adapter.notifyDataSetChanged();
            return;
        }

        statusView.showImageStatus(R.mipmap.ic_empty_material, "您还没有可下载的资料");
        statusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void appendGroups(List<MaterialGroupBean> groupBeen) {
        // The load-more indicator is finished before the new page is added and the list redrawn.
        recyclerView.finishLoadMore();
        adapter.addData(groupBeen);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNoMore() {
        // Passes false so the toast is not shown twice, once there and once below.
        finishLoadMore(false);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        ToastUtil.showMessage(getContext(), "没有更多的资料组！");
    }

    @Override
    public void finishLoadMore(boolean showTip) {
        recyclerView.finishLoadMore();
        // Paging stays off until reloadGroups turns it back on.
        recyclerView.setHasMore(false);
        if (showTip) {
            ToastUtil.showMessage(getContext(), "没有更多的资料组！");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no saved state, the value from setGroupType is kept.
        if (savedInstanceState != null) {
            groupType = savedInstanceState.getInt(SAVE_GROUP_TYPE);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_item_material_group_type, null);

        recyclerView = (PullLoadMoreRecyclerView) view.findViewById(R.id.material_group_list_pull_recycler_view);
        statusView = (LoadingDataStatusView) view.findViewById(R.id.material_group_loading_status_view);

        RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setAutoMeasureEnabled(true);
        recyclerView.getRecyclerView().setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL, R.drawable.other_list_divider));
        adapter = new MaterialGroupListAdapter(getActivity());
        // Each tap is tracked as an analytics event and then opens the detail list for that
        // group's id and public flag.
        adapter.setListener(new MaterialGroupListAdapter.OnGroupClickListener() {
            @Override
            public void onGroupClick(MaterialGroupBean groupBean) {
                UmengEventTracker.trackUmengEvent(getContext(), "My_DownloadData_clickDataCard");
                MaterialDetailListActivity.start(getActivity(), groupBean.id, groupBean.isPublic);
            }
        });

        recyclerView.getRecyclerView().setAdapter(adapter);

        // Built after the adapter is attached, since view callbacks triggered by loading touch the
        // adapter and recycler.
        presenter = new MaterialGroupPresenter(this);
        presenter.setGroupType(this.groupType);

        recyclerView.setOnPullLoadMoreListener(loadMoreListener);

        // Created before loadGroups below so getDiskCache is non-null during the first load.
        diskCache = new SimpleDiskLruCache(getContext());

        loadGroups();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the case where the fragment is destroyed without its view ever being created.
        if (diskCache != null) {
            diskCache.close();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onCreate restore the type after the fragment is recreated.
        outState.putInt(SAVE_GROUP_TYPE, groupType);
    }

    @Override
    public SimpleDiskLruCache getDiskCache() {
        return diskCache;
    }
}
