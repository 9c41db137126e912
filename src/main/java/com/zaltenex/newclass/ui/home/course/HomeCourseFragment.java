/*
 * Drives the home course tab. A presenter built in onCreate over CourseHomeModelImpl loads the
 * home sections, later goods pages on pull-up, the intent exam name and an activity entry, and
 * reports back through the HomeCourseView callbacks. A change to the intent exam preference
 * restarts loading from page 0. While the adapter reports a discount limit, HomeHandler ticks once
 * a second and redraws visible rows with a "time" payload. Dragging and onStop pause the ticking,
 * and settling to idle, onResume and new data restart it. onCreateView wires the listener, handler
 * and presenter, and onDestroyView undoes them.
 */
package com.zaltenex.newclass.ui.home.course;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.entity.AppActivity;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.ui.browse.BrowseActivity;
import com.zaltenex.newclass.ui.home.HomeActivity;
import com.zaltenex.newclass.ui.messagecenter.MessageCenterActivity;
import com.zaltenex.newclass.ui.search.SearchActivity;
import com.zaltenex.newclass.ui.selectcategory.SelectIntentExamActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.UrlRouter;
import com.zaltenex.newclass.utils.UrlUtils;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.utils.ViewUtils;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.umeng.pro.GiftEntranceInfo;
import com.yy.android.educommon.cache.SimpleDiskLruCache;
import com.yy.android.educommon.log.AppLogger;

import io.vov.vitamio.utils.SignalHandler;

import java.util.List;

/**
 * 课程Fragment
 */
public class HomeCourseFragment extends AppBaseFragment implements HomeCourseView, ScreenAutoTracker {

    public static HomeCourseFragment newInstance() {
        return new HomeCourseFragment();
    }
    /**
     * Created in onCreate, so it outlives view recreation; each new view is handed to it with
     * onUpdate in onCreateView.
     */
    private HomeCoursePresenter<HomeCourseView> presenter;

    private TextView intentExamView;
    private TextView messageCountView;

    private PullLoadMoreRecyclerView recyclerView;

    private LoadingDataStatusView dataFailedView;

    private HomeCourseAdapter adapter;

    /**
     * Counts the full pages of 10 goods that load-more has added. It is reset to 0 by pull refresh
     * and by a change of intent exam, and load-more is disabled once it reaches 4.
     */
    private int pageIndex = 0;

    private ImageView activityIcon;

    /**
     * Created in onCreateView. resumeTicking and stopTicking dereference it, so they must not run
     * before the first view exists.
     */
    private HomeHandler handler;

    /**
     * Holds the last non-idle scroll direction. It reuses SCROLL_STATE_SETTLING for dy > 0 and
     * SCROLL_STATE_DRAGGING for dy < 0 as markers, and starts at 0, which equals
     * SCROLL_STATE_IDLE.
     */
    private int scrollDirection;

    /**
     * Posted 300 ms after view creation and removed when data or a failure arrives, so a response
     * faster than 300 ms never shows the spinner.
     */
    private final Runnable showRefreshing = () -> recyclerView.setRefreshing(true);

    /**
     * Registered in onCreateView and unregistered in onDestroyView. Only the intent exam ids key
     * matters: it reloads the list as a refresh, reloads the exam name and tells other listeners
     * through EventBus.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener prefListener = (sharedPreferences, key) -> {
        if (TextUtils.equals(key, "key_intent_exam_ids")) {
            pageIndex = 0;
            loadData(true);
            presenter.loadIntentExam();
            EventBus.getDefault().post(new MessageBuilder(EventType.ON_CHANGE_SECOND_CATEGORY_ID));
        }
    };

    private PullLoadMoreRecyclerView.OnPullLoadMoreListener loadMoreListener = new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
        @Override
        public void onRefresh() {
            // With no network, refresh only shows a toast and stops the spinner, so pageIndex and
            // the list stay as they were.
            if (NetworkStateUtils.isNetworkConnected(getActivity())) {
                pageIndex = 0;
                loadData(true);
                hideDataFailedView();
                UmengEventTracker.trackUmengEvent(getActivity().getApplicationContext(), "Home_Refresh");
            } else {
                ToastUtil.showMessage2(getContext(), getString(R.string.network_not_available_new));
                recyclerView.setRefreshing(false);
            }
        }

        @Override
        public void onLoadMore() {
            if (NetworkStateUtils.isNetworkConnected(getActivity())) {
                // The stored first exam id must parse as an integer, or Integer.valueOf throws.
                // The offset is (pageIndex + 1) * 10, so pageIndex 0 asks for items 10 to 19 and
                // pageIndex 3 for items 40 to 49.
                String firstExamId = CommonPreferences.getInstance().getFirstIntentExamId();
                presenter.loadGoodsGroup(Integer.valueOf(firstExamId), (pageIndex + 1) * 10, 10);
                UmengEventTracker.trackUmengEvent(getActivity().getApplicationContext(), "Home_RecommendedCourse_Loading");
            } else {
                ToastUtil.showMessage2(getContext(), getString(R.string.network_not_available_new));
                // Ending the load-more state here lets the user try again after the connection
                // returns.
                recyclerView.finishLoadMore();
            }
        }
    };

    private void hideDataFailedView() {
        dataFailedView.setVisibility(View.GONE);
    }

    /**
     * True only when an adapter exists and reports hasDiscountLimit(). This alone decides whether
     * the once-a-second tick runs.
     */
    private boolean hasAdapterData() {
        return adapter != null && adapter.hasDiscountLimit();
    }

    private void showDataFailed() {
        dataFailedView.showDefaultError();
    }

    /**
     * Removes any pending message 0 so that at most one tick is queued. It calls resume() to pair
     * with the stop() in stopTicking, then queues a tick one second out, and HomeHandler re-arms
     * it from handleMessage.
     */
    private void scheduleDelayedUpdate() {
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
        handler.resume();
        Message msg = handler.obtainMessage(0);
        handler.sendMessageDelayed(msg, 1000);
    }

    /**
     * isRefresh is passed through to the presenter. The activity entry is fetched only on
     * non-refresh loads (first load and retry) and only for a logged-in user.
     */
    private void loadData(boolean isRefresh) {
        String firstExamId = CommonPreferences.getInstance().getFirstIntentExamId();
        presenter.loadCourseList(Integer.valueOf(firstExamId), CommonPreferences.getInstance().getLiveExamId(), isRefresh, UmengEventTracker.getUserId());
        if (!isRefresh && AccountUtils.isLoggedIn()) {
            presenter.loadActivity();
        }
    }

    private void resumeTicking() {
        if(hasAdapterData()) {
            scheduleDelayedUpdate();
        }
    }

    private void stopTicking() {
        handler.stop();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The data service combines the server API, a disk LRU cache for this context and the order
     * API.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CourseHomeModelImpl dataService = new CourseHomeModelImpl(ApiManager.getInstance().getServerApi(),
                SimpleDiskLruCache.create(getContext()),
                ApiManager.getInstance().getOrderApi());
        presenter = new HomeCoursePresenter<>(dataService);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover_course, null);
        // 考试意向
        intentExamView = (TextView) view.findViewById(R.id.tv_intent_exam);
        intentExamView.setOnClickListener((v -> {
            UmengEventTracker.trackUmengEvent(v.getContext(), "Home_clickExamIntentionSwitch");
            SelectIntentExamActivity.start(getActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }));

        // The search bar gets the status bar margin only on API 21 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View searchBar = view.findViewById(R.id.search_bar);
            ViewUtils.addStatusBarMargin(getActivity(), searchBar);
        }

        // 消息中心
        ImageView messageView = (ImageView) view.findViewById(R.id.iv_message_center);
        messageView.setOnClickListener((v -> {
            MessageCenterActivity.start(getActivity());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }));
        messageCountView = (TextView) view.findViewById(R.id.tv_message_count);

        // 搜索
        view.findViewById(R.id.iv_search).setOnClickListener((v -> {
            UmengEventTracker.trackUmengEvent(v.getContext(), "Home_clickSearchBox");
            UmengEventTracker.trackSearchBoxClick(v.getContext(), "首页");
            SearchActivity.startSearch(v.getContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }));

        activityIcon = (ImageView) view.findViewById(R.id.iv_activity);
        // Stays hidden until showActivity or showNewUserGift makes it visible.
        activityIcon.setVisibility(View.GONE);

        recyclerView = (PullLoadMoreRecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setOnPullLoadMoreListener(loadMoreListener);
        recyclerView.setLinearLayoutManager();
        // Adds spacing by view type: type 4 gets a 15 dp top gap, types 6 and 8 get a 10 dp bottom
        // gap, and every other type gets none.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = parent.getChildAdapterPosition(view);
                int type = parent.getAdapter().getItemViewType(pos);
                switch (type) {
                    case 4:
                        outRect.set(0, DensityUtils.dip2px(getContext(), 15), 0, 0);
                        break;
                    case 6:
                    case 8:
                        outRect.set(0, 0, 0, DensityUtils.dip2px(getContext(), 10));
                        break;
                    default:
                        outRect.set(0, 0, 0, 0);
                        break;
                }
            }
        });
        adapter = new HomeCourseAdapter(getContext());
        recyclerView.setAdapter(adapter);
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Dragging pauses the countdown redraw and idle restarts it. Settling is ignored,
                // so a fling keeps whatever state dragging left.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: {
                        resumeTicking();
                    }
                    break;
                    case RecyclerView.SCROLL_STATE_DRAGGING: {
                        stopTicking();
                    }
                    break;
                    default:
                        break;
                }

                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int currentState;
                if (dy > 0) {
                    currentState = RecyclerView.SCROLL_STATE_SETTLING;  //向上滑动
                } else if (dy < 0) {
                    currentState = RecyclerView.SCROLL_STATE_DRAGGING;  //向下滑动
                } else {
                    currentState = RecyclerView.SCROLL_STATE_IDLE;
                }
                // The margin changes only when the direction flips. Many scroll events in the same
                // direction cause one layout update, and dy == 0 never changes the state.
                if (currentState != RecyclerView.SCROLL_STATE_IDLE && scrollDirection != currentState) {
                    if(currentState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        //下滑时展示活动入口
                        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) activityIcon.getLayoutParams();
                        params.rightMargin = DensityUtils.dip2px(10);
                        activityIcon.setLayoutParams(params);
                    } else {
                        //上滑时收起活动入口
                        RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams) activityIcon.getLayoutParams();
                        // A right margin of -50 dp pushes the entry mostly off screen, and the
                        // other branch brings it back to 10 dp.
                        params.rightMargin = DensityUtils.dip2px(-50);
                        activityIcon.setLayoutParams(params);
                    }
                    scrollDirection = currentState;
                }
            }
        });
        recyclerView.setPreloadData(true);

        dataFailedView = (LoadingDataStatusView) view.findViewById(R.id.data_failed_view);
        // Retry runs a full non-refresh load, so the activity entry is fetched again as well.
        dataFailedView.setOnClickListener((v -> {
            hideDataFailedView();
            loadData(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }));
        hideDataFailedView();
        // This pairs with the removeCallbacks in onHomeDataLoaded and onDiscoverFailure.
        recyclerView.postDelayed(showRefreshing, 300);

        handler = new HomeHandler(HomeCourseFragment.this);
        CommonPreferences.getInstance().registerPreferenceListener(prefListener);
        // The view is handed to the presenter before the first loads start, so their results can
        // reach it.
        presenter.onUpdate(HomeCourseFragment.this);
        loadData(false);
        presenter.loadIntentExam();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Undoes onCreateView: it stops preference callbacks and ticks, then calls
        // presenter.onComplete() before the view goes away.
        CommonPreferences.getInstance().unregisterPreferenceListener(prefListener);
        stopTicking();
        presenter.onComplete();
        super.onDestroyView();
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is still added to its activity.
        return isAdded();
    }

    @Override
    protected String title() {
        return "首页";
    }

    @Override
    public void onResume() {
        super.onResume();
        // hasAdapterData guards this call, so resuming before any data arrives queues no tick.
        resumeTicking();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the tick loop while the fragment is not visible; onResume restarts it.
        stopTicking();
    }

    @Override
    public void showIntentExam(String examName) {
        intentExamView.setText(examName);
    }

    /**
     * May be called from outside before the view exists, hence the null checks. The entry is
     * hidden, the host HomeActivity is asked to refresh, and the activity entry is requested
     * again.
     */
    public void hideActivityAndRefresh() {
        if(activityIcon != null) {
            activityIcon.setVisibility(View.GONE);
            if(getActivity() != null && getActivity() instanceof HomeActivity) {
                ((HomeActivity)getActivity()).refreshHomeData();
            }
        }
        if (presenter != null) {
            presenter.loadActivity();
        }
    }

    public void showMessageCount(int count) {
        // messageCountView is null until onCreateView has run, so earlier calls do nothing.
        if (messageCountView != null) {
            messageCountView.setVisibility(View.VISIBLE);
            messageCountView.setText(String.valueOf(count));
        }
    }

    public void hideMessageCount() {
        if (messageCountView != null) {
            messageCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Load-more is enabled only when the last section has type 8 and exactly 10 items. For
     * example, a last section of 7 goods or of another type disables it. The sections replace the
     * adapter's content, then ticking restarts and the pending spinner is cancelled.
     */
    @Override
    public void onHomeDataLoaded(HomeCourseModel model) {
        AppLogger.debug(this, "onGetDiscoverModelSuccess: " + model.toString());
        int lastSectionSize = model.getLastSectionSize();
        recyclerView.setHasMore(lastSectionSize == 10);
        adapter.setSections(model.getSections());
        adapter.markAllPending();
        resumeTicking();
        recyclerView.removeCallbacks(showRefreshing);
        recyclerView.setRefreshing(false);
    }

    /**
     * Traced from pageIndex 0, four full pages arrive at offsets 10, 20, 30 and 40, and pageIndex
     * becomes 4, which turns load-more off. A short page, an empty list or null turns it off at
     * once, and an empty list adds nothing to the adapter.
     */
    @Override
    public void onGoodsGroupLoaded(List<GoodsGroupListBean> goodsList) {
        recyclerView.finishLoadMore();
        if (goodsList != null) {
            int goodsIdSize = goodsList.size();
            if (goodsIdSize > 0) {
                adapter.appendGoods(goodsList);
                adapter.notifyDataSetChanged();
            }
            if(goodsIdSize == 10) {
                pageIndex++;
                if(pageIndex == 4) recyclerView.setHasMore(false);
                else recyclerView.setHasMore(true);
            } else {
                recyclerView.setHasMore(false);
            }
        } else {
            recyclerView.setHasMore(false);
        }
    }

    @Override
    public void onDiscoverFailure(Throwable e) {
        AppLogger.error(this, "onGetDiscoverModelFailure!", e);
        recyclerView.removeCallbacks(showRefreshing);
        recyclerView.setRefreshing(false);
        showDataFailed();
    }

    @Override
    public void onGoodsGroupFailure(Throwable e) {
        // hasMore is left unchanged, so pulling up again repeats the same page.
        recyclerView.finishLoadMore();
    }

    @Override
    public void showActivity(AppActivity activity) {
        // The activity is stored in the icon's own tag, keyed by its id, so the click listener
        // always reads the most recently shown activity.
        activityIcon.setTag(activityIcon.getId(), activity);
        com.bumptech.glide.DrawableRequestBuilder imageRequest = com.bumptech.glide.Glide.with(getContext()).load(activity.pic);
        imageRequest.centerCrop();
        imageRequest.into(activityIcon);
        activityIcon.setVisibility(View.VISIBLE);
        activityIcon.setOnClickListener(v -> {
            UmengEventTracker.trackUmengEvent(v.getContext(), "Home_clickSpecialActivity");
            AppActivity activityData = (AppActivity) v.getTag(v.getId());
            UmengEventTracker.trackClickBanner(v.getContext(), "首页", "右下角banner", activityData.name, activityData.url, "1");
            UrlRouter.openUrl(getActivity(), activityData.url, "首页", "右下角活动");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * 新人专享
     */
    public void showNewUserGift(GiftEntranceInfo keyValue) {
        // Returns early when there is no info or when called before the view exists.
        if (keyValue == null || activityIcon == null) {
            return;
        }

        // Nothing is shown when keyValue.getUrl() is null or empty.
        if (TextUtils.isEmpty(keyValue.getUrl())) {
            return;
        }
        // This replaces the image and click listener that showActivity may have set, so whichever
        // of the two runs last owns the entry.
        activityIcon.setImageResource(R.mipmap.ic_xinren_gift);
        activityIcon.setVisibility(View.VISIBLE);
        activityIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // App parameters are added to the url at click time, not when the entry is shown.
                String url = UrlUtils.addAppParams(keyValue.getUrl(), false);
                Intent intent = BrowseActivity.createXinRenGiftIntent(getActivity(), url, true);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Runs the countdown ticks for the fragment. handleMessage receives the fragment and checks it
     * for null before use.
     */
    private static class HomeHandler extends SignalHandler<HomeCourseFragment> {

        public HomeHandler(HomeCourseFragment object) {
            super(object);
        }

        @Override
        protected void handleMessage(HomeCourseFragment object, Message msg) {
            // A tick can arrive after the view is gone, so all three references are checked before
            // touching the list.
            if (object != null
                    && object.adapter != null
                    && object.recyclerView != null) {
                RecyclerView recyclerView = object.recyclerView.getRecyclerView();
                int lastVisiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                int firstVisibleItemPos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int adapterCount = object.adapter.getDisplayCount();
                int adapterLastPos = adapterCount - 1;
                // Only visible rows past getDisplayCount() - 1 are redrawn, using the "time"
                // payload for a partial rebind. With display count 5 and visible rows 3..9, the
                // start is max(5,3)=5 and the count is 9-max(5,3)+1=5, which covers rows 5..9.
                if(lastVisiblePos > adapterLastPos) {
                    object.adapter.notifyItemRangeChanged(Math.max(adapterCount, firstVisibleItemPos),
                            lastVisiblePos-Math.max(adapterCount, firstVisibleItemPos)+1, "time"); //刷新列表，更新倒计时
                    // The tick re-arms only when rows past the display count are visible. When
                    // every visible row lies within it, the loop stops until idle scroll, onResume
                    // or new data calls resumeTicking.
                    object.resumeTicking();
                }
            }
        }
    }
}
