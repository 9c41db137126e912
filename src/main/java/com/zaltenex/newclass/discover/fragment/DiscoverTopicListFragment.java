/*
 * Shows the article list for one topic, in either the hot or the latest form, on top of
 * AbsDiscoverFollowAuthorFragment. The topic id and list type come from the arguments. Each load,
 * more or refresh call goes to the presenter with the exam ids, the hot flag and the topic id. The
 * presenter's result callbacks then append, replace or prepend articles in the adapter, and its
 * error callbacks stop loading and show a toast or the loading page.
 */
package com.zaltenex.newclass.discover.fragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.velrono.data.server.discover.entity.HomeDiscoverArticleItemBean;
import com.zaltenex.newclass.discover.AbsDiscoverFollowAuthorFragment;
import com.zaltenex.newclass.discover.adapter.DiscoverBaseArticleListAdapter;
import com.zaltenex.newclass.discover.home.recommend.HomeDiscoverRecommendListAdapter;
import com.zaltenex.newclass.discover.presenter.ArticleListPresenterContract;
import com.zaltenex.newclass.discover.presenter.HomeDiscoverArticlePresenter;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.umeng.pro.ApiException3;

import java.util.List;

public class DiscoverTopicListFragment extends AbsDiscoverFollowAuthorFragment<ArticleListPresenterContract> implements ArticleListPresenterContract.ArticleListView {

    private boolean isHotTopic;
    private long topicId;

    @Override
    protected void parseArguments(Bundle arguments) {
        super.parseArguments(arguments);
        if (arguments != null) {
            // Both keys must be present, because the casts unbox the stored values; list type 3
            // marks the hot list, and any other type means the latest list.
            listType = (Integer) arguments.get("intent_child_fragment_type");
            topicId = (long) arguments.get("intent_topic_id");
            if (listType == 3) {
                isHotTopic = true;
            }
        }
    }

    @Override
    protected ArticleListPresenterContract getShareText() {
        // Returns a new HomeDiscoverArticlePresenter bound to this fragment as its
        // ArticleListView.
        return new HomeDiscoverArticlePresenter(this);
    }

    @Override
    protected void initRecyclerView() {
        super.initRecyclerView();
        if (adapter != null) {
            // Turns off the adapter's dividers after the base setup has created the adapter.
            adapter.setShowDivider(false);
        }
    }

    @Override
    protected DiscoverBaseArticleListAdapter showSharePopWindow() {
        // Supplies a HomeDiscoverRecommendListAdapter as this list's adapter.
        return new HomeDiscoverRecommendListAdapter(getActivity());

    }

    @Override
    protected void loadData() {
        // Each presenter call gets the same three values, so the hot/latest choice and the topic
        // apply to every request.
        presenter.followArticle(examIds, isHotTopic, topicId);
    }

    @Override
    protected void loadMore2() {
        presenter.collectArticle(examIds, isHotTopic, topicId);
    }

    @Override
    public String getGroupName() {
        // Hot lists (type 3) and all other types get different labels; getPageName2 returns the
        // same pair.
        if (listType == 3) {
            return "话题热门列表";
        }
        return "话题最新列表";
    }

    @Override
    protected void refreshData() {
       presenter.likeArticle(examIds, isHotTopic, topicId);
    }


    @Override
    public void showFollowResult(boolean append, List<HomeDiscoverArticleItemBean> list) {
        // Appends the page through the base class's appendArticles2.
        appendArticles2(list);
    }

    @Override
    public void showLikedArticles(boolean append, List<HomeDiscoverArticleItemBean> list) {
        // Replaces all rows with the new list after loading ends.
        finishLoading();
        if (adapter != null) {
            adapter.clearData();
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showCollected(boolean append, List<HomeDiscoverArticleItemBean> list) {
        finishLoading();
        // Inserts the new articles at the top of the list, and only when there are any.
        if (adapter != null && list != null && list.size() > 0) {
            adapter.addData(0, list);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected String getPageName2() {
        if (listType == 3) {
            return "话题热门列表";
        }
        return "话题最新列表";
    }

    @Override
    public void onPraiseClick(ArticleInfo info) {
        FragmentActivity activity = getActivity();
        // Tags the host activity with this list's page name before the base class handles the
        // praise, so the praise is recorded under this list.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setPageTag(getPageName2());
        }
        super.onPraiseClick(info);
    }

    @Override
    public int getListType() {
        return listType;
    }

    @Override
    public void showFollowError(boolean append, Throwable me) {
        finishLoading();
        if (me instanceof ApiException3) {
            ToastUtil.showMessage2(getActivity(), me.getMessage());
        } else {
            ToastUtil.showMessage2(getActivity(), "刷新失败，请重试");
        }
    }

    @Override
    public void showLikeError(boolean append, Throwable me) {
        // A failed load shows the loading page instead of a toast.
        showLoadingPage();
    }

    @Override
    public void showCollectError(boolean append, Throwable me) {
        stopRefreshing();
        if (me instanceof ApiException3) {
            ToastUtil.showMessage2(getActivity(), me.getMessage());
        } else {
            ToastUtil.showMessage2(getActivity(), "数据加载更多失败，请重试");
        }
    }

    @Override
    public void onLoadMoreFinished(boolean loadMoreSucc) {
        super.onLoadMoreFinished(loadMoreSucc);
        // When the base class reports no further page, a toast says there is no more data.
        if (!loadMoreSucc) {
            ToastUtil.showMessage2(getContext(), "没有数据啦！");
        }
    }

    @Override
    public void onNoData() {
        super.onNoData();
        // Replaces the base empty state with an image and a topic-specific message.
        loadingStatusView.showImageStatus(R.mipmap.platform_empty, "目前还没有相关内容");
    }
}
