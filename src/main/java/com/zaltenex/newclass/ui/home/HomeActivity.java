/*
 * Hosts the app's four-tab home screen (home, category, study, mine), built on a ViewPager and a
 * TabLayout, and acts as the view for a home presenter and an upgrade presenter. onCreate wires
 * the pages, receivers and EventBus, creates the presenter and a PriorityDialogQueue, then starts
 * the banner, gift, notification and upgrade checks. Those checks answer through the view
 * callbacks, and each callback enqueues its dialog at its own priority: banner 1, gift 2,
 * notification 3, upgrade 4. Login, logout and unread-message changes arrive as EventBus events
 * and local broadcasts, which refresh data and switch tabs. Network requests are added to the
 * inherited compositeSubscription.
 */
package com.zaltenex.newclass.ui.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.Course;
import com.velrono.data.server.entity.NewBanner;
import com.velrono.data.server.msgcenter.UnReadMsgRes;
import com.velrono.data.server.response.CourseRes;
import com.velrono.data.server.response.DayTotalTasksRes;
import com.velrono.data.server.upgrade.entity.UpgradeRes;
import com.zaltenex.newclass.base.OneKeyLoginActivity;
import com.zaltenex.newclass.discover.home.DiscoverHomeFragment;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;
import com.zaltenex.newclass.mall.goodslist.GoodsListActivity;
import com.zaltenex.newclass.push.PushHelper;
import com.zaltenex.newclass.service.MyIntentService;
import com.zaltenex.newclass.service.UploadService;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.storage.storage.StorageManager;
import com.zaltenex.newclass.studycenter.home.StudyCenterFragment;
import com.zaltenex.newclass.ui.browse.BrowseActivity;
import com.zaltenex.newclass.ui.home.category.CategoryListFragment;
import com.zaltenex.newclass.ui.home.course.HomeCourseFragment;
import com.zaltenex.newclass.ui.home.person.PersonFragment;
import com.zaltenex.newclass.ui.home.study.CategoryNewCourseFragment;
import com.zaltenex.im.NetworkUtil;
import com.zaltenex.newclass.utils.NotificationUtils;
import com.umeng.pro.StatusBarUtil;
import com.zaltenex.newclass.utils.DateUtils;
import com.zaltenex.newclass.utils.UrlUtils;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.PrivateSchoolTaskUtils;
import com.zaltenex.newclass.utils.IpInfoFetcher;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.zaltenex.newclass.utils.UrlRouter;
import com.zaltenex.newclass.utils.ChannelInfoUtil;
import com.zaltenex.newclass.workers.CheckKickoffWorker;
import com.lorlanex.android.account.ModuleConfigHolder;
import com.lorlanex.android.platform.NamedValue;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.PriorityDialogQueue;
import com.lorlanex.android.platform.utils.ShareHelper;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.HqDialog;
import com.lorlanex.android.platform.widgets.HqImageDialog;
import com.lorlanex.android.platform.widgets.ImageSource;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;
import com.sankuai.waimai.router.annotation.RouterUri;
import de.greenrobot.event.EventBus;
import com.umeng.pro.ServiceLocator;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.GiftEntranceInfo;
import com.umeng.pro.AccountStorage;
import com.umeng.pro.ApkUpdater;
import com.umeng.pro.UpgradeChecker;
import com.umeng.pro.UpgradePresenter;
import com.umeng.pro.UpgradeView;
import com.umeng.pro.UpgradePresenterImpl;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.yy.android.educommon.log.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

@RouterUri(path = "/home")
public class HomeActivity extends OneKeyLoginActivity implements HomeContract.View, UpgradeView {
    //首页Fragment
    private HomeCourseFragment homeCourseFragment;
    //分类Fragment
    private CategoryListFragment categoryListFragment;
    //学习
    private StudyCenterFragment studyCenterFragment;
    //个人中心
    private PersonFragment personFragment;
    //发现
    private DiscoverHomeFragment discoverHomeFragment;
    /**
     * Set in createFragments to the study-center fragment. Tab switches to index 2 call refresh on
     * it, and logout calls onLogout.
     */
    private PageRefreshListener studyTabListener;

    /**
     * Created in onCreate after setupTabs. Its methods are called only through null-checked paths
     * or after creation, and it reports results through the HomeContract.View callbacks below.
     */
    private HomeContract homePresenter;

    /**
     * Collects the banner, gift, notification and upgrade dialogs under priorities 1 to 4. It must
     * exist before checkNotificationSetting and before any presenter callback enqueues into it,
     * which is why onCreate builds it before starting those checks.
     */
    private PriorityDialogQueue dialogQueue;
    /**
     * 首页数据是否已经加载
     */
    private boolean homeDataLoaded = false;

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long lastBackPressTime;
    boolean giftPopupClicked;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Exam id from the first entry of the stored intent-exam set, or 0 when the set is empty. It
     * is used for push tags, the splash-banner sync and exam tracking.
     */
    private int examId;

    /**
     * Handles three in-process broadcasts registered through LocalBroadcastManager: exit the app,
     * refresh the sign status after the protocol is signed, and update unread-message badges.
     */
    private BroadcastReceiver mainReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("hqqt.intent.action.EXIT_APP".equals(action)) {
                //退出应用程序
                finish();
            } else if ("hqqt.intent.action.finish_sign_protocol".equals(action)) {
                //签订三方协议结束之后,刷新一下首页的flag
                refreshPresenterUser();
            } else if ("hqwx.service.action.CHECK_UNREAD_MSG".equals(action)) {
                UnReadMsgRes.DataBean data = (UnReadMsgRes.DataBean) intent.getSerializableExtra("extra_unread_data");
                // A null payload or a total of 0 both take the hide branch, so the badge, the
                // person page count and the home header count are always cleared together. Tab 3
                // is the "我的" tab built in setupTabs.
                if (data != null && data.total > 0) {
                    ((HomeTabView) tabLayout.getTabAt(3).getCustomView()).showBadge();
                    //更新个人页面消息未读数量
                    personFragment.showMessageCount(data.total);
                    //更新课程页面中头部消息未读数量
                    homeCourseFragment.showMessageCount(data.total);
                } else {
                    ((HomeTabView) tabLayout.getTabAt(3).getCustomView()).hideBadge();
                    //隐藏个人页面未读数量
                    personFragment.hideMessageCount();
                    //隐藏课程页面中头部消息未读数量
                    homeCourseFragment.hideMessageCount();
                }
            }
        }
    };

    // 存储设备状态变化时更新存储路径
    private BroadcastReceiver mediaReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Mount and unmount events both lead to the same rescan, so the stored download path
            // follows whichever storage is currently mounted.
            if (Intent.ACTION_MEDIA_UNMOUNTED.equals(action)
                    || Intent.ACTION_MEDIA_EJECT.equals(action)
                    || Intent.ACTION_MEDIA_REMOVED.equals(action)
                    || Intent.ACTION_MEDIA_BAD_REMOVAL.equals(action)
                    || Intent.ACTION_MEDIA_MOUNTED.equals(action)) {
                StorageManager storageManager = StorageManager.getInstance(context, context.getPackageName());
                // The storage list is rebuilt before getDownloadPath is read, so the path reflects
                // the new mount state. The separator is appended before it is saved in
                // preferences.
                storageManager.getMountedStorages(context, true);
                String path = storageManager.getDownloadPath(context) + File.separator;
                CommonPreferences.getInstance().setSdCardPath(path);
            }
        }
    };

    /**
     * Requests the home pop-up banner at most once per calendar day. The day is counted from the
     * last time showHomeBanner actually displayed a banner, not from the last request.
     */
    private void loadHomePageActivity() {
        long lastShowTime = CommonPreferences.getInstance().getLastAdDialogShowTime();
        if (!DateUtils.isSameDay(System.currentTimeMillis(), lastShowTime)) {
            try {
                // The first intent exam id is stored as a string. A null or non-numeric value
                // throws NumberFormatException, which is logged, and no banner is requested that
                // day.
                int intentExamID = Integer.valueOf(CommonPreferences.getInstance().getFirstIntentExamId());
                homePresenter.loadHomeBanner(getApplicationContext(), intentExamID);
            } catch (NumberFormatException e) {
                AppLogger.error(this, "loadHomePageActivity: ", e);
            }
        }
    }

    /**
     * Starts the WeChat-info fetch only when nothing is cached yet, so a user who already has the
     * info stored makes no request.
     */
    private void initUserInfoIfMissing() {
        String userWeChatDetailInfo = CommonPreferences.getInstance().getUserWeChatDetailInfo();
        if (TextUtils.isEmpty(userWeChatDetailInfo)) {
            MyIntentService.startFetchWechatAddInfo(this);
        }
    }

    /**
     * 登录后刷新各项数据
     */
    private void refreshAfterLogin() {
        // The sign status is reloaded first. Push tags, unread state, the 7-day task count, the
        // course list, the security token, the FAQ categories and the WeChat info then follow as
        // independent requests. Each fetch checks its own login or network preconditions.
        refreshPresenterUser();
        // 更新推送订阅
        updatePushSubscription();
        //同步消息中心的消息状态（未读+角标）
        syncStateAnnounce();
        //获取一周的任务数量
        fetchSevenDayTasks();
        //获取课程列表
        fetchCourseList();
        // The token request carries the user id, the device id and the udb key of the account that
        // is now logged in.
        MyIntentService.startGetUserSecToken(this, AccountUtils.getUserId(), com.lorlanex.android.service.ServiceLocator.getAppService().getDeviceId(getApplicationContext()), AccountUtils.getUdbKey());
        MyIntentService.startFetchFaqSecondCategory(getApplicationContext());
        initUserInfoIfMissing();

        // 刷新发现页面的关注，推荐
        if (discoverHomeFragment != null) {
            discoverHomeFragment.refreshFollowAndRecommend();
        }
        if (null != homeCourseFragment) {
            homeCourseFragment.hideActivityAndRefresh();
        }
    }

    /**
     * Moves the stored time forward to now only when now is at or after it. A stored time that
     * lies in the future is left untouched.
     */
    private void updateLastRunTime() {
        long lastPopTime = CommonPreferences.getInstance().getEffectivePrivateTime();
        long now = System.currentTimeMillis();
        if (now >= lastPopTime) {
            //update the lastPopTime while we open the app
            CommonPreferences.getInstance().setEffectivePrivateTime(now);
        }
    }

    private void registerMainReceiver() {
        IntentFilter mainFilter = new IntentFilter();
        mainFilter.addAction("hqqt.intent.action.EXIT_APP");
        mainFilter.addAction("hqqt.intent.action.finish_sign_protocol");
        mainFilter.addAction("hqwx.service.action.CHECK_UNREAD_MSG");
        // mainReceiver is initialised at field declaration, so this check always passes here. It
        // is unregistered with the same LocalBroadcastManager in onDestroy.
        if (mainReceiver != null) {
            LocalBroadcastManager.getInstance(this).registerReceiver(mainReceiver, mainFilter);
        }
    }

    /**
     * 未登录时延时1s处理
     */
    final void scheduleGiftPopup() {
        // Starts one-key login after a 1000 ms timer on the main thread. This happens only when
        // the user is logged out, one-key login is enabled in the module config, and the device
        // has no record of any earlier login.
        if (compositeSubscription != null && !AccountUtils.isLoggedIn() && ModuleConfigHolder.getConfig().isOneKeyLoginEnabled()) {
            if (!AccountStorage.hasLoggedInBefore(this)) {
                // The timer is added to compositeSubscription, so it is tracked with the other
                // requests of this activity.
                compositeSubscription.add(Observable.timer(1000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        startOneKeyLogin();
                    }
                }));
            }
        }
    }

    private void stopKickoffCheck() {
        CheckKickoffWorker.cancelWork(getApplicationContext());
    }

    /**
     * Checks for a newer app build using the device id, the fixed build number, the version name,
     * the app key and the channel name. The result arrives in onUpgradeSuccess or
     * onUpgradeFailure.
     */
    private void requestUpgrade(boolean isSilent) {
        new UpgradePresenterImpl(ApiManager.getInstance().getExamApi(), this)
                .checkUpgrade(com.lorlanex.android.service.ServiceLocator.getAppService().getDeviceId(getApplicationContext()), 1333, "3.0.10", "3rd_socrazy", ChannelInfoUtil.getChannelName(this));
    }

    private void checkNotificationSetting() {
        Log.d("HomeActivity", "checkNotification: start");
        long lastNotifyTime = CommonPreferences.getInstance().getLastNotificationDialogShowTime();
        long now = System.currentTimeMillis();
        // The prompt appears only when notifications are off and at least 7 days (604,800,000 ms)
        // have passed since the last prompt. A stored time of 0 means it has never been shown, so
        // the first check with notifications off always prompts.
        if (!NotificationUtils.isNotificationEnabled(this) && now - lastNotifyTime >= TimeUnit.DAYS.toMillis(7)) {
            AppLogger.warn(this, "Notification unable!");
            // The show time is saved before the dialog is built, so the 7-day wait starts even if
            // the user never sees the queued dialog.
            CommonPreferences.getInstance().setLastNotificationDialogShowTime(now);
            HqDialog.Builder builder = new HqDialog.Builder(this);
            builder.setMessage(R.string.notification_setup_message);
            builder.setTitle(R.string.title_notification_open);
            builder.setLeftButton(R.string.refuse, null, 2);
            builder.setRightButton(R.string.goto_notify_setting, new HqDialog.ButtonClickListener() {
                @Override
                public void onButtonClick(HqDialog dialog, int which) {
                    NotificationUtils.openNotificationSettings(HomeActivity.this);
                }
            }, 1);
            HqDialog dialog = builder.create();
            // Enqueued at priority 3, between the gift pop-up and the upgrade dialog.
            dialogQueue.enqueue(3, dialog);
        }
    }

    /**
     * 消息状态提示
     */
    private void syncStateAnnounce() {
        // The service reports back through the CHECK_UNREAD_MSG broadcast, which mainReceiver
        // turns into badges.
        MyIntentService.startCheckUnreadMsg(this);
    }

    /**
     * 拉取7天任务数
     */
    private void fetchSevenDayTasks() {
        AppLogger.info(HomeActivity.class, "get 7 day tasks start ");
        // Does nothing when the user is logged out or offline. onCreate never calls this directly;
        // it runs only through refreshAfterLogin.
        if (!AccountUtils.isLoggedIn() || !NetworkStateUtils.isNetworkAvailable(this))
            return;
        AppLogger.info(HomeActivity.class, "get 7 day tasks request");
        // Requests task totals for 7 days starting from today's formatted date.
        String sDate = DateUtils.formatDate(System.currentTimeMillis());
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        compositeSubscription.add(serverApi.getDayTotalTasks(AccountUtils.getToken(), sDate, 7).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DayTotalTasksRes>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.error(HomeActivity.this, "get totaltaskcount fail" + e.toString());
            }

            @Override
            public void onNext(DayTotalTasksRes dayTotalTasksRes) {
                // The response data is stored as a JSON string. A null data field leaves the
                // previously stored count in place.
                if (dayTotalTasksRes.data != null) {
                    JSONObject data = new JSONObject(dayTotalTasksRes.data);
                    CommonPreferences.getInstance().setTotalTaskCountString(data.toString());
                }
            }
        }));
    }

    /**
     * 获取课程列表
     */
    private void fetchCourseList() {
        // Only connectivity is checked here; the request is sent with whatever token AccountUtils
        // currently holds.
        if (!NetworkUtil.isNetworkConnected(this)) {
            return;
        }

        compositeSubscription.add(ApiManager.getInstance().getServerApi().getCourse(AccountUtils.getToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<CourseRes>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.error(this, e);
            }

            @Override
            public void onNext(CourseRes courseRes) {
                List<Course> list = courseRes.data;
                // Courses are saved under the current user id only when the list has at least one
                // item, so an empty or missing list keeps the courses stored earlier.
                if (list != null && list.size() > 0) {
                    DaoManager.getInstance().getCourseDao().saveCourses(courseRes.data, AccountUtils.getUserId());
                }
            }
        }));
    }

    /**
     * Reloads the sign status with the current token. It is called from the protocol-finished
     * broadcast and at the start of refreshAfterLogin.
     */
    private void refreshPresenterUser() {
        if (homePresenter != null) {
            homePresenter.loadSignStatus(AccountUtils.getToken());
        }
    }

    /**
     * Serves the fixed list of page fragments built by createFragments. Page titles for positions
     * 0 to 3 match the four tabs, and any other position throws.
     */
    private class HomeFragmentAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;

        public HomeFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(getSupportFragmentManager());
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        /**
         * Returns PagerAdapter.POSITION_NONE (-2) for a CategoryNewCourseFragment, so
         * notifyDataSetChanged recreates it. Every other page returns POSITION_UNCHANGED (-1) and
         * is kept.
         */
        @Override
        public int getItemPosition(Object object) {
            if (object instanceof CategoryNewCourseFragment) {
                return -2;
            } else {
                return -1;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return getString(R.string.tab_home);
                case 1:
                    return getString(R.string.tab_category);
                case 2:
                    return getString(R.string.tab_study);
                case 3:
                    return getString(R.string.tab_person);
                default:
                    throw new IllegalArgumentException("Unknown page adapter position:" + position);
            }
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Builds the four pages and tabs, then listens for page changes to adjust the status bar and
     * to log analytics events for the home and study tabs.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupTabs() {
        List<Fragment> fragments = createFragments();
        HomeFragmentAdapter adapter = new HomeFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        // A limit of 4 is at least the 3 pages beside any selected one, so all four fragments stay
        // alive when tabs are switched.
        viewPager.setOffscreenPageLimit(4);
        // The tabs come from the adapter, so getTabAt(0..3) is valid only after this call, and
        // custom views are attached afterwards.
        tabLayout.setupWithViewPager(viewPager);
        // 首页
        TabLayout.Tab tabHome = tabLayout.getTabAt(0);
        HomeTabView.Builder builder = new HomeTabView.Builder(this);
        builder.setIcon(R.drawable.home_act_rg_home_selector);
        builder.setText("首页");
        tabHome.setCustomView(builder.build());
        // 分类
        TabLayout.Tab tabCategory = tabLayout.getTabAt(1);
        HomeTabView.Builder builder1 = new HomeTabView.Builder(this);
        builder1.setIcon(R.drawable.home_act_rg_category_selector);
        builder1.setText("分类");
        tabCategory.setCustomView(builder1.build());
        TabLayout.Tab tabStudy = tabLayout.getTabAt(2);
        HomeTabView.Builder builder2 = new HomeTabView.Builder(this);
        builder2.setIcon(R.drawable.home_act_rg_study_selector);
        builder2.setText("学习");
        tabStudy.setCustomView(builder2.build());
        TabLayout.Tab tabMine = tabLayout.getTabAt(3);
        HomeTabView.Builder builder3 = new HomeTabView.Builder(this);
        builder3.setIcon(R.drawable.home_act_rg_mine_selector);
        builder3.setText("我的");
        tabMine.setCustomView(builder3.build());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Analytics are logged for positions 0 and 2 only. The status-bar handling that
            // follows is a separate choice: mine and study delegate to their fragments, and the
            // other tabs use the white home style.
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    UmengEventTracker.trackUmengEvent(getApplicationContext(), "Home_clickHome");
                } else if (position == 2) {
                    UmengEventTracker.trackUmengEvent(getApplicationContext(), "MyLearning_clickMyLearning");
                }
                if (position == 3) {
                    if (personFragment != null) {
                        personFragment.updateTopBarVisibility();
                    }
                } else if (position == 2) {
                    if (studyCenterFragment != null) {
                        studyCenterFragment.updateToolbarVisibility();
                    } else {
                        // Falls back to the home status-bar style when the study fragment has not
                        // been created.
                        applyHomeStatusBar();
                    }
                } else {
                    applyHomeStatusBar();
                }

            }
        });
    }

    /**
     * Returns the four page fragments in tab order. Each one is created once and kept in its
     * field, so calling this again reuses the same instances.
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        Fragment fragment;
        for (int i = 0; i < 4; i++) {
            // This placeholder is always replaced, because the switch covers every value of i from
            // 0 to 3.
            fragment = new Fragment();
            switch (i) {
                case 0:
                    if (homeCourseFragment == null) {
                        homeCourseFragment = HomeCourseFragment.newInstance();
                    }
                    fragment = homeCourseFragment;
                    break;
                case 1:
                    if (categoryListFragment == null) {
                        categoryListFragment = CategoryListFragment.newInstance();
                    }
                    fragment = categoryListFragment;
                    break;
                case 2:
                    if (studyCenterFragment == null) {
                        studyCenterFragment = StudyCenterFragment.newInstance();
                    }
                    fragment = studyCenterFragment;
                    // The study fragment is also registered as the PageRefreshListener used on tab
                    // switches and logout.
                    studyTabListener = studyCenterFragment;
                    break;
                case 3:
                    if (personFragment == null) {
                        personFragment = PersonFragment.newInstance();
                    }
                    fragment = personFragment;

                    break;
            }
            fragments.add(fragment);
        }
        return fragments;
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    /**
     * Binds the push alias to the user id, then moves the exam tag only when the exam id differs
     * from the last one reported.
     */
    private void updatePushSubscription() {
        try {
            PushHelper.bindAlias(getApplicationContext(), AccountUtils.getUserId());
            int examId = this.examId;
            // The stored value 0 means no exam tag has been reported yet.
            int reportPushExamId = CommonPreferences.getInstance().getReportPushExamId();
            //如果提交科目改变了，更新subscribe
            if (examId != reportPushExamId) {
                if (0 != reportPushExamId) {
                    // 先取消上一次选择的
                    PushHelper.bindAccount(getApplicationContext(), getString(R.string.push_subscribe_examid_string, reportPushExamId));
                }
                PushHelper.bindTag(getApplicationContext(), getString(R.string.push_subscribe_examid_string, examId));
                CommonPreferences.getInstance().setReportPushExamId(examId);
            }
        } catch (SecurityException e) {
            // A SecurityException from the push binding calls is logged, and it stops the
            // remaining steps in this method.
            AppLogger.error(this, e);
        }
    }

    /**
     * Loads the splash banner for the current examId in the background service.
     */
    private void startExamSync() {
        MyIntentService.startLoadSplashBanner(this, examId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 comes back after the user returns from the screen opened by the upgrade
        // flow. Installation is retried from the stored APK path when one exists.
        if (1001 == requestCode) {
            String apkPath = CommonPreferences.getInstance().getApkUpgradePath();
            if (!TextUtils.isEmpty(apkPath)) {
                ShareHelper.installApk(this, apkPath);
            }
        }
    }

    @Override
    public void onBackPressed() {
        //2秒内点击两次返回键退出
        long now = System.currentTimeMillis();
        // Example: a press at 10,000 ms shows the toast and records 10,000, and a second press at
        // 11,500 ms (1,500 ms later, under 2,000) finishes the activity.
        if (now - lastBackPressTime < 2 * 1000) {
            finish();
        } else {
            ToastUtil.showToast(this, R.string.exit_app_notice);
            lastBackPressTime = now;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_home);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.WHITE);
        }
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tab_layout);
        updateLastRunTime();
        // The exam id comes from the first element the set's iterator returns. A null or empty set
        // leaves examId at 0.
        Set<String> examIds = CommonPreferences.getInstance().getIntentExamIds();
        if (examIds != null && examIds.size() > 0) {
            this.examId = Integer.valueOf(examIds.iterator().next());
        }
        // Tabs are built before the presenter exists, and the presenter must exist before
        // loadHomePageActivity and refreshHomeData call it.
        setupTabs();
        homePresenter = new HomePresenter(
                this
                , ApiManager.getInstance().getServerApi()
                , ServiceLocator.getInstance().getStore()
                , ApiManager.getInstance().getOrderApi());
        //注册sdcard broadcastReceiver
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        // Media broadcasts carry a file: data URI. An IntentFilter with no data scheme matches
        // only intents without data, so without this line the receiver would never fire.
        filter.addDataScheme("file");
        registerReceiver(mediaReceiver, filter);
        registerMainReceiver();

        // Sticky registration delivers any matching event that was posted before this activity
        // started, such as a login, straight to the onEvent handlers.
        EventBus.getDefault().registerSticky(this);
        String examName = PrivateSchoolTaskUtils.getCategoryName(this.examId);
        UmengEventTracker.trackExamEvent(examId, examName);
        //上传课程学习日志
        try {
            Intent svc = new Intent(this, UploadService.class);
            svc.setAction("command_upload_lesson_log");
            startService(svc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //尝试推送服务，订阅TAG
        if (AccountUtils.isLoggedIn()) {
            updatePushSubscription();
        }
        startExamSync();
        IpInfoFetcher.fetchIpInfo(getApplicationContext());
        if (!CommonPreferences.getInstance().isActivated()) {
            MyIntentService.startAppActivate(getApplicationContext());
        }
        CommonPreferences.getInstance().setAllowMobileNetPlay(false);
        //弹窗关闭后按优先级处理后续逻辑
        dialogQueue = new PriorityDialogQueue(4);
        // Runs after a queued dialog is dismissed. Closing the gift pop-up (priority 2) shows the
        // gift entry on the active home page and posts a delayed refresh. Closing the banner
        // (priority 1) posts a refresh only while home data is not yet loaded.
        dialogQueue.setDismissCallback(priority -> {
            if (priority == 2) {
                if (homeCourseFragment != null && homeCourseFragment.isActive()) {
                    GiftEntranceInfo giftInfo = CommonPreferences.getInstance().getGiftEntranceInfo();
                    homeCourseFragment.showNewUserGift(giftInfo);
                }
                if (tabLayout != null) {
                    tabLayout.postDelayed(new DelayedRefreshTask(this), 100L);
                }
            } else if (priority == 1) {
                if (!homeDataLoaded && tabLayout != null) {
                    tabLayout.postDelayed(new RefreshTask(this), 100L);
                }
            }
        });
        // The banner and gift requests start here and answer asynchronously through
        // showHomeBanner, showBannerError, showXinRenGift, showXinRenGiftStatus and showError.
        loadHomePageActivity();
        refreshHomeData();
        //检测是否开启通知栏推送
        checkNotificationSetting();
        //App升级检查在checkNotification后
        requestUpgrade(true);
        // A tab index passed to the first launch is applied the same way as one passed through
        // onNewIntent.
        switchTabFromIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        // The dialog queue is cleared before super.onDestroy, so no queued dialog outlives the
        // window.
        AppLogger.debug(this, "onDestroy called");
        if (dialogQueue != null) {
            dialogQueue.clear();
        }
        super.onDestroy();
        // Sticky events are dropped globally, so a later HomeActivity does not replay stale login
        // or other sticky events on registration.
        EventBus.getDefault().removeAllStickyEvents();
        unregisterReceiver(mediaReceiver);

        if (mainReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mainReceiver);
        }
        EventBus.getDefault().unregister(this);
        // 通知仍在运行的后台线程停止
        Thread thread = ApkUpdater.silentDownloadThread;
        if (thread != null && thread.isAlive()) {
            ApkUpdater.stopRequested = true;
        }
        stopService(new Intent(this, UploadService.class));
        // 不允许后台下载时，退出时暂停下载
        if (!CommonPreferences.getInstance().isAllowBgDownload()) {
            com.garledor.android.download.DownloadManager.getInstance(getApplicationContext()).pauseAll();
        }
        stopKickoffCheck();
        com.bumptech.glide.Glide.get(getApplicationContext()).clearMemory();
    }

    /**
     * Handles the login-success event. It syncs the intention categories and then runs the full
     * post-login refresh.
     */
    public void onEvent(NamedValue namedValue) {
        //处理新登陆刷新课程界面
        if ("account_login_success".equals(namedValue.getKey())) {
            AppLogger.info("HomeActivity", "onEvent: new login success!");
            MyIntentService.startSyncIntentionCategory(getApplicationContext());
            refreshAfterLogin();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        AppLogger.info(this, "home activity new intent!");
        super.onNewIntent(intent);
        if (intent != null) {
            // The course-tab extra jumps to the study page (index 2) and refreshes it. When the
            // extra is false, the intent goes through switchTabFromIntent instead; without a
            // switchTabIndex extra, nothing changes there.
            if (intent.getBooleanExtra("extra_switch_course_tab", false)) {
                viewPager.setCurrentItem(2);
                if (studyTabListener != null) {
                    studyTabListener.refresh();
                }
            } else {
                switchTabFromIntent(intent);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * White status bar with the dark-mode flag set. It is used for the home and category tabs, and
     * as the study-tab fallback.
     */
    public void applyHomeStatusBar() {
        StatusBarUtil.setStatusBarColor2(this, Color.WHITE);
        StatusBarUtil.setDarkMode(this, true);
    }


    /**
     * On a banner failure, the one-key login timer is scheduled only while home data is not marked
     * as loaded.
     */
    @Override
    public void showBannerError(Throwable e) {
        AppLogger.error("HomeActivity", "onGetHomePageActivityFailure: ", e);
        if (!homeDataLoaded) {
            scheduleGiftPopup();
        }
    }

    /**
     * Any gift-entry failure schedules the one-key login check right away.
     */
    @Override
    public void showError(Throwable throwable) {
        AppLogger.error("HomeActivity", "onGetGiftEntranceInfoFailure: ", throwable);
        scheduleGiftPopup();
    }

    /**
     * Marks homeDataLoaded. Logged-out users load the new-user gift entry, while logged-in users
     * (also after a login) check it with their token.
     */
    public void refreshHomeData() {
        homeDataLoaded = true;
        if (!AccountUtils.isLoggedIn()) {
            //非登陆状态，显示新人礼入口
            if (homePresenter != null) {
                homePresenter.loadXinRenGift();
            }
        } else {
            if (homePresenter != null) {
                homePresenter.checkXinRenGift(AccountUtils.getToken());
            }
        }
    }

    /**
     * Exposes the inherited subscription container to the presenter, so its requests join this
     * activity's subscriptions.
     */
    @Override
    public CompositeSubscription getSubscriptions() {
        return compositeSubscription;
    }

    /**
     * Transparent status bar with the dark-mode flag cleared, the opposite of applyHomeStatusBar.
     */
    public void resetStatusBar() {
        StatusBarUtil.setStatusBarColor2(this, Color.TRANSPARENT);
        StatusBarUtil.setDarkMode(this, false);
    }

    /**
     * Status bar in the study-center background colour with the dark-mode flag set.
     */
    public void applyStudyStatusBar() {
        StatusBarUtil.setStatusBarColor2(this, getResources().getColor(R.color.study_center_background_color));
        StatusBarUtil.setDarkMode(this, true);
    }

    @Override
    public void showHomeBanner(final Pair<NewBanner, Bitmap> banner) {
        // The show time is recorded here rather than when the request is made, so
        // loadHomePageActivity allows another banner on a day when none was actually shown.
        CommonPreferences.getInstance().setLastAdDialogShowTime(System.currentTimeMillis());
        HqImageDialog.Builder builder = new HqImageDialog.Builder(this);
        // The dialog is sized to 350 x 276 dp, converted to pixels for the current screen density.
        int minWidth = DensityUtils.dp2px(this, 350.0F);
        int minHeight = DensityUtils.dp2px(this, 276.0F);
        builder.setWidth(minWidth);
        builder.setHeight(minHeight);
        builder.setImage(ImageSource.of(banner.second), new HqImageDialog.OnImageClickListener() {
            @Override
            public void onImageClick(HqImageDialog dialog) {
                // direct_type selects the target: 0 opens url as a route, 1 opens a goods detail
                // page with url parsed as an id, and 2 opens a goods list with url parsed as an
                // id. Any other type does nothing.
                switch (banner.first.direct_type) {
                    case 0:
                        //跳转路由
                        UrlRouter.openUrl(HomeActivity.this
                                , banner.first.url
                                , "首页"
                                , "弹窗广告");

                        break;
                    case 1:
                        //商品id
                        try {
                            // A url that is not a whole number, such as "abc", throws
                            // NumberFormatException. The error is logged and the dialog stays open
                            // without navigating.
                            GoodsDetailActivity.launchWithPage(HomeActivity.this
                                    , Integer.parseInt(banner.first.url)
                                    , "首页"
                                    , "弹窗广告");
                        } catch (NumberFormatException e) {
                            AppLogger.error(this, e);
                        }
                        break;
                    case 2:
                        try {
                            GoodsListActivity.startWithBelong(HomeActivity.this
                                    , Integer.valueOf(banner.first.url)
                                    , "首页"
                                    , "弹窗广告"
                                    , null
                                    , null);
                        } catch (NumberFormatException e) {
                            AppLogger.error(this, e);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        HqImageDialog dialog = builder.build();
        // Enqueued at priority 1, the lowest of the four dialog kinds.
        dialogQueue.enqueue(1, dialog);
    }

    /**
     * Loads the gift image off the main thread, then shows it as a priority-2 dialog. Nothing is
     * shown when the activity is finishing, the info is null or the image fails to load.
     */
    private void showGiftPopup(GiftEntranceInfo giftPopup) {
        if (!isFinishing() && giftPopup != null) {
            try {
                //异步加载图片，创建窗口
                Observable<Bitmap> observable = Observable.create(new Observable.OnSubscribe<Bitmap>() {
                    @Override
                    public void call(Subscriber<? super Bitmap> subscriber) {
                        Bitmap bitmap = null;
                        try {
                            // Glide's blocking get() runs on the io scheduler. The
                            // Integer.MIN_VALUE pair asks Glide for the image at its original
                            // size.
                            bitmap = (Bitmap) com.bumptech.glide.Glide.with(HomeActivity.this).load(giftPopup.getPic()).asBitmap()
                                    .into(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A load failure still emits, but with null, so the main-thread handler
                        // can skip the dialog instead of receiving an error.
                        subscriber.onNext(bitmap);
                    }
                });
                compositeSubscription.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Bitmap>() {

                    @Override
                    public void call(Bitmap bitmap) {
                        if (bitmap != null) {
                            // Reset for each new pop-up and set to true only when its image is
                            // tapped.
                            giftPopupClicked = false;
                            HqImageDialog.Builder builder = new HqImageDialog.Builder(HomeActivity.this);
                            int width = DensityUtils.dp2px(HomeActivity.this, 391.0F);
                            int height = DensityUtils.dp2px(HomeActivity.this, 310.0F);
                            builder.setWidth(width);
                            builder.setHeight(height);
                            builder.setImage(ImageSource.of(bitmap), new HqImageDialog.OnImageClickListener() {
                                @Override
                                public void onImageClick(HqImageDialog dialog) {
                                    // The tap opens the gift page in a browser screen, with app
                                    // parameters appended to the gift url.
                                    giftPopupClicked = true;
                                    String url = UrlUtils.addAppParams(giftPopup.getUrl(), true);
                                    Intent intent = BrowseActivity.createXinRenGiftIntent(HomeActivity.this, url, true);
                                    startActivity(intent);
                                }
                            });
                            HqImageDialog dialog = builder.create(true);
                            dialogQueue.enqueue(2, dialog);
                            // The gift window is marked as shown once it is queued, not when it is
                            // displayed or tapped.
                            CommonPreferences.getInstance().markHavePopXinrenGiftWindow();
                        }
                    }
                }));
            } catch (Exception e) {
                AppLogger.error(this, "showXinRenGiftWindow failed", e);
            }
        }
    }

    @Override
    public void showXinRenGift(GiftEntranceInfo giftPopup) {
        // The gift info is cached before the pop-up is attempted, so the home page's gift entry
        // can read it later, for example in the priority-2 dismiss callback.
        CommonPreferences.getInstance().setGiftEntranceInfo(giftPopup);
        showGiftPopup(giftPopup);
    }

    @Override
    public void showXinRenGiftStatus(GiftEntranceInfo giftStatus) {
        CommonPreferences.getInstance().setGiftEntranceInfo(giftStatus);
        if (homeCourseFragment != null && homeCourseFragment.isActive()) {
            homeCourseFragment.showNewUserGift(giftStatus);
        }
    }

    @Override
    public void onUpgradeSuccess(UpgradeRes res) {
        UpgradeChecker checker = new UpgradeChecker(this, true);
        Dialog dialog = checker.createUpdateDialog(this, res);
        // A null dialog enqueues nothing. Otherwise the upgrade prompt takes priority 4, the
        // highest number used here.
        if (dialog != null) {
            dialogQueue.enqueue(4, dialog);
        }
    }

    @Override
    public void onUpgradeFailure(Throwable e) {
        AppLogger.info(this, "onUpgradeFailure: " + e.getMessage());
    }

    @Override
    public void setPresenter(UpgradePresenter upgradePresenter) {
    }

    /**
     * Reports the view as usable until the activity starts finishing.
     */
    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    public void hideUpgradeLoading() {
    }

    @Override
    public void showUpgradeLoading() {
    }


    private void switchTabFromIntent(Intent intent) {
        // Only 0 to 3 match the four tabs, so the default -1 or an index such as 5 leaves the
        // current tab unchanged. Index 2 also refreshes the study page.
        int index = intent.getIntExtra("switchTabIndex", -1);
        if (index >= 0 && index <= 3) {
            viewPager.setCurrentItem(index);
            if (2 == index) {
                if (studyTabListener != null) {
                    studyTabListener.refresh();
                }
            }
        }
        //切换发现tab子栏目的逻辑
        int discoverTabIndex = intent.getIntExtra("discoverTabIndex", -1);
        // The discover sub-tab is switched only for indexes above 0, and only when the discover
        // fragment is set and attached.
        if (discoverTabIndex > 0 && discoverHomeFragment != null && discoverHomeFragment.isAdded()) {
            discoverHomeFragment.selectTab(discoverTabIndex);
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Puts the refresh flag in the intent with CLEAR_TOP. A true value makes onNewIntent select
     * and refresh the study tab.
     */
    public static void startWithCourseTab(Context context, boolean needRefresh) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("extra_switch_course_tab", needRefresh);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Adds NEW_TASK, so this can be called from a non-activity context, along with CLEAR_TOP. The
     * index is applied by switchTabFromIntent.
     */
    public static void startWithTabIndex(Context context, int tabIndex) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("switchTabIndex", tabIndex);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Implemented by the study-tab page. refresh is called when that tab is selected by intent or
     * after an exam is chosen.
     */
    public interface PageRefreshListener {
        void refresh();

        /**
         * 退出登录之后调用
         */
        void onLogout();
    }

    /**
     * Handles login, logout and navigation messages. Auto-login refreshes the same way as a manual
     * login.
     */
    public void onEvent(MessageBuilder messageBuilder) {
        AppLogger.info(this, "receive msg info " + messageBuilder.type.toString());
        switch (messageBuilder.type) {
            case ON_LOGIN:
            case ON_AUTOLOGIN: {
                refreshAfterLogin();
                break;
            }
            // On logout, the mine-tab badge is hidden, the study page is reset, the discover page
            // is refreshed and any pending kickoff check is cancelled.
            case ON_LOGOT: {
                // 清空消息数
                ((HomeTabView) tabLayout.getTabAt(3).getCustomView()).hideBadge();
                if (studyTabListener != null) {
                    studyTabListener.onLogout();
                }
                // 刷新发现页面的 关注 & 广场
                if (discoverHomeFragment != null) {
                    discoverHomeFragment.refreshFollowAndSquare();
                }
                stopKickoffCheck();//clear exist checking
                break;
            }
            case ON_UPDATE_STATE_ANNOUNCE: {
                syncStateAnnounce();
                break;
            }
            // After a course purchase, the pager returns to the home tab (index 0).
            case ON_BUY_COURSE: {
                if (viewPager != null) {
                    viewPager.setCurrentItem(0);
                }
                break;
            }
            // Finishing the guidance or following an article jump both select the category tab at
            // index 1.
            case ON_GUIDANCE_FINISH:
            case ON_ARTICLE_JUMP: {
                // 回到第二个tab（分类）
                if (viewPager != null) {
                    viewPager.setCurrentItem(1);
                }
                break;
            }
            case ON_INTENT_EXAM_SELECT_SUCCESS: {
                if (studyTabListener != null) {
                    studyTabListener.refresh();
                }
                break;
            }
            default:
                break;
        }
    }
}
