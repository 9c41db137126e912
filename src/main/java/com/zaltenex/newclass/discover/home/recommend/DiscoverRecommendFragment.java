/*
 * Shows the recommend feed: a banner header over an article list that mixes newly fetched articles
 * with earlier ones. loadData and refreshData each ask the presenter for banners and articles. The
 * callbacks showBanners, showFirstPageArticles, showRefreshResult and the error and load-more
 * hooks receive the results and update the adapter. On refresh, new articles go on top of the
 * older tail, and a last-read row marks where the older items begin. Tapping that row scrolls to
 * the top and starts another refresh.
 */
package com.zaltenex.newclass.discover.home.recommend;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.velrono.data.server.discover.entity.HomeDiscoverArticleItemBean;
import com.velrono.data.server.study.entity.StudyCenterBannerBean;
import com.zaltenex.newclass.discover.AbsDiscoverFollowAuthorFragment;
import com.zaltenex.newclass.discover.adapter.DiscoverBaseArticleListAdapter;
import com.zaltenex.newclass.discover.home.DiscoverTabFragment;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.umeng.pro.UmengEventTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现-内容推荐列表
 */
public class DiscoverRecommendFragment extends AbsDiscoverFollowAuthorFragment<RecommendView> implements RecommendView.RecommendCallback, DiscoverTabFragment {

    @Override
    protected void loadMore2() {
        if (presenter != null) {
            ((RecommendView) presenter).loadMoreArticles(this.examIds);
        }
    }

    @Override
    protected void refreshData() {
        // A refresh reloads both articles and banners, so the header can change along with the
        // list.
        if (presenter != null) {
            ((RecommendView) presenter).refreshArticles(this.examIds);
            presenter.loadBanners(this.examIds);
        }
    }

    @Override
    public void showEmptyDynamic() {
        super.showEmptyDynamic();
        showNoticeText("暂无新推荐文章！");
    }

    @Override
    public void showLoadError() {
        showLoadingPage();
    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        ((HomeDiscoverRecommendListAdapter) adapter).setLastReadListener(new HomeDiscoverRecommendListAdapter.OnLastReadClickListener() {
            @Override
            public void onLastReadClick() {
                UmengEventTracker.trackUmengEvent(getContext(), "Discovery_RecommendedList_clickLoading");
                // Scrolls to the top first. autoRefresh is posted so it runs on a later
                // main-thread pass, after this click handler returns.
                recyclerView.smoothScrollToPosition(0);
                refreshLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.autoRefresh();
                    }
                });
            }
        });
    }

    @Override
    public void onLoadMoreFinished(boolean hasMore) {
        super.onLoadMoreFinished(hasMore);
        if (!hasMore) {
            ToastUtil.showMessage2(getContext(), "没有更多推荐咨询！");
        }
    }

    @Override
    public void showArticleLoadError(boolean isLoad) {
        // isLoad true ends the load-more footer, and false ends the pull-to-refresh.
        if (isLoad) {
            finishLoading();
        } else {
            stopRefreshing();
        }
        ToastUtil.showMessage2(getContext(), "推荐数据加载失败");
    }

    @Override
    public void appendArticles(List<HomeDiscoverArticleItemBean> articles) {
        appendArticles2(articles);
    }

    @Override
    public void onNoData() {
        super.onNoData();
        loadingStatusView.showImageStatus(R.mipmap.ic_empty_discover_recommend, "目前还没有相关推荐");
    }

    @Override
    protected DiscoverBaseArticleListAdapter showSharePopWindow() {
        // Returns the banner-aware adapter. showBanners and initRecyclerView cast adapter to this
        // class and to its superclass.
        return new DiscoverRecommendActivityAdapter(getActivity());
    }

    @Override
    protected void loadData() {
        // Banners are requested before the first article page.
        if (presenter != null) {
            ((RecommendView) presenter).loadBanners(this.examIds);
            presenter.loadFirstPage(this.examIds);
        }
    }

    @Override
    public void showBanners(List<StudyCenterBannerBean> bannerBeans) {
        ((DiscoverRecommendActivityAdapter) adapter).setBanners(bannerBeans);
        // A full refresh is needed because adding or removing banners changes the header row and
        // therefore every position.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRefreshResult(List<HomeDiscoverArticleItemBean> firstPageArticles, List<HomeDiscoverArticleItemBean> recommendArticles, boolean hasMore) {
        finishLoading();
        if (adapter == null) {
            tipView.setVisibility(View.GONE);
        } else {
            List oldData = adapter.getDatas();
            List<HomeDiscoverArticleItemBean> oldFirst = adapter.getArticleList();
            // New list order: fresh first-page articles, then the recommended ones, then the old
            // items without the old first page.
            List newData = new ArrayList();
            if (firstPageArticles != null && firstPageArticles.size() > 0) {
                newData.addAll(firstPageArticles);
            }
            adapter.setArticleList(firstPageArticles);

            if (recommendArticles == null) {
                showEmptyDynamic();
            } else {
                showNoticeText("已为您推荐" + recommendArticles.size() + "篇文章");
                // The last-read row is shown only when there was older content for it to separate.
                if (oldData != null && oldData.size() > 0) {
                    adapter.setSelectable(true);
                    if (firstPageArticles != null && firstPageArticles.size() > 0) {
                        // The marker goes right after the new items. Four first-page plus five
                        // recommended articles put it at adapter position 9.
                        adapter.setDisplayMode(firstPageArticles.size() + recommendArticles.size());
                    } else {
                        adapter.setDisplayMode(recommendArticles.size());
                    }
                }
                newData.addAll(recommendArticles);
            }

            if (oldData != null && oldData.size() > 0) {
                // Old first-page items are cut from the old list so they are not duplicated. With
                // 3 old first-page items among 10 old items, subList(3, 10) keeps 7, and the
                // example total is 4 + 5 + 7 = 16 items.
                if (oldFirst != null && oldFirst.size() > 0) {
                    newData.addAll(oldData.subList(oldFirst.size(), oldData.size()));
                } else {
                    newData.addAll(oldData);
                }
            }

            adapter.setData(newData);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showFirstPageArticles(List<HomeDiscoverArticleItemBean> followArticles, List<HomeDiscoverArticleItemBean> recommendArticles) {
        finishLoading();
        List newData = new ArrayList();

        if (followArticles != null && followArticles.size() > 0) {
            newData.addAll(followArticles);
            if (adapter != null) {
                adapter.setArticleList(followArticles);
            }
        }

        if (recommendArticles != null && recommendArticles.size() > 0) {
            newData.addAll(recommendArticles);
        }

        // If both lists are empty, the adapter is left as it was.
        if (newData.size() > 0) {
            showNoticeText("已为您推荐" + newData.size() + "篇文章");
            if (adapter != null) {
                adapter.setArticleList(followArticles);
                adapter.clearData();
                // A first page replaces the list outright, so no last-read row is shown.
                adapter.setSelectable(false);
                adapter.setData(newData);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPraiseClick(ArticleInfo info) {
        FragmentActivity activity = getActivity();
        // The page tag is set before delegating, and only when the host is a BaseActivity.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setPageTag(getPageName2());
        }
        super.onPraiseClick(info);
    }

    @Override
    protected RecommendView getShareText() {
        return new RecommendPresenter(this);
    }

    @Override
    public int getListType() {
        return 1;
    }

    @Override
    public String getGroupName() {
        return "内容推荐列表";
    }

    @Override
    protected String getPageName2() {
        return "推荐列表";
    }

    @Override
    public void showLoadingDialog() {

    }
}
