/*
 * Shows a goods channel screen with a title, an optional banner carousel and a tabbed pager. The
 * pager's first tab is a paginated goods list and every other tab is a live-course fragment.
 * onCreate reads the category id and objType from the intent; objType 2 hides the header and keeps
 * a single tab. Any other value loads banners through a presenter that calls back into showBanners
 * or showBannerError, and it records a channel visit with the belong extras. The nested
 * GoodsListFragment drives a presenter for first and next pages, fills a GoodsBannerListAdapter,
 * and runs a one-second handler tick that rebinds cards with a "time" payload while any item has a
 * limited discount.
 */
package com.zaltenex.newclass.mall.goodslist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.entity.NewBanner;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.base.BannerAdapter;
import com.zaltenex.newclass.liveinfo.LiveCommCategoryAuditorTypeFragment;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;
import com.zaltenex.newclass.utils.PrivateSchoolTaskUtils;
import com.zaltenex.newclass.utils.UrlRouter;
import com.zaltenex.newclass.widget.viewpager.LoopViewPager;
import com.zaltenex.newclass.widget.viewpager.indicator.CirclePageIndicator;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.yy.android.educommon.log.AppLogger;

import io.vov.vitamio.utils.SignalHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.subscriptions.CompositeSubscription;

public class GoodsListActivity extends AppBaseActivity implements GoodsListBannerView {

    /**
     * Read from the mSecondCategoryId extra, 0 when absent; passed to the banner presenter and to
     * every tab fragment.
     */
    private int secondCategoryId;
    private String categoryName;

    /**
     * From the request_obj_type extra, -1 when absent. A value of 2 selects the single-tab mode
     * without banners, and the value is handed to the first tab as its goodsType.
     */
    private int objType;

    TabLayout tabLayout;
    ViewPager viewPager;
    GoodsPagerAdapter pagerAdapter;
    TitleBar titleBar;

    LoopViewPager bannerViewPager;
    CirclePageIndicator bannerIndicator;
    BannerAdapter bannerAdapter;
    /**
     * Container for the carousel; it is hidden at start and shown only when showBanners receives
     * at least one banner.
     */
    View bannerLayout;

    /**
     * Created only when objType is not 2, so it stays null in the single-tab mode.
     */
    private GoodsListBannerPresenter bannerPresenter;
    /**
     * Tracking extras, read and reported only when objType is not 2.
     */
    private String belongPage;
    private String belongSeat;
    private String seatNum;
    private String recommendationMethod;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        secondCategoryId = getIntent().getIntExtra("mSecondCategoryId", 0);
        objType = getIntent().getIntExtra("request_obj_type", -1);

        setContentView(R.layout.activity_goods_list);
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        this.viewPager = (ViewPager) findViewById(R.id.pager);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBottomViewVisibility(View.GONE);
        bannerLayout = findViewById(R.id.banner_layout);
        bannerLayout.setVisibility(View.GONE);
        bannerViewPager = findViewById(R.id.view_pager);
        bannerIndicator = findViewById(R.id.indicator);

        pagerAdapter = new GoodsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the first two tabs report a tab event; later tabs report nothing.
                if (position == 0) {
                    UmengEventTracker.trackUmengEvent(getApplicationContext(), "Channel_clickAll");
                } else if (position == 1) {
                    UmengEventTracker.trackUmengEvent(getApplicationContext(), "Channel_clickLive");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        if (objType == 2) { // 限时优惠
            // In this mode there is no banner request and no channel-visit tracking, and the pager
            // adapter reports a single tab.
            findViewById(R.id.header).setVisibility(View.GONE);
            titleBar.setTitle("限时优惠");
        } else {
            categoryName = PrivateSchoolTaskUtils.getCategoryName(secondCategoryId);
            titleBar.setTitle(categoryName);
            //load banners
            bannerPresenter = new GoodsListBannerPresenter(this, ApiManager.getInstance().getServerApi());
            // Results arrive through showBanners or showBannerError on this activity.
            bannerPresenter.loadBanners(secondCategoryId);

            belongPage = getIntent().getStringExtra("extra_belong_page");
            belongSeat = getIntent().getStringExtra("extra_belong_seat");
            recommendationMethod = getIntent().getStringExtra("extra_recommendationMethod");
            seatNum = getIntent().getStringExtra("extra_seat_num");
            // The belong extras are null here when the activity was started through
            // startWithObjType with an objType other than 2.
            UmengEventTracker.trackAppChannel(this, belongPage, belongSeat, recommendationMethod, seatNum, String.valueOf(secondCategoryId), categoryName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengEventTracker.trackUmengEvent(this, "Channel_VisitChannel");
    }

    /**
     * The banner presenter receives this view through its constructor, so nothing is stored here.
     */
    @Override
    public void setPresenter(GoodsListPresenterContract presenter) {
    }


    @Override
    public void showBanners(List<NewBanner> bannerList) {
        // A null or empty list hides the carousel, so a later empty result also removes a carousel
        // shown earlier.
        if (bannerList != null && bannerList.size() > 0) {
            bannerLayout.setVisibility(View.VISIBLE);
            //handle banners,add first and last items
            List<NewBanner> banners = new ArrayList<>();
            int size = bannerList.size();
            // Worked example: banners A, B, C become C, A, B, C, A, which is five pages. A single
            // banner is passed as is, with no padding.
            if (size > 1) {
                banners.add(bannerList.get(size - 1));
                banners.addAll(bannerList);
                banners.add(bannerList.get(0));
            } else {
                banners.add(bannerList.get(0));
            }

            // The first call wires the adapter, indicator and click handling. Later calls only
            // replace the padded data on the same adapter.
            if (bannerAdapter == null) {
                bannerAdapter = new BannerAdapter(this, banners,
                        getResources().getDimensionPixelSize(R.dimen.goods_list_banner), 10);
                bannerViewPager.setAdapter(bannerAdapter);
                bannerIndicator.setViewPager(bannerViewPager);
                bannerAdapter.setOnBannerClickListener(new BannerAdapter.OnBannerClickListener() {
                    @Override
                    public void onBannerClick(View v, NewBanner banner, int position) {
                        // Computed once so that tracking and routing both receive the same 1-based
                        // index.
                        String positionStr = String.valueOf(position + 1);
                        UmengEventTracker.trackUmengEvent(v.getContext(), "Channel_clickCarouselFigure");
                        UmengEventTracker.trackClickBanner(v.getContext(),
                                "频道页",
                                "考试轮播图",
                                banner.title, banner.url, positionStr);

                        UrlRouter.openUrl(v.getContext(),
                                banner.url,
                                "频道页",
                                "轮播图",
                                positionStr
                        );
                    }
                });
            } else {
                bannerAdapter.setData(banners);
                bannerAdapter.notifyDataSetChanged();
            }
        } else {
            bannerLayout.setVisibility(View.GONE);
        }

    }


    /**
     * Shows one page of goods for a category, or the discount list when goodsType is 2. It handles
     * loading, refresh, paging, empty and error states, while a GoodsListPresenter makes the
     * requests and answers through presenterCallback.
     */
    public static class GoodsListFragment extends AppBaseFragment {
        private int type;
        private int secondCategoryId;
        private LoadingDataStatusView loadingStatusView;
        private PullLoadMoreRecyclerView recyclerView;
        private GoodsListAdapter adapter;

        private GoodsListPresenter presenter;

        private int goodsType; // 课程列表请求类型，2 为限时优惠
        /**
         * Set by newInstance; otherwise null until onCreateView substitutes
         * mCompositeSubscription.
         */
        private CompositeSubscription subscription;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            type = getArguments().getInt("type");
            secondCategoryId = getArguments().getInt("mSecondCategoryId");
            // Defaults to the current field value, so a goodsType set before the view exists is
            // kept when the argument is absent.
            goodsType = getArguments().getInt("goodsType", goodsType);
            if (subscription == null) {
                subscription = mCompositeSubscription;
            }
            View view = inflater.inflate(R.layout.fragment_goods_list, null);
            this.recyclerView = (PullLoadMoreRecyclerView) view.findViewById(R.id.recycler_view);
            recyclerView.setOnPullLoadMoreListener(loadMoreListener);
            // This adapter's list also backs hasDiscountedLimit and the row-count check in
            // onError.
            this.adapter = new GoodsBannerListAdapter(getActivity());
            adapter.setOnItemClickListener(new GoodsListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(GoodsGroupListBean goodsGroup) {
                    int goodsGroupId = goodsGroup.id;
                    GoodsDetailActivity.launchWithPage(getActivity(),
                            goodsGroupId,
                            "频道页",
                            "频道页课程列表");
                    // The limited-benefit event is sent only for goodsType 2, in addition to the
                    // channel card event.
                    if (goodsType == 2) {
                        UmengEventTracker.trackUmengEvent(getActivity().getApplicationContext(), "Home_LimitedBenefitGoods_clickCourseCard");
                    }
                    UmengEventTracker.trackUmengEvent(getContext(), "Channel_clickCourseCard");
                }
            });
            // Must exist before any call to scheduleRefresh or stopRefresh; onResume, the scroll
            // listener and onDestroyView all make such calls.
            refreshHandler = new FragmentRefreshHandler(this);
            recyclerView.setAdapter(adapter);
            recyclerView.setRefreshing(true);
            recyclerView.setLinearLayoutManager();
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                    // Only the first row gets a 10dp top gap; every other row gets no offset.
                    if (itemPosition == 0) {
                        outRect.set(0, DensityUtils.dp2px(getContext(), 10), 0, 0);
                    }
                }
            });
            recyclerView.getRecyclerView().addOnScrollListener(scrollListener);

            this.loadingStatusView = view.findViewById(R.id.loading_status_view);
            this.loadingStatusView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Clicking the error or empty view hides it and retries the first page.
                    hideLoadingView();
                    loadFirstPage();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            presenter = new GoodsListPresenter(getActivity());
            presenter.setView(presenterCallback);
            // The status view starts hidden before the first load.
            hideLoadingView();
            // Only type -1 loads on creation, and the pager always creates this fragment with type
            // -1.
            if (type == -1) {
                this.loadFirstPage();
            }
            return view;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }

        @Override
        public void onDestroyView() {
            // Stops the timer ticks and releases the presenter while the list still exists. It
            // then clears the refresh spinner and detaches the scroll listener added in
            // onCreateView.
            super.onDestroyView();
            stopRefresh();
            presenter.release();
            recyclerView.setRefreshing(false);
            recyclerView.getRecyclerView().removeOnScrollListener(scrollListener);
        }

        public void hideLoadingView() {
            loadingStatusView.setVisibility(View.GONE);
        }

        private PullLoadMoreRecyclerView.OnPullLoadMoreListener loadMoreListener = new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Without a network, a refresh shows a toast and ends the spinner instead of
                // making a request.
                if (NetworkStateUtils.isNetworkConnected(getActivity())) {
                    loadFirstPage();
                } else {
                    ToastUtil.showMessage2(getActivity(), getString(R.string.network_not_available_new));
                    recyclerView.setRefreshing(false);
                }
            }

            @Override
            public void onLoadMore() {
                // The same network guard applies to paging, and finishLoadMore ends the footer's
                // loading state.
                if (NetworkStateUtils.isNetworkConnected(getActivity())) {
                    loadNextPage();
                } else {
                    ToastUtil.showMessage2(getActivity(), getString(R.string.network_not_available_new));
                    recyclerView.finishLoadMore();
                }

            }
        };

        @Override
        public void onResume() {
            super.onResume();
            // Restarts the one-second tick on return, but only if some loaded item has a limited
            // discount; onStop stops it.
            if (hasDiscountedLimit()) {
                scheduleRefresh();
            }
        }

        @Override
        public void onStop() {
            super.onStop();
            stopRefresh();
        }

        /**
         * Scans the loaded items in order and returns true at the first limited-discount entry; an
         * empty list gives false.
         */
        private boolean hasDiscountedLimit() {
            for (GoodsGroupListBean goods : adapter.getDatas()) {
                if (goods.isDiscountedLimit()) {
                    return true;
                }
            }
            return false;
        }

        private void loadFirstPage() {
            // goodsType 2 uses the subscription handed to newInstance, or the base one after a
            // restore. Any other type uses the base fragment's mCompositeSubscription.
            if (goodsType == 2) {
                presenter.refreshDiscountList(subscription, goodsType);
            } else {
                presenter.refreshGoodsList(mCompositeSubscription, secondCategoryId, type);
            }
        }

        /**
         * Makes the same choice as loadFirstPage between the discount list and the category goods
         * list.
         */
        private void loadNextPage() {
            if (goodsType == 2) {
                presenter.loadNextDiscountList(subscription, goodsType);
            } else {
                presenter.loadNextGoodsList(mCompositeSubscription, secondCategoryId, type);
            }
        }

        private boolean isScrolling;
        private GoodsListFragment.FragmentRefreshHandler refreshHandler;

        /**
         * Dragging pauses the tick, and reaching idle restarts it when limited-discount items
         * exist.
         */
        private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        stopRefresh();
                        isScrolling = true;
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        if (hasDiscountedLimit()) {
                            scheduleRefresh();
                        }
                        isScrolling = false;
                        break;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };

        private void showError() {
            loadingStatusView.showDefaultError();
        }

        private void showEmpty() {
            loadingStatusView.showImageStatus(R.mipmap.ic_empty_course, getString(R.string.empty_category_course_list_notice));
        }

        private GoodsListPresenter.GoodsListView presenterCallback = new GoodsListPresenter.GoodsListView() {

            @Override
            public void showGoodsList(List<GoodsGroupListBean> goodsGroupList) {
                // A null or empty page leaves the current rows in place. A non-empty page replaces
                // all rows, because clearData runs before setData.
                if (goodsGroupList != null && goodsGroupList.size() > 0) {
                    adapter.clearData();
                    adapter.setData(goodsGroupList);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNoData() {
                showEmpty();
            }

            @Override
            public void onNoMoreData() {
                // Ends both spinners and disables further paging. The toast appears only when the
                // page index is 2 or more.
                recyclerView.setRefreshing(false);
                recyclerView.finishLoadMore();
                recyclerView.setHasMore(false);
                if (presenter.getPageIndex() > 1) {
                    ToastUtil.showMessage2(getActivity(), "没有更多课程了");
                }
            }

            @Override
            public void onGetMoreListData(List<GoodsGroupListBean> goodsGroupList) {
                // Appends the page to the existing rows and rebinds the whole list.
                adapter.addData(goodsGroupList);
                adapter.notifyDataSetChanged();
                recyclerView.finishLoadMore();
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.error("", e);
                // A NoSuchElementException is treated as the end of the data. With rows already
                // shown it behaves like onNoMoreData, and with no rows it shows the empty state.
                if (e instanceof NoSuchElementException) {
                    if (adapter.getDatas().size() > 0) {
                        onNoMoreData();
                    } else {
                        onNoData();
                    }
                } else {
                    showError();
                    ToastUtil.showMessage2(getActivity(), getString(R.string.load_data_error));
                }
                // Runs for every kind of error, so neither spinner stays on after a failure.
                recyclerView.setRefreshing(false);
                recyclerView.finishLoadMore();
            }

            @Override
            public void showLoadingDialog() {
                recyclerView.setRefreshing(true);
            }

            @Override
            public void dismissLoadingDialog() {
                recyclerView.setRefreshing(false);
            }
        };

        /**
         * Drops any pending tick before sending a new one. Because onResume, idle scrolls and the
         * handler itself all reschedule through here, at most one message 0 is ever queued.
         * resume() is the counterpart of the stop() call in stopRefresh.
         */
        private void scheduleRefresh() {
            if (refreshHandler.hasMessages(0)) {
                refreshHandler.removeMessages(0);
            }
            refreshHandler.resume();
            refreshHandler.sendMessageDelayed(refreshHandler.obtainMessage(0), 1000L);
        }

        private void stopRefresh() {
            refreshHandler.stop();
        }

        /**
         * Each tick rebinds every row with the "time" payload, which reaches bindPartial on goods
         * cards and is ignored by the banner row. It then queues the next tick one second later
         * while limited-discount items remain.
         */
        private static class FragmentRefreshHandler extends SignalHandler<GoodsListFragment> {

            public FragmentRefreshHandler(GoodsListFragment fragment) {
                super(fragment);
            }

            @Override
            protected void handleMessage(GoodsListFragment fragment, Message msg) {
                fragment.adapter.notifyItemRangeChanged(0, fragment.adapter.getItemCount(), "time");
                if (fragment.hasDiscountedLimit()) {
                    fragment.scheduleRefresh();
                }
            }
        }

        /**
         * Also writes the type into the arguments so it survives fragment recreation; this works
         * when the arguments already exist, as they do after newInstance.
         */
        public void setGoodsType(int type) {
            this.goodsType = type;
            if (getArguments() != null) {
                getArguments().putInt("goodsType", type);
            }
        }

        /**
         * The subscription is set on the instance, not in the bundle. Only the ints survive in
         * the arguments.
         */
        public static GoodsListFragment newInstance(CompositeSubscription subscription, int type, int secondCategoryId) {
            GoodsListFragment fragment = new GoodsListFragment();
            Bundle bundle = new Bundle(1);
            bundle.putInt("type", type);
            bundle.putInt("mSecondCategoryId", secondCategoryId);
            fragment.setArguments(bundle);
            fragment.setSubscription(subscription);
            return fragment;
        }

        public void setSubscription(CompositeSubscription subscription) {
            this.subscription = subscription;
        }
    }

    /**
     * Supplies the tab pages: GoodsListFragment at position 0 and the live-course fragment at
     * every other position.
     */
    public class GoodsPagerAdapter extends FragmentPagerAdapter {
        private String[] titles;
        private SparseArray tagMap;

        public GoodsPagerAdapter(FragmentManager fm) {
            super(fm);
            this.tagMap = new SparseArray(2);
            this.titles = GoodsListActivity.this.getResources().getStringArray(R.array.goods_list_type);
        }

        @Override
        public int getCount() {
            // Returns a single tab in objType 2 mode, and otherwise one tab per title in the
            // goods_list_type array.
            if (objType == 2) {
                return 1;
            } else {
                return titles.length;
            }
        }

        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                // Type -1 makes the fragment load on creation. The activity's objType becomes the
                // fragment's goodsType, so objType 2 loads the discount list.
                GoodsListFragment fragment = GoodsListFragment.newInstance(compositeSubscription, -1, secondCategoryId);
                fragment.setGoodsType(objType);
                return fragment;
            } else {
                return LiveCommCategoryAuditorTypeFragment.newInstance(secondCategoryId, 1);
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Records each fragment's tag by position. The super call can return an already-added
            // fragment instead of calling getItem.
            Object object = super.instantiateItem(container, position);
            if (object instanceof Fragment) {
                this.tagMap.put(position, ((Fragment) object).getTag());
            }

            return object;
        }
    }

    @Override
    public void showBannerError(Throwable e) {
        // A failed banner load hides the carousel, just as an empty result does.
        AppLogger.error(this, "onGetBannerFailure: ", e);
        bannerLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean isActive() {
        // Reports the view as active until the activity starts finishing.
        return !isFinishing();
    }

    /**
     * Opens the banner mode, because a missing objType extra reads as -1, and carries the tracking
     * extras. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
     */
    public static void startWithBelong(Context context, int secondCategoryId, String belongPage, String belongSeat, String recommendationMethod, String seatNum) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("mSecondCategoryId", secondCategoryId);
        intent.putExtra("extra_belong_page", belongPage);
        intent.putExtra("extra_belong_seat", belongSeat);
        intent.putExtra("extra_recommendationMethod", recommendationMethod);
        intent.putExtra("extra_seat_num", seatNum);
        context.startActivity(intent);
    }

    /**
     * Passes objType directly, where 2 opens the single-tab discount mode; no belong extras are
     * set.
     */
    public static void startWithObjType(Context context, int secondCategoryId, int objType) {
        Intent intent = new Intent(context, GoodsListActivity.class);
        intent.putExtra("mSecondCategoryId", secondCategoryId);
        intent.putExtra("request_obj_type", objType);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
