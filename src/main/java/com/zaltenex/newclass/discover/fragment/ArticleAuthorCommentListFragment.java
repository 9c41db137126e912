/*
 * Shows one author's comments in a list with pull-to-refresh and load-more. The presenter is held
 * only as an IdActionListener: a refresh calls onPrimaryAction and a load-more calls
 * onSecondaryAction, each with the current authorId. AuthorCommentPresenter answers through the
 * view methods here, replacing the list on showComments and appending on onGetMoreListData.
 * setAuthorId must precede view creation, because onCreateView ends with an automatic refresh.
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
import com.velrono.data.server.discover.entity.AuthorComment;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.discover.adapter.ArticleAuthorCommentAdapter;
import com.zaltenex.newclass.discover.presenter.AuthorCommentPresenter;
import com.zaltenex.newclass.discover.presenter.IdActionListener;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.pro.AuthorCommentListView;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * 作者主页评论列表
 */
public class ArticleAuthorCommentListFragment extends AppBaseFragment implements AuthorCommentListView {

    private ArticleAuthorCommentAdapter adapter;
    private IdActionListener presenter;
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
        // Created after the listener is installed but before autoRefresh; the listener reads this
        // field only when it fires.
        presenter = new AuthorCommentPresenter(this);

        refreshLayout.autoRefresh();
        return rootView;
    }

    private void bindViews(View rootView) {
        refreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
        statusView = rootView.findViewById(R.id.status_view);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        statusView = (LoadingDataStatusView) rootView.findViewById(R.id.status_view);
        // Tapping the error or empty status hides it and starts a refresh again.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusView.hide();
                refreshLayout.autoRefresh();
            }
        });
        adapter = new ArticleAuthorCommentAdapter(getActivity());
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Uses a plain vertical LinearLayoutManager; unlike the article list, no divider
        // decoration is added.
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void setupRefreshListener() {
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more maps to the secondary action and refresh to the primary one; the goods
                // list in this package wires them the other way round.
                presenter.onSecondaryAction(authorId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.onPrimaryAction(authorId);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(Throwable e) {
        refreshLayout.finishRefresh();
        // Shows the error status whatever the list holds, and ends only the refresh animation.
        statusView.showDefaultError();
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void showComments(List<AuthorComment> data) {
        // Replaces the whole list and passes true to d_5, the opposite of the d_5(false) in showNoMoreComments().
        adapter.setData(data);
        adapter.notifyDataSetChanged();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.finishRefresh();
        statusView.hide();
    }

    @Override
    public void showNoComments() {
        refreshLayout.finishRefresh();
        // Leaves the adapter data untouched and shows the empty-state image and message.
        statusView.showImageStatus(R.mipmap.ic_empty_evaluation, "目前还没有评价");
    }

    @Override
    public void showNoMoreComments() {
        refreshLayout.finishLoadMoreWithNoMoreData();
        refreshLayout.setNoMoreData(true);
        // Load-more stays off until showComments enables it again.
        refreshLayout.setEnableLoadMore(false);
        // This class never clears the tips flag, so it stays on after a later showComments(...) refresh.
        adapter.setShowTipsForLastItem(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetMoreListData(List<AuthorComment> data) {
        // Appends to the list that showComments(...) last set.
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
