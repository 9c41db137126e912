/*
 * Shows the course schedule list for one purchased goods item, with a button for the class contact
 * channel and a one-time refund/restudy guide. onCreate wires the views, the adapter and two
 * presenters, then readIntentExtras resolves the goods from the intent ids (local database or
 * server), a serialized goods object or the saved bundle, and hands off to setupCourseList.
 * setupCourseList binds the adapter, asks the schedule presenter for the list and, when an order
 * id exists, requests the buy-service info. Results return through the view callbacks
 * showScheduleList and showUserBuyServiceInfo. Each list delivered by showScheduleList starts a
 * refund status request, which may pop the guide under the first list row. The goods, its ids, the
 * contact service values and the refund status are fields shared by all these steps.
 */
package com.zaltenex.newclass.studycenter.courseschedule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.db.entity.DBUserGoodsDao;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.GoodsDetailBean;
import com.velrono.data.server.refund.RefundRestudyStatusBean;
import com.velrono.data.server.refund.RequestRefundRestudyStatusRes;
import com.velrono.data.server.response.GoodsDetailInfoRes;
import com.velrono.data.server.study.entity.UserBuyServiceInfo;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.data.adminapi.courseschedule.entity.CourseScheduleInfo;
import com.zaltenex.newclass.download.AlreadyDownloadActivity;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.studycenter.categorylist.StudyCategoryPresenter;
import com.zaltenex.newclass.studycenter.categorylist.UserBuyServiceView;
import com.zaltenex.newclass.studycenter.categorylist.UserBuyServicePresenter;
import com.zaltenex.newclass.studycenter.courseschedule.presenter.CourseScheduleListContract;
import com.zaltenex.newclass.studycenter.courseschedule.presenter.CourseScheduleListPresenter;
import com.zaltenex.newclass.studycenter.courseschedule.presenter.CourseScheduleListView2;
import com.zaltenex.newclass.studycenter.courseschedule.presenter.CourseScheduleView;
import com.zaltenex.newclass.studycenter.courseschedule.presenter.ScheduleViewPresenter;
import com.zaltenex.newclass.studycenter.examservice.ExamServiceActivity;
import com.zaltenex.newclass.studycenter.studyreport.StudyReportActivity;
import com.zaltenex.newclass.utils.QqGroupUtils;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.ClipboardUtils;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.HqDialog;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sankuai.waimai.router.annotation.RouterUri;
import org.greenrobot.greendao.query.QueryBuilder;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.DatabaseManager;
import com.umeng.pro.CourseSchedule;
import com.umeng.pro.LoginInterceptor;
import com.yy.android.educommon.log.AppLogger;
import com.yy.android.educommon.widget.ContentPopupWindow;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 课表列表 - 商品详情
 */
@RouterUri(
        path = {"/subject"},
        interceptors = LoginInterceptor.class
)
public class StudyCenterCourseScheduleListActivity extends AppBaseActivity implements View.OnClickListener, UserBuyServiceView, CourseScheduleListView2, CourseScheduleView {

    private TitleBar titleBar;
    // Resolved user goods; null until readIntentExtras or loadGoodsDetail sets it, and
    // setupCourseList closes the page if it is still null. The click handlers in bindListeners
    // read it.
    private DBUserGoods goods;
    // Id, order id and buy type use 0 for a missing intent extra; readIntentExtras takes the
    // database/server path only when all three are positive.
    private int goodsId;
    private long orderId;
    private int buyType;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private StudyCenterCourseScheduleListAdapter adapter;
    // Passed to adapter.setStatus and on to the service and report screens; saved in the bundle so
    // it survives recreation.
    public int goodsType;
    private TextView qqWechatView;

    // Set from UserBuyServiceInfo: 1 is the teacher's WeChat, 2 the class QQ group, 3 the official
    // account. Any other value keeps the button's default look, and onClick then does nothing.
    private int serviceType;
    private String serviceNumber;
    // Null until loadRefundRestudyStatus gets a successful, non-null answer; handed to
    // ExamServiceActivity when the service entry is clicked.
    private RefundRestudyStatusBean refundStatus;

    // Replaced as a whole by each non-null list that showScheduleList receives.
    private List<CourseScheduleInfo> courseScheduleInfos = new ArrayList<>();

    // Both presenters get this activity as their view through onUpdate in onCreate and are
    // released through onComplete in onDestroy.
    private CourseScheduleListContract scheduleListPresenter;
    private ScheduleViewPresenter buyServicePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_study_goods_detail);

        titleBar = findViewById(R.id.title_bar);
        swipeRefreshLayout = findViewById(R.id.study_goods_detail_swipe_refresh_layout);
        recyclerView = findViewById(R.id.study_goods_detail_recycler_view);
        LoadingDataStatusView loadingDataStatusView = findViewById(R.id.study_goods_detail_loading_view);
        qqWechatView = this.findViewById(R.id.tv_qq_wechat);
        // Hidden until showUserBuyServiceInfo receives non-null info; showError hides it again.
        qqWechatView.setVisibility(View.GONE);
        qqWechatView.setOnClickListener(this);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter is attached to the RecyclerView only in setupCourseList, once the goods is
        // known.
        adapter = new StudyCenterCourseScheduleListAdapter(this);
        scheduleListPresenter = new CourseScheduleListPresenter();
        // Presenters get their view before any load starts, so results from setupCourseList have
        // somewhere to go.
        scheduleListPresenter.onUpdate(this);
        buyServicePresenter = new ScheduleViewPresenter();
        buyServicePresenter.onUpdate(this);
        // Listeners are bound before readIntentExtras, because that call can reach setupCourseList
        // and start loading at once.
        bindListeners();
        readIntentExtras(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null checks guard against onCreate having failed before the presenters were created.
        if (scheduleListPresenter != null) {
            scheduleListPresenter.onComplete();
        }
        if (buyServicePresenter != null) {
            buyServicePresenter.onComplete();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the id and type are saved; readIntentExtras reloads the goods row from the local
        // database with this id.
        outState.putInt("extra_goods_id", goodsId);
        outState.putInt("extra_goods_type", goodsType);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Keeps the pull-to-refresh spinner in step with the base class loading state.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showError(Throwable e) {
        // Any error reported to this view hides the contact button, so no dialog can open with
        // stale service data.
        AppLogger.error(this, "onGetUserBuyServiceInfoFailure: ", e);
        qqWechatView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean isActive() {
        // Lets presenters check that the page is still alive before they deliver results.
        return !isFinishing();
    }

    /**
     * 根据商品ID启动该页
     * context 页面 context
     * goodsId 商品ID
     * orderId 订单ID
     * buyType 购买类型
     */
    public static void startByGoodsId(Context context, int goodsId, long orderId, int buyType) {
        // Starting through the router path "/subject" makes the LoginInterceptor in the class
        // annotation apply. FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an
        // activity.
        com.sankuai.waimai.router.common.DefaultUriRequest routerBuilder = new com.sankuai.waimai.router.common.DefaultUriRequest(context, "/subject");
        routerBuilder.putExtra("extra_goods_id", goodsId);
        routerBuilder.putExtra("extra_order_id", orderId);
        routerBuilder.putExtra("extra_buy_type", buyType);
        routerBuilder.setIntentFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        routerBuilder.start();
    }

    /**
     * 根据用户商品启动该页
     *
     * @param context 页面 context
     * @param goods   用户商品
     */
    public static void startByUserGoods(Context context, DBUserGoods goods) {
        // Carries only the serialized goods, so readIntentExtras takes its fallback branch and
        // reads the ids from the goods.
        Intent intent = new Intent(context, StudyCenterCourseScheduleListActivity.class);
        intent.putExtra("extra_user_goods", goods);
        context.startActivity(intent);
    }

    /**
     * 根据商品ID & 订单ID启动该页
     * context 页面 context
     * goodsId 商品ID
     * orderId 订单ID
     */
    public static void startByOrderAndType(Context context, int goodsId, long orderId, int buyType, int from) {
        Intent intent = new Intent(context, StudyCenterCourseScheduleListActivity.class);
        intent.putExtra("extra_goods_id", goodsId);
        intent.putExtra("extra_order_id", orderId);
        intent.putExtra("extra_buy_type", buyType);
        intent.putExtra("extra_resource_type", from);
        context.startActivity(intent);
    }

    // Picks the goods to show. If the intent carries a goods id, order id and buy type that are
    // all positive, the goods comes from the local database or the server. Otherwise it falls back
    // to a serialized DBUserGoods, then to the id saved in the bundle.
    private void readIntentExtras(Bundle savedState) {
        goodsId = getIntent().getIntExtra("extra_goods_id", 0);
        orderId = getIntent().getLongExtra("extra_order_id", 0);
        buyType = getIntent().getIntExtra("extra_buy_type", 0);
        // Example: goodsId 12, orderId 0, buyType 1 fails the check and falls through to the
        // serialized goods or the bundle.
        if (goodsId > 0 && orderId > 0 && buyType > 0) {
            loadGoodsDetail();
        } else {
            goods = (DBUserGoods) getIntent().getSerializableExtra("extra_user_goods");
            goodsType = getIntent().getIntExtra("extra_goods_type", 0);
            if (goods != null) {
                // The goods' own id replaces any id from the intent.
                goodsId = goods.getSafeGoodsId();
            } else if (savedState != null) {
                goodsId = savedState.getInt("extra_goods_id");
                goodsType = savedState.getInt("extra_goods_type");
                if (goodsId > 0) {
                    QueryBuilder<DBUserGoods> queryBuilder = DatabaseManager.getInstance().getDBUserGoodsDao().queryBuilder();
                    // Filtering by the current user id keeps another account's cached row for the
                    // same goods from being picked.
                    queryBuilder.where(DBUserGoodsDao.Properties.GoodsId.eq(goodsId), DBUserGoodsDao.Properties.UserId.eq(AccountUtils.getUserId()));
                    List<DBUserGoods> list = queryBuilder.list();
                    if (list != null && list.size() > 0) {
                        goods = list.get(0);
                    }
                }
            }
            if (goods != null) {
                // Order id and buy type from the goods replace whatever the intent held, and
                // setupCourseList relies on them for the service request.
                orderId = goods.getSafeBuyOrderId();
                buyType = goods.getSafeBuyType();
            }
            // Runs even when no goods was found; setupCourseList then closes the page.
            setupCourseList();
        }
    }

    private void bindListeners() {
        // Card clicks copy the list item's fields into a CourseSchedule and open its detail page
        // with the goods' category, order and buy type.
        adapter.setListener(new StudyCenterCourseScheduleListAdapter.CourseScheduleClickListener() {
            @Override
            public void onCourseScheduleClick(CourseScheduleInfo courseSchedule) {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseList_clickCoursecard");
                CourseSchedule schedule = new CourseSchedule();
                schedule.setScheduleId(courseSchedule.getScheduleId());
                schedule.setName(courseSchedule.getName());
                schedule.setAlias(courseSchedule.getAlias());
                schedule.setCategoryId(courseSchedule.getCategoryId());
                schedule.setCategoryName(courseSchedule.getCategoryName());
                schedule.setDisplayState(courseSchedule.getDisplayState());
                schedule.setFreeStudyFlag(courseSchedule.getFreeStudyFlag());
                schedule.setSortNum(courseSchedule.getSortNum());
                CourseScheduleListDetailActivity.start(StudyCenterCourseScheduleListActivity.this, schedule,
                        goods.getGoodsId(), goods.getSafeSecondCategoryId(), schedule.getCategoryId(), goods.getBuyOrderId(), goods.getBuyType(), 0);
            }

            @Override
            public void onServiceClick() {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseList_clickCommodityService");
                // The service entry does nothing until a goods is resolved.
                if (goods != null) {
                    ExamServiceActivity.startWithRefundRestudyStatus(StudyCenterCourseScheduleListActivity.this, goodsId, goods.getSecondCategory(),
                            goods.getGoodsName(), goods.getSafeBuyOrderId(), goods.getBuyType(), goods, goodsType, refundStatus);
                }
            }

            @Override
            public void onStudyReportClick() {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "MyLearning_CourseDetail_clickStudentReport");
                StudyReportActivity.start(StudyCenterCourseScheduleListActivity.this, goods, goodsType);
            }
        });
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, TitleBar titleBar) {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseList_clickDownloads");
                AlreadyDownloadActivity.start(v.getContext());
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh before the goods is resolved does not load, and nothing here
                // stops the spinner in that case.
                if (goods != null) {
                    loadCourseSchedule(true);
                }
            }
        });
    }

    private void loadGoodsDetail() {
        // The local database is tried first; only a cache miss triggers the network request.
        QueryBuilder<DBUserGoods> queryBuilder = DatabaseManager.getInstance().getDBUserGoodsDao().queryBuilder();
        queryBuilder.where(DBUserGoodsDao.Properties.GoodsId.eq(goodsId), DBUserGoodsDao.Properties.UserId.eq(AccountUtils.getUserId()));
        List<DBUserGoods> list = queryBuilder.list();
        if (list == null || list.size() <= 0) {
            IServerApi iServerApi = ApiManager.getInstance().getServerApi();
            compositeSubscription.add(iServerApi.getGoodsDetailInfo(goodsId, orderId, buyType, AccountUtils.getToken())
                    .doOnNext(new Action1<GoodsDetailInfoRes>() {
                        @Override
                        public void call(GoodsDetailInfoRes res) {
                            if (res.isSuccessful()) {
                                goods = GoodsDetailBean.GoodsDetailInfo.convertGoodsDetailInfo(res.data.goodsInfo);
                                goods.setGoodsType(0);
                                goodsType = 0;
                                ApiManager.getInstance().getDbApi().saveUserGoods(goods, AccountUtils.getUserId());
                            }
                        }
                    }).subscribeOn(Schedulers.io()).doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            ProgressDialogUtils.showProgress(StudyCenterCourseScheduleListActivity.this);
                        }
                    }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GoodsDetailInfoRes>() {
                        @Override
                        public void onCompleted() {
                            ProgressDialogUtils.dismissProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // On error the dialog is dismissed but setupCourseList is not called,
                            // so goods stays null and the list stays empty.
                            AppLogger.error(this, e);
                            ProgressDialogUtils.dismissProgress();
                        }

                        @Override
                        public void onNext(GoodsDetailInfoRes res) {
                            // onNext is observed on the main thread, so setupCourseList can touch
                            // views; goods was already set in doOnNext.
                            if (res.isSuccessful()) {
                                setupCourseList();
                            } else {
                                ToastUtil.showMessage2(getApplicationContext(), "推送信息异常！");
                            }
                        }
                    }));
        } else {
            goods = list.get(0);
            // On a cache hit, goodsType takes the buy type, while the server path sets it to 0.
            goodsType = goods.getSafeBuyType();
            setupCourseList();
        }
    }

    private void setupCourseList() {
        // Closing the page here prevents the adapter and the requests below from working with no
        // goods.
        if (goods == null) {
            finish();
            return;
        }
        AppLogger.info(this, "course-path: goods:" + goods.getGoodsName());
        adapter.setGoods(goods);
        adapter.setStatus(goodsType);
        adapter.setGoodsValid(goods.isGoodsVaild());
        recyclerView.setAdapter(adapter);
        loadCourseSchedule(true);

        // Contact info needs an order. A new UserBuyServicePresenter is built on each call and
        // reports back through showUserBuyServiceInfo or showError.
        if (orderId > 0) {
            UserBuyServicePresenter buyServicePresenter = new UserBuyServicePresenter(
                    ApiManager.getInstance().getCourseApi(), this);
            buyServicePresenter.loadUserBuyServiceInfo(AccountUtils.getToken(), orderId, goods.getBuyOrderType());
        }
    }

    private void loadRefundRestudyStatus() {
        // Called from showScheduleList each time a non-null list arrives, so every refresh queries
        // the status again.
        compositeSubscription.add(ApiManager.getInstance().getRefundApi()
                .checkRestudyStatusAsync(goods.getSafeGoodsId(), goods.getSafeBuyOrderId(), goods.getSafeBuyType(), goods.getSecondCategory(), AccountUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RequestRefundRestudyStatusRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors are ignored; refundStatus keeps its earlier value, possibly null.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RequestRefundRestudyStatusRes requestRefundRestudyStatusRes) {
                        if (requestRefundRestudyStatusRes.isSuccessful()) {
                            RefundRestudyStatusBean refundStatus = requestRefundRestudyStatusRes.data;
                            if (refundStatus != null) {
                                StudyCenterCourseScheduleListActivity.this.refundStatus = refundStatus;
                                // The guide appears at most once per install state: the preference
                                // flag must be unset and the service type positive.
                                if (!CommonPreferences.getInstance().isPopGuideRefundRestudy() &&
                                        StudyCenterCourseScheduleListActivity.this.refundStatus.serviceType > 0) {
                                    showRefundRestudyGuide();
                                }
                            }
                        }
                    }
                }));
    }

    private void showRefundRestudyGuide() {
        // Posting waits until the list has been laid out, so the first row's view holder exists
        // and has a height.
        recyclerView.post(() -> {
            // The flag is set before the view holder is checked, so if row 0 is not laid out the
            // guide is not tried again.
            CommonPreferences.getInstance().markPopGuideRefundRestudy();
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
            if (viewHolder != null) {
                showRefundGuideView(viewHolder.itemView.getHeight());
            }
        });
    }

    private void loadCourseSchedule(boolean refresh) {
        // Always reloads the full list for goodsId; the result arrives through showScheduleList or
        // showListError.
        scheduleListPresenter.loadScheduleList(goodsId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_qq_wechat) {
            UmengEventTracker.trackUmengEvent(this, "CourseList_clickTeacherAdd");

            // Each known service type opens a dialog whose action uses serviceNumber from the last
            // showUserBuyServiceInfo call.
            if (serviceType == 2) {
                HqDialog.Builder builder = new HqDialog.Builder(this);
                builder.setTitle("班级QQ群");
                builder.setTitleBackground(R.mipmap.bg_qq_dialog_title);
                builder.setMessage("加入专属班级QQ群（" + serviceNumber + "），获取更多资料");
                builder.setRightButton("一键加群", (dialog, which) -> {
                    try {
                        // Opening the QQ group card can throw, for example when QQ cannot handle
                        // it; the user then gets a toast instead of a crash.
                        QqGroupUtils.openQqGroupCard(getApplicationContext(), serviceNumber);
                    } catch (Exception e) {
                        ToastUtil.showMessage2(getApplicationContext(), getApplicationContext().getString(R.string.open_qq_service_error));
                    }
                }, 1);

                builder.setShowClose(true);
                builder.show();
            } else if (serviceType == 1) {
                HqDialog.Builder builder = new HqDialog.Builder(this);
                builder.setTitle("班主任微信");
                builder.setTitleBackground(R.mipmap.bg_wechat_dialog_title);
                builder.setMessage("添加班主任微信（" + serviceNumber + "），获取更多资料,复制成功后前往微信搜索添加");
                builder.setRightButton("复制微信号", (dialog, which) -> {
                    // WeChat cannot be opened directly here, so the number is copied to the
                    // clipboard for the user to search.
                    ClipboardUtils.copyText(getApplicationContext(), serviceNumber);
                    ToastUtil.showMessage2(getApplication(), "复制成功");
                }, 1);
                builder.setShowClose(true);
                builder.show();
            } else if (serviceType == 3) {
                HqDialog.Builder builder = new HqDialog.Builder(this);
                builder.setTitle("微信公众号");
                builder.setTitleBackground(R.mipmap.bg_wechat_dialog_title);
                builder.setMessage("添加官方微信公众号（" + serviceNumber + "），获取更多资料,复制成功后前往微信搜索添加");
                builder.setRightButton("复制公众号", (dialog, which) -> {
                    ClipboardUtils.copyText(getApplicationContext(), serviceNumber);
                    ToastUtil.showMessage2(getApplication(), "复制成功");
                }, 1);
                builder.setShowClose(true);
                builder.show();
            }
        }
    }

    @Override
    public void showUserBuyServiceInfo(UserBuyServiceInfo userBuyServiceInfo) {
        // Null info leaves the button hidden and the service fields unchanged.
        if (userBuyServiceInfo == null) {
            AppLogger.warn(this, "onGetUserBuyServiceInfoSuccess: UserBuyServiceInfo is null");
            return;
        }
        // Shown for any non-null info, even a type outside 1 to 3, which keeps the layout's
        // default look.
        qqWechatView.setVisibility(View.VISIBLE);
        serviceType = userBuyServiceInfo.getType();
        serviceNumber = userBuyServiceInfo.getNumber();
        if (serviceType == 2) {//QQ
            qqWechatView.setBackgroundResource(R.mipmap.bg_class_group_qq);
            qqWechatView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_qq, 0, 0, 0);
            qqWechatView.setText("班级QQ群");
        } else if (serviceType == 1) {
            qqWechatView.setBackgroundResource(R.mipmap.bg_class_group_wechat);
            qqWechatView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_wechat, 0, 0, 0);
            qqWechatView.setText("班主任微信");
        } else if (serviceType == 3) {
            qqWechatView.setBackgroundResource(R.mipmap.bg_class_group_wechat);
            qqWechatView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_wechat, 0, 0, 0);
            qqWechatView.setText("微信公众号");
        }
    }

    @Override
    public void setPresenter(StudyCategoryPresenter presenter) {

    }

    @Override
    public void showScheduleList(CourseScheduleData scheduleData) {
        // A null schedule list keeps the earlier data and skips the refund request, but the footer
        // flag is still updated.
        if (scheduleData.getSchedules() != null) {
            courseScheduleInfos = scheduleData.getSchedules();
            adapter.setData(courseScheduleInfos);
            loadRefundRestudyStatus();
        }
        // The footer is shown when isLoaded is true, and notifyDataSetChanged then redraws rows
        // and footer together.
        hasMore = scheduleData.isLoaded();
        adapter.setShowFooter(hasMore);
        adapter.notifyDataSetChanged();
    }

    private boolean hasMore = false;

    @Override
    public void showListError(Throwable e) {

    }

    private void showRefundGuideView(int anchorHeight) {
        // The posted runnable can run after the page has started finishing, and showing a popup
        // then would be pointless.
        if (this.isFinishing()) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(this);

        View rootView = inflater.inflate(R.layout.guide_refund_restudy_layout, null);
        View guideRootView = rootView.findViewById(R.id.guide_refund_restudy_root_view);

        ImageView refundStudyGuide = rootView.findViewById(R.id.guide_refund_restudy_service_img_view);
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) refundStudyGuide.getLayoutParams();
        // Places the guide image 30dp above the bottom of the first row: with a 400px row at
        // density 3, 400 − 90 = 310px.
        layoutParams.topMargin = anchorHeight - DensityUtils.dp2px(getApplicationContext(), 30.0F);
        // On API 21 and below the status bar height is added too, e.g. 310 + 72 = 382px.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            layoutParams = (ConstraintLayout.LayoutParams) refundStudyGuide.getLayoutParams();
            int statusBarHeight = DensityUtils.getStatusBarHeight(getApplicationContext());
            layoutParams.topMargin += statusBarHeight;
            refundStudyGuide.setLayoutParams(layoutParams);
        }

        // The guide is shown as a popup anchored to the title bar.
        ContentPopupWindow.showView(titleBar, guideRootView);
    }
}
