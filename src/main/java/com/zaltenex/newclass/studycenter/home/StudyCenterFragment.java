/*
 * Builds the study-center home screen: a drawer that holds a RecyclerView of recent-live rows, an
 * optional banner, a course-title row and course cards, plus a filter panel and a collapsing
 * header of shortcut buttons. The presenter is created once in initViews, receives this fragment
 * through onUpdate, and reports results back through the StudyCenterView methods implemented here.
 * Those methods then rebuild adapter rows from the adapter's stored goods, lives and banner. The
 * subject, category and status filter fields shape every goods request. The swipe-menu flags
 * coordinate card taps, swipe gestures and pull-to-refresh. The first load runs from onResume, and
 * later reloads come from pull-to-refresh, the retry view, EventBus messages and the host
 * activity's refresh hook.
 */
package com.zaltenex.newclass.studycenter.home;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.server.entity.RecentLive;
import com.velrono.data.server.entity.ShowLastUserGoodsVideoLogBean;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.cspro.activity.CSProHomeActivity;
import com.zaltenex.newclass.download.AlreadyDownloadActivity;
import com.zaltenex.newclass.faq.FaqGroupListActivity;
import com.zaltenex.newclass.material.MaterialListActivity;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.studycenter.courseschedule.StudyCenterCourseScheduleListActivity;
import com.zaltenex.newclass.studycenter.filterview.CombinedQueryView;
import com.zaltenex.newclass.studycenter.filterview.FilterDataFactory;
import com.zaltenex.newclass.studycenter.filterview.FilterGroup;
import com.zaltenex.newclass.studycenter.filterview.FilterItem;
import com.zaltenex.newclass.studycenter.home.adapter.StudyCenterAdapter;
import com.zaltenex.newclass.studycenter.home.widget.CourseHideTipsWindow;
import com.zaltenex.newclass.studycenter.home.widget.PopupTipsRecyclerView;
import com.zaltenex.newclass.studycenter.home.widget.StudyCenterHeaderItemView;
import com.zaltenex.newclass.studycenter.live.SCLiveCalendarActivity;
import com.zaltenex.newclass.ui.help.UseGuideVideoActivity;
import com.zaltenex.newclass.ui.home.HomeActivity;
import com.zaltenex.newclass.ui.launcher.ShortcutActivity;
import com.zaltenex.newclass.ui.protocol.MyProtocolActivity;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.widget.categorybehavior.AppBarStateChangeListener;
import com.zaltenex.newclass.widget.categorybehavior.FooterBehavior;
import com.zaltenex.newclass.widget.SwipeItemTouchCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.lorlanex.android.account.AccountNavigator;
import com.lorlanex.android.liveplatform.LiveEntrance;
import com.lorlanex.android.liveplatform.LiveTimeUtils;
import com.lorlanex.android.platform.NamedValue;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.umeng.pro.NetworkUtils2;
import com.lorlanex.android.platform.utils.TimeUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.utils.ViewUtils;
import com.lorlanex.android.platform.widgets.AbstractMultiRecycleViewAdapter;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.service.ServiceLocator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.NoCourseDataItem;
import de.greenrobot.event.EventBus;
import com.umeng.pro.LiveCalendarItem;
import com.umeng.pro.StudyGoodsViewHolder;
import com.umeng.pro.NoLoginItem;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.StudyCourseViewHolder;
import com.loopeer.itemtouchhelperextension.ItemTouchHelperExtension;
import com.umeng.pro.CourseTitleViewHolder;
import com.umeng.pro.RecentLiveViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.pro.StudyCenterGuide;
import com.umeng.pro.StudyCenterBannerItem;
import com.umeng.pro.GoodsItemData;
import com.umeng.pro.ExpandCollapseHandler;
import com.umeng.pro.HiddenCourseFooterItem;
import com.umeng.pro.StudyCenterView;
import com.umeng.pro.EmptyCourseItem;
import com.umeng.pro.IStudyCenterPresenter;
import com.umeng.pro.ChildGoodsItem;
import com.umeng.pro.ExpandCollapseItem;
import com.umeng.pro.CollapsibleItemWrapper;
import com.umeng.pro.StudyGoodsItem;
import com.umeng.pro.CourseTitleItem;
import com.umeng.pro.StudyCenterPresenter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.umeng.pro.StudyCenterHomeModel;
import com.umeng.pro.CornerBottomLiveItem;
import com.umeng.pro.AdapterItem;
import com.umeng.pro.RecentLiveItem;
import com.umeng.pro.LiveCourseTitleItem;
import com.yy.android.educommon.cache.SimpleDiskLruCache;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the presenter's view, as the host activity's page-refresh target and as the shared click
 * handler for the header and toolbar shortcut buttons.
 */
public class StudyCenterFragment extends AppBaseFragment implements HomeActivity.PageRefreshListener, View.OnClickListener, StudyCenterView {

    // 按课程分类查看
    private int categoryFilter = 0;
    // 按课程学习状态查看
    private int statusFilter = 1;
    /**
     * Passed as the page-size argument to every goods request, but onHomeDataLoaded decides that
     * paging has ended by comparing against presenter.getDefaultPageSize(), not this field.
     */
    private int pageSize = 2;
    private int subjectFilter = 0;
    /**
     * Copied from the home model on each home load. A value of 2 allows the set-top guide and 3
     * allows the hide guide in maybeShowGuide, while -1, set by resetFilters, allows neither.
     */
    private int recommendType = -1;
    private StudyCenterAdapter adapter;
    private IStudyCenterPresenter presenter;
    private DrawerLayout drawerLayout;
    private CombinedQueryView combinedQueryView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadingDataStatusView statusView;
    private StudyCenterHeaderItemView faqHeaderView;
    private StudyCenterHeaderItemView questionHeaderView;
    private StudyCenterHeaderItemView downloadHeaderView;
    private StudyCenterHeaderItemView materialHeaderView;
    private TextView welcomeTipsView;
    private View noticeView;
    private View videoGuideView;
    private View totalFuncLayout;
    private View behaviorHeaderLayout;
    private View toolbarFaqView;
    private View toolbarFaqPointView;
    private View toolbarQuestionView;
    private View toolbarMaterialView;
    private View toolbarDownloadView;
    private View courseHeaderTitle;
    private AppBarLayout appBarLayout;
    private SimpleDiskLruCache diskCache;
    private FooterBehavior footerBehavior;
    private PopupTipsRecyclerView tipsRecyclerView;
    /**
     * Once a continue-learning entry has been shown, this stays true for the life of the fragment.
     * onGetLastVideoLog then ignores later results and onHomeDataLoaded stops requesting them.
     */
    private boolean goOnPlayShown = false;
    /**
     * Set only on the logged-in path of loadData, so while the user is logged out every onResume
     * calls loadData again.
     */
    private boolean dataRequested = false;
    /**
     * Tracks onResume/onPause so that maybeShowGuide, including its 500 ms delayed call, does
     * nothing while the page is in the background.
     */
    private boolean pageVisible = false;
    private ItemTouchHelperExtension swipeTouchHelper;
    /**
     * Toggled by the pop-show and pop-close events in onEvent; the guides are suppressed while
     * another popup is on screen.
     */
    private boolean sensorsPopShowing = false;
    /**
     * Handles the buttons of a course card's swipe menu and taps on the card itself. Per the
     * inline comments, the five actions are unhide, set on top, unset on top, sign the protocol
     * and hide. Every action except signing is blocked with a toast when there is no network.
     */
    private StudyGoodsViewHolder.OnGoodsItemListener goodsActionListener = new StudyGoodsViewHolder.OnGoodsItemListener() {
        @Override
        public void onFirstAction(DBUserGoods dbUserGoods) {
            // 取消隐藏
            UmengEventTracker.trackUmengEvent(getContext(), "MyLearning_unhideCommodityCard");
            // The analytics event is sent before the network check, so the tap is counted even
            // when the action is then blocked offline.
            if (!NetworkStateUtils.isNetworkConnected(getContext())) {
                ToastUtil.showMessage2(getContext(), "请检查当前网络状态！");
                return;
            }
            CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
            builder.setTitle(R.string.tips);
            builder.setMessage("是否取消隐藏该课程");
            // Both buttons close the open swipe menu. Only the confirm path turns pull-to-refresh
            // back on, which onChildDraw switched off while the card was being swiped.
            builder.setLeftButton(R.string.cancel, (dialog, which) -> swipeTouchHelper.closeOpened());
            builder.setRightButton("确定", (dialog, which) -> {
                swipeTouchHelper.closeOpened();
                // 开启刷新用户下拉交互
                refreshLayout.setEnableRefresh(true);
                // The presenter's outcome comes back through the view methods of this class, and
                // on success the course rows are rebuilt from the adapter's goods.
                presenter.deleteGoods(dbUserGoods);
            });
            builder.setCancelable(false);
            builder.create().show();
        }

        @Override
        public void onSecondAction(DBUserGoods dbUserGoods) {
            // 课程置顶
            if (!NetworkStateUtils.isNetworkConnected(getContext())) {
                ToastUtil.showMessage2(getContext(), "请检查当前网络状态！");
                return;
            }
            // getSafeIsGoodsUp() above 0 means the card is already on top, so set-on-top is only
            // sent for a card that isn't. The menu is closed in either case.
            if (dbUserGoods.getSafeIsGoodsUp() <= 0) {
                UmengEventTracker.trackUmengEvent(getContext(), "MyLearning_stickCommodityCard");
                presenter.upGoods(dbUserGoods);
            }
            swipeTouchHelper.closeOpened();
        }

        @Override
        public void onThirdAction(DBUserGoods dbUserGoods) {
            // 取消置顶
            if (!NetworkStateUtils.isNetworkConnected(getContext())) {
                ToastUtil.showMessage2(getContext(), "请检查当前网络状态！");
                return;
            }
            // Mirrors onSecondAction: unset-on-top is only sent for a card that is currently on
            // top.
            if (dbUserGoods.getSafeIsGoodsUp() > 0) {
                UmengEventTracker.trackUmengEvent(getContext(), "MyLearning_unstickCommodityCard");
                presenter.restoreGoods(dbUserGoods);
            }
        }

        @Override
        public void onFourthAction(DBUserGoods dbUserGoods) {
            // 协议课程签约
            if (!dbUserGoods.isGoodsVaild()) {
                ToastUtil.showMessage2(getContext(), "无效未签署协议课程，不可以操作~");
            } else if (dbUserGoods.isGoodsOutOfDate()) {
                ToastUtil.showMessage2(getContext(), "课程已过期！");
            } else {
                MyProtocolActivity.startWithParams(getActivity(),
                        dbUserGoods.getGoodsId(),
                        dbUserGoods.getSafeBuyOrderId(),
                        dbUserGoods.getSafeBuyType(),
                        dbUserGoods.getSafeSecondCategoryId());
            }
        }

        @Override
        public void onFifthAction(DBUserGoods dbUserGoods) {
            // 隐藏课程
            UmengEventTracker.trackUmengEvent(getContext(), "MyLearning_hideCommodityCard");
            if (!NetworkStateUtils.isNetworkConnected(getContext())) {
                ToastUtil.showMessage2(getContext(), "请检查当前网络状态！");
                return;
            }
            CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
            builder.setTitle(R.string.tips);
            builder.setMessage("是否确定将该课程隐藏");
            builder.setLeftButton(R.string.cancel, (dialog, which) -> swipeTouchHelper.closeOpened());
            builder.setRightButton("隐藏", (dialog, which) -> {
                swipeTouchHelper.closeOpened();
                refreshLayout.setEnableRefresh(true);
                presenter.downGoods(dbUserGoods);
            });
            builder.setCancelable(false);
            builder.create().show();
        }

        @Override
        public void onItemClick(View view, DBUserGoods dbUserGoods, int position) {
            // A tap on a different row while a menu is open does not navigate; it only closes that
            // menu and turns pull-to-refresh back on. For example, with swipedPosition 3 and the
            // menu open, a tap on row 5 only closes the menu.
            if (swipedPosition != position && swipeMenuOpen) {
                swipeMenuOpen = false;
                // 开启刷新用户下拉交互
                refreshLayout.setEnableRefresh(true);
                swipeTouchHelper.closeOpened();
                return;
            }
            // Covers a tap on the swiped row itself while its content is still shifted sideways:
            // the tap closes the menu instead of opening the course.
            if (Math.abs(view.getTranslationX()) > 0 && swipeMenuOpen) {
                swipeMenuOpen = false;
                // 开启刷新用户下拉交互
                refreshLayout.setEnableRefresh(true);
                swipeTouchHelper.closeOpened();
                return;
            }
            UmengEventTracker.trackUmengEvent(getContext(), "MyLearning_clickCommodityCard");
            // Cards that need signing never navigate. An expired or invalid one only toasts, and a
            // valid, current one opens the sign dialog. Cards that don't need signing go to the
            // schedule list when invalid or expired. Otherwise they open CSProHomeActivity when
            // isCSPro() is true, and the schedule list when it is false.
            if (dbUserGoods.isNeedSign()) {
                if (dbUserGoods.isGoodsOutOfDate() || !dbUserGoods.isGoodsVaild()) {
                    if(!dbUserGoods.isGoodsVaild()) {
                        ToastUtil.showMessage2(getContext(), "无效未签署协议课程，不可以操作~");
                    } else if(dbUserGoods.isGoodsOutOfDate()) {
                        ToastUtil.showMessage2(getContext(), "商品有协议未签署！");
                    }
                } else {
                    showSignDialog(dbUserGoods.getGoodsId(), dbUserGoods.getSafeBuyOrderId(), dbUserGoods.getSafeBuyType(), dbUserGoods.getSafeSecondCategoryId());
                }
            } else {
                if (!dbUserGoods.isGoodsVaild() || dbUserGoods.isGoodsOutOfDate()) {
                    StudyCenterCourseScheduleListActivity.startByUserGoods(getActivity(), dbUserGoods);
                } else {
                    // getGoodsId() and getSecondCategory() are unboxed with intValue(), so a null
                    // in either throws here.
                    if (dbUserGoods.isCSPro()) {
                        // CS PRO
                        CSProHomeActivity.start(getActivity(), dbUserGoods.getGoodsId().intValue(),
                                dbUserGoods.getGoodsName(), dbUserGoods.getSecondCategory().intValue(),
                                dbUserGoods.getSafeEndTime(), dbUserGoods.getSafeBuyOrderId(),
                                dbUserGoods.getSafeBuyType(), dbUserGoods.getSafeGoodsType());
                    } else {
                        // 课程表
                        StudyCenterCourseScheduleListActivity.startByUserGoods(getActivity(), dbUserGoods);
                    }
                }
            }
        }
    };
    /**
     * Adapter position of the card whose menu last opened fully, recorded from the post() in
     * onSwiped and compared in onItemClick.
     */
    private int swipedPosition = -1;
    /**
     * True while a card's content is shifted by exactly the menu width. It is cleared by a card
     * tap, by a draw at dX 0 and by every goods success callback.
     */
    private boolean swipeMenuOpen = false;
    private View.OnClickListener drawerToggleListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            drawerLayout.openDrawer(combinedQueryView);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    private View.OnClickListener calendarListener = v -> {
        // The live calendar needs a login; a logged-out user is sent to the account entry screen
        // instead.
        if (!AccountUtils.isLoggedIn()) {
            AccountNavigator.openAccountEntry(getActivity());
        } else {
            SCLiveCalendarActivity.start(getActivity());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };
    private View.OnClickListener collapseListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // Undoes subListClickListener. The wrapper's tag records its first child row and the
            // wrapper row itself, and their current positions bound the rows to remove.
            Object tag = v.getTag();
            if (tag instanceof CollapsibleItemWrapper) {
                CollapsibleItemWrapper model = (CollapsibleItemWrapper) v.getTag();
                // start is the first child's current position, so start - 1 is the row that was
                // expanded. Its expand state is reset only if it is a StudyGoodsItem.
                int start = adapter.getChildAdapterPosition(model.getChildItem());
                // With the 11–13/14 layout from subListClickListener, start is 11 and end is 14,
                // so removeRangeData receives 11 and 15. removeCourseItems likewise passes
                // getItemCount() as its end bound.
                int end = adapter.getChildAdapterPosition(model.getParentItem());
                adapter.removeRangeData(start, end + 1);
                adapter.notifyDataSetChanged();
                // 更新折叠状态
                AdapterItem item = (AdapterItem) adapter.getItem(start - 1);
                if (item instanceof StudyGoodsItem) {
                    GoodsItemData goodsItem = (StudyGoodsItem) item;
                    if (goodsItem.getGoods() != null) {
                        goodsItem.getGoods().setIsExpandState(0);
                    }
                } else {
                    // Reached when the row above the first child is not a goods row. The positions
                    // and live count are logged, and no expand state is reset.
                    AppLogger.error("error", "展开收起失败： " + model.getChildItem() + " / " + model.getParentItem() + " / " + item);
                    AppLogger.error("error", "展开收起失败： " + start + " / " + end + " / " + adapter.getRecentLives().size());
                }
            } else {
                AppLogger.error("error", "展开收起失败： object is no instanceof StudyCenterCollapseModel: " + tag);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    /**
     * The tag must be a StudyGoodsItem, because it is cast unchecked. Nothing is inserted when the
     * sub-list is null or empty, or when the item is no longer in the adapter (index -1).
     */
    private View.OnClickListener subListClickListener = v -> {
        StudyGoodsItem item = (StudyGoodsItem) v.getTag();
        if (item.getGoods().getSubList() != null && item.getGoods().getSubList().size() > 0) {
            List<DBUserGoods> userGoodsList = item.getGoods().getSubList();
            int index = adapter.getChildAdapterPosition(item);
            if (index >= 0) {
                for (int i = 0; i < userGoodsList.size(); i++) {
                    DBUserGoods userGoods = userGoodsList.get(i);
                    GoodsItemData model = new ChildGoodsItem();
                    model.setGoods(userGoods);
                    model.setListener(goodsActionListener);
                    // index + i + 1 places the children directly under the parent row in sub-list
                    // order.
                    adapter.addData(index + i + 1, model);
                }
                // The wrapper goes in right after the last child. With 3 children under the row at
                // index 10, the children land at 11–13 and the wrapper at 14. wrapper.b() holds
                // the first child, and wrapper.a() gets the item at 14 after the wrapper was
                // inserted, which is the wrapper itself.
                CollapsibleItemWrapper wrapper = new CollapsibleItemWrapper();
                wrapper.setChildItem(adapter.getItem(index + 1));
                wrapper.setClickListener(collapseListener);
                adapter.addData(index + userGoodsList.size() + 1, wrapper);
                wrapper.setParentItem(adapter.getItem(index + userGoodsList.size() + 1));

                // Marks the parent as expanded; collapseListener sets the flag back to 0 when the
                // children are removed.
                item.getGoods().setIsExpandState(1);
                adapter.notifyDataSetChanged();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    };
    /**
     * Backs the expand/collapse row that addRecentLives adds when there are more than two lives.
     * The first two lives are always shown, and this handler supplies rows for the rest.
     */
    private ExpandCollapseHandler expandListener = new ExpandCollapseHandler<RecentLiveItem>() {

        @Override
        protected AbstractMultiRecycleViewAdapter getAdapter() {
            return adapter;
        }

        @Override
        protected List<RecentLiveItem> createItems() {
            // Lives from index 2 onward become extra rows. With 5 lives, rows are made for lives
            // 2, 3 and 4, and only the last of them is flagged last. subList(2, …) needs at least
            // two lives, which holds because the expand row exists only when there are more than
            // two.
            List<RecentLive> collapseLives = adapter.getRecentLives()
                    .subList(2, adapter.getRecentLives().size());
            List<RecentLiveItem> items = new ArrayList<>();

            for (int i = 0; i < collapseLives.size(); i++) {
                RecentLive live = collapseLives.get(i);
                RecentLiveItem liveItem = new RecentLiveItem();
                if (i == collapseLives.size() - 1) {
                    // the last one
                    liveItem.setLast(true);
                } else {
                    liveItem.setLast(false);
                }
                liveItem.setLive(live);
                liveItem.setListener(liveClickListener);
                items.add(liveItem);
            }
            return items;
        }

        // The row just above startPosition is cast to RecentLiveItem, so it must be a live row. This override
        // sets its flag to true and the one below sets it to false.
        @Override
        protected void collapse(int startPosition) {
            super.collapse(startPosition);
            RecentLiveItem prevItem = (RecentLiveItem) adapter.getItem(startPosition - 1);
            if (prevItem != null) {
                prevItem.setLast(true);
            }
        }

        @Override
        protected void expand(int startPosition) {
            super.expand(startPosition);
            RecentLiveItem lastItem = (RecentLiveItem) adapter.getItem(startPosition - 1);
            if (lastItem != null) {
                lastItem.setLast(false);
            }
        }
    };
    /**
     * Enters the live room only when the current time lies within the window LiveTimeUtils derives
     * from the live's start and end times. After that window the toast says the live has ended,
     * and before it the toast says it hasn't started.
     */
    private RecentLiveViewHolder.OnLiveClickListener liveClickListener = live -> {
        long currentTimeMillis = System.currentTimeMillis();
        // 仅在直播时间范围内可进入直播间
        if (LiveTimeUtils.getLiveStartDeadline(live.start_time) <= currentTimeMillis && currentTimeMillis <= LiveTimeUtils.getLiveEndDeadline(live.end_time)) {
            UmengEventTracker.trackEnterCourse(getActivity(), "学习中心", live.getBelongSeatNum(), live.getLiveLessonId(), live.getLiveLessonName(), 0, live.secondCategoryName, live.secondCategoryId,
                    live.categoryName, live.teacherId, live.teacherName, null, null, null, null, "" + live.id, live.cname);
            LiveEntrance.enterChannel(getActivity(), live.topid, live.sid, live.lastLessonId, live.cname, live.id, live.getLiveLessonId(), live.secondCategoryId, live.secondCategoryName, live.getLiveLessonName());
        } else if (currentTimeMillis > LiveTimeUtils.getLiveEndDeadline(live.end_time)) {
            ToastUtil.showMessage2(getActivity(), "直播已结束");
        } else {
            ToastUtil.showMessage2(getActivity(), "直播尚未开始");
        }
    };
    private OnRefreshLoadMoreListener onRefreshLoadMoreListener = new OnRefreshLoadMoreListener() {
        @Override
        public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            // Offline, the load-more spinner is stopped at once so the footer does not keep
            // spinning. Online, the next page is requested with the current filters.
            if (!NetworkUtils2.isNetworkConnected(getContext())) {
                ToastUtil.showMessage2(getContext(), "当前网络不可用");
                // The outer field is named explicitly because the callback's parameter shadows it.
                StudyCenterFragment.this.refreshLayout.finishLoadMore();
                return;
            } else {
                presenter.loadMoreGoods(subjectFilter, categoryFilter, statusFilter == 6 ? 1 : statusFilter, pageSize);
            }
        }

        @Override
        public void onRefresh(@NonNull RefreshLayout refreshLayout) {
            if (!NetworkUtils2.isNetworkConnected(getContext())) {
                ToastUtil.showMessage2(getContext(), "当前网络不可用");
                StudyCenterFragment.this.refreshLayout.finishRefresh();
                return;
            }
            // Pull-to-refresh reloads the home data without hiding the list behind the loading
            // view.
            loadData(1, false);
        }
    };


    public static StudyCenterFragment newInstance() {
        StudyCenterFragment fragment = new StudyCenterFragment();
        return fragment;
    }

    private void initHeaderAndAppBar() {
        initHeaderViews();
        initAppBarListener();
    }

    /**
     * Order matters here. tipsRecyclerView, totalFuncLayout, behaviorHeaderLayout and appBarLayout
     * must be found before initHeaderAndAppBar, which reads all four. The presenter and adapter
     * must exist before any load, and initSwipeHelper needs recyclerView.
     */
    private void initViews() {
        appBarLayout = drawerLayout.findViewById(R.id.main_appbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewUtils.addStatusBarPadding(getActivity(), appBarLayout);
        }

        tipsRecyclerView = drawerLayout.findViewById(R.id.tips_recycler_view);
        // When the last tip is removed, the FooterBehavior set in initHeaderViews is detached so
        // the coordinator stops positioning the hidden list.
        tipsRecyclerView.setOnItemRemoveListener(() -> {
            ((CoordinatorLayout.LayoutParams) tipsRecyclerView.getLayoutParams()).setBehavior(null);
            if (tipsRecyclerView != null) {
                tipsRecyclerView.setVisibility(View.GONE);
            }
        });

        courseHeaderTitle = drawerLayout.findViewById(R.id.course_header_title);

        View courseHeaderLayout = drawerLayout.findViewById(R.id.top_text_option);
        courseHeaderLayout.setOnClickListener(drawerToggleListener);

        CoordinatorLayout.LayoutParams courseTitleParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the pinned course title just below the toolbar and status bar. For example, a 150
        // px toolbar plus a 60 px status bar gives a 210 px top margin.
        courseTitleParams.topMargin = getResources().getDimensionPixelSize(R.dimen.study_center_tool_bar_height) + DensityUtils.getStatusBarHeight(getActivity());

        courseHeaderTitle.setLayoutParams(courseTitleParams);

        welcomeTipsView = drawerLayout.findViewById(R.id.header_welcome_tips);
        videoGuideView = drawerLayout.findViewById(R.id.view_video_guide);
        videoGuideView.setOnClickListener(this);
        noticeView = drawerLayout.findViewById(R.id.study_item_header_notice_view);
        totalFuncLayout = drawerLayout.findViewById(R.id.study_item_header_total_func_layout);
        behaviorHeaderLayout = drawerLayout.findViewById(R.id.study_item_havior_header_layout);

        // Filter Drawer
        combinedQueryView = drawerLayout.findViewById(R.id.combined_query_view);
        // Starts with the default filter groups; onHomeDataLoaded swaps in groups built from the
        // server's second categories when goods and categories are both present.
        combinedQueryView.setGroupData(FilterDataFactory.getDefaultGroups());
        combinedQueryView.applyStatusBarPadding();
        combinedQueryView.setOnEventListener(new CombinedQueryView.OnEventListener() {
            @Override
            public void onConfirm(List<FilterGroup> selections) {
                drawerLayout.closeDrawer(combinedQueryView);

                // An empty or null selection only closes the drawer. Otherwise group ids 1, 2 and
                // 3 set the subject, category and status filters from their first item, and any
                // group left out keeps its earlier value. For example, group 3 with item 5 sets
                // statusFilter to 5, and the list title becomes the expired label.
                if (selections != null && selections.size() > 0) {
                    // Check and request
                    for (FilterGroup filterGroup : selections) {
                        if (filterGroup.getId() == 1) {
                            subjectFilter = ((FilterItem) filterGroup.getItems().get(0)).getId();
                        } else if (filterGroup.getId() == 2) {
                            categoryFilter = ((FilterItem) filterGroup.getItems().get(0)).getId();
                        } else if (filterGroup.getId() == 3) {
                            statusFilter = ((FilterItem) filterGroup.getItems().get(0)).getId();
                        }
                    }
                    // A filter change requests only the goods list, so the lives, banner and title
                    // rows stay as they are.
                    requestCourseList();
                }
            }

            @Override
            public void onReset() {

            }
        });

        refreshLayout = drawerLayout.findViewById(R.id.smart_refresh_layout);
        recyclerView = drawerLayout.findViewById(R.id.recycler_view);

        refreshLayout.setOnRefreshLoadMoreListener(onRefreshLoadMoreListener);

        initHeaderAndAppBar();

        // The presenter and its disk cache are created only once. When the view is recreated, the
        // existing presenter is re-bound to this fragment through onUpdate, while the adapter is
        // always new.
        if (presenter == null) {
            diskCache = SimpleDiskLruCache.create(getContext());
            presenter = new StudyCenterPresenter(diskCache);
        }
        presenter.onUpdate(this);
        adapter = new StudyCenterAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // On every scroll event each row is checked. While the attached course-title row's
                // top is at or above the list's top (y <= 0), the pinned copy is shown. When that
                // row is not attached, the pinned copy keeps its last visibility.
                for (int i = 0; i < adapter.getDatas().size(); i++) {
                    AdapterItem item = (AdapterItem) adapter.getItem(i);
                    if (item != null && item.type() == R.layout.sc_home_list_item_course_title) {
                        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                        if (holder != null) {
                            if (holder.itemView.getY() <= 0) {
                                courseHeaderTitle.setVisibility(View.VISIBLE);
                            } else {
                                courseHeaderTitle.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });

        statusView = drawerLayout.findViewById(R.id.status_view);
        // Tapping the error or status view retries the full home load with the loading view.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                loadData(1, true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        initSwipeHelper();
    }

    /**
     * These are the same values resetFilters restores. The hidden-course footer and the
     * EmptyCourseItem row appear only under them.
     */
    private boolean isDefaultFilter() {
        return subjectFilter == 0 && categoryFilter == 0 && statusFilter == 1;
    }

    private void removeCourseItems() {
        // Keeps every row up to and including the first course-title row and drops the rest. For
        // example, with 11 rows and the title at 4, rows 5 to 10 go. With no title row, nothing is
        // removed.
        int courseTitleIndex = -1;
        for (int i = 0; i < adapter.getDatas().size(); i++) {
            AdapterItem item = adapter.getItem(i);
            if (item != null && item.type() == R.layout.sc_home_list_item_course_title) {
                courseTitleIndex = i;
                break;
            }
        }
        if (courseTitleIndex >= 0) {
            adapter.removeRangeData(courseTitleIndex + 1, adapter.getItemCount());
        }
    }

    private void initAppBarListener() {
        // The toolbar copy of the shortcut buttons is shown only when the app bar is fully
        // collapsed. Expanded, expanding and idle states all hide it.
        AppBarStateChangeListener behavior = new AppBarStateChangeListener();
        behavior.setOnStateChangeListener(new AppBarStateChangeListener.OnStateChangeListener() {
            @Override
            public void onExpanded() {
                setToolbarVisible(false);
            }

            @Override
            public void onOffsetChanged() {
            }

            @Override
            public void onCollapsed() {
                setToolbarVisible(true);
            }

            @Override
            public void onExpanding() {
                setToolbarVisible(false);
            }

            @Override
            public void onIdle() {
                setToolbarVisible(false);
            }
        });
        appBarLayout.addOnOffsetChangedListener(behavior);
    }

    private void showHideCourseTips() {
        // Walks the attached children, a count of lastVisible − firstVisible + 1. At the first
        // course-title holder it shows the hide-course tip once and records that in preferences,
        // so onDownGoodsSuccess will not schedule it again.
        int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

        for (int pos = 0; pos <= lastVisibleItem - firstVisibleItem; pos++) {
            View child = recyclerView.getChildAt(pos);
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
            if (holder instanceof CourseTitleViewHolder) {
                PopupWindow popupWindow = new CourseHideTipsWindow(getContext());
                View setTopView = ((CourseTitleViewHolder) holder).filterView;
                int[] location = new int[2];
                setTopView.getLocationOnScreen(location);
                // The popup sits to the left of the filter button, centred on it vertically. For
                // example, a 40 px button at (900, 400) with a 300×100 popup gives x = 600 and y =
                // 400 − 30 = 370.
                popupWindow.showAtLocation(setTopView, Gravity.TOP | Gravity.LEFT, location[0] - popupWindow.getWidth(),
                        location[1] - (popupWindow.getHeight() - setTopView.getHeight()) / 2);
                CommonPreferences.getInstance().markSelectHideCourseGuide();
                break;
            }
        }

    }

    /**
     * The three refresh-layout calls below are the inverse of those in onRefreshGoodsList and onHomeDataLoaded.
     */
    private void showEmptyState() {
        // Logged-out layout: only the live calendar row and the no-login row remain, and any goods
        // rows are cleared away.
        adapter.clearData();
        // 直播日历
        LiveCalendarItem calendarItem = new LiveCalendarItem();
        calendarItem.setOnClickListener(calendarListener);
        adapter.addData(calendarItem);

        NoLoginItem placeholderItem = new NoLoginItem();
        adapter.addData(placeholderItem);
        adapter.notifyDataSetChanged();

        courseHeaderTitle.setVisibility(View.GONE);

        // Goto top
        recyclerView.smoothScrollToPosition(0);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setNoMoreData(true);
    }

    private void addFooterItem() {
        // Added only under the default filter and only when goods exist. The row opens the filter
        // drawer, where the hidden-course status can be chosen. It is called from onNoMoreData and
        // onDownGoodsSuccess.
        if (isDefaultFilter() && adapter.getGoods() != null && adapter.getGoods().size() > 0) {
            // 只有默认过滤项才添加
            HiddenCourseFooterItem footerItem = new HiddenCourseFooterItem();
            footerItem.setOnClickListener(v -> {
                // Open filter drawer
                drawerLayout.openDrawer(combinedQueryView);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            adapter.addData(footerItem);
            adapter.notifyDataSetChanged();
        }
    }

    private void loadContinueLesson() {
        // The result arrives in onGetLastVideoLog.
        presenter.loadLastVideoLog();
    }

    /**
     * getGoods must be non-null here. With no goods, the default filter gets an EmptyCourseItem row and any
     * other filter a NoCourseDataItem row.
     */
    private void addEmptyOrBlankItem() {
        // Rows are appended at the end, so callers first clear the adapter or call
        // removeCourseItems to keep these rows below the course title.
        if (adapter.getGoods().size() > 0) {
            addGoodsItems(adapter.getGoods());
        } else {
            if (isDefaultFilter()) {
                EmptyCourseItem blankItem = new EmptyCourseItem();
                adapter.addData(blankItem);
            } else {
                NoCourseDataItem emptyItem = new NoCourseDataItem();
                adapter.addData(emptyItem);
            }
        }
    }


    // Add recent lives
    private void addRecentLives() {
        // 没有近期直播
        if (adapter.getRecentLives().size() == 0) {
            // With no recent lives, only the calendar row stands in for the whole live section.
            LiveCalendarItem calendarItem = new LiveCalendarItem();
            calendarItem.setOnClickListener(calendarListener);
            adapter.addData(calendarItem);
        } else {
            LiveCourseTitleItem calendarItem = new LiveCourseTitleItem();
            if (adapter.hasOngoingLive()) {
                // The count in the title is the total number of lives, even though at most two
                // rows are shown here.
                calendarItem.setTitle("今日共" + adapter.getRecentLives().size() + "节课");
            } else {
                calendarItem.setTitle("近期有直播");
            }
            // 日历监听处理
            calendarItem.setCalendarListener(calendarListener);
            adapter.addData(calendarItem);
            List<RecentLive> lives;
            // At most the first two lives are shown; the rest are added by expandListener when the
            // user expands the section.
            if (adapter.getRecentLives().size() <= 2) {
                lives = adapter.getRecentLives();
            } else {
                lives = adapter.getRecentLives().subList(0, 2);
            }
            for (int i = 0; i < lives.size(); i++) {
                RecentLive live = lives.get(i);

                RecentLiveItem liveItem = new RecentLiveItem();
                CornerBottomLiveItem liveFooterItem = null;
                // The last shown live is flagged last and followed by a rounded bottom-corner row.
                if (i == lives.size() - 1) {
                    liveItem.setLast(true);
                    liveFooterItem = new CornerBottomLiveItem();
                } else {
                    liveItem.setLast(false);
                }
                liveItem.setLive(live);
                liveItem.setListener(liveClickListener);
                adapter.addData(liveItem);
                // Add footer
                if (liveFooterItem != null) {
                    adapter.addData(liveFooterItem);
                }
            }

            if (adapter.getRecentLives().size() > 2) {
                ExpandCollapseItem collapseCornerItem = new ExpandCollapseItem();
                collapseCornerItem.setCollapseText("收起");
                collapseCornerItem.setExpandText("展开");
                collapseCornerItem.setHandler(expandListener);
                // The anchor is the last live row, not the corner row. With 5 lives, the rows are
                // title, live 0, live 1 and corner, so itemCount − 2 = 2 is live 1.
                collapseCornerItem.setAnchorItem((AdapterItem) adapter.getItem(adapter.getItemCount() - 2));
                adapter.addData(collapseCornerItem);
            }
        }
    }

    /**
     * Full rebuild in a fixed order: the live section, an optional banner, the course-title row,
     * then the course cards or an empty row. removeCourseItems relies on the title row sitting
     * between these parts.
     */
    private void rebuildItems() {
        adapter.clearData();
        addRecentLives();
        // Add banner
        if (adapter.getBanner() != null) {
            StudyCenterBannerItem bannerItem = new StudyCenterBannerItem();
            bannerItem.setBanner(adapter.getBanner());
            adapter.addData(bannerItem);
        }
        // Add course header title
        CourseTitleItem courseTitleItem = new CourseTitleItem();
        courseTitleItem.setFilterListener(drawerToggleListener);
        adapter.addData(courseTitleItem);
        addEmptyOrBlankItem();
        adapter.notifyDataSetChanged();
    }

    /**
     * Does not clear anything; callers remove the old course rows first.
     */
    private void refreshAdapter() {
        addEmptyOrBlankItem();
        adapter.notifyDataSetChanged();
    }

    private void addGoodsItems(List<DBUserGoods> goodsList) {
        for (int i = 0; i < goodsList.size(); i++) {
            DBUserGoods goods = goodsList.get(i);
            StudyGoodsItem goodsItem = new StudyGoodsItem();
            goodsItem.setGoods(goods);
            goodsItem.setListener(goodsActionListener);
            goodsItem.setSubListClickListener(subListClickListener);
            // Status 6 is sent to each card as 1, the same mapping the requests use. For example,
            // statusFilter 6 gives cards status 1.
            int status = statusFilter == 6 ? 1 : statusFilter;
            goodsItem.setStatus(status);
            adapter.addData(goodsItem);
        }
    }

    private void requestCourseList() {
        // Shows the loading view over the list; the result comes back through onRefreshGoodsList,
        // onNoData or onError.
        statusView.showLoading();
        presenter.loadFilteredGoods(subjectFilter, categoryFilter, statusFilter == 6 ? 1 : statusFilter, pageSize, 0);
    }

    /**
     * Restores the defaults that isDefaultFilter checks. recommendType -1 also suppresses both
     * guides until the next home load sets it.
     */
    private void resetFilters() {
        categoryFilter = 0;
        statusFilter = 1;
        subjectFilter = 0;
        recommendType = -1;
    }

    private void initHeaderViews() {
        // The four large header buttons and the four toolbar buttons share onClick; each pair
        // routes by view id to the same screen.
        faqHeaderView = totalFuncLayout.findViewById(R.id.study_item_header_faq_view);
        faqHeaderView.setItemContent("答疑", R.mipmap.sc_header_faq, 0);
        questionHeaderView = totalFuncLayout.findViewById(R.id.study_item_header_question_view);
        questionHeaderView.setItemContent("题集 ", R.mipmap.sc_header_question, DensityUtils.dp2px(getContext(), 4.0F));
        materialHeaderView = totalFuncLayout.findViewById(R.id.study_item_header_material_view);
        materialHeaderView.setItemContent("资料", R.mipmap.sc_header_material, 0);
        downloadHeaderView = totalFuncLayout.findViewById(R.id.study_item_header_download_view);
        downloadHeaderView.setItemContent("下载", R.mipmap.sc_header_download, 0);
        toolbarFaqView = behaviorHeaderLayout.findViewById(R.id.toolbar_header_faq_view);
        toolbarFaqPointView = behaviorHeaderLayout.findViewById(R.id.toolbar_header_faq_point_view);
        toolbarQuestionView = behaviorHeaderLayout.findViewById(R.id.toolbar_header_question_view);
        toolbarMaterialView = behaviorHeaderLayout.findViewById(R.id.toolbar_header_material_view);
        toolbarDownloadView = behaviorHeaderLayout.findViewById(R.id.toolbar_header_download_view);

        // Attaches the tips list to the coordinator with a 5 dp offset; the remove listener in
        // initViews detaches it again.
        footerBehavior = new FooterBehavior();
        footerBehavior.setOffset(DensityUtils.dp2px(getContext(), 5.0F));
        ((CoordinatorLayout.LayoutParams) tipsRecyclerView.getLayoutParams())
                .setBehavior(footerBehavior);

        // Event
        faqHeaderView.setOnClickListener(this);
        questionHeaderView.setOnClickListener(this);
        downloadHeaderView.setOnClickListener(this);
        materialHeaderView.setOnClickListener(this);
        toolbarMaterialView.setOnClickListener(this);
        toolbarQuestionView.setOnClickListener(this);
        toolbarFaqView.setOnClickListener(this);
        toolbarDownloadView.setOnClickListener(this);
    }

    private void maybeShowGuide() {
        // Shown only while the page is visible, no other popup is up and goods exist. Each guide
        // shows only until preferences record it and only for the matching recommendType.
        if (!pageVisible || sensorsPopShowing) {
            return;
        }
        if (adapter.getGoods().size() > 0) {
            if (!CommonPreferences.getInstance().isShowCourseSetTopGuide() && recommendType == 2) {
                // 课程置顶指引
                StudyCenterGuide.showSetTopGuide(getActivity(), recyclerView, adapter);
            }
            if (!CommonPreferences.getInstance().isShowCourseHideGuide() && recommendType == 3) {
                // 课程隐藏指引
                StudyCenterGuide.showHideGuide(getActivity(), recyclerView, adapter, swipeTouchHelper);
            }
        }
    }

    /**
     * Used by onSwiped for cards with no swipe menu, where a swipe leads to the sign dialog.
     */
    void signAndOpenGoods(DBUserGoods dbUserGoods) {
        showSignDialog(dbUserGoods.getGoodsId(), dbUserGoods.getSafeBuyOrderId(), dbUserGoods.getSafeBuyType(), dbUserGoods.getSafeSecondCategoryId());
    }

    private void showSignDialog(final int goodsId, final long orderGoodsId, final int buyType, final int secondCategoryId) {
        CommonDialog.Builder builder = new CommonDialog.Builder(getActivity());
        builder.setTitle(R.string.tips);
        builder.setMessage(getResources().getString(R.string.course_sign_string));
        builder.setLeftButton(R.string.cancel, null);
        builder.setRightButton(R.string.sign_dialog_right_text_notice,
                new CommonDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClick(CommonDialog dialog, int which) {
                        // Goods, order and buy type all zero open the protocol screen in its
                        // general mode. For example, (0, 0, 0, 7) ignores the category 7 and calls
                        // startCsMode.
                        if (goodsId == 0 && orderGoodsId == 0 && buyType == 0) {
                            MyProtocolActivity.startCsMode(getActivity());
                        } else {
                            MyProtocolActivity.startWithParams(
                                    getActivity(), goodsId, orderGoodsId,
                                    buyType, secondCategoryId);
                        }
                    }
                });
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public void onLogout() {
        // only show logout state
        noticeView.setVisibility(View.VISIBLE);
        courseHeaderTitle.setVisibility(View.GONE);
        appBarLayout.setExpanded(true);
        if (tipsRecyclerView != null) {
            tipsRecyclerView.setVisibility(View.GONE);
        }
        showEmptyState();
        statusView.setVisibility(View.GONE);
    }

    @Override
    public void onRefreshGoodsList(List<DBUserGoods> goodsList) {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setNoMoreData(false);
        refreshLayout.finishRefresh();
        statusView.hide();
        refreshLayout.setVisibility(View.VISIBLE);

        // 移除课程相关数据
        removeCourseItems();
        adapter.clearGoods();
        adapter.replaceGoods(goodsList);
        addEmptyOrBlankItem();
        // The title-type row must be a CourseTitleItem, since it is cast.
        for (AdapterItem item : adapter.getDatas()) {
            if (item.type() == R.layout.sc_home_list_item_course_title) {
                CourseTitleItem courseTitleItem = (CourseTitleItem) item;
                if (statusFilter == 3) {
                    courseTitleItem.setTitle("已隐藏");
                } else if (statusFilter == 5) {
                    courseTitleItem.setTitle("已过期");
                } else if (statusFilter == 6) {
                    courseTitleItem.setTitle("未过期");
                } else {
                    courseTitleItem.setTitle("我的课程");
                }
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNoMoreData() {
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setNoMoreData(true);
        addFooterItem();
    }

    @Override
    public void onHomeDataFailure() {
        statusView.showDefaultError();
        refreshLayout.finishRefresh();
    }

    /**
     * The status-bar style follows the collapsed toolbar: the home style while it is visible and
     * the study style otherwise. Nothing happens before the views exist or when the host is not
     * HomeActivity.
     */
    public void updateToolbarVisibility() {
        if (behaviorHeaderLayout == null) {
            return;
        }
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            HomeActivity activity = (HomeActivity) getActivity();
            if (behaviorHeaderLayout.getVisibility() == View.VISIBLE) {
                activity.applyHomeStatusBar();
            } else {
                activity.applyStudyStatusBar();
            }
        }
    }

    /**
     * The presenter is null until the first onCreateView, so an early event is ignored.
     */
    public void refreshFaqPoint() {
        if (presenter != null) {
            presenter.loadFaqNoReadCount();
        }
    }

    /**
     * Sets up swipe menus on course cards. Drawing a swipe disables pull-to-refresh, and the
     * helper re-enables it when the menu ends up not fully open.
     */
    public void initSwipeHelper() {
        SwipeItemTouchCallback swipeItemTouchCallback = new SwipeItemTouchCallback();
        swipeTouchHelper = new ItemTouchHelperExtension(swipeItemTouchCallback);
        swipeItemTouchCallback.setListener(new SwipeItemTouchCallback.OnSwipeListener() {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder) {
                // A card whose menu view is GONE has no menu, so a swipe opens the sign dialog for
                // the card's tag, which must be a DBUserGoods. Other cards check whether the menu
                // is fully open both now and after the next layout pass, and only the posted check
                // records swipedPosition.
                if (viewHolder instanceof StudyCourseViewHolder) {
                    StudyCourseViewHolder holder = (StudyCourseViewHolder) viewHolder;
                    if (holder.menuView.getVisibility() == View.GONE) {
                        DBUserGoods data = (DBUserGoods) viewHolder.itemView.getTag();
                        if (data != null) {
                            signAndOpenGoods(data);
                            swipeTouchHelper.closeOpened();
                        }
                    } else {
                        holder.contentLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                if ((int) Math.abs(holder.contentLayout.getTranslationX()) == holder.menuView.getWidth()) {
                                    swipedPosition = holder.getAdapterPosition();
                                    swipeMenuOpen = true;
                                } else {
                                    swipeMenuOpen = false;
                                    // 开启下拉刷新用户交互
                                    refreshLayout.setEnableRefresh(true);
                                }
                            }
                        });
                        if ((int) Math.abs(holder.contentLayout.getTranslationX()) == holder.menuView.getWidth()) {
                            swipeMenuOpen = true;
                        } else {
                            swipeMenuOpen = false;
                            // 开启下拉刷新用户交互
                            refreshLayout.setEnableRefresh(true);
                        }
                    }
                }
            }

            @Override
            public void onChildDraw(RecyclerView.ViewHolder viewHolder, float dX, float dY) {
                if (viewHolder instanceof StudyCourseViewHolder) {
                    StudyCourseViewHolder holder = (StudyCourseViewHolder) viewHolder;
                    // 滑动时，禁止下拉刷新用户交互
                    refreshLayout.setEnableRefresh(false);
                    // Past half the menu width the content snaps fully open. With a 300 px menu,
                    // dX −160 becomes −300, dX −100 stays −100 and dX −400 is clamped to −300.
                    // Because the test uses the absolute value, dX +200 also becomes −300.
                    if (dX < -holder.menuView.getWidth() || Math.abs(dX) >= holder.menuView.getWidth() / 2) {
                        dX = -holder.menuView.getWidth();
                    }
                    holder.contentLayout.setTranslationX(dX);


                    // A draw at dX 0 means the card is back in place, so the open flag is dropped.
                    if (swipeMenuOpen == true && dX == 0) {
                        swipeMenuOpen = false;
                    }
                }
            }
        });
        swipeTouchHelper.attachToRecyclerView(recyclerView);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.study_item_header_faq_view:
            case R.id.toolbar_header_faq_view:
                // The FAQ needs a network connection; offline, the tap only shows a toast.
                if (NetworkStateUtils.isNetworkConnected(getContext())) {
                    UmengEventTracker.trackUmengEvent(getContext(), "MyLearning_clickQA");
                    FaqGroupListActivity.start(getActivity());
                } else {
                    ToastUtil.showMessage2(getContext(), "无网络情况下 答疑服务不可用！");
                }
                break;
            case R.id.study_item_header_download_view:
            case R.id.toolbar_header_download_view:
                AlreadyDownloadActivity.startFromRouter(getActivity());
                break;
            case R.id.study_item_header_material_view:
            case R.id.toolbar_header_material_view:
                MaterialListActivity.start(getActivity());
                break;
            case R.id.view_video_guide:
                UseGuideVideoActivity.launch(getActivity());
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected String title() {
        return "学习中心";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids a second registration if onCreate runs again on this instance;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is inflated without a parent and must be a DrawerLayout, because initViews
        // looks up every view through it.
        drawerLayout = (DrawerLayout) inflater.inflate(R.layout.sc_fragment_study_center, null);
        initViews();
        return drawerLayout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the presenter, unregisters from EventBus and closes the disk cache that
        // initViews created along with the presenter.
        presenter.onComplete();
        EventBus.getDefault().unregister(this);
        diskCache.close();
    }

    @Override
    public void onError(Throwable e) {
        AppLogger.writeThrowableLog("", e);
        refreshLayout.finishRefresh();
        statusView.showDefaultError();
    }

    /**
     * Under EventBus's naming rule, onEvent runs on the posting thread, while onEventMainThread
     * below always runs on the main thread.
     */
    public void onEvent(MessageBuilder event) {
        AppLogger.info(this, "receive msg info " + event.type.toString());
        switch (event.type) {
            case ON_LOGIN:
                // A login resets every filter and reloads with the loading view.
                reloadData(false);
                break;
            case ON_LOGOT:
                showEmptyState();
                break;
            case ON_FAQ_READ_COUNT_CHANGE:
                refreshFaqPoint();
                break;
            case ON_PAY_SUCCESS:
            case ON_INTEGRATION_EXCHANGE_GOODS_SUCCESS:
            case ON_FINISH_SING_PROTOCOL:
                // Payment, exchange and protocol-signing events reload the home data while the
                // current list stays visible.
                loadData(1, false);
                break;
            case ON_REFRESH_CONTINUE_LESSON:
                loadContinueLesson();
                break;
            case ON_SENSORS_POP_SHOW:
                sensorsPopShowing = true;
                break;
            case ON_SENSORS_POP_CLOSE:
                sensorsPopShowing = false;
                break;
            default:
                break;
        }
    }

    public void onEventMainThread(NamedValue msg) {
        // A successful login resets the filters and reloads; a password change drops to the
        // logged-out layout.
        if ("account_login_success".equals(msg.getKey())) {
            // new login
            Log.i("Cncf", "onEvent: new login success!");
            reloadData(false);
        } else if ("account_change_password_success".equals(msg.getKey())) {
            showEmptyState();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pageVisible = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load happens here rather than in onCreateView; later resumes skip it once
        // dataRequested is set.
        if (!dataRequested) {
            loadData(1, true);
        }

        // The welcome tip stays hidden for the rest of the day it was last shown. onHomeDataLoaded stores
        // that time whenever it shows text.
        if (TimeUtils.isSameDay(CommonPreferences.getInstance().getStudyCenterWelcomeTipsTime(), System.currentTimeMillis())) {
            welcomeTipsView.setVisibility(View.GONE);
        }

        pageVisible = true;

        // Runs after pageVisible is set, because maybeShowGuide returns early while it is false.
        maybeShowGuide();
        tipsRecyclerView.scheduleRefresh();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onNoData() {
        statusView.hide();
        refreshLayout.finishRefresh();
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setNoMoreData(true);
        removeCourseItems();
        adapter.clearGoods();
        refreshAdapter();
    }

    /**
     * Loading is shown through statusView in loadData and requestCourseList, so both presenter
     * hooks are left empty.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void refresh() {
        // The host activity may call this before the view exists or after the fragment is
        // detached; the check skips the load then.
        if (isAdded()) {
            loadData(1, true);
        }
    }

    @Override
    public List<DBUserGoods> getUserGoodsList() {
        return adapter.getGoods();
    }

    @Override
    public void onUpGoodsFailure(String msg) {
        ToastUtil.showMessage2(getContext(), msg);
    }

    private void loadData(int offset, boolean showLoading) {
        // Logged out, the empty layout is shown and dataRequested stays false, so the next
        // onResume tries again.
        if (!AccountUtils.isLoggedIn()) {
            statusView.hide();
            showEmptyState();
            return;
        }
        if (showLoading) {
            refreshLayout.setVisibility(View.GONE);
            statusView.showLoading();
            videoGuideView.setVisibility(View.GONE);
        }
        // Home data and the category total are requested together. Status 6 is sent as 1, and
        // Integer.parseInt throws NumberFormatException if the id string is not a decimal int.
        presenter.loadHomeData(subjectFilter, categoryFilter, statusFilter == 6 ? 1 : statusFilter, pageSize, offset, Integer.parseInt(ServiceLocator.getAppService().getIdString(getContext())));
        presenter.loadCSCategoryTotal();
        dataRequested = true;
    }

    @Override
    public void showFaqUnread(boolean show) {
        faqHeaderView.setStudyPointView(show);
        toolbarFaqPointView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDownGoodsFailure(String msg) {
        ToastUtil.showMessage2(getContext(), msg);
    }

    @Override
    public void onUpGoodsSuccess(int goodsId) {

        ToastUtil.showMessage2(getContext(), "置顶成功");

        // 整体刷新
        swipeMenuOpen = false;
        removeCourseItems();
        refreshAdapter();
    }

    @Override
    public void onRestoreGoodsSuccess(int goodsId) {

        // 整体刷新
        swipeMenuOpen = false;
        removeCourseItems();
        refreshAdapter();
    }

    @Override
    public void onDownGoodsSuccess(int goodsId) {
        // Along with the rebuild, hiding a card can add the hidden-course footer. It also
        // schedules the one-time hide tip 100 ms later, once the new rows have been laid out.
        swipeMenuOpen = false;
        removeCourseItems();
        refreshAdapter();

        addFooterItem();
        if (!CommonPreferences.getInstance().isSelectHideCourseGuide()) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showHideCourseTips();
                }
            }, 100L);
        }
    }

    @Override
    public void onDeleteGoodsSuccess(int goodsId) {
        swipeMenuOpen = false;
        removeCourseItems();
        refreshAdapter();
    }

    private void setToolbarVisible(boolean visible) {
        // Acts only on an actual change, so the status-bar style is not reapplied on every app-bar
        // offset callback.
        if (visible) {
            if (behaviorHeaderLayout != null && behaviorHeaderLayout.getVisibility() != View.VISIBLE) {
                behaviorHeaderLayout.setVisibility(View.VISIBLE);
                updateToolbarVisibility();
            }
        } else {
            if (behaviorHeaderLayout != null && behaviorHeaderLayout.getVisibility() != View.GONE) {
                behaviorHeaderLayout.setVisibility(View.GONE);
                updateToolbarVisibility();
            }
        }
    }

    @Override
    public void onLoadMoreGoodsList(List<DBUserGoods> goods) {
        refreshLayout.finishLoadMore();
        if (goods != null && goods.size() > 0) {
            adapter.addGoods(goods);
        }
        if (goods != null && goods.size() > 0) {
            addGoodsItems(goods);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onGetLastVideoLog(ShowLastUserGoodsVideoLogBean bean) {
        // Skips results that arrive after the fragment is detached, and any later result once an
        // entry has been shown.
        if (!isAdded()) {
            return;
        }
        if (goOnPlayShown) {
            return;
        }
        if (bean == null) {
            tipsRecyclerView.setVisibility(View.GONE);
            // On API 25 and above, a null result also removes the continue-watching launcher
            // shortcut.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                getContext().getSystemService(ShortcutManager.class)
                        .removeDynamicShortcuts(Arrays.asList(new String[]{"go_on_play"}));
            }
        } else {
            tipsRecyclerView.setVisibility(View.VISIBLE);
            tipsRecyclerView.addContinueLearn(bean);
            goOnPlayShown = true;
            // 添加“继续观看课程”桌面快捷方式
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                Intent homeIntent = new Intent("android.intent.action.VIEW");
                homeIntent.setClass(getContext(), HomeActivity.class);
                Intent playIntent = new Intent("com.zaltenex.newclass.action.GOONPlAY");
                playIntent.setClass(getContext(), ShortcutActivity.class);
                // The shortcut launches both intents: the last one, ShortcutActivity, is shown on
                // top, with HomeActivity beneath it in the back stack.
                Intent[] intents = {homeIntent, playIntent};
                // setDynamicShortcuts replaces every dynamic shortcut of the app with this single
                // entry.
                getContext().getSystemService(ShortcutManager.class)
                        .setDynamicShortcuts(Arrays.asList(new ShortcutInfo[]{new ShortcutInfo.Builder(getContext(),
                                "go_on_play").setShortLabel("继续观看课程")
                                .setLongLabel("继续观看课程")
                                .setIcon(Icon.createWithResource(getContext(),
                                        R.mipmap.ic_shortcut_go_on_play)).setIntents(intents).build()}));
            }
        }
    }

    @Override
    public void onRestoreGoodsFailure(String msg) {
        ToastUtil.showMessage2(getContext(), msg);
    }

    @Override
    public void onDeleteGoodsFailure(String msg) {
        ToastUtil.showMessage2(getContext(), msg);
    }

    @Override
    public void onHomeDataLoaded(StudyCenterHomeModel homeModel) {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setNoMoreData(false);
        refreshLayout.finishRefresh();
        statusView.hide();
        refreshLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(homeModel.getWelcomeTips())) {
            // Showing welcome text stores the current time, which onResume uses to hide the tip
            // for the rest of that day.
            welcomeTipsView.setVisibility(View.VISIBLE);
            welcomeTipsView.setText(homeModel.getWelcomeTips());
            CommonPreferences.getInstance().setStudyCenterWelcomeTipsTime(System.currentTimeMillis());
        } else {
            welcomeTipsView.setVisibility(View.GONE);
        }
        // After clearAll, lives are set only when non-null and goods only when non-empty. Filter
        // groups are rebuilt only when both goods and groups are present, and homeModel.getGoodsPage() must
        // be non-null.
        adapter.clearAll();
        if (homeModel.getRecentLives() != null) {
            adapter.setRecentLives(homeModel.getRecentLives());
        }
        if (homeModel.getGoodsPage().getGoodsList() != null && homeModel.getGoodsPage().getGoodsList().size() > 0) {
            adapter.replaceGoods(homeModel.getGoodsPage().getGoodsList());
            if (homeModel.getSecondCategories() != null && homeModel.getSecondCategories().size() > 0) {
                combinedQueryView.setGroupData(FilterDataFactory.buildGroups(homeModel.getSecondCategories()));
            }
            // The guide waits 500 ms so the rebuilt rows exist. By then recommendType has already
            // been set from this model.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    maybeShowGuide();
                }
            }, 500L);
        }
        recommendType = homeModel.getRecommendType();
        adapter.setBanner(homeModel.getBanner());
        // The banner and lives were just stored, so the rebuild lays out the full list from this
        // model.
        rebuildItems();

        // Paging ends when the model flag is set, when the goods page is null, or when it holds
        // fewer items than presenter.getDefaultPageSize().
        if (homeModel.getGoodsPage().isFromCache() || homeModel.getGoodsPage().getGoodsList() == null || homeModel.getGoodsPage().getGoodsList().size() < presenter.getDefaultPageSize()) {
            onNoMoreData();
        }

        if (!goOnPlayShown) {
            // The continue-learning entry is requested after each home load until one has been
            // shown.
            loadContinueLesson();
        }
        presenter.loadFaqNoReadCount();
    }

    public void reloadData(boolean fromLogin) {
        // Every reload through here starts from the default filters and shows the full loading
        // view.
        resetFilters();
        loadData(1, true);
    }


}
