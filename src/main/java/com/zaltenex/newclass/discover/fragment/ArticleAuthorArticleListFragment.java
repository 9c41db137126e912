/*
 * Shows one author's articles in a list with pull-to-refresh and load-more, driven by an
 * ArticleListPresenter that calls back into the view methods below. onCreateView binds the views,
 * installs the refresh listeners, creates the presenter and starts an automatic refresh, so
 * setAuthorId has to come first or the first load uses 0. Refresh results replace the adapter data
 * and load-more results are appended. The empty, no-more and error callbacks settle the refresh
 * layout and the status view, and card actions and refresh gestures send analytics events labelled
 * with this page's names.
 */
package com.zaltenex.newclass.discover.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleAuthor;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.velrono.data.server.discover.entity.HomeDiscoverArticleItemBean;
import com.zaltenex.newclass.discover.adapter.DiscoverAuthorArticleListAdapter;
import com.zaltenex.newclass.discover.base.BaseDiscoverArticleListFragment;
import com.zaltenex.newclass.discover.presenter.ArticleListPresenter;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.NamedValue;
import com.lorlanex.android.platform.widgets.DividerItemDecoration;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.pro.AuthorArticleListView;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class ArticleAuthorArticleListFragment extends BaseDiscoverArticleListFragment implements AuthorArticleListView {

    private LoadingDataStatusView statusView;
    private ArticleListPresenter presenter;

    /**
     * Stays 0 until setAuthorId is called; every refresh and load-more passes the value current at
     * that time.
     */
    private long authorId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life and unregistered in onDestroy; onEvent only
        // forwards to the base class.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.discover_author_base_list_fragment, null);

        bindViews(rootView);
        getShareText();
        presenter = new ArticleListPresenter(this);
        // The listener reads the presenter field only when it fires, so the presenter must be
        // assigned before this first refresh.
        refreshLayout.autoRefresh();

        return rootView;
    }

    private void bindViews(View rootView) {
        // refreshLayout, recyclerView and adapter are not declared in this class; they are the
        // base fragment's fields, filled here.
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.smart_refresh_layout);
        statusView = (LoadingDataStatusView) rootView.findViewById(R.id.status_view);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        initScrollListener();

        statusView = (LoadingDataStatusView) rootView.findViewById(R.id.status_view);
        // Tapping the error or empty status hides it and reloads through the same refresh path as
        // a pull-down.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusView.hide();
                refreshLayout.autoRefresh();
            }
        });

        adapter = new DiscoverAuthorArticleListAdapter(getActivity());
        // Routes card actions to this fragment, whose overrides below log an event and then defer
        // to the base class.
        adapter.setActionListener(this);
        adapter.setShowDivider(false);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), RecyclerView.VERTICAL, R.drawable.discover_list_divider));
        recyclerView.setAdapter(adapter);
    }

    private void getShareText() {
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        // Load-more is not offered while the list is shorter than the screen, and the no-more
        // footer follows the last item.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                presenter.loadMore(authorId);
                UmengEventTracker.trackDiscoverRefresh(getActivity(), getPageName2(), "默认", "上滑加载");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                presenter.refresh(authorId);
                UmengEventTracker.trackDiscoverRefresh(getActivity(), getPageName2(), "默认", "下拉刷新");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Ends whichever animation was running. The error page appears only when nothing is listed, so
     * a failed load-more keeps the articles already shown.
     */
    @Override
    public void onError(Throwable e) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (adapter.getItemCount() == 0) {
            statusView.showDefaultError();
        }
    }


    @Override
    public void showNoArticles() {
        refreshLayout.finishRefresh();
        // Leaves the adapter data as it is and shows the empty-state image and message over it.
        statusView.showImageStatus(R.mipmap.ic_empty_dynamic, "目前还没有发布动态");
    }

    @Override
    public void showNoMoreArticles() {
        // Counterpart of showArticles(List). It passes false to d_5 where showArticles passes true, and it notifies the
        // adapter without changing its data.
        refreshLayout.finishLoadMoreWithNoMoreData();
        refreshLayout.setNoMoreData(true);
        // Load-more stays off until showArticles turns it back on after the next successful
        // refresh.
        refreshLayout.setEnableLoadMore(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void appendArticles(List<HomeDiscoverArticleItemBean> data) {
        // Appends to the current list, whereas showArticles(List) replaces it.
        adapter.addData(data);
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void showArticles(List<HomeDiscoverArticleItemBean> data) {
        adapter.setData(data);
        adapter.notifyDataSetChanged();
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.finishRefresh();
        statusView.hide();
    }

    @Override
    public void onAuthorClick(ArticleAuthor articleAuthor) {

    }

    @Override
    public void onArticleItemClick(ArticleInfo articleInfo, int position) {
        UmengEventTracker.trackUmengEvent(getActivity(), "UserHomepage_ArticleList_clickLike");
        // The like flag reported is the negation of isLikeArticle(), so an article currently liked
        // is reported as false. articleInfo.author must be non-null because its name is read.
        UmengEventTracker.trackContentLike(getContext(), getGroupName(), "文章列表", !articleInfo.isLikeArticle(), String.valueOf(articleInfo.id), articleInfo.title, articleInfo.author.name, null, null);
        super.onArticleItemClick(articleInfo, position);
    }

    @Override
    public void onCommentClick(ArticleInfo articleInfo) {
        UmengEventTracker.trackUmengEvent(getActivity(), "UserHomepage_ArticleList_clickComment");
        super.onCommentClick(articleInfo);
    }

    @Override
    public void onPraiseClick(ArticleInfo articleInfo) {
        UmengEventTracker.trackUmengEvent(getActivity(), "UserHomepage_ArticleList_clickArticleCard");
        FragmentActivity activity = getActivity();
        // The page tag is set only when the host is a BaseActivity, and this happens before the
        // base class handles the click.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setPageTag(getPageName2());
        }
        super.onPraiseClick(articleInfo);
    }

    @Override
    public String getGroupName() {
        return "作者主页";
    }

    @Override
    protected String getPageName2() {
        return "作者主页列表";
    }

    @Override
    public void onEvent(NamedValue namedValue) {
        super.onEvent(namedValue);
    }

    @Override
    public int getListType() {
        return 6;
    }

    @Override
    public CompositeSubscription getSubscriptions() {
        // Exposes the inherited mCompositeSubscription through the view interface.
        return mCompositeSubscription;
    }

    @Override
    public void onShareClick(ArticleInfo articleInfo) {
        UmengEventTracker.trackUmengEvent(getActivity(), "UserHomepage_ArticleList_clickShare");
        super.onShareClick(articleInfo);
    }

    /**
     * Only refresh and load-more calls made after this see the new id; nothing reloads here.
     */
    public void setAuthorId(long authorId) {
        this.authorId = authorId;
    }
}
