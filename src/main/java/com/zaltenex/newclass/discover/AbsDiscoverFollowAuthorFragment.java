/*
 * Runs a pull-to-refresh list of discover articles whose rows let the user follow or unfollow each
 * article's author. onCreateView binds the views, requests a refresh, installs the listeners and
 * the adapter, and registers with EventBus; onDestroyView unregisters. The first refresh goes
 * through loadData, and later pulls go through refreshData or loadMore2, which subclasses supply
 * together with the presenter. A follow change from a row goes to the presenter, which reports
 * back through the success and failure callbacks. A success posts an EventBus event, and onEvent
 * in every registered fragment of this kind uses it to update the matching rows.
 */
package com.zaltenex.newclass.discover;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleAuthor;
import com.velrono.data.server.discover.entity.HomeDiscoverArticleItemBean;
import com.zaltenex.newclass.discover.adapter.DiscoverBaseArticleListAdapter;
import com.zaltenex.newclass.discover.base.BaseDiscoverArticleListFragment;
import com.zaltenex.newclass.discover.home.recommend.HomeDiscoverRecommendListAdapter;
import com.zaltenex.newclass.discover.presenter.FollowPresenter;
import com.zaltenex.newclass.discover.widget.DiscoverRecommendItemDecoration;
import com.lorlanex.android.account.AccountNavigator;
import com.lorlanex.android.platform.NamedValue;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.service.ServiceLocator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.FollowAuthorArticleListView;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.ClickThrottle;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.pro.ApiException3;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.yy.android.educommon.log.AppLogger;

import java.util.List;

/**
 * Subclasses provide the data loading (loadData, refreshData, loadMore2) and the follow presenter
 * (getShareText), and may replace the list adapter (showSharePopWindow) and read arguments
 * (parseArguments).
 */
public abstract class AbsDiscoverFollowAuthorFragment<P extends FollowPresenter> extends BaseDiscoverArticleListFragment implements FollowAuthorArticleListView {
    /**
     * Assigned in onCreateView from getShareText and used only to send follow and unfollow
     * requests.
     */
    protected P presenter;
    protected LoadingDataStatusView loadingStatusView;
    /**
     * Decides what the next onRefresh does: while true it makes a full reload through loadData and
     * is cleared, otherwise the refresh calls refreshData. showLoadingPage sets it back to true.
     */
    protected boolean firstLoad = true;

    /**
     * Makes the list visible again, hiding the status view, before loading, so a reload started
     * from the error or empty state shows its results.
     */
    private void reloadContent() {
        showContentView();
        loadData();
    }

    /**
     * A tap on the status view retries by starting a refresh animation, which then arrives at
     * onRefresh like a manual pull.
     */
    private void setupListeners() {
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        loadingStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                refreshLayout.autoRefresh();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setRefreshListener();
    }


    @Override
    public void showEmptyDynamic() {
        // Only stops the refresh animation; the list, tip and status views keep their current
        // visibility.
        refreshLayout.finishRefresh();
    }

    /**
     * The adapter comes from the overridable showSharePopWindow factory, and this fragment is set
     * as its action listener so row actions come back here.
     */
    protected  void initRecyclerView(){
        RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DiscoverRecommendItemDecoration(getActivity(), getContext().getResources().getColor(R.color.dividerColor), 1));
        adapter = showSharePopWindow();
        recyclerView.setAdapter(adapter);
        adapter.setActionListener(this);
    }
    /**
     * Ends the load-more footer, not the pull-to-refresh header; the null check allows calls
     * before the views are bound.
     */
    protected void stopRefreshing(){
        if(refreshLayout!=null) refreshLayout.finishLoadMore();
    }

    protected void finishLoading(){
        if(refreshLayout!=null) refreshLayout.finishRefresh();
    }

    /**
     * Resetting firstLoad makes the retry that follows, started by tapping the status view, run a
     * full loadData instead of refreshData.
     */
    protected void showLoadingPage(){
        firstLoad = true;
        showLoadingState();
    }


    protected void setRefreshListener() {

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // listType 1 sends an extra event for this list only; the generic refresh event
                // below is sent for every list type.
                if(listType==1){
                    UmengEventTracker.trackUmengEvent(getContext(),"Discovery_RecommendedList_slideLoading");
                }
                loadMore2();
                UmengEventTracker.trackDiscoverRefresh(getActivity(), getPageName2(), "默认", "上滑加载");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The first refresh after creation, or after showLoadingPage, reloads everything;
                // after that a pull only refreshes the data.
                if(firstLoad){
                    firstLoad = false;
                    reloadContent();
                }else {
                    if(listType==1){
                        UmengEventTracker.trackUmengEvent(getContext(),"Discovery_RecommendedList_dropdownLoading");
                    }
                    refreshData();
                }
                UmengEventTracker.trackDiscoverRefresh(getActivity(), getPageName2(), "默认", "下拉刷新");
            }
        });
    }


    /**
     * The opposite of showLoadingState and onNoData, both of which hide refreshLayout.
     */
    protected void showContentView() {
        refreshLayout.setVisibility(View.VISIBLE);
        loadingStatusView.setVisibility(View.GONE);
    }
    protected void showLoadingState() {
        // Runs before refreshLayout is hidden. The status view then shows its default error state
        // on white, and a tap on it calls refreshLayout.autoRefresh().
        finishLoading();
        refreshLayout.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        loadingStatusView.setLoadingBackgroundColor(Color.parseColor("#ffffff"));
        loadingStatusView.showDefaultError();

    }



    @Override
    public void onUnfollowAuthorSuccess(long authorId) {
        // The event carries the author id as a Long, which is the type onEvent checks before it
        // updates rows.
        EventBus.getDefault().post(NamedValue.create("discover_on_unfollow_author", authorId));
        AppLogger.info(this, "onUnFollowSuccess: ");
    }

    @Override
    public void onFollowAuthorSuccess(long authorId) {
        EventBus.getDefault().post(NamedValue.create("discover_on_follow_author", authorId));
        AppLogger.info(this, "onFollowSuccess: ");
    }

    @Override
    public void onUnfollowAuthorFailure(Throwable e) {
        // An ApiException3 carries a message that is shown to the user; any other error shows a
        // fixed retry prompt.
        if(e instanceof ApiException3){
            ToastUtil.showMessage2(getActivity(), e.getMessage());
        }else {
            ToastUtil.showMessage2(getActivity(), "取消关注失败，请重试");
        }
        AppLogger.error(this, "onUnFollowFailure: ", e);
    }

    /**
     * A change of exam ids needs a full reload, not an incremental refresh.
     */
    @Override
    protected void onExamIdsChanged() {
        reloadContent();
    }

    /**
     * A null list is taken as the end of the data and turns load-more off; a non-null list is
     * appended and the whole list is redrawn. Either way the load-more footer is closed first.
     */
    protected void appendArticles2(List<HomeDiscoverArticleItemBean> itemInfoList){
        stopRefreshing();
        if(adapter!=null){
            if(itemInfoList!=null){
                adapter.addData(itemInfoList);
                adapter.notifyDataSetChanged();
            }else{
                refreshLayout.setEnableLoadMore(false);
            }
        }
    }

    protected void showNoticeText(String textContent) {
        tipView.setText(textContent);
        super.showTipAnimation();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding runs in this order: arguments, list type, views, refresh request, listeners,
        // recycler view, presenter, event registration.
        View view = inflater.inflate(R.layout.frg_discover_child_recommend_layout, null);
        parseArguments(getArguments());
        listType = getListType();
        initViews(view);
        refreshLayout.autoRefresh();
        setupListeners();
        initRecyclerView();
        presenter = getShareText();
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Empty hook, called before getListType so a subclass can read its arguments first.
     */
    protected void parseArguments(Bundle arguments){

    }

    @Override
    public void onDestroyView() {
        // Matches the register call in onCreateView, so events stop arriving once the view is
        // gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onEvent(NamedValue event) {
        super.onEvent(event);
        // Only Long values are used, the same type the follow and unfollow success callbacks post.
        if ("discover_on_follow_author".equals(event.getKey())) {
            if (event.getValue() != null && event.getValue() instanceof Long){
                updateFollowState((long) event.getValue(), true);
            }
        }
        else if("discover_on_unfollow_author".equals(event.getKey())){
            if(event.getValue()!=null && event.getValue() instanceof Long){
                updateFollowState((long) event.getValue(), false);
            }
        }
    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void onNoData() {
        // Clearing the click listener means a tap on the status view no longer starts a retry.
        refreshLayout.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        loadingStatusView.setOnClickListener(null);
    }

    @Override
    public void onFollowAuthorFailure(Throwable e) {
        if(e instanceof ApiException3){
            ToastUtil.showMessage2(getActivity(), e.getMessage());
        }else {
            ToastUtil.showMessage2(getActivity(), "关注失败，请重试");
        }
        AppLogger.error(this, "onFollowFailure: ", e);
    }

    protected abstract void loadMore2();
    protected abstract void refreshData();

    protected abstract P getShareText();


    /**
     * Default adapter; subclasses can override this to show another
     * DiscoverBaseArticleListAdapter.
     */
    protected DiscoverBaseArticleListAdapter showSharePopWindow(){
        return new HomeDiscoverRecommendListAdapter(getActivity());
    }


    protected abstract void loadData();

    private void initViews(View view) {
        tipView =  view.findViewById(R.id.discover_recommend_notice_view);
        refreshLayout = view.findViewById(R.id.smart_refresh_layout);
        recyclerView =  view.findViewById(R.id.recycler_view);
        initScrollListener();
        loadingStatusView =  view.findViewById(R.id.recommend_loading_status_view);
    }

    /**
     * 刷新关注/取关状态
     * @param isFollow
     */
    private void updateFollowState(long authorId, boolean isFollow) {
        // Every row whose authorId matches is changed, so an author who appears in several rows
        // gets the same state in all of them.
        if (adapter == null || adapter.getDatas() == null){
            return;
        }
        List<HomeDiscoverArticleItemBean> list = adapter.getDatas();

        if (isFollow){
            for (HomeDiscoverArticleItemBean itemBean: list){
                if (itemBean.authorId == authorId){
                    itemBean.author.setIsAttend(1);
                }
            }

            AppLogger.info(this, "onAttentionClick: follow " + authorId);

        } else {
            for (HomeDiscoverArticleItemBean itemBean: list){
                if (itemBean.authorId == authorId){
                    itemBean.author.setIsAttend(0);
                }
            }
            AppLogger.info(this, "onAttentionClick: unFollow " + authorId);
        }

        // The redraw starts at the first visible row and asks for four more rows than are visible,
        // with the payload "attention" passed to onBindViewHolder. For example, rows 3 to 7
        // visible gives a count of 9, covering rows 3 to 11. If that call throws, it is retried
        // with only the visible rows, a count of 5.
        LinearLayoutManager linearManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstPos = linearManager.findFirstVisibleItemPosition();
        int lastPos = linearManager.findLastVisibleItemPosition();
        try {
            adapter.notifyItemRangeChanged(firstPos, lastPos - firstPos + 5,
                    "attention");
        } catch (Exception e) {
            Log.e("TAG", "DiscoverRecommendFragment updateAttention Exception:", e);
            adapter.notifyItemRangeChanged(firstPos, lastPos - firstPos + 1, "attention");
        }
    }

    @Override
    public void onLoadMoreFinished(boolean last) {
        // The last flag is not used: load-more is turned off whenever this is called.
        refreshLayout.finishLoadMore();
        refreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onAuthorFollowChanged(CheckBox checkBox, final ArticleAuthor author, boolean isAttend) {
        super.onAuthorFollowChanged(checkBox, author, isAttend);
        // isAttend is the state the user just clicked. Each early return below puts the checkbox
        // back so it matches the state the server still holds.
        if(!ClickThrottle.isIntervalElapsed(500)){
            // checkBox点击穿透防抖
            checkBox.setChecked(!checkBox.isChecked());
            return;
        }
        // With no network, the toggle is undone and a toast is shown; no request is sent.
        if(!NetworkStateUtils.isNetworkConnected(getActivity())){
            checkBox.setChecked(!checkBox.isChecked());
            ToastUtil.showMessage2(getActivity(),"当前网络不可用");
            return;
        }
        // When the user is not logged in, the account entry screen opens and the checkbox is set
        // back to the opposite of the requested state.
        if(!ServiceLocator.getAccountService().isLogin()){
            AccountNavigator.openAccountEntry(getContext());
            checkBox.setChecked(!isAttend);
            return;
        }
        // The request uses the current account token; the result comes back through
        // onFollowAuthorSuccess or onUnfollowAuthorSuccess and their failure counterparts.
        if (isAttend){
            presenter.follow(ServiceLocator.getAccountService().getToken(), author.id);
        } else {
            presenter.unfollow(ServiceLocator.getAccountService().getToken(), author.id);
        }
    }
}
