/*
 * Shows live sessions grouped by second category: each group adds a title item, then its lives,
 * with an optional banner kept at position 0. The category id comes from the arguments or, if
 * absent, from the app service default. The LiveListPresenter shares the base subscription
 * container and calls back through HomeLiveView. showLiveListMore clears the list (keeping the
 * banner) and rebuilds it after a refresh, while showLiveList appends groups after a load-more.
 * Tapping a group title asks the host activity to select that category, and any subscribe-state
 * event reloads the list.
 */
package com.zaltenex.newclass.liveinfo;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.entity.NewBanner;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.velrono.data.server.liveinfo.entity.TotalAuditoriumTypeLiveList;
import com.zaltenex.newclass.mall.examchannel.ExamChannelAdapter;
import com.zaltenex.newclass.mall.examchannel.LiveVideoOperator;
import com.zaltenex.newclass.message.MessageBuilder;
import com.lorlanex.android.liveplatform.LiveTimeUtils;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;
import com.lorlanex.android.service.ServiceLocator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.BannerModel;
import com.umeng.pro.LiveGroupTitleItem;
import com.umeng.pro.LiveNowItem;
import com.umeng.pro.LiveDetailItem;
import com.umeng.pro.LiveVideoItem;
import com.umeng.pro.TotalAuditorBinding;
import com.umeng.pro.HqwxRefreshLoadMoreListener;
import com.umeng.pro.AdapterItem;
import com.umeng.pro.HomeLiveView;
import com.umeng.pro.LiveListPresenter;
import com.yy.android.educommon.log.AppLogger;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * 按二级分类分组展示的直播列表
 */
public class LiveTotalAuditorTypeFragment extends BaseLiveTypeListenerFragment implements HomeLiveView {
    private TotalAuditorBinding binding;

    private RecyclerView recyclerView;
    private ExamChannelAdapter adapter;
    /**
     * This is created lazily by the first video item and shared by all groups. The lifecycle
     * methods check it for null.
     */
    private LiveVideoOperator videoOperator;

    /**
     * All group titles share this listener. It passes the clicked view's Integer tag to the host
     * activity, which must be a LiveAuditoriumGroupListActivity for the cast to hold.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            Activity activity = getActivity();
            if (activity != null) {
                ((LiveAuditoriumGroupListActivity) activity).selectCategoryPosition((Integer) v.getTag());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private LiveListPresenter presenter;
    /**
     * This is read from the arguments in onCreate. If it is still null, onCreateView fills it with
     * the app's default second category.
     */
    private String categoryId;

    /**
     * 初始化监听
     */
    private void initListeners() {
        // Pull-to-refresh reloads the first page and the banner. Load-more asks for the next page
        // of the same category.
        binding.refreshLayout.setListeners(new HqwxRefreshLoadMoreListener() {
            @Override
            public void onRefresh(HqwxRefreshLayout view) {
                loadFirstPage();
            }

            @Override
            public void onLoadMore(HqwxRefreshLayout view) {
                presenter.loadNextPage(categoryId);
            }
        });

        mLoadingStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The status view is hidden before retrying so the loading state can take over.
                mLoadingStatusView.setVisibility(View.INVISIBLE);
                loadFirstPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Paging is reset so the list restarts from the first page. Unlike reloadPage, this also
     * requests banners.
     */
    private void loadFirstPage() {
        presenter.resetPaging();
        presenter.loadLiveList(true, true, categoryId);
        presenter.loadBanners();
    }

    /**
     * The banner is left as is, and showLiveListMore keeps it while it rebuilds the lives.
     */
    private void reloadPage() {
        presenter.resetPaging();
        presenter.loadLiveList(true, true, categoryId);
    }

    public LiveTotalAuditorTypeFragment() {
    }

    public static LiveTotalAuditorTypeFragment newInstance(String categoryId) {
        LiveTotalAuditorTypeFragment fragment = new LiveTotalAuditorTypeFragment();
        Bundle args = new Bundle();

        // This key must match the one read in onCreate.
        args.putString("targetSecondCategoryId", categoryId);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getContentView() {
        return recyclerView;
    }

    /**
     * Called only right after videoOperator is assigned, so the callbacks never see it null.
     */
    protected void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                videoOperator.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                videoOperator.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            categoryId = getArguments().getString("targetSecondCategoryId");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = TotalAuditorBinding.inflate(inflater);
        mLoadingStatusView = binding.loadingStatusView;
        // A zero footer finish duration ends the load-more footer animation at once.
        binding.refreshLayout.setFooterViewFinishDuration(0);
        recyclerView = binding.refreshLayout.getRecyclerView();

        adapter = new ExamChannelAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // Only the last item gets spacing: 15dp at its bottom. No top spacing is added, banner or
        // not.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int space = DensityUtils.dp2px(parent.getContext(), 15f);
                final int postion = parent.getChildAdapterPosition(view);//获取view在adapter中的位置。
                if (postion == parent.getAdapter().getItemCount() - 1) {
                    outRect.set(0, 0, 0, space);
                }
            }
        });

        // The presenter is built with the base subscription container and must exist before
        // initListeners and loadFirstPage.
        presenter = new LiveListPresenter(createSubscriptions(), this);

        // The fallback is resolved before the first load, so every request uses a concrete id.
        if (categoryId == null) {
            categoryId = ServiceLocator.getAppService().getDefaultSecondCategoryId(getContext());
        }

        initListeners();

        loadFirstPage();
        return binding.getRoot();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Unlike the per-category list, every subscribe-state event reloads this list, whatever its
     * category.
     */
    public void onEvent(MessageBuilder message) {
        AppLogger.info(LiveTotalAuditorTypeFragment.this, "receive msg info " + message.type.toString());
        switch (message.type) {
            case ON_REFRESH_LIVE_SUBSCRIBE_STATE:
                reloadPage();
                break;
            case ON_SUBSCRIBE_LIVE_SUCCESS_DIALOG_CLOSE:
                if (liveTypeHelper != null) {
                    liveTypeHelper.release();
                }
                break;
        }
    }

    @Override
    public void onNoData() {
        binding.refreshLayout.finishRefreshWithNoMoreData();//没有数据
        mLoadingStatusView.showEmptyText("当前无直播课件信息");
        mLoadingStatusView.setVisibility(View.VISIBLE);
    }

    /**
     * This appends the groups without clearing, passing true so positions are offset by
     * adapter.countVisibleItems(), and closes the load-more footer.
     */
    @Override
    public void showLiveList(List<TotalAuditoriumTypeLiveList> data) {
        binding.refreshLayout.finishLoadMore();
        mLoadingStatusView.setVisibility(View.GONE);
        if (data != null && data.size() > 0) {
            addLiveItems(data, true);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Everything except a leading banner is cleared, then the list is rebuilt from data.
     * addLiveItems skips null or empty data, leaving only the banner.
     */
    @Override
    public void showLiveListMore(List<TotalAuditoriumTypeLiveList> data) {
        mLoadingStatusView.setVisibility(View.GONE);
        binding.refreshLayout.finishRefresh();
        if (adapter.getDatas().size() > 0 && adapter.getDatas().get(0).type() == 1) {//保留banner
            AdapterItem bannerItem = adapter.getDatas().get(0);
            adapter.clearData();
            adapter.getDatas().add(bannerItem);
        } else {
            adapter.clearData();
        }
        addLiveItems(data, false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoadingView2() {
        hideLoadingView();
    }

    /**
     * An existing banner at index 0 is replaced, so at most one banner is shown. Null or empty
     * input changes nothing.
     */
    @Override
    public void showBanners(List<NewBanner> banners) {
        if (banners != null && banners.size() > 0) {
            BannerModel model = new BannerModel();
            model.setBanners(banners);
            model.setAnalyticsPage("直播大讲堂");
            if (adapter.getDatas().size() > 0 && adapter.getDatas().get(0).type() == 1) {
                adapter.getDatas().remove(0);
            }
            adapter.getDatas().add(0, model);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadingView() {
        if (adapter == null || adapter.getItemCount() == 0) {
            super.showLoadingView();
        }
    }

    @Override
    public CompositeSubscription createSubscriptions() {
        return super.mCompositeSubscription;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (videoOperator != null) {
            videoOperator.updateVisibleVideo(recyclerView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoOperator != null) {
            videoOperator.stopPlaying();
        }
    }

    /**
     * Despite its name, this handles a failed load. An empty list shows the error view, which
     * retries on tap. Otherwise a toast appears. hasMore goes to the refresh layout.
     */
    @Override
    public void setRefreshEnabled(boolean hasMore) {
        if (adapter == null || adapter.getItemCount() == 0) {
            mLoadingStatusView.showDefaultError();
            mLoadingStatusView.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showMessage2(getContext(), "没有更多直播信息！");
        }
        binding.refreshLayout.finishAll(hasMore);
    }

    @Override
    public void setLoadMoreEnabled(boolean hasMore) {
        // A toast is shown when the presenter reports no more pages.
        binding.refreshLayout.checkLoadMore();
        if (!hasMore) {
            ToastUtil.showMessage2(getContext(), "没有更多直播信息！");
        }
    }

    /**
     * Each group adds a title item, then one item per live. positionOfAdapter is the index within
     * its group plus the load-more offset, so on a first page group A with two lives gets 0 and 1,
     * and group B with three gets 0, 1 and 2.
     */
    private void addLiveItems(List<TotalAuditoriumTypeLiveList> data, boolean isAddLoadMore) {
        int startPosition = 0;
        if (isAddLoadMore && adapter != null) {
            startPosition = adapter.countVisibleItems();
        }
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                TotalAuditoriumTypeLiveList groupBean = data.get(i);
                //分组标题
                LiveGroupTitleItem groupHeaderItem = new LiveGroupTitleItem();
                groupHeaderItem.setTitle(groupBean.secondCategoryName);
                groupHeaderItem.setShowMore(true);
                groupHeaderItem.setClickListener(itemClickListener);
                // The group's secondCategoryId is converted with Integer.valueOf for the title
                // item.
                groupHeaderItem.setCategoryId(Integer.valueOf(groupBean.secondCategoryId));
                adapter.addData(groupHeaderItem);

                List<GoodsLiveDetailBean> lives = groupBean.list;
                if (lives != null && lives.size() > 0) {
                    // The playable live is chosen again for each group, so several groups can each
                    // show a video item, all served by the single videoOperator.
                    GoodsLiveDetailBean firstLiveBean = LiveDetailItem.selectPlayableLive(groupBean.list);
                    for (int j = 0; j < groupBean.list.size(); j++) {
                        GoodsLiveDetailBean liveInfo = groupBean.list.get(j);
                        LiveDetailItem item;
                        if (firstLiveBean != null && liveInfo.id == firstLiveBean.id) {
                            item = new LiveVideoItem();
                            item.setDetail(liveInfo);
                            item.setCallback(liveTypeHelper.getClickListener());
                            // The operator and its scroll listener are created once across all
                            // groups.
                            if (videoOperator == null) {
                                videoOperator = new LiveVideoOperator(getActivity());
                                addScrollListener();
                            }
                        } else if (LiveTimeUtils.isLive(liveInfo.startTime, liveInfo.endTime)) {
                            item = new LiveNowItem();
                            item.setDetail(liveInfo);
                            item.setCallback(liveTypeHelper.getClickListener());
                        } else {
                            item = new LiveDetailItem();
                            item.setDetail(liveInfo);
                            item.setCallback(liveTypeHelper.getClickListener());
                        }
                        if (item.getDetail() != null) {
                            item.getDetail().positionOfAdapter = j + startPosition;
                        }
                        adapter.addData(item);
                    }
                    // The last live of each group is marked. A group with an empty list adds only
                    // its title, so the cast never reaches a title item.
                    int lastIndex = adapter.getDatas().size() - 1;
                    ((LiveDetailItem) adapter.getDatas().get(lastIndex)).setLive(true);//标记最后一条数据。
                }
            }
        }
    }
}
