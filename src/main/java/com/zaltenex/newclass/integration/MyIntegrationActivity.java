/*
 * Shows the user's points screen as a pull-to-refresh list. Its adapter holds the user's credit,
 * two task lists and a goods list. Each full load asks a presenter for credit, goods and both task
 * lists, and the presenter answers through three callback objects that fill the adapter and stop
 * the refresh spinner. Tapping a task either opens a screen where it can be done, setting a flag
 * so onResume reloads the matching list on return, or claims it. A successful claim shows a short
 * popup and posts an event that this activity receives to reload everything.
 */
package com.zaltenex.newclass.integration;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cs.crazyschool.R;
import com.velrono.data.server.integration.entity.IntegrationGoods;
import com.velrono.data.server.integration.entity.IntegrationTask;
import com.velrono.data.server.integration.entity.UserIntegration;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.integration.adapter.MyIntegrationAdapter;
import com.zaltenex.newclass.integration.widget.IntegrationTipsWindow;
import com.zaltenex.newclass.liveinfo.LiveAuditoriumGroupListActivity;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.ui.browse.BrowseActivity;
import com.zaltenex.newclass.ui.home.HomeActivity;
import com.zaltenex.newclass.ui.invite.InviteActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.account.ui.userinfo.UserInfoActivity;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.lorlanex.android.service.RouterNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.umeng.pro.MyIntegrationPresenter;

import java.util.ArrayList;
import java.util.List;

public class MyIntegrationActivity extends AppBaseActivity {
    /**
     * Intent extra keys written by start and read back in onCreate, so both sides must use these
     * same constants.
     */
    private static final String CREDIT_KEY = "credit";
    private static final String KEY_INVITE_COUPON_VALUE = "inviteCouponValue";
    private static final String KEY_INVITE_CREDIT = "inviteCredit";
    protected LoadingDataStatusView statusView;
    private TitleBar titleBar;
    private PullLoadMoreRecyclerView recyclerView;
    private MyIntegrationAdapter adapter;

    private MyIntegrationPresenter integrationPresenter;
    /**
     * Credit handed in by the caller; it is used only when the credit request fails.
     */
    private int initialCredit;//当前用户积分

    /**
     * Set by onTaskGo for categories 4, 5 and 6; onResume then reloads the type 1 task list once
     * and clears the flag.
     */
    private boolean pendingTaskRefresh = false;
    /**
     * Set by onTaskGo for category 8; onResume then reloads the type 2 task list once and clears
     * the flag.
     */
    private boolean pendingInviteRefresh = false;
    /**
     * Latest credit shown in the list and passed to the detail screen; it stays 0 until the first
     * credit request returns or fails.
     */
    private int userCredit;//用户积分
    /**
     * This value and inviteCredit come from the intent and are passed unchanged to the invite
     * screen.
     */
    private int inviteCouponValue;
    private int inviteCredit;

    /**
     * Receives taps from the adapter; every handler first records an analytics event.
     */
    private MyIntegrationAdapter.OnIntegrationActionListener itemListener = new MyIntegrationAdapter.OnIntegrationActionListener() {
        @Override
        public void onDetailClick() {
            UmengEventTracker.trackUmengEvent(MyIntegrationActivity.this, "MyPoints_clickPointsDetail");
            IntegrationUsedDetailActivity.launch(MyIntegrationActivity.this, userCredit);
        }

        @Override
        public void onAllGoodsClick() {
            UmengEventTracker.trackUmengEvent(MyIntegrationActivity.this, "MyPoints_clickAllAward");
            IntegrationMallActivity.start(MyIntegrationActivity.this);
        }

        @Override
        public void onTaskGo(IntegrationTask task) {
            UmengEventTracker.trackUmengEvent(MyIntegrationActivity.this, "MyPoints_clickFulfilTask");
            // The task's category picks where to go. Categories 4, 5, 6 and 8 set a pending flag
            // so the list reloads on return. Other routes wait for the event posted after a claim.
            // Unlisted categories, such as 3 or 19, do nothing beyond the analytics event.
            int creditCategoryId = task.creditCategoryId;
            switch (creditCategoryId) {
                case 20:
                case 18:
                    RouterNavigator.openPublishDynamic(MyIntegrationActivity.this);
                    break;
                case 4:
                case 5:
                    UserInfoActivity.start(MyIntegrationActivity.this);
                    pendingTaskRefresh = true;
                    break;
                case 6:
                    LiveAuditoriumGroupListActivity.start(MyIntegrationActivity.this);
                    pendingTaskRefresh = true;
                    break;
                case 7:
                    // Opens the home screen on tab index 0, while categories 9 to 15 open tab
                    // index 2.
                    HomeActivity.startWithTabIndex(MyIntegrationActivity.this, 0);
                    break;
                case 8:
                    InviteActivity.start(
                            MyIntegrationActivity.this, inviteCouponValue, inviteCredit);
                    pendingInviteRefresh = true;
                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                    HomeActivity.startWithTabIndex(MyIntegrationActivity.this, 2);
                    break;
            }
        }

        @Override
        public void onTaskClaim(IntegrationTask task) {
            UmengEventTracker.trackUmengEvent(MyIntegrationActivity.this, "MyPoints_clickReceivePoint");
            // The presenter reports the outcome through taskFinishCallback, which shows either a
            // toast or the tips popup.
            integrationPresenter.finishTask(compositeSubscription, task);
        }
    };
    private MyIntegrationPresenter.TaskListCallback taskListCallback = new MyIntegrationPresenter.TaskListCallback() {

        @Override
        public void showLoadingDialog() {

        }

        @Override
        public void dismissLoadingDialog() {

        }

        @Override
        public void onError(Throwable throwable) {

        }

        @Override
        public void onTaskListFailed(String msg) {

        }

        @Override
        public void onGoodsListFailed(String msg) {

        }

        @Override
        public void onTaskListLoaded(int type, List<IntegrationTask> tasks) {
            // The type 1 list drops tasks whose status is 2 before reaching the adapter; for
            // example, statuses 0, 2 and 1 leave two tasks. The type 2 list goes in unfiltered.
            // Any other type leaves the adapter data as it is but still redraws and stops the
            // spinner.
            if (type == 1) {
                List<IntegrationTask> dailyTasks = new ArrayList<>(0);
                for (int i = 0; i < tasks.size(); i++) {
                    IntegrationTask task = tasks.get(i);
                    if (task.status != 2) {
                        dailyTasks.add(task);
                    }
                }
                adapter.setNewUserTasks(dailyTasks);
            } else if (type == 2) {
                adapter.setDailyTasks(tasks);
            }
            adapter.notifyDataSetChanged();
            recyclerView.setRefreshing(false);
        }

        @Override
        public void onGoodsListLoaded(List<IntegrationGoods> goods) {
            // Goods replace the previous list, and the spinner stops, as in the other load
            // callbacks.
            adapter.setGoodsList(goods);
            adapter.notifyDataSetChanged();
            recyclerView.setRefreshing(false);
        }
    };
    private PullLoadMoreRecyclerView.OnPullLoadMoreListener pullLoadListener = new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {

        @Override
        public void onRefresh() {
            // Without a network no request is sent, so the spinner is stopped here; otherwise no
            // callback would stop it.
            if (NetworkStateUtils.isNetworkConnected(MyIntegrationActivity.this)) {
                // Reloads credit, goods and both task lists.
                logout();
            } else {
                ToastUtil.showMessage(MyIntegrationActivity.this, getString(R.string.network_not_available));
                recyclerView.setRefreshing(false);
            }
        }

        @Override
        public void onLoadMore() {

        }
    };
    private MyIntegrationPresenter.UserCreditCallback integrationCallback = new MyIntegrationPresenter.UserCreditCallback() {

        @Override
        public void onError(Throwable throwable) {

        }

        @Override
        public void onUserCreditLoaded(UserIntegration integration) {
            adapter.setUserIntegration(integration);
            adapter.notifyDataSetChanged();
            recyclerView.setRefreshing(false);
            // Stored so that onDetailClick passes the latest credit to the detail screen.
            userCredit = integration.credit;
        }

        @Override
        public void onUserCreditFailed(String msg) {
            // When the credit request fails, the intent's credit is paired with the current user
            // id. The header still shows a number, and the detail screen gets the same value.
            UserIntegration temp = new UserIntegration();
            temp.uid = AccountUtils.getUserId();
            temp.credit = initialCredit;
            adapter.setUserIntegration(temp);
            adapter.notifyDataSetChanged();
            recyclerView.setRefreshing(false);
            userCredit = initialCredit;
        }
    };
    private MyIntegrationPresenter.TaskFinishCallback taskFinishCallback = new MyIntegrationPresenter.TaskFinishCallback() {

        @Override
        public void showLoadingDialog() {

        }

        @Override
        public void dismissLoadingDialog() {

        }

        @Override
        public void onError(Throwable throwable) {

        }

        @Override
        public void onTaskFinishFailed(String msg) {
            ToastUtil.showMessage(MyIntegrationActivity.this, msg);
        }

        @Override
        public void onTaskFinished(IntegrationTask task) {
            int creditCategoryId = task.creditCategoryId;
            String taskName;
            // Chooses the popup label from the claimed task's category; any category not listed
            // gets the default label.
            switch (creditCategoryId) {
                case 20:
                    taskName = "创作成功";
                    break;
                case 18:
                    taskName = "阅读完成";
                    break;
                case 19:
                    taskName = "评论成功";
                    break;
                case 3:
                    taskName = "注册登录成功";
                    break;
                case 4:
                case 8:
                case 9:
                    taskName = "昵称修改成功";
                    break;
                case 5:
                    taskName = "好友邀请成功";
                    break;
                case 6:
                    taskName = "直播预约成功";
                    break;
                case 7:
                    taskName = "课程获取成功";
                    break;
                case 10:
                    taskName = "录播课学习成功";
                    break;
                case 11:
                    taskName = "直播课学习成功";
                    break;
                case 12:
                    taskName = "课后作业完成";
                    break;
                case 13:
                    taskName = "课程评价完成";
                    break;
                case 14:
                    taskName = "试卷测验完成";
                    break;
                case 15:
                    taskName = "模考测验完成";
                    break;
                default:
                    taskName = "已领取";
                    break;
            }
            // This activity is registered for this event type, so onEventMainThread runs a full
            // reload after every successful claim.
            EventBus.getDefault().post(new MessageBuilder(EventType.ON_REFRESH_USER_CREDIT));
            final IntegrationTipsWindow tipsWindow = new IntegrationTipsWindow(MyIntegrationActivity.this);
            int totalCredit;
            int times = task.unclaimedCount;
            int credit = task.credit;
            // A claim covering several unclaimed completions grants credit for each one. For
            // example, unclaimedCount 3 and credit 10 show 30, while a count of 0 or below shows
            // the single credit of 10.
            if (times > 0) {
                totalCredit = times * credit;
            } else {
                totalCredit = credit;
            }
            tipsWindow.setTips(taskName, totalCredit);
            tipsWindow.show(recyclerView);
            // Closes the popup after 2000 ms, unless it was already closed.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (tipsWindow.isShowing()) {
                        tipsWindow.dismiss();
                    }
                }
            }, 2000);
        }
    };

    /**
     * Entry point for callers; onCreate reads the three values back, and each defaults to 0 if
     * missing.
     */
    public static void start(Context context, int credit, int inviteCouponValue, int inviteCredit) {
        Intent intent = new Intent(context, MyIntegrationActivity.class);
        intent.putExtra(CREDIT_KEY, credit);
        intent.putExtra(KEY_INVITE_COUPON_VALUE, inviteCouponValue);
        intent.putExtra(KEY_INVITE_CREDIT, inviteCredit);
        context.startActivity(intent);
    }

    /**
     * Sends four requests with the current token: user credit, the goods list, then type 1 and
     * type 2 task lists. Each response updates the adapter on its own, so they may arrive in any
     * order.
     */
    private void logout() {
        integrationPresenter.loadUserCredit(compositeSubscription, AccountUtils.getToken());
        loadUserCredit();
        loadPrimaryTasks();
        loadSecondaryTasks();
    }

    private void loadSecondaryTasks() {
        integrationPresenter.loadTaskList(compositeSubscription, AccountUtils.getToken(), 2);
    }

    private void loadUserCredit() {
        // Requests the goods list with argument 0; onGoodsListLoaded receives the result.
        integrationPresenter.loadGoodsList(compositeSubscription, AccountUtils.getToken(), 0);
    }

    private void loadPrimaryTasks() {
        // Type 1 results are filtered by status in onTaskListLoaded before reaching the adapter.
        integrationPresenter.loadTaskList(compositeSubscription, AccountUtils.getToken(), 1);
    }

    private void initViews() {
        titleBar = findViewById(R.id.title_bar);
        // The bottom view of the title bar is hidden, and its right button opens the points rules
        // page in the in-app browser.
        titleBar.setBottomViewVisibility(View.GONE);
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View view, TitleBar titleBar) {
                UmengEventTracker.trackUmengEvent(MyIntegrationActivity.this, "MyPoints_clickRule");
                BrowseActivity.startWithTitle(
                        MyIntegrationActivity.this,
                        "http://app.example/statics/m/jifen/jifen.html",
                        "积分规则"
                );
            }
        });

        statusView = findViewById(R.id.status_view);
        // Tapping the status view reruns the full load.
        statusView.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                logout();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setOnPullLoadMoreListener(pullLoadListener);
        recyclerView.setLinearLayoutManager();
        // Paging is off, so only pull-to-refresh and the other reload paths fetch data.
        recyclerView.setHasMore(false);
        adapter = new MyIntegrationAdapter(this);
        adapter.setListener(itemListener);

        // isTransparentStatusBar returns true, so from API 21 content starts under the status bar.
        // The title bar and status view are moved down by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int topBorder = DensityUtils.getStatusBarHeight(getApplicationContext());
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) titleBar.getLayoutParams();
            params.topMargin += topBorder;
            titleBar.setLayoutParams(params);

            // refresh spinner offset
            int statusViewTop = getResources().getDimensionPixelOffset(R.dimen.title_bar_height) + topBorder;
            // This cast needs the status view's parent to be a CoordinatorLayout; otherwise it
            // throws ClassCastException.
            ViewGroup.MarginLayoutParams statusParams = (CoordinatorLayout.LayoutParams) statusView.getLayoutParams();
            statusParams.topMargin += topBorder;
            statusView.setLayoutParams(statusParams);

            // The spinner starts below the title bar and status bar and can travel 64dp further.
            // For example, a 48px title bar plus a 24px status bar starts it at 72px.
            recyclerView.setProgressViewOffset(false, statusViewTop, statusViewTop +
                    (DensityUtils.dp2px(this, 64f)));
        }

        // The adapter is attached after the layout offsets are applied.
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_integration);
        // Extras that are missing read as 0.
        initialCredit = getIntent().getIntExtra(CREDIT_KEY, 0);
        inviteCouponValue = getIntent().getIntExtra(KEY_INVITE_COUPON_VALUE, 0);
        inviteCredit = getIntent().getIntExtra(KEY_INVITE_CREDIT, 0);
        initViews();
        // All three callbacks are set before the first load below, so every response has a
        // receiver.
        integrationPresenter = new MyIntegrationPresenter();
        integrationPresenter.setUserCreditCallback(integrationCallback);
        integrationPresenter.setTaskListCallback(taskListCallback);
        integrationPresenter.setTaskFinishCallback(taskFinishCallback);
        // The first full load runs before EventBus registration, so a refresh event posted in
        // between would not reach this activity.
        logout();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the register in onCreate, so no events are delivered after
        // destruction.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted MessageBuilder, and only the credit
     * refresh type starts a full reload.
     */
    public void onEventMainThread(MessageBuilder msg) {
        if (msg.type == EventType.ON_REFRESH_USER_CREDIT) {
            logout();
        }
    }

    @Override
    protected boolean isTransparentStatusBar() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each flag reloads only its own task list and is cleared, so a later resume does not
        // reload again; both flags start false, so the first resume does nothing.
        if (pendingTaskRefresh) {
            loadPrimaryTasks();
            pendingTaskRefresh = false;
        }
        if (pendingInviteRefresh) {
            loadSecondaryTasks();
            pendingInviteRefresh = false;
        }
    }
}
