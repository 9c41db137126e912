/*
 * Shows a signed-in user's courses as a tabbed pager, along with header shortcuts for recent live,
 * Q&A and downloads, a banner, and a "continue learning" bar that can be closed. Results come back
 * from StudyPresenter callbacks (showGoodsList, showBanner, showLastVideoLog, setLiveStatus,
 * setFaqRedDot) and are stored in fields and pushed into views. onCreateView binds every view and
 * then calls initData, which either shows the login prompt or asks the presenter for goods.
 * showGoodsList builds the pager through setupViewPager, which also runs initViews, so the header
 * views must already be bound by then. EventBus messages and the host's refresh call feed back
 * into the same requestData path, and the inner CoursePagerAdapter hands goods lists to the child
 * pages and records their tags so this fragment can reach them later.
 */
package com.zaltenex.newclass.ui.home.study;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.models.UserGoodsBuyers;
import com.velrono.data.server.entity.ShowLastUserGoodsVideoLogBean;
import com.velrono.data.server.study.entity.NewBannerBean;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.download.AlreadyDownloadActivity;
import com.zaltenex.newclass.faq.FaqGroupListActivity;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.studycenter.coursedetail.CourseLiveDetailActivity;
import com.zaltenex.newclass.studycenter.coursedetail.CourseRecordDetailActivity;
import com.zaltenex.newclass.studycenter.recentlive.RecentLiveListActivity;
import com.zaltenex.newclass.ui.browse.BrowseActivity;
import com.zaltenex.newclass.ui.home.HomeActivity;
import com.zaltenex.newclass.ui.launcher.ShortcutActivity;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.zaltenex.newclass.utils.UrlRouter;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.widget.StudyHeaderItemView;
import com.zaltenex.newclass.widget.categorybehavior.AppBarStateListener;
import com.zaltenex.newclass.widget.categorybehavior.FooterBehavior;
import com.google.android.material.appbar.AppBarLayout;
import com.lorlanex.android.account.AccountNavigator;
import com.lorlanex.android.platform.NamedValue;
import com.lorlanex.android.platform.utils.ViewUtils;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.yy.android.educommon.log.AppLogger;
import com.yy.android.educommon.widget.ContentPopupWindow;
import com.yy.android.educommon.widget.PopupController;

import java.util.Arrays;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * Serves as the presenter's view (StudyView), the host's refresh target (PageRefreshListener) and
 * the single click listener for the header, continue-learning and empty-state views; onClick tells
 * them apart by view id.
 */
public class CategoryNewCourseFragment extends AppBaseFragment implements HomeActivity.PageRefreshListener, StudyView, View.OnClickListener {
    private View rootView;// frg根节点布局

    /**
     * 顶部头部菜单，用来筛选课程类型
     */
    private RadioGroup typeRadioGroup;

    /**
     * Filled from ownedGoods in showGoodsList before the pager is built, because instantiateItem
     * hands this list to page 0.
     */
    private List<DBUserGoods> payGoods;
    /**
     * Filled from activeGoods in showGoodsList; instantiateItem hands this list to page 4.
     */
    private List<DBUserGoods> freeGoods;

    private AppBarLayout appBarLayout;//顶部导航
    private ViewGroup contentLayout;// 内容布局
    private ViewPager viewPager; // 内容viewpager
    private LoadingDataStatusView loadingView;// 加载进度条
    private View emptyView; // 无用户课程布局
    private View loginView; // 登录布局
    /**
     * Cached by showBanner so that initViews can apply it again once the header row has been made
     * visible.
     */
    private NewBannerBean banner;

    /**
     * Created lazily by requestData and null until the first request, which is why several methods
     * check it before use.
     */
    private StudyPresenter presenter;
    private CoursePagerAdapter pagerAdapter;
    private int currentPage;// 当前页面
    /**
     * Kept so that setupViewPager can remove the previous listener before it adds a new one,
     * because setupViewPager runs on every goods load.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Kept so that setupAppBarBehavior can detach the listener from the previous setup before it
     * attaches a new one.
     */
    private AppBarStateListener appBarStateListener;

    private View headerFuncLayout; // 头部菜单布局
    private StudyHeaderItemView recentLiveItem;// 最近直播入口
    private StudyHeaderItemView qaItem;// 问答入口
    private StudyHeaderItemView downloadItem;// 下载入口

    // 继续学习
    private View continueLearnLayout; // 继续播放布局
    private TextView goodsNameView;
    private TextView lessonNameView;
    private View continueCloseView;

    /**
     * Holds the most recent non-null log passed to showLastVideoLog; the continue-learning click
     * reads it to choose between the live and the recorded launcher.
     */
    private ShowLastUserGoodsVideoLogBean lastWatchBean;

    /**
     * Attached to continueLearnLayout's CoordinatorLayout params in initHeaderViews and removed
     * again when the user closes the bar.
     */
    private FooterBehavior footerBehavior;

    /**
     * Set when the close view is tapped and never reset in this class, so refreshContinueLearn and
     * showLastVideoLog do nothing for the rest of this fragment's lifetime.
     */
    private boolean continueLearnClosed;

    private ImageView bannerView;

    // 登录入口
    private View loginEntryView;

    // 去找课按钮
    private View findCourseView;

    // 选课中心入口
    private View chooseCourseView;

    /**
     * Asks for the last video log only when a presenter exists and the bar has not been closed;
     * the answer comes back through showLastVideoLog.
     */
    private void refreshContinueLearn() {
        if (presenter != null && !continueLearnClosed) {
            presenter.loadLastVideoLog();
        }
    }
    private void hideBanner(){
        if(bannerView!=null){
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs from setupViewPager on every goods load. The tab group and header row are made visible
     * before showBanner2 is called, because showBanner2 returns early while headerFuncLayout is
     * not visible.
     */
    private void initViews() {
        initHeaderViews();
        setupAppBarBehavior();
        typeRadioGroup.setVisibility(View.VISIBLE);
        headerFuncLayout.setVisibility(View.VISIBLE);
        showBanner2(banner);
    }

    /**
     * Needs continueLearnLayout, headerFuncLayout and headerBehaviorLayout to be bound already by
     * onCreateView. Each shortcut exists twice, once in the expanded header row and once in the
     * compact bar shown on collapse, and both copies lead to the same onClick cases.
     */
    private void initHeaderViews() {
        continueCloseView = continueLearnLayout.findViewById(R.id.goods_continue_learn_close_view);
        goodsNameView = continueLearnLayout.findViewById(R.id.goods_continue_learn_goods_name_view);
        lessonNameView = continueLearnLayout.findViewById(R.id.goods_continue_learn_lesson_name_view);

        recentLiveItem = headerFuncLayout.findViewById(R.id.study_item_header_recent_live_view);
        qaItem = headerFuncLayout.findViewById(R.id.study_item_header_qa_view);
        downloadItem = headerFuncLayout.findViewById(R.id.study_item_header_download_view);

        recentLiveItem.setData("近期直播", R.mipmap.study_header_recent_live_icon, 0);
        // The Q&A item gets 4dp converted to pixels as its third argument, where the other two
        // items pass 0.
        qaItem.setData("答疑 ", R.mipmap.study_header_recent_qa_icon, DensityUtils.dp2px(getContext(), 4.0F));
        downloadItem.setData("离线下载", R.mipmap.study_header_recent_download_icon, 0);

        behaviorLiveView = headerBehaviorLayout.findViewById(R.id.study_header_recent_havior_live_view);
        behaviorLivePointView = headerBehaviorLayout.findViewById(R.id.study_header_recent_havior_live_point_view);
        behaviorQaView = headerBehaviorLayout.findViewById(R.id.study_header_recent_havior_qa_view);
        behaviorQaPointView = headerBehaviorLayout.findViewById(R.id.study_header_recent_havior_qa_point_view);
        behaviorDownloadView = headerBehaviorLayout.findViewById(R.id.study_header_recent_havior_download_view);

        // A new FooterBehavior is created on every setup and replaces the one on
        // continueLearnLayout's layout params.
        footerBehavior = new FooterBehavior();

        footerBehavior.setOffset(DensityUtils.dp2px(getContext(), 5.0F));

        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) continueLearnLayout.getLayoutParams();
        lp.setBehavior(footerBehavior);

        continueCloseView.setOnClickListener(this);
        continueLearnLayout.setOnClickListener(this);

        recentLiveItem.setOnClickListener(this);
        qaItem.setOnClickListener(this);
        downloadItem.setOnClickListener(this);

        behaviorLiveView.setOnClickListener(this);
        behaviorQaView.setOnClickListener(this);
        behaviorDownloadView.setOnClickListener(this);
    }

    /**
     * Prefers the adapter's title, which comes from a string array resource. It falls back to
     * fixed labels for pages 0 to 4 when there is no adapter yet or the title is empty, and
     * returns null for any other page. Example: before the adapter exists, getTabTitle(2) returns
     * the free-course label.
     */
    private String getTabTitle(int page) {
        if (pagerAdapter != null && !TextUtils.isEmpty(pagerAdapter.getPageTitle(page))) {
            return pagerAdapter.getPageTitle(page).toString();
        }

        switch (page) {
            case 0:
                return "全部";
            case 1:
                return "收费课";
            case 2:
                return "免费课";
            case 3:
                return "兑换课";
            case 4:
                return "隐藏";
            default:
                return null;
        }
    }

    /**
     * onPrepare is empty. A signed-out user sees only loginView, while a signed-in user triggers a
     * request that is allowed to use the cache.
     */
    private void initData() {
        onPrepare();

        if (!AccountUtils.isLoggedIn()) {
            emptyView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
        } else {
            requestData(true);
        }
    }

    /**
     * Starts both the goods load and the category-total load; the goods result arrives in
     * showGoodsList. isCache is true on the first load and on a retry from the loading view, and
     * false after login, refresh, payment or exchange.
     */
    private void requestData(boolean isCache) {
        if (presenter == null) presenter = new StudyPresenter(this);

        presenter.loadUserGoods(isCache);

        refreshChildren();
    }

    /**
     * Does nothing before the first requestData call, because the presenter does not exist yet.
     */
    public void refreshChildren() {
        if (presenter != null) {
            presenter.loadCSCategoryTotal();
        }
    }

    /**
     * 更新未读答疑数量
     */
  public void updateFaqCount() {
        // Does nothing before the presenter exists; the count comes back through setFaqRedDot.
        if (presenter != null) {
            presenter.loadFaqNoReadCount();
        }
    }

    /**
     * 设置近期直播红点
     *
     * @param isLiving - true：显示红点， false：隐藏红点
     */
 @Override
 public void setLiveStatus(boolean isLiving) {
        // Both the expanded item and the compact bar's dot are updated so the state matches
        // whichever header is showing.
        recentLiveItem.setStudyPointView(isLiving);
        behaviorLivePointView.setVisibility(isLiving ? View.VISIBLE : View.GONE);
    }

    /**
     * 用户登录后需要刷新课程列表
     */
    public void loadAfterLogin(boolean isCache) {
        // The content area and spinner are shown and the login prompt is hidden before the request
        // starts, so the spinner covers the wait until showGoodsList or an error arrives.
        contentLayout.setVisibility(View.VISIBLE);
        loadingView.showLoading();
        loginView.setVisibility(View.GONE);

        requestData(isCache);
    }

    private void selectTab(int position) {
        // Styling uses the child index, so every child, including any that is not a RadioButton,
        // counts toward position. The chosen button becomes 18sp and bold, and the others become
        // 15sp and normal.
        for (int i = 0; i < typeRadioGroup.getChildCount(); i++) {
            View v = typeRadioGroup.getChildAt(i);
            if (v instanceof RadioButton) {
                if (i == position) {
                    RadioButton button = (RadioButton) v;
                    button.setTextSize(18);
                    button.getPaint().setFakeBoldText(true);
                } else {
                    RadioButton button = (RadioButton) v;
                    button.setTextSize(15);
                    button.getPaint().setFakeBoldText(false);
                }
            }
        }
        // Positions 0 to 4 map straight to pager pages. Anything higher goes to page 4; for
        // example, the hidden-course button calls selectTab(5), which styles child 5 and shows
        // page 4.
        if (position < 5) {
            viewPager.setCurrentItem(position);
        } else {
            // 隐藏
            viewPager.setCurrentItem(4);
        }
    }


    // 设置content为viewpager
    private void setupViewPager() {
        initViews();

        // A new adapter is built on every goods load, so the pages are recreated with the latest
        // payGoods and freeGoods.
        pagerAdapter = new CoursePagerAdapter(getChildFragmentManager());

        viewPager.setVisibility(View.VISIBLE);
        // Keeps up to five pages on each side of the current one, which covers positions 0 to 4,
        // so their fragments stay attached and reachable through getFragment.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(pagerAdapter);

        // Without this removal, each reload would add one more listener and every page change
        // would send its analytics event several times.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                switch (position) {
                    case 0://全部
                        UmengEventTracker.trackUmengEventWithParam(getContext(), "MyLearning_clickClassifyCommodity", "type", getTabTitle(0));
                        break;
                    case 1://收费课
                        UmengEventTracker.trackUmengEventWithParam(getContext(), "MyLearning_clickClassifyCommodity", "type", getTabTitle(1));
                        break;
                    case 2://免费课
                        UmengEventTracker.trackUmengEventWithParam(getContext(), "MyLearning_clickClassifyCommodity", "type", getTabTitle(2));
                        break;
                    case 3://兑换课
                        UmengEventTracker.trackUmengEventWithParam(getContext(), "MyLearning_clickClassifyCommodity", "type", getTabTitle(3));
                        break;
                    case 4://隐藏
                        UmengEventTracker.trackUmengEventWithParam(getContext(), "MyLearning_clickOverdueCommodity", "type", getTabTitle(4));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        // After each rebuild the first tab is styled and shown. This only restyles the buttons and
        // moves the pager; it does not check a radio button.
        selectTab(0);
    }

    /**
     * The guide popup appears only when payGoods is non-empty and the preference flag is unset.
     * The flag is set right after the popup is scheduled, so even if the posted runnable later
     * skips because the activity is finishing, the popup will not be offered again.
     */
    private void syncPayGoods() {
        boolean isHavePopUpGuid = CommonPreferences.getInstance().isHavePopTopUpGuide();
        if (payGoods != null && payGoods.size() > 0 && !isHavePopUpGuid) {
            showGuidePopup();
            CommonPreferences.getInstance().markHavePopTopUpGuide();
        }
    }

    private void refreshItems() {
        // Only page 0 is refreshed. getFragment returns null until that page has been instantiated
        // and its tag recorded, so the call is skipped before that.
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            NewCourseItemFragment fragment = (NewCourseItemFragment) pagerAdapter.getFragment(0);
            if (fragment != null) fragment.refreshData();
        }
    }

    @Override
    public void showNoUserGoods() {
        contentLayout.setVisibility(View.GONE);
        loginView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public CompositeSubscription getCompositeSubscription() {
        return mCompositeSubscription;
    }


    /**
     * Hides the courses, tabs and header row, shows the notice and login views, and expands the
     * app bar so the screen is not left with the compact header after sign-out.
     */
    @Override
    public void onLogout() {
        contentLayout.setVisibility(View.GONE);
        typeRadioGroup.setVisibility(View.GONE);
        noticeView.setVisibility(View.VISIBLE);
        headerFuncLayout.setVisibility(View.GONE);
        appBarLayout.setExpanded(true);
        if (continueLearnLayout != null) {
            continueLearnLayout.setVisibility(View.GONE);
        }
        loginView.setVisibility(View.VISIBLE);
        hideBanner();
    }

    @Override
    protected String title() {
        return "学习中心";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView registers too. EventBus throws if the same subscriber registers twice, so
        // each registration is guarded by isRegistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_category_new_course, null);

        typeRadioGroup = view.findViewById(R.id.radio_group);
        // Maps each checked button id to a pager position; the hidden-course button passes 5,
        // which selectTab sends to page 4.
        typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.total_course_type_rbtn:
                        selectTab(0);
                        break;
                    case R.id.pay_course_type_rbtn:
                        selectTab(1);
                        break;
                    case R.id.free_course_type_rbtn:
                        selectTab(2);
                        break;
                    case R.id.exchange_course_type_rbtn:
                        selectTab(3);
                        break;
                    case R.id.hide_course_type_rbtn:
                        selectTab(5);
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

        // Below API 23, an indicator icon is drawn under the first button, every button's
        // background is cleared, and checkedListener is attached so the indicator follows the
        // checked button.
        if (Build.VERSION.SDK_INT < 23) {
            for (int i = 0; i < typeRadioGroup.getChildCount(); i++) {
                View v = typeRadioGroup.getChildAt(i);
                if (v instanceof RadioButton) {
                    if (i == 0) {
                        RadioButton button = (RadioButton) v;
                        button.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                                getResources().getDrawable(R.mipmap.category_frg_indicator_icon));
                        button.setCompoundDrawablePadding(DensityUtils.dp2px(getContext(), 10.0F));
                    }
                    v.setBackground(null);
                    ((RadioButton) v).setOnCheckedChangeListener(checkedListener);
                }
            }
        }
        rootView = view.findViewById(R.id.category_frg_root_view);
        appBarLayout = view.findViewById(R.id.main_appbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
           // Adds status-bar padding to the app bar on Lollipop and later.
           ViewUtils.addStatusBarPadding(getActivity(), appBarLayout);
        }
        continueLearnLayout = view.findViewById(R.id.goods_continue_learn_layout_view);

        loginView = view.findViewById(R.id.new_course_frg_login_view);

        emptyView = view.findViewById(R.id.new_course_frg_empty_view);
        loginEntryView = view.findViewById(R.id.home_course_login_view);
        findCourseView = view.findViewById(R.id.home_course_find_course_view);
        chooseCourseView = view.findViewById(R.id.home_course_enter_choose_course_view);

        loginEntryView.setOnClickListener(this);
        findCourseView.setOnClickListener(this);
        chooseCourseView.setOnClickListener(this);

        contentLayout = view.findViewById(R.id.new_course_frg_content_layout);
        viewPager = view.findViewById(R.id.new_course_frg_view_pager);
        loadingView = view.findViewById(R.id.new_course_frg_loading_layout);
        loadingView.setLoadingBackgroundColor(getResources().getColor(R.color.common_white));
        // Tapping the loading view, for example after an error, retries the request and allows the
        // cache.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        noticeView = view.findViewById(R.id.study_item_header_notice_view);
        headerFuncLayout = view.findViewById(R.id.study_item_header_total_func_layout);
        headerBehaviorLayout = view.findViewById(R.id.study_item_havior_header_layout);

        bannerView = view.findViewById(R.id.iv_stduy_center_header_banner);
        // Runs only after every view is bound, because initData toggles emptyView, contentLayout
        // and loginView and may start a request whose callbacks touch the other views.
        initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the guarded registration in onCreateView, so once the view is gone, events no
        // longer reach handlers that touch its views.
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(NamedValue message) {
        // A login-success key reloads without the cache; every other key is ignored.
        if ("account_login_success".equals(message.getKey())) {
            Log.i("Cncf", "onEvent: new login success!");
            loadAfterLogin(false);
        }
    }

    @Override
    public void showLoadingDialog() {
        loadingView.showLoading();
    }

    @Override
    public void hideLoadingDialog() {
        // Made INVISIBLE rather than GONE, so the loading view keeps its place in the layout.
        loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void refresh() {
        Log.e("TAG", "CategoryNewCourseFragment refresh:");
        // Returns without doing anything when the fragment is not attached. If the empty state is
        // showing, it is swapped for the content area and a spinner before a request that skips
        // the cache.
        if (!isAdded()) return;
        if (emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.INVISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
            loadingView.showLoading();
        }
        requestData(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_continue_learn_layout_view:
                /* 继续播放 */
                if (lastWatchBean != null) {
                    UmengEventTracker.trackUmengEvent(getContext(), "MyLearning_clickBacktoLearn");
                    // A live log opens the live detail screen with liveProductId, and a recorded
                    // log opens the recorded player with courseId; the other arguments are the
                    // same for both.
                    if (lastWatchBean.isCourseLive) {// 直播
                        CourseLiveDetailActivity.launchFromCourse(getActivity(), lastWatchBean.liveProductId, lastWatchBean.category,
                                lastWatchBean.goodsId, lastWatchBean.courseName,
                                lastWatchBean.secondCategory, lastWatchBean.lessonId);
                    } else {
                        CourseRecordDetailActivity.startPlayLesson(getActivity(), lastWatchBean.courseId, lastWatchBean.category,
                                lastWatchBean.goodsId, lastWatchBean.courseName, lastWatchBean.secondCategory, lastWatchBean.lessonId);
                    }
                }

                break;
            case R.id.goods_continue_learn_close_view:
                // Besides hiding the bar, the flag makes later refreshContinueLearn and
                // showLastVideoLog calls do nothing. The behavior is removed first, so it no
                // longer acts on the hidden bar.
                continueLearnClosed = true;
                ((CoordinatorLayout.LayoutParams) continueLearnLayout.getLayoutParams()).setBehavior(null);
                if (continueLearnLayout != null) {
                    continueLearnLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.study_item_header_download_view:
            case R.id.study_header_recent_havior_download_view:
                // 已缓存
                AlreadyDownloadActivity.start(getActivity());
                break;
            case R.id.study_item_header_qa_view:
            case R.id.study_header_recent_havior_qa_view:
                // 答疑
                if (NetworkStateUtils.isNetworkConnected(getContext())) {
                    UmengEventTracker.trackUmengEvent(getContext(), "MyLearning_clickQA");
                    FaqGroupListActivity.start(getActivity());
                } else {
                    ToastUtil.showMessage2(getContext(), "无网络情况下 答疑服务不可用！");
                }
                break;
            case R.id.study_item_header_recent_live_view:
            case R.id.study_header_recent_havior_live_view:
                // 最近直播
                RecentLiveListActivity.start(getActivity());
                break;
            case R.id.home_course_login_view:
                // 登录入口
                AccountNavigator.openAccountEntry(getActivity());
                break;
            case R.id.home_course_find_course_view:
                // 去找课
                MessageBuilder message = MessageBuilder.create(EventType.ON_BUY_COURSE);
                EventBus.getDefault().post(message);
                break;
            case R.id.home_course_enter_choose_course_view:
                // 选课中心入口
                UmengEventTracker.trackUmengEvent(getContext(), "LearningCenter_ManualEnter_Marketing");
                // The target URL is a string resource formatted with the current user id.
                BrowseActivity.start12(getActivity(), getResources().getString(R.string.detail_guidance_url, AccountUtils.getUserId()));
                break;
        }
        // The click-tracking call runs for every view passed in, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stores the visibility that showGoodsList checks before it offers the guide popup.
        visibleToUser = isVisibleToUser;
        if (!AccountUtils.isLoggedIn()) {
            return;// 没有登录
        }
        if (isVisibleToUser) {
            firstLoad = false;
        }
    }

    // show faq 红点
    @Override
    public void setFaqRedDot(boolean isReadFaq) {
        // Passing true shows the dot on both headers; the expanded item's dot margin is set to
        // -2dp each time.
        qaItem.setStudyPointView(isReadFaq);
        qaItem.setStudyPointViewLeftMargin(DensityUtils.dp2px(getContext(), -2.0F));
        behaviorQaPointView.setVisibility(isReadFaq ? View.VISIBLE : View.GONE);
    }

    /**
     * The compact header that appears only while the app bar is collapsed; setupAppBarBehavior
     * switches it.
     */
    private View headerBehaviorLayout; // 滑动时出现的头部功能布局

    private View behaviorLiveView;
    private View behaviorLivePointView;

    private View behaviorQaView;
    private View behaviorQaPointView;

    private View behaviorDownloadView;

    /**
     * Made visible on logout only.
     */
    private View noticeView;

    private boolean firstLoad = true;
    private boolean visibleToUser = false;

    /**
     * Checks run in this order: a null banner hides the view; unbound views mean nothing is done;
     * a hidden header row leaves the view unchanged; a missing picture or URL hides it. Example: a
     * banner with a picture but an empty URL is hidden. Any exception is caught and printed, so a
     * banner failure does not break the screen.
     */
    private void showBanner2(final NewBannerBean banner) {
        try {
            if (banner == null) {
                hideBanner();
                return;
            }
            if (bannerView == null || headerFuncLayout == null) {
                return;
            }
            if (headerFuncLayout.getVisibility() != View.VISIBLE) {
                return;
            }
            if (TextUtils.isEmpty(banner.getPic()) || TextUtils.isEmpty(banner.getUrl())) {
               hideBanner();
                return;
            }
            bannerView.setVisibility(View.VISIBLE);
            // The click sends a banner analytics event and then routes the banner URL using the
            // same page and slot labels.
            bannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengEventTracker.trackClickBanner(
                            v.getContext(),"学习中心","广告位",banner.getTitle(),banner.getUrl(),"1");
                    UrlRouter.openUrl(getActivity(), banner.getUrl(), "学习中心", "广告位");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Loads the picture into the banner with a default placeholder until the image
            // arrives.
            com.bumptech.glide.DrawableRequestBuilder glideRequest = com.bumptech.glide.Glide.with(getActivity()).load(banner.getPic());
            glideRequest.placeholder(R.mipmap.goods_banner_default);
            glideRequest.into(bannerView);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void showEmptyState() {
        // The error state is shown only for a signed-in user; when signed out, the login view is
        // already showing.
        if (AccountUtils.isLoggedIn()) {
            loadingView.showDefaultError();
        }
    }

    @Override
    public void showLastVideoLog(ShowLastUserGoodsVideoLogBean bean) {
        // Callbacks that arrive after the fragment is detached, or after the user closed the bar,
        // are ignored.
        if (!isAdded()) {
            return;
        }

        if (continueLearnClosed) {
            // 手动关闭了
            return;
        }

        // With no log, the bar is hidden, and on API 25 and later the "go_on_play" dynamic
        // shortcut is removed so the launcher no longer offers to resume.
        if (bean == null) {
            continueLearnLayout.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= 25) {
                Context appContext = getContext();
                appContext.getSystemService(ShortcutManager.class)
                        .removeDynamicShortcuts(Arrays.asList("go_on_play"));
            }
        } else {
            lastWatchBean = bean;

            goodsNameView.setText(bean.goodsName);
            lessonNameView.setText(lastWatchBean.lessonName);

            continueLearnLayout.setVisibility(View.VISIBLE);

            if (Build.VERSION.SDK_INT >= 25) {
                Context appContext = getContext();

                Intent homeIntent = new Intent(Intent.ACTION_VIEW);
                homeIntent.setClass(appContext, HomeActivity.class);

                Intent goOnPlayIntent = new Intent("com.zaltenex.newclass.action.GOONPlAY");
                goOnPlayIntent.setClass(appContext, ShortcutActivity.class);

                // In a shortcut's intent array the last intent is the one launched and the earlier
                // ones form its back stack, so Back from ShortcutActivity returns to HomeActivity.
                Intent[] intents = new Intent[]{homeIntent, goOnPlayIntent};

                ShortcutInfo shortcut = new ShortcutInfo.Builder(appContext, "go_on_play")
                        .setShortLabel("继续观看课程").setLongLabel("继续观看课程")
                        .setIcon(Icon.createWithResource(appContext, R.mipmap.ic_shortcut_go_on_play))
                        .setIntents(intents)
                        .build();
                // setDynamicShortcuts replaces every existing dynamic shortcut with this one.
                appContext.getSystemService(ShortcutManager.class)
                        .setDynamicShortcuts(Arrays.asList(shortcut));
            }
        }
    }

    /**
     * Used only below API 23: it moves the indicator drawable onto the checked button and clears
     * it from the unchecked one.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                        getResources().getDrawable(R.mipmap.category_frg_indicator_icon));
                buttonView.setCompoundDrawablePadding(DensityUtils.dp2px(getContext(), 10.0F));
            } else {
                buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
        }
    };

    private void setupAppBarBehavior() {
        // Detaches the previous listener so repeated setups do not stack callbacks on the app bar.
        if (appBarStateListener != null) {
            appBarLayout.removeOnOffsetChangedListener(appBarStateListener);
        }
        AppBarStateListener behavior = new AppBarStateListener();
        // The compact header is shown only on full collapse. Expanding or scrolling either way
        // hides it, and idle leaves it as it is.
        behavior.setStateCallback(new AppBarStateListener.StateCallback() {
            @Override
            public void onExpanded() {
                headerBehaviorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onIdle() {
            }

            @Override
            public void onCollapsed() {
                headerBehaviorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onScrollUp() {
                headerBehaviorLayout.setVisibility(View.GONE);
            }

            @Override
            public void onScrollDown() {
                headerBehaviorLayout.setVisibility(View.GONE);
            }
        });
        appBarLayout.addOnOffsetChangedListener(behavior);
        appBarStateListener = behavior;
    }

    private void showGuidePopup() {
        // Posted to the tab group so it runs after layout, when getGlobalVisibleRect gives real
        // screen coordinates.
        typeRadioGroup.post(new Runnable() {
            @Override
            public void run() {
                // Skips the popup when the activity is gone or finishing, because a popup anchored
                // to a dead window cannot be shown.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                final ContentPopupWindow.ViewProvider viewProvider = new ContentPopupWindow.ViewProvider() {
                    @Override
                    public View createView(final PopupController controller, int index) {
                        if (index == 0) {
                            View layout = LayoutInflater.from(getActivity())
                                    .inflate(R.layout.pop_course_frg_up_notice_layout, null);
                            View rootView = layout.findViewById(R.id.pop_course_root_view);
                            Rect rbound = new Rect();
                            typeRadioGroup.getGlobalVisibleRect(rbound);

                            // When the tabs end more than 100dp from the top, the arrow image's
                            // top margin is set to the tabs' bottom edge plus 5dp, placing it just
                            // under them. Example: a bottom of 400px gives a margin of 400 plus
                            // 5dp in pixels. Otherwise the layout's own margin is kept.
                            if (rbound.bottom > DensityUtils.dp2px(100.0F)) {
                                ImageView imageView = layout.findViewById(R.id.pop_course_up_img);
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                                layoutParams.topMargin = rbound.bottom + DensityUtils.dp2px(5.0F);
                            }

                            rootView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    controller.dismissPopup();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });

                            return layout;
                        }
                        // Only index 0 builds a view; any other index returns null.
                        return null;
                    }
                };

                // The anchor is the fragment's rootView field, not the popup's local rootView
                // declared inside createView.
                ContentPopupWindow.showProvider(getContext(), rootView, viewProvider);
            }
        });
    }

    public void onEvent(MessageBuilder message) {
        // Dispatches bus messages by type. Login reloads without the cache, and the ON_LOGOT case
        // only swaps content for the login view, which is less than onLogout does.
        AppLogger.info(this, "receive msg info " + message.type.toString());
        switch (message.type) {
            case ON_LOGIN:
                loadAfterLogin(false);
                break;
            case ON_LOGOT:
                contentLayout.setVisibility(View.GONE);
                loginView.setVisibility(View.VISIBLE);
                break;
            case ON_FAQ_READ_COUNT_CHANGE:
                updateFaqCount();
                break;
            case ON_FINISH_SING_PROTOCOL:
                refreshItems();
                break;
            case ON_PAY_SUCCESS:
            // After a payment or an exchange, goods are reloaded without the cache so the new
            // course shows up.
            case ON_INTEGRATION_EXCHANGE_GOODS_SUCCESS:
                requestData(false);
                break;
            case ON_REFRESH_CONTINUE_LESSON:
                refreshContinueLearn();
                break;
            case ON_CHANGE_SECOND_CATEGORY_ID:
                refreshChildren();
                break;
        }
    }

    @Override
    public void showGoodsList(UserGoodsBuyers userGoodsBuyers) {
        // A null result is ignored. The lists are stored before setupViewPager, because
        // instantiateItem reads them. Live status, the FAQ count and continue learning are loaded
        // only after the pager exists.
        if (userGoodsBuyers != null) {
            payGoods = userGoodsBuyers.ownedGoods;
            freeGoods = userGoodsBuyers.activeGoods;
            setupViewPager();
            if (visibleToUser) {
                syncPayGoods();
            }
            presenter.loadLiveStatus();
            presenter.loadFaqNoReadCount();
            refreshContinueLearn();
        }
    }

    @Override
    public void showBanner(NewBannerBean banner) {
        // Caches the banner and tries to apply it now; if the header row is not visible yet,
        // initViews applies the cached banner later.
        this.banner = banner;
        showBanner2(banner);
    }

    /**
     * Needs setupViewPager to have run so pagerAdapter exists. It pushes the change to every page
     * except index, and pages not yet instantiated return null and are skipped.
     */
    public void notifyItemsChanged(int index, int studyType, int groupId, int secondCategoryId) {
        index = checkPosition(index);
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            if (i != index) {
                NewCourseItemFragment fragment = (NewCourseItemFragment) pagerAdapter.getFragment(i);
                if (fragment != null) {
                    fragment.updateItem(studyType, groupId, secondCategoryId);
                }
            }
        }
    }

    private int onPageChanged(int position) {
        return position;
    }

    private int checkPosition(int index) {
        return index;
    }

    private void onPrepare() {

    }

    /**
     * The page count is the length of the course_item_type string array, and every page is a new
     * NewCourseItemFragment.
     */
    public class CoursePagerAdapter extends FragmentPagerAdapter {
        private String[] titles;
        /**
         * Maps each position to the tag recorded in instantiateItem, so pages are looked up
         * through the fragment manager rather than held directly.
         */
        private SparseArray<String> fragmentTags;

        public CoursePagerAdapter(FragmentManager fm) {
            super(fm);
            titles = getResources().getStringArray(R.array.course_item_type);
            fragmentTags = new SparseArray<String>();
        }

        /**
         * Returns null for positions that have not been instantiated yet; otherwise it looks the
         * page up by tag in this fragment's child fragment manager.
         */
        public Fragment getFragment(int position) {
            String tag = fragmentTags.get(position);
            if (TextUtils.isEmpty(tag)) {
                return null;
            } else {
                Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
                return fragment;
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment with its tag is already in
            // the manager, so the setup in instantiateItem applies to both new and reused pages.
            NewCourseItemFragment fragment = NewCourseItemFragment.newInstance();
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed when notifyDataSetChanged
            // is called.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Page 0 receives payGoods and page 4 receives freeGoods, while the other pages get no
            // initial goods. Every page gets its position and a back-reference to this fragment,
            // and its tag is recorded for getFragment.
            NewCourseItemFragment fragment = (NewCourseItemFragment) super.instantiateItem(container, position);
            onPageChanged(position);
            fragment.setPosition(position);
            switch (position) {
                case 0:
                    fragment.setInitialGoods(payGoods);
                    break;
                case 4:
                    // 隐藏的
                    fragment.setInitialGoods(freeGoods);
                    break;
            }

            fragment.setCategoryFragment(CategoryNewCourseFragment.this);
            fragmentTags.put(position, fragment.getTag());
            return fragment;
        }
    }
}
