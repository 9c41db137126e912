/*
 * Shows the live sessions of one category in a pull-to-refresh list, with an optional banner kept
 * at position 0. newInstance packs the category id, source and banner flag into arguments,
 * onCreate reads them back, and onCreateView builds the adapter and presenter and then requests
 * the first page. The presenter reports back through the CategoryLiveView callbacks, which rebuild
 * or extend the adapter list while keeping any banner item (type 1) first and the setLive(true)
 * mark on the last live item. One playable live, picked once, is shown as a video item, and its
 * LiveVideoOperator is driven by scrolling, onResume and onPause. EventBus messages can trigger a
 * reload of the lives or release liveTypeHelper.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.NewBanner;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.zaltenex.newclass.mall.examchannel.ExamChannelAdapter;
import com.zaltenex.newclass.mall.examchannel.LiveVideoOperator;
import com.zaltenex.newclass.message.MessageBuilder;
import com.lorlanex.android.liveplatform.LiveTimeUtils;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.BannerModel;
import com.umeng.pro.LiveNowItem;
import com.umeng.pro.LiveDetailItem;
import com.umeng.pro.LiveVideoItem;
import com.umeng.pro.AuditorFragmentBinding;
import com.umeng.pro.HqwxRefreshLoadMoreListener;
import com.umeng.pro.CategoryLivePresenter;
import com.umeng.pro.CategoryLiveView;
import com.umeng.pro.AdapterItem;
import com.yy.android.educommon.log.AppLogger;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * 分类内直播列表
 */
public class LiveCommCategoryAuditorTypeFragment extends BaseLiveTypeListenerFragment implements CategoryLiveView {
    /**
     * These Bundle keys are shared by newInstance and onCreate, so renaming one breaks the
     * argument round trip.
     */
    private static String ARGS_SECOND_CATEGORY_ID = "args_second_category_id";
    private static String ARGS_SOURCE = "args_source";

    private static String ARGS_BANNER_KEY = "args_is_show_banner";

    private AuditorFragmentBinding binding;

    private RecyclerView recyclerView;
    private ExamChannelAdapter adapter;
    /**
     * This stays null until addLiveItems builds the first video item, which is why onResume and
     * onPause check it.
     */
    LiveVideoOperator videoOperator;
    private int categoryId;
    private boolean showBanner;

    //列表中以视频项展示的直播
    private GoodsLiveDetailBean firstLiveBean;

    /**
     * The presenter is created in onCreateView, so the refresh and retry listeners only use it
     * after that point.
     */
    private CategoryLivePresenter presenter;

    public LiveCommCategoryAuditorTypeFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: categoryId 0, liveType 0 and
        // showBanner false.
        if (getArguments() != null) {
            categoryId = getArguments().getInt(ARGS_SECOND_CATEGORY_ID);
            liveType = getArguments().getInt(ARGS_SOURCE);
            showBanner = getArguments().getBoolean(ARGS_BANNER_KEY);
        }
        // This registration is paired with the unregister in onDestroy, so onEvent can be called
        // for the fragment's whole created lifetime.
        EventBus.getDefault().register(this);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = AuditorFragmentBinding.inflate(inflater);
        inflater.inflate(R.layout.comm_auditor_frg_layout, null);

        // The status view is a base-class field and must be assigned before any loading, empty or
        // error state below is shown.
        mLoadingStatusView = binding.loadingStatusView;

        recyclerView = binding.refreshLayout.getRecyclerView();

        adapter = new ExamChannelAdapter(getActivity());

        recyclerView.setAdapter(adapter);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Spacing is 15dp. The last item gets bottom space. The first item gets top space unless
        // it is the banner (type 1). With [banner, A, B], only B gets spacing, at its bottom. A
        // single item counts as last, so it gets only bottom space.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int space = DensityUtils.dp2px(parent.getContext(), 15f);
                final int postion = parent.getChildAdapterPosition(view);//获取view在adapter中的位置。
                if (postion == parent.getAdapter().getItemCount() - 1) {
                    outRect.set(0, 0, 0, space);
                } else if (postion == 0) {//banner区域不添加间距
                    // Reading index 0 is valid here because a view is being laid out at adapter
                    // position 0.
                    AdapterItem item = adapter.getDatas().get(0);
                    if (item.type() != 1) {
                        outRect.set(0, space, 0, 0);
                    }
                }
            }
        });

        // onRefresh reloads from the first page, including the banner when enabled. onLoadMore loads the next page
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

        // Tapping the empty or error view hides it and retries the full first page, including the
        // banner when it is enabled.
        mLoadingStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mLoadingStatusView.setVisibility(View.INVISIBLE);
                loadFirstPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // The presenter must exist before loadFirstPage runs just below.
        presenter = new CategoryLivePresenter(this);
        loadFirstPage();
        return binding.getRoot();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers MessageBuilder posts here by the onEvent method name.
     */
    public void onEvent(MessageBuilder message) {
        AppLogger.info(LiveCommCategoryAuditorTypeFragment.this, "receive msg info " + message.type.toString());
        switch (message.type) {
            case ON_REFRESH_LIVE_SUBSCRIBE_STATE:
                // A positive secondCategoryId reloads only the fragment for that category. For
                // example, 12 reloads a fragment with categoryId 12 and is ignored by one with 15.
                // Zero or a negative id reloads every instance.
                int targetCategoryId = (int) message.getData("secondCategoryId");
                if (targetCategoryId > 0) {
                    if (targetCategoryId == categoryId) {
                        // reloadPage does not request banners, and onLivesLoaded keeps an existing
                        // banner item.
                        reloadPage();
                    }
                } else {
                    reloadPage();
                }
                break;
            case ON_SUBSCRIBE_LIVE_SUCCESS_DIALOG_CLOSE:
                if (liveTypeHelper != null) {
                    liveTypeHelper.release();
                }
                break;
        }
    }

    @Override
    public CompositeSubscription getLiveSubscriptions() {
        // This returns the base class's mCompositeSubscription through createSubscriptions.
        return createSubscriptions();
    }

    @Override
    public void onNoBanner() {
        // With no banner, a 5dp top padding keeps the first live card off the top edge.
        int topPadding = DensityUtils.dp2px(5f);
        recyclerView.setPadding(0, topPadding, 0, 0);
    }

    @Override
    public void onNoData() {
        binding.refreshLayout.finishRefreshWithNoMoreData();//没有数据
        mLoadingStatusView.showImageStatus(R.mipmap.ic_empty_live, "暂时没有直播安排");
        mLoadingStatusView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLivesLoaded(List<GoodsLiveDetailBean> data) {
        mLoadingStatusView.setVisibility(View.GONE);
        binding.refreshLayout.finishRefresh();
        // A refresh replaces the lives but keeps the banner. For example, [banner, A, B] refreshed
        // with [C] becomes [banner, C].
        if (adapter.getDatas().size() > 0 && adapter.getDatas().get(0).type() == 1) {//保留banner
            AdapterItem bannerItem = adapter.getDatas().get(0);
            adapter.clearData();
            adapter.getDatas().add(bannerItem);
        } else {
            adapter.clearData();
        }
        if (data != null && data.size() > 0) {
            // Passing false starts positionOfAdapter at 0 for this fresh page.
            addLiveItems(data, false);
            //标记最后一条数据
            ((LiveDetailItem) adapter.getDatas().get(adapter.getDatas().size() - 1)).setLive(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onMoreLivesLoaded(List<GoodsLiveDetailBean> data) {
        mLoadingStatusView.setVisibility(View.GONE);
        binding.refreshLayout.finishLoadMore();
        // An empty list clears and then resets the mark on the same last item, leaving it
        // unchanged. The code expects the current last item to be a LiveDetailItem left by an
        // earlier page.
        if (data != null) {
            //最后一条数据的标记移到新加载的最后一条上
            ((LiveDetailItem) adapter.getDatas().get(adapter.getDatas().size() - 1)).setLive(false);
            addLiveItems(data, true);
            ((LiveDetailItem) adapter.getDatas().get(adapter.getDatas().size() - 1)).setLive(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBannersLoaded(List<NewBanner> banners) {
        // A null or empty banner list leaves the adapter untouched, including any banner shown
        // before.
        if (banners != null && banners.size() > 0) {
            BannerModel model = new BannerModel();
            model.setBanners(banners);
            model.setAnalyticsPage("直播大讲堂");
            // An existing banner is replaced, not stacked, so index 0 holds at most one banner.
            if (adapter.getDatas().size() > 0 && adapter.getDatas().get(0).type() == 1) {
                adapter.getDatas().remove(0);
            }
            adapter.getDatas().add(0, model);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoading() {
        // The full-screen loading view appears only while the list is empty, so refreshing over
        // existing content does not cover it.
        if (adapter == null || adapter.getItemCount() == 0) {
            super.showLoadingView();
        }
    }

    @Override
    public void onLoadFinished() {
        hideLoadingView();
    }

    @Override
    public void onLoadFailed(boolean hasMore) {
        // With nothing shown, the error view appears and a tap retries the load. Otherwise a toast
        // is shown and the list stays. hasMore is passed on to the refresh layout.
        if (adapter == null || adapter.getItemCount() == 0) {
            mLoadingStatusView.showDefaultError();
            mLoadingStatusView.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showMessage2(getContext(), "没有更多直播信息！");
        }
        binding.refreshLayout.finishAll(hasMore);
    }

    @Override
    public void onLoadMoreFinished(boolean hasMore) {
        // Runs after a next-page load. A toast is shown when the presenter reports no further
        // pages.
        binding.refreshLayout.checkLoadMore();
        if (!hasMore) {
            ToastUtil.showMessage2(getContext(), "没有更多直播信息！");
        }
    }

    @Override
    protected CompositeSubscription createSubscriptions() {
        return super.mCompositeSubscription;
    }

    @Override
    protected View getContentView() {
        return recyclerView;
    }

    /**
     * Called only right after videoOperator is assigned, so the field is non-null inside these
     * callbacks.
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
    public void onResume() {
        super.onResume();
        // Re-evaluates which video is on screen after the fragment returns to the foreground.
        if (videoOperator != null) {
            videoOperator.updateVisibleVideo(recyclerView);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoOperator != null) {
            // Playback stops whenever the fragment is paused.
            videoOperator.stopPlaying();
        }
    }

    /**
     * This resets paging before loading, so a refresh always starts again from the first page.
     * Banners are requested only when the showBanner argument was true.
     */
    private void loadFirstPage() {
        presenter.reset();
        presenter.loadLives(true, true, categoryId);
        if (showBanner) {
            presenter.loadBanners(categoryId);
        }
    }

    private void reloadPage() {
        presenter.reset();
        presenter.loadLives(true, true, categoryId);
    }

    /**
     * The two-argument form creates the fragment without a banner.
     */
    public static LiveCommCategoryAuditorTypeFragment newInstance(int secondCategoryId, int source) {
        return newInstance(secondCategoryId, source, false);
    }

    public static LiveCommCategoryAuditorTypeFragment newInstance(int secondCategoryId, int source, boolean showBanner) {
        LiveCommCategoryAuditorTypeFragment fragment = new LiveCommCategoryAuditorTypeFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_SECOND_CATEGORY_ID, secondCategoryId);
        args.putInt(ARGS_SOURCE, source);
        args.putBoolean(ARGS_BANNER_KEY, showBanner);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds one adapter item per live. The playable live gets a video item, a live currently
     * running gets LiveNowItem, and any other live gets LiveDetailItem. positionOfAdapter is the
     * index within this batch plus, for load-more, adapter.countVisibleItems(). For example, a
     * count of 8 gives the third new live position 10.
     */
    private void addLiveItems(List<GoodsLiveDetailBean> lives, boolean isAddLoadMore) {
        if (firstLiveBean == null) {
            // The playable live is chosen from the first batch that yields one and is then kept,
            // so later pages do not pick another.
            firstLiveBean = LiveDetailItem.selectPlayableLive(lives);
        }
        int startPosition = 0;
        if (isAddLoadMore && adapter != null) {
            startPosition = adapter.countVisibleItems();
        }
        for (int i = 0; i < lives.size(); i++) {
            GoodsLiveDetailBean liveInfo = lives.get(i);
            LiveDetailItem item;
            // Matching is by id, so the chosen live becomes a video item wherever it appears.
            if (firstLiveBean != null && liveInfo.id == firstLiveBean.id) {
                item = new LiveVideoItem();
                item.setDetail(liveInfo);
                item.setCallback(liveTypeHelper.getClickListener());
                // The operator and its scroll listener are created once, so repeated video items
                // never add a second listener.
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
                item.getDetail().positionOfAdapter = i + startPosition;
            }
            adapter.addData(item);
        }
    }
}
