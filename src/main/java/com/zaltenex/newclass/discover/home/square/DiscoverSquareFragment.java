/*
 * Shows the discover square list and connects its list callbacks to a SquarePresenter. loadData
 * asks the presenter for the first page and the topic header, refreshData asks for the newest
 * items and the topics again, and loadMore2 asks for the next page. Results come back through the
 * SquareListView methods, which replace, prepend or append rows in the adapter. Refresh and
 * load-more indicators are closed in those callbacks, and failures and the end of the list are
 * reported with toasts.
 */
package com.zaltenex.newclass.discover.home.square;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.velrono.data.server.discover.entity.DiscoverTopic;
import com.velrono.data.server.discover.entity.HomeDiscoverArticleItemBean;
import com.zaltenex.newclass.discover.AbsDiscoverFollowAuthorFragment;
import com.zaltenex.newclass.discover.adapter.DiscoverBaseArticleListAdapter;
import com.zaltenex.newclass.discover.home.DiscoverTabFragment;
import com.zaltenex.newclass.discover.home.recommend.HomeDiscoverRecommendListAdapter;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现 -> 广场
 */
public class DiscoverSquareFragment extends AbsDiscoverFollowAuthorFragment<SquareView> implements SquareView.SquareListView, DiscoverTabFragment {

    @Override
    protected void loadData() {
        // loadMore on the presenter fetches the first page and showTip the topic row; the two
        // requests run independently.
        presenter.loadMore();
        presenter.showTip(examIds);
    }

    @Override
    protected SquareView getShareText() {
        // Creates this fragment's presenter, backed by the cart API service.
        return new SquarePresenter(this, ApiManager.getInstance().getCartApi());
    }

    @Override
    public int getListType() {
        return 5;
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    protected String getPageName2() {
        return "广场列表";
    }

    @Override
    public String getGroupName() {
        return "内容广场列表";
    }

    @Override
    protected void loadMore2() {
        // SquarePresenter.refresh requests the next page of older items.
        presenter.refresh();
    }

    @Override
    protected void refreshData() {
        if (presenter != null) {
            // clearList fetches items newer than the last refresh and passes them to
            // showFollowedArticles; topics are reloaded alongside.
            presenter.clearList();
            presenter.showTip(examIds);
        }
    }

    @Override
    public void showEmptyDynamic() {
        super.showEmptyDynamic();
        showNoticeText("暂无新动态！");
    }


    @Override
    public void showTopics(List<DiscoverTopic> topics) {
        ((DiscoverSquareRecommendTopicAdapter) adapter).setTopics(topics);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finishLoadMore() {
        // The presenter calls this when the first-page request fails.
        showLoadingPage();
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        ((HomeDiscoverRecommendListAdapter) adapter).setLastReadListener(() -> {
            recyclerView.smoothScrollToPosition(0);
            refreshLayout.post(() -> refreshLayout.autoRefresh());
        });
        if (adapter != null) {
            adapter.setShowDivider(false);
        }
    }

    @Override
    public void setArticles(List<HomeDiscoverArticleItemBean> articles) {
        // The refresh indicator is closed even for an empty result; only a non-empty list replaces
        // the adapter's rows, so an empty one keeps what is shown.
        refreshLayout.post(() -> refreshLayout.finishRefresh());
        List<HomeDiscoverArticleItemBean> list = new ArrayList<>();
        if (articles != null && articles.size() > 0) {
            list.addAll(articles);
        }

        if (list.size() > 0) {
            if (adapter != null) {
                adapter.clearData();
                adapter.setSelectable(false);
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPraiseClick(ArticleInfo articleInfo) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setPageTag(getPageName2());
        }
        super.onPraiseClick(articleInfo);
    }


    @Override
    public void onLoadMoreFinished(boolean over) {
        super.onLoadMoreFinished(over);
        if (!over) {
            // over false comes from the presenter finding an empty or short page, that is, the end
            // of the list.
            ToastUtil.showMessage2(getContext(), "没有更多动态！");
        }
    }

    @Override
    public void setRefreshing(boolean refresh) {
        // refresh true comes from a failed clearList and false from a failed page load; both show
        // the same toast.
        if (refresh) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        ToastUtil.showMessage2(getContext(), "动态加载失败");
    }

    @Override
    public void appendArticles(List<HomeDiscoverArticleItemBean> list) {
        refreshLayout.finishLoadMore();
        if (list != null) {
            adapter.addData(list);
            adapter.notifyDataSetChanged();
        } else {
            // A null list marks the end of the list; the presenter only passes non-empty lists
            // here.
            refreshLayout.setNoMoreData(true);
        }
    }

    @Override
    public void onNoData() {
        super.onNoData();
        loadingStatusView.showStatusWithBgRes(R.mipmap.ic_empty_discover_square, "目前广场还是空空如也", R.color.discover_common_white);
    }

    @Override
    protected DiscoverBaseArticleListAdapter showSharePopWindow() {
        return new DiscoverSquareRecommendTopicAdapter(getActivity());
    }

    @Override
    public void showFollowedArticles(List<HomeDiscoverArticleItemBean> list) {
        refreshLayout.finishRefresh();
        if (adapter != null && list != null) {
            // Newest items are inserted at index 0, above the current rows.
            adapter.addData(0, list);
            adapter.notifyDataSetChanged();
        } else {
            // With no adapter or a null list the tip view is hidden instead.
            tipView.setVisibility(View.GONE);
        }
    }
}
