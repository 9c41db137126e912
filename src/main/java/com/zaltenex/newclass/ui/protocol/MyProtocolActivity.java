/*
 * Shows the signed-in user's agreement list, fetched with RxJava from the server API, and opens a
 * detail screen when a row is tapped. onCreate first wires the views through logout(), then reads
 * the launch extras, starts the first loadProtocols and registers a receiver that reloads the list
 * when a sign-finished broadcast arrives. When every returned agreement is signed, the screen can
 * move on by itself. With goods, order and buy-type extras it opens the course schedule. In CS
 * mode it opens the category phase list from stored JSON. In both cases it then finishes.
 */
package com.zaltenex.newclass.ui.protocol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.entity.Agreement;
import com.velrono.data.server.entity.CSCategoryTotalBean;
import com.velrono.data.server.response.AgreementListRes;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cloudschool.CSCategoryGroupPhaseListActivity;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.studycenter.courseschedule.StudyCenterCourseScheduleListActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.google.gson.reflect.TypeToken;
import com.umeng.pro.ApiException3;
import com.google.gson.Gson;
import com.umeng.pro.HqwxRefreshListener;
import com.umeng.pro.LoginInterceptor;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * Registered on router path /myProtocol with LoginInterceptor attached, which covers the router
 * requests made by startWithParams and openProtocolList; startCsMode builds an explicit Intent
 * instead.
 */
@RouterUri(
        path = {"/myProtocol"},
        interceptors = {LoginInterceptor.class}
)
public class MyProtocolActivity extends AppBaseActivity {
    protected HqwxRefreshLayout refreshLayout;
    private ProtocolListAdapter adapter;
    // These are launch extras read in onCreate, and each defaults to 0 or false. The automatic
    // move on after every agreement is signed needs goodsId, orderId and buyType all above zero.
    private int goodsId;
    private long orderId;
    private int buyType;
    private int secondCategoryId;
    private boolean isCsMode;

    // Binds the refresh layout, recycler view and loading view and installs their listeners. It
    // reads no launch extras, so onCreate can run it before they are parsed.
    private void logout() {
        this.refreshLayout = (HqwxRefreshLayout)this.findViewById(R.id.refresh_layout);
        this.refreshLayout.setLoadMoreEnabled(false);
        RecyclerView recyclerView = this.refreshLayout.getRecyclerView();
        this.loadingStatusView = (LoadingDataStatusView)this.findViewById(R.id.my_protocol_loading_status_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        this.adapter = new ProtocolListAdapter(this);
        this.adapter.setItemClickListener((agreement) -> {
            if (agreement != null) {
                // An agreement with status 0 whose endTime is already past is not opened, and the
                // user gets a toast instead. Any other status, or a future endTime, goes to the
                // signed-detail screen.
                if (agreement.endTime < System.currentTimeMillis() && agreement.status == 0) {
                    ToastUtil.showMessage2(this.getApplicationContext(), "课程已过期");
                } else {
                    ProtocolDetailSignedActivity.start(this, agreement);
                }
            }
        });
        recyclerView.setAdapter(this.adapter);
        // Tapping the status view after an error or an empty result retries the full load.
        this.loadingStatusView.setOnClickListener((v) -> {
            this.loadProtocols(true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Load more is switched off above; pulling down reloads the whole list.
        this.refreshLayout.setRefreshListener(new HqwxRefreshListener() {
            @Override
            public void onRefresh(HqwxRefreshLayout view) {
                MyProtocolActivity.this.loadProtocols(true);
            }
        });
    }

    private void loadProtocols(boolean force) {
        // Requests agreements with the token and goodsId, plus the fixed arguments 0 and 1000.
        // goodsId is 0 when the screen was opened without goods extras. Results are delivered on
        // the main thread.
        ApiManager.getInstance().getServerApi().getAgreementList(AccountUtils.getToken(), this.goodsId, 0, 1000).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
            public void call() {
                // The full-screen loading view appears only when no rows are shown yet, so a
                // pull-to-refresh over an existing list keeps the rows visible.
                if (MyProtocolActivity.this.adapter == null || MyProtocolActivity.this.adapter.getItemCount() == 0) {
                    MyProtocolActivity.this.showLoadingView();
                }

            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<AgreementListRes>() {
            public void onCompleted() {
                MyProtocolActivity.this.refreshLayout.finishRefresh();
            }

            // A network or parsing failure stops the refresh spinner and shows the error state,
            // whose click handler retries.
            public void onError(Throwable e) {
                AppLogger.error(this, e);
                MyProtocolActivity.this.refreshLayout.finishRefresh();
                MyProtocolActivity.this.loadingStatusView.showLoadError(e);
                MyProtocolActivity.this.loadingStatusView.setVisibility(View.VISIBLE);
            }

            public void onNext(AgreementListRes res) {
                MyProtocolActivity.this.hideLoadingView();
                // Server-side failures arrive here rather than in onError. Status 50001 is shown
                // as the empty-list picture. Any other failure toasts the server message, or a
                // fixed fallback when mStatus is null, and shows an error built from the status
                // code and message.
                if (!res.isSuccessful()) {
                    if (res.mStatus != null && res.mStatus.code == 50001) {
                        MyProtocolActivity.this.loadingStatusView.showImageStatus(R.mipmap.ic_empty_protocol, "您还没有签署任何协议");
                    } else {
                        ToastUtil.showMessage2(MyProtocolActivity.this.getApplication(), res.mStatus != null ? res.mStatus.msg : "加载协议数据异常！");
                        MyProtocolActivity.this.loadingStatusView.showLoadError(new ApiException3(res.getStatusCode(), res.getMessage()));
                    }

                    MyProtocolActivity.this.loadingStatusView.setVisibility(View.VISIBLE);
                } else if (res.data != null && res.data.size() > 0) {
                    MyProtocolActivity.this.adapter.setData(res.data);
                    MyProtocolActivity.this.adapter.notifyDataSetChanged();
                    // allSigned stays true only if every agreement reports isSigned(), and the
                    // loop stops at the first unsigned one. For example, signed, signed, unsigned
                    // ends with false, so the list just stays on screen.
                    boolean allSigned = true;

                    for (Agreement agreement : res.data) {
                        allSigned = agreement.isSigned();
                        if (!allSigned) {
                            break;
                        }
                    }

                    if (allSigned) {
                        // Example: opened through startWithParams with goodsId 12, orderId 345 and
                        // buyType 1, a fully signed list shows a toast, opens the course schedule
                        // for that order and closes this screen. secondCategoryId is passed along
                        // but not checked.
                        if (MyProtocolActivity.this.goodsId > 0 && MyProtocolActivity.this.orderId > 0L && MyProtocolActivity.this.buyType > 0) {
                            ToastUtil.showMessage2(MyProtocolActivity.this, "全部协议已签署");
                            StudyCenterCourseScheduleListActivity.startByOrderAndType(MyProtocolActivity.this, MyProtocolActivity.this.goodsId, MyProtocolActivity.this.orderId, MyProtocolActivity.this.buyType, MyProtocolActivity.this.secondCategoryId);
                            MyProtocolActivity.this.finish();
                        } else if (MyProtocolActivity.this.isCsMode) {
                            // The category list is parsed from JSON kept in CommonPreferences.
                            // Gson returns null for a null string. A null or empty list skips the
                            // navigation, but the screen still finishes.
                            List<CSCategoryTotalBean> infos = (List)(new Gson()).fromJson(CommonPreferences.getInstance().getCsCategoryInfos(), (new TypeToken<List<CSCategoryTotalBean>>() {
                            }).getType());
                            if (infos != null && infos.size() > 0) {
                                CSCategoryGroupPhaseListActivity.start(MyProtocolActivity.this, (ArrayList)infos);
                            }

                            MyProtocolActivity.this.finish();
                        }
                    }
                } else {
                    // A successful response with null or empty data gets the same empty picture as
                    // status 50001.
                    MyProtocolActivity.this.loadingStatusView.showImageStatus(R.mipmap.ic_empty_protocol, "您还没有签署任何协议");
                    MyProtocolActivity.this.loadingStatusView.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_my_protocol);
        this.logout();
        this.goodsId = this.getIntent().getIntExtra("extra_goods_id", 0);
        this.orderId = this.getIntent().getLongExtra("extra_order_id", 0L);
        this.buyType = this.getIntent().getIntExtra("extra_buy_type", 0);
        this.secondCategoryId = this.getIntent().getIntExtra("extra_second_category_id", 0);
        this.isCsMode = this.getIntent().getBooleanExtra("extra_cs", false);
        this.loadProtocols(true);
        IntentFilter mFilter = new IntentFilter("hqqt.intent.action.finish_sign_protocol");
        // Paired with unregisterReceiver in onDestroy. A broadcast of this action from the signing
        // flow reloads the list, so signed rows and the all-signed check are worked out again.
        this.registerReceiver(this.finishSignReceiver, mFilter);
    }

    private BroadcastReceiver finishSignReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("hqqt.intent.action.finish_sign_protocol")) {
                MyProtocolActivity.this.loadProtocols(false);
            }

        }
    };

    protected void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.finishSignReceiver);
    }

    // Opens the list in CS mode. The goods extras stay 0, so only the CS branch can move on after
    // every agreement is signed.
    public static void startCsMode(Context context) {
        Intent intent = new Intent(context, MyProtocolActivity.class);
        intent.putExtra("extra_cs", true);
        context.startActivity(intent);
    }

    // Supplies the order context that the all-signed check uses to open the course schedule.
    public static void startWithParams(Context context, int goodsId, long orderId, int buyType, int secondCategoryId) {
        com.sankuai.waimai.router.common.DefaultUriRequest navigationBuilder = new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/myProtocol");
        navigationBuilder.putExtra("extra_goods_id", (int)goodsId);
        navigationBuilder.putExtra("extra_order_id", orderId);
        navigationBuilder.putExtra("extra_buy_type", buyType);
        navigationBuilder.putExtra("extra_second_category_id", (int)secondCategoryId);
        navigationBuilder.start();
    }

    // Opens the list with no extras, so after loading it stays on screen even when every agreement
    // is signed.
    public static void openProtocolList(Context context) {
        com.sankuai.waimai.router.Router.startUri(context,"/myProtocol");
    }
}
