/*
 * Shows articles from followed authors, with a topic header, in a pull-to-refresh list driven by a
 * FollowPresenter. The fragment asks the presenter to reset and load. The presenter answers
 * through the FollowListView callbacks. Those callbacks fill the adapter, end the refresh or
 * load-more animation, or switch to the status view for the signed-out, empty and failed states.
 * Follow and unfollow events from EventBus reload the list from the first page. A new-content
 * check sets hasNewResult and tells the listener, and the host later calls showPendingNewResult to
 * load that content.
 */
package com.zaltenex.newclass.discover.home.follow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.velrono.data.server.discover.entity.DiscoverTopic;
import com.velrono.data.server.discover.entity.HomeDiscoverArticleItemBean;
import com.zaltenex.newclass.discover.base.BaseDiscoverArticleListFragment;
import com.zaltenex.newclass.discover.home.DiscoverTabFragment;
import com.lorlanex.android.account.AccountNavigator;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.NamedValue;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.DividerItemDecoration;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.service.ServiceLocator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yy.android.educommon.log.AppLogger;

import java.util.List;

public class DiscoverFollowFragment extends BaseDiscoverArticleListFragment<DiscoverFollowArticleAdapter> implements FollowListView, DiscoverTabFragment {
    private FollowPresenter<FollowListView> presenter;

    /**
     * Set by showHasNew and cleared by showPendingNewResult, so pending content loads once per
     * notice.
     */
    private boolean hasNewResult;
    private OnNewFollowListener listener;
    /**
     * One view is shared by the login prompt, the no-follow state and the load error, and each
     * state sets its own click behaviour.
     */
    private LoadingDataStatusView emptyStatusView;

    private void enableRefresh() {
        // 开启下拉刷新，关闭上滑加载
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    private void reloadFollowList(){
        // The reset makes the presenter start again from the first page. Load-more is turned back
        // on because setHasMore or appendArticles may have turned it off at the end of the
        // previous list.
        presenter.reset();
        refreshLayout.setEnableLoadMore(true);
        presenter.loadFollowData(true, examIds);
    }

    /**
     * Follows the same steps as reloadFollowList.
     */
    private void loadFollowList(){
        presenter.reset();
        refreshLayout.setEnableLoadMore(true);
        presenter.loadFollowData(true, examIds);
    }

    private void showEmptyFollow(){
        refreshLayout.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        emptyStatusView.showStatusWhiteBg(R.mipmap.ic_empty_discover_follow, "您还没有关注任何人");
        // Tapping this state does nothing, unlike the login prompt and error states, which reload
        // on tap.
        emptyStatusView.setOnClickListener(null);
    }

    public void showPendingNewResult() {
        // Runs once per notice. The refresh header animates while page one is requested directly
        // from the presenter.
        if (hasNewResult) {
            hasNewResult = false;
            refreshLayout.autoRefreshAnimationOnly();
            presenter.loadFollowData(true, examIds);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.frg_discover_child_follow_layout, null);

        // Registered here and unregistered in onDestroyView, so events reach this fragment only
        // while its view exists.
        EventBus.getDefault().register(this);

        // Kept equal to the value getListType returns.
        listType = 2;
        tipView = (TextView) contentView.findViewById(R.id.discover_follow_notice_view);
        refreshLayout = contentView.findViewById(R.id.smart_refresh_layout);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        initScrollListener();
        emptyStatusView = contentView.findViewById(R.id.follow_loading_status_view);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1, R.drawable.discover_list_divider, true));
        adapter = new DiscoverFollowArticleAdapter(getActivity());

        enableRefresh();

        adapter.setShowDivider(false);
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                UmengEventTracker.trackUmengEvent(getContext(), "Discovery_AttentionList_slideLoading");
                // 上拉加载更多
                if (presenter != null) {
                    presenter.loadNextPage(examIds);
                }
                UmengEventTracker.trackDiscoverRefresh(getActivity(), getPageName2(), "默认", "上滑加载");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                UmengEventTracker.trackUmengEvent(getContext(), "Discovery_AttentionList_dropdownLoading");
                // 下拉刷新
                reloadFollowList();
                UmengEventTracker.trackDiscoverRefresh(getActivity(), getPageName2(), "默认", "下拉刷新");
            }
        });
        // Item actions from the adapter are routed back to this fragment.
        adapter.setActionListener(this);

        presenter = new FollowPresenterImpl<>();
        // The view is attached before any load, since each load answers through this fragment's
        // FollowListView methods.
        presenter.onUpdate(this);
        // Signed-out users see only the login prompt, and no request is made. Signed-in users get
        // a new-content check by uid and a first-page load half a second later.
        if (!ServiceLocator.getAccountService().isLogin()) {
            showLoginPrompt();
        } else {
            presenter.checkNewFollow(ServiceLocator.getAccountService().getUid());
            contentView.postDelayed(() -> presenter.loadFollowData(true, examIds), 500);
        }

        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Ends the presenter and drops the EventBus registration before the base class tears down
        // the views.
        presenter.onComplete();
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void appendArticles(List<HomeDiscoverArticleItemBean> articles) {
        // A null page means the end was reached, so load-more is switched off. A non-null list is
        // appended and the whole adapter is redrawn.
        refreshLayout.finishLoadMore();
        if (articles != null) {
            adapter.addData(articles);
            adapter.notifyDataSetChanged();
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @Override
    public void showTopics(List<DiscoverTopic> topics) {
        // Topics arrive with a refresh, so this also ends the pull-down animation.
        refreshLayout.finishRefresh();
        adapter.setTopics(topics);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setHasMore(boolean hasMore) {
        refreshLayout.finishLoadMore();
        // The toast appears each time the presenter reports the end of the list.
        refreshLayout.setEnableLoadMore(hasMore);

        if (!hasMore) {
            ToastUtil.showMessage(getContext(), "没有更多关注咨询！");
        }
    }

    @Override
    public void onLoadFailed(boolean isRefresh) {
        // A failed first-page load replaces the list with an error view, and tapping it hides the
        // view and reloads. A failed later page keeps the list and only shows a toast.
        if (isRefresh) {
            refreshLayout.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
            emptyStatusView.setOnClickListener(v -> {
                emptyStatusView.setVisibility(View.GONE);
                reloadFollowList();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            emptyStatusView.showDefaultError();
            emptyStatusView.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showMessage(getContext(), "加载失败，请稍后重试！");
        }
    }

    @Override
    protected String getPageName2() {
        return "关注列表";
    }

    @Override
    public int getListType() {
        return 2;
    }

    @Override
    public void showArticles(List<HomeDiscoverArticleItemBean> articles) {
        // Replaces the list and brings it back in case an empty, error or login state had hidden
        // it.
        refreshLayout.finishRefresh();

        if (adapter != null) {
            adapter.setData(articles);
            adapter.notifyDataSetChanged();
            refreshLayout.setVisibility(View.VISIBLE);
            emptyStatusView.hide();
        }
    }

    @Override
    public void onEvent(NamedValue namedValue) {
        // The base class handles the event first, and any of the three keys below reloads from
        // page one.
        super.onEvent(namedValue);
        if ("discover_refresh_follow".equals(namedValue.getKey())) {
            AppLogger.info(this, "onevent follow author ");
            reloadFollowList();
        } else if ("discover_on_follow_author".equals(namedValue.getKey())
                || "discover_on_unfollow_author".equals(namedValue.getKey())) {
            reloadFollowList();
        }
    }

    @Override
    public void onNoData() {
        AppLogger.info(this, "onNoData: ");
        showEmptyFollow();
    }

    @Override
    public void showHasNew(boolean showMsgHas) {
        // The listener is notified only on true. False just clears the pending flag.
        AppLogger.info(this, "onGetAttentionHasNewResult: " + showMsgHas);
        hasNewResult = showMsgHas;

        if (listener != null && showMsgHas){
            listener.onNewFollowNotice();
        }
    }


    public interface OnNewFollowListener {
        void onNewFollowNotice();
    }

    public void showSharePopWindow() {
        // Hides the status view, shows the list and reloads it from the first page.
        emptyStatusView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        loadFollowList();
    }

    public void showLoginPrompt() {
        refreshLayout.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        // The tap reloads the list if the user has signed in since the prompt appeared, otherwise
        // it opens account entry.
        emptyStatusView.setOnClickListener(v -> {
            if (ServiceLocator.getAccountService().isLogin()) {
                loadFollowList();
            } else {
                AccountNavigator.openAccountEntry(getActivity());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        emptyStatusView.showStatusWhiteBg(R.mipmap.ic_empty_discover_follow, "您还没有关注任何人");
    }

    public void setNewFollowListener(OnNewFollowListener listener){
        this.listener = listener;
    }

    @Override
    protected void onExamIdsChanged() {
        // Reloads from the first page so the list matches the new exam ids.
        reloadFollowList();
    }

    @Override
    public void onPraiseClick(ArticleInfo item) {
        // Sets this page's name on the host activity before delegating, so the activity holds it
        // while the praise is handled.
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity)activity;
            baseActivity.setPageTag(getPageName2());
        }
        super.onPraiseClick(item);
    }

    @Override
    public String getGroupName() {
        return "内容关注列表";
    }
}
