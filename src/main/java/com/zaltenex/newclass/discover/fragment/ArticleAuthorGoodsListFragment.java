/*
 * Shows one author's courses in a list with pull-to-refresh and load-more, and opens the course
 * detail screen when a card is tapped. The presenter is held only as an IdActionCallback: a
 * refresh calls onSecondaryAction and a load-more calls onPrimaryAction, each with the current
 * authorId. AuthorGoodsPresenter answers through the view methods here: onRefreshListData replaces
 * the list, onGetMoreListData appends, and onNoData, onNoMoreData and onError settle the refresh
 * layout and status view. setAuthorId must come before the view is created, since onCreateView
 * ends with an automatic refresh.
 */
package com.zaltenex.newclass.discover.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.discover.adapter.ArticleAuthorGoodsAdapter;
import com.zaltenex.newclass.discover.presenter.AuthorGoodsPresenter;
import com.zaltenex.newclass.discover.presenter.IdActionCallback;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;
import com.zaltenex.newclass.mall.goodslist.GoodsListAdapter;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.umeng.pro.UmengEventTracker;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.pro.AuthorGoodsView;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * 作者主页课程列表
 */
public class ArticleAuthorGoodsListFragment extends AppBaseFragment implements AuthorGoodsView {

    private ArticleAuthorGoodsAdapter adapter;
    private IdActionCallback presenter;
    private SmartRefreshLayout refreshLayout;
    private LoadingDataStatusView statusView;
    private RecyclerView recyclerView;

    /**
     * Stays 0 until setAuthorId is called, and is read each time a refresh or load-more fires.
     */
    private long authorId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.discover_author_base_list_fragment, null);

        bindViews(rootView);
        setupRefreshListener();
        // Assigned before autoRefresh; the listener reads this field only when it fires.
        presenter = new AuthorGoodsPresenter(this);

        refreshLayout.autoRefresh();

        return rootView;
    }

    private void bindViews(View rootView) {
        refreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
        statusView = (LoadingDataStatusView) rootView.findViewById(R.id.status_view);
        // Tapping the error or empty status hides it and refreshes again.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusView.hide();
                refreshLayout.autoRefresh();
            }
        });
        recyclerView = rootView.findViewById(R.id.recycler_view);
        adapter = new ArticleAuthorGoodsAdapter(getActivity());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The adapter takes the listener type declared by GoodsListAdapter.
        adapter.setOnItemClickListener(new GoodsListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(GoodsGroupListBean goodsGroupListBean) {
                // Opens the detail screen for the card's id with fixed source and target page
                // labels, then logs the card click.
                int goodsId = goodsGroupListBean.id;
                String from = "账号主页";
                String to = "老师课程列表";
                GoodsDetailActivity.launchWithPage(getActivity(), goodsId, from, to);
                UmengEventTracker.trackUmengEvent(getActivity(), "UserHomepage_CourseList_clickCourseCard");
            }
        });
    }

    private void setupRefreshListener() {
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Here load-more is the primary action and refresh the secondary one, the reverse
                // of the comment list.
                presenter.onPrimaryAction(authorId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.onSecondaryAction(authorId);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(Throwable e) {
        // Shows the error status whatever the list holds, and ends only the refresh animation.
        refreshLayout.finishRefresh();
        statusView.showDefaultError();
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void onRefreshListData(List<GoodsGroupListBean> data) {
        // Replaces the whole list and passes true to d_5, the opposite of the d_5(false) in onNoMoreData().
        adapter.setData(data);
        adapter.notifyDataSetChanged();
        // Turns load-more back on after onNoMoreData disabled it.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.finishRefresh();
        statusView.hide();
    }

    @Override
    public void onNoMoreData() {
        refreshLayout.finishLoadMoreWithNoMoreData();
        refreshLayout.setNoMoreData(true);
        // Load-more stays off until the next onRefreshListData.
        refreshLayout.setEnableLoadMore(false);
        // This class never clears the bottom tips flag, so it stays on after a later onRefreshListData(...)
        // refresh.
        adapter.setShowBottomTips(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNoData() {
        refreshLayout.finishRefresh();
        // Leaves the adapter data untouched and shows the empty-state image and message.
        statusView.showImageStatus(R.mipmap.ic_empty_course, "目前还没有课程");
    }

    @Override
    public void onGetMoreListData(List<GoodsGroupListBean> data) {
        // Appends to the list that onRefreshListData(...) last set.
        adapter.addData(data);
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadMore();
    }

    @Override
    public CompositeSubscription getSubscriptions() {
        // Exposes the inherited mCompositeSubscription through the view interface.
        return mCompositeSubscription;
    }

    /**
     * Affects only refresh and load-more calls made after it; nothing reloads here.
     */
    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }
}
