/*
 * Shows one purchased goods item as a list of course category cards, plus a button for contacting
 * a teacher. The goods record comes from one of three sources: explicit id extras (looked up in
 * the database, with a server fallback), a serialized goods extra, or saved instance state.
 * setupCourseList then configures the adapter and starts three loads. The first is a zipped pair
 * of category requests, whose result drives the list and the option flags. The second is a refund
 * and restudy status check that may show a one-time guide. The third is the purchase service info
 * that styles the contact button. Click handlers on the adapter, the title bar and the contact
 * button read the shared fields these loads fill in.
 */
package com.zaltenex.newclass.studycenter.categorylist;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.velrono.data.db.entity.DBUserGoodsCategory;
import com.velrono.data.db.entity.DBUserGoodsCategoryDao;
import com.velrono.data.db.entity.DBUserGoodsDao;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.cspro.response.CSProCategoryRes;
import com.velrono.data.server.entity.CSCategoryTotalBean;
import com.velrono.data.server.entity.GoodsDetailBean;
import com.velrono.data.server.entity.StudyGoodsCategoryDataBean;
import com.velrono.data.server.refund.RefundRestudyStatusBean;
import com.velrono.data.server.refund.RequestRefundRestudyStatusRes;
import com.velrono.data.server.response.GoodsDetailInfoRes;
import com.velrono.data.server.response.StudyGoodsCategoryListRes;
import com.velrono.data.server.study.entity.UserBuyServiceInfo;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cloudschool.CSCategoryGroupPhaseListActivity;
import com.zaltenex.newclass.cspro.activity.CSProHomeActivity;
import com.zaltenex.newclass.download.AlreadyDownloadActivity;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.studycenter.examservice.ExamServiceActivity;
import com.zaltenex.newclass.studycenter.productlist.ProductGroupListActivity;
import com.zaltenex.newclass.studycenter.studyreport.StudyReportActivity;
import com.zaltenex.newclass.ui.protocol.MyProtocolActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.QqGroupUtils;
import com.lorlanex.android.platform.utils.ClipboardUtils;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.HqDialog;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import org.greenrobot.greendao.query.QueryBuilder;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.DatabaseManager;
import com.umeng.pro.StudyApi;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.yy.android.educommon.log.AppLogger;
import com.yy.android.educommon.widget.ContentPopupWindow;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * Implements UserBuyServiceView so the presenter created in setupCourseList reports back through
 * showUserBuyServiceInfo and showError.
 */
public class StudyGoodsDetailActivity extends AppBaseActivity implements View.OnClickListener,
        UserBuyServiceView {
    private TitleBar titleBar;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private StudyGoodsDetailAdapter adapter;

    /**
     * Contact button. It starts hidden and becomes visible only when showUserBuyServiceInfo
     * receives a non-null info.
     */
    private TextView qqWechatView;

    /**
     * Written by showUserBuyServiceInfo and read later by onClick. Only the values 1, 2 and 3
     * select a style and a dialog.
     */
    private int teacherAddType;
    private String teacherAddNumber;

    /**
     * Read from intent extras first. When a goods record is found, goodsId comes from it and
     * orderId and buyType are overwritten from it.
     */
    private int goodsId;
    private long orderId;
    private int buyType;

    /**
     * Central record for the page. setupCourseList finishes the activity when it is still null,
     * and most handlers dereference it.
     */
    private DBUserGoods userGoods;
    /**
     * Replaced wholesale by either the server result or the database fallback, then handed to the
     * adapter.
     */
    private List<StudyGoodsCategoryDataBean.StudyGoodsCategoryBean> categoryList =
            new ArrayList<>();
    /**
     * Stays null until loadRefundStatus succeeds, and is passed to ExamServiceActivity as it is at
     * the time of the click.
     */
    private RefundRestudyStatusBean refundStatus;

    public int goodsType;  // 4 为 云私塾过期
    /**
     * True when the second category request returned a non-empty list. It routes onEnterClick to
     * CSProHomeActivity instead of the other branch.
     */
    private boolean isCsPro = false;

    /**
     * Passes the goods record and type but no id, order or buy type extras, so initFromIntent
     * takes its serialized goods branch.
     */
    @Deprecated
    public static void start(Context context, DBUserGoods goods, int goodsType) {
        Intent intent = new Intent(context, StudyGoodsDetailActivity.class);
        intent.putExtra("extra_user_goods", goods);
        intent.putExtra("extra_goods_type", goodsType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_study_goods_detail);

        titleBar = findViewById(R.id.title_bar);
        refreshLayout = findViewById(R.id.study_goods_detail_swipe_refresh_layout);
        recyclerView = findViewById(R.id.study_goods_detail_recycler_view);
        LoadingDataStatusView statusView = findViewById(R.id.study_goods_detail_loading_view);
        qqWechatView = findViewById(R.id.tv_qq_wechat);
        qqWechatView.setVisibility(View.GONE);
        qqWechatView.setOnClickListener(this);
        RecyclerView.LayoutManager llm = new LinearLayoutManager(this);
        llm.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(llm);

        // The adapter has to exist before initFromIntent, because a database hit calls
        // setupCourseList synchronously from here.
        adapter = new StudyGoodsDetailAdapter(this);
        initFromIntent(savedInstanceState);
        // Listeners are attached after initFromIntent. The data loads finish asynchronously, so
        // clicks on loaded cards already reach these handlers.
        bindListeners();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only goodsId and goodsType are saved. On recreation, orderId and buyType are restored
        // from the database row found by goodsId.
        outState.putInt("extra_goods_id", goodsId);
        outState.putInt("extra_goods_type", goodsType);
    }

    private void initFromIntent(Bundle savedInstanceState) {
        // All three extras must be positive to take this branch. For example, goodsId 12 with
        // orderId 0 falls through to the serialized goods extra.
        goodsId = getIntent().getIntExtra("extra_goods_id", 0);
        orderId = getIntent().getLongExtra("extra_order_id", 0);
        buyType = getIntent().getIntExtra("extra_buy_type", 0);
        if (goodsId > 0 && orderId > 0 && buyType > 0) {
            loadGoodsFromDbOrServer();
            return;
        }
        userGoods = (DBUserGoods) getIntent().getSerializableExtra("extra_user_goods");
        goodsType = getIntent().getIntExtra("extra_goods_type", 0);
        // A serialized goods extra takes precedence over saved state. The saved state is read only
        // when no such extra exists.
        if (userGoods != null) {
            goodsId = userGoods.getSafeGoodsId();
        } else if (savedInstanceState != null) {
            goodsId = savedInstanceState.getInt("extra_goods_id");
            goodsType = savedInstanceState.getInt("extra_goods_type");
            if (goodsId > 0) {
                // Looks up the goods by id for the current user and takes the first matching row.
                // With no match, userGoods stays null and setupCourseList finishes the activity.
                QueryBuilder<DBUserGoods> qb = DatabaseManager.getInstance().getDBUserGoodsDao().queryBuilder();
                qb.where(DBUserGoodsDao.Properties.GoodsId.eq(goodsId),
                        DBUserGoodsDao.Properties.UserId.eq(AccountUtils.getUserId()));
                List<DBUserGoods> list = qb.list();
                if (list != null && !list.isEmpty()) {
                    userGoods = list.get(0);
                }
            }
        }

        // Order and buy type always follow the goods record when one was found. Any values from
        // the intent extras are discarded.
        if (userGoods != null) {
            orderId = userGoods.getSafeBuyOrderId();
            buyType = userGoods.getSafeBuyType();
        }
        setupCourseList();
    }

    private void loadGoodsFromDbOrServer() {
        // Same query as the saved state path. A database row is preferred over a network request.
        QueryBuilder<DBUserGoods> qb = DatabaseManager.getInstance().getDBUserGoodsDao().queryBuilder();
        qb.where(DBUserGoodsDao.Properties.GoodsId.eq(goodsId),
                DBUserGoodsDao.Properties.UserId.eq(AccountUtils.getUserId()));
        List<DBUserGoods> list = qb.list();
        if (list != null && !list.isEmpty()) {
            userGoods = list.get(0);
            // On a database hit, goodsType takes the stored goods type, unlike the server path
            // below, which forces it to 0.
            goodsType = userGoods.getSafeGoodsType();
            setupCourseList();
        } else {
            IServerApi api = ApiManager.getInstance().getServerApi();
            // Runs only when the current user has no matching row. The server response is
            // converted into a goods record and also cached in the database.
            compositeSubscription.add(api
                    .getGoodsDetailInfo(goodsId, orderId, buyType, AccountUtils.getToken())
                    .doOnNext(new Action1<GoodsDetailInfoRes>() {
                        @Override
                        public void call(GoodsDetailInfoRes goodsDetailInfoRes) {
                            if (goodsDetailInfoRes.isSuccessful()) {
                                // doOnNext runs on the io thread, so userGoods, goodsType and the
                                // database save are all set before onNext runs on the main thread.
                                userGoods = GoodsDetailBean.GoodsDetailInfo.convertGoodsDetailInfo(goodsDetailInfoRes.data.goodsInfo);
                                userGoods.setGoodsType(0);
                                goodsType = 0;
                                // 存入DB
                                ApiManager.getInstance().getDbApi().saveUserGoods(userGoods, AccountUtils.getUserId());
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            // Runs on the main thread. The later subscribeOn(mainThread) governs
                            // doOnSubscribe, while the earlier subscribeOn(io) governs the request
                            // itself.
                            ProgressDialogUtils.showProgress(StudyGoodsDetailActivity.this);
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GoodsDetailInfoRes>() {
                        @Override
                        public void onCompleted() {
                            // The dialog is dismissed on both completion and error, so a failed
                            // request never leaves the progress dialog showing.
                            ProgressDialogUtils.dismissProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            AppLogger.error(this, e);
                            ProgressDialogUtils.dismissProgress();
                        }

                        @Override
                        public void onNext(GoodsDetailInfoRes goodsDetailInfoRes) {
                            // On an unsuccessful response, setupCourseList is skipped. The
                            // activity stays open without an adapter instead of finishing.
                            if (goodsDetailInfoRes.isSuccessful()) {
                                setupCourseList();
                            } else {
                                ToastUtil.showMessage2(getApplicationContext(), "推送信息异常！");
                            }
                        }
                    }));
        }
    }

    private void setupCourseList() {
        // Reached when no source produced a goods record. loadCourseData dereferences userGoods,
        // so it must not run.
        if (userGoods == null) {
            finish();
            return;
        }

        AppLogger.info(this, "course-path: goods:" + userGoods.getGoodsName());

        // Goods, status and validity are set before setAdapter so the first bind already sees
        // them.
        adapter.setUserGoods(userGoods);

        adapter.setGoodsStatus(goodsType);

        adapter.setValid(userGoods.isGoodsVaild());

        recyclerView.setAdapter(adapter);

        loadCourseData(true);

        // Service info is requested only for a positive order id. Otherwise the contact button
        // stays hidden.
        if (orderId > 0) {
            new UserBuyServicePresenter(ApiManager.getInstance().getCourseApi(), this)
                    .loadUserBuyServiceInfo(AccountUtils.getToken(), orderId, userGoods.getBuyOrderType());
        }

    }

    private void loadCourseData(final boolean refresh) {
        IServerApi api = ApiManager.getInstance().getServerApi();
        StudyApi apiTwo = ApiManager.getInstance().getAddressApi();
        // Zips two requests into one state. Each request resumes with an empty response on error,
        // so a failure of either one still lets the zip emit with defaults.
        compositeSubscription.add(
                Observable.zip(
                        api.getStudyGoodsCategoryList(goodsId, AccountUtils.getToken(), AccountUtils.getUserId(), userGoods.getSafeBuyOrderId(), userGoods.getSafeBuyType())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends StudyGoodsCategoryListRes>>() {
                                    @Override
                                    public Observable<? extends StudyGoodsCategoryListRes> call(Throwable throwable) {
                                        // An empty response stands in for a failed request. Its
                                        // data is passed to the state as is, and onNext skips the
                                        // list update when that data is null.
                                        return Observable.just(new StudyGoodsCategoryListRes());
                                    }
                                }),
                        apiTwo.getCategoryList(AccountUtils.getToken(), goodsId, null)
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends CSProCategoryRes>>() {
                                    @Override
                                    public Observable<? extends CSProCategoryRes> call(Throwable throwable) {
                                        return Observable.just(new CSProCategoryRes());
                                    }
                                }),
                        new Func2<StudyGoodsCategoryListRes, CSProCategoryRes, StudyGoodsCategoryState>() {
                            @Override
                            public StudyGoodsCategoryState call(StudyGoodsCategoryListRes res, CSProCategoryRes res1) {
                                StudyGoodsCategoryState state = new StudyGoodsCategoryState();
                                state.setCategoryData(res.data);
                                // Selected means the second request returned at least one entry. A
                                // null list, or one of size 0, gives false.
                                boolean selected = res1.getData() != null && res1.getData().size() > 0;
                                state.setSelected(selected);
                                return state;
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                // The spinner is driven only for refresh loads. onCompleted clears
                                // it under the same condition.
                                if (refresh) {
                                    refreshLayout.setRefreshing(true);
                                }
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<StudyGoodsCategoryState>() {
                            @Override
                            public void onCompleted() {
                                if (refresh) {
                                    refreshLayout.setRefreshing(false);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                AppLogger.error(this, e);
                                // Errors that get past the resume handlers fall back to the cached
                                // categories. The spinner is then stopped in loadCategoriesFromDb.
                                loadCategoriesFromDb();
                            }

                            @Override
                            public void onNext(StudyGoodsCategoryState res) {
                                StudyGoodsCategoryDataBean data = res.getCategoryData();
                                boolean hasBaseOrSpro = false;
                                if (data != null) {
                                    categoryList = res.getCategoryData().categoryIds;
                                    // A studyPlay value of 1 or a selected second request counts
                                    // here. This is evaluated only when category data is present.
                                    hasBaseOrSpro = res.getCategoryData().studyPlay == 1 || res.isSelected();
                                    adapter.setData(categoryList);
                                    // The refund status is checked again after every successful
                                    // category load, including pull-to-refresh.
                                    loadRefundStatus();
                                }
                                // For example, studyPlay 1 with an empty second list gives
                                // showTree true and isCsPro false. studyPlay 0 with two entries
                                // gives both flags true. A null data object with an empty second
                                // list gives both false.
                                boolean showTree = hasBaseOrSpro || res.isSelected();
                                isCsPro = res.isSelected();
                                adapter.setShowOptions(showTree, isCsPro);
                                // Persisted per goods so that loadCategoriesFromDb can restore the
                                // options flag when this request path fails later.
                                CommonPreferences.getInstance().setGoodsHavePrivateSchool(goodsId, showTree);
                                adapter.notifyDataSetChanged();
                            }
                        })
        );
    }

    private void loadRefundStatus() {
        // Errors are ignored and refundStatus keeps its previous value. The guide can be scheduled
        // only from a successful response with data.
        ApiManager.getInstance()
                .getRefundApi()
                .checkRestudyStatusAsync(userGoods.getSafeGoodsId(),
                        userGoods.getSafeBuyOrderId(),
                        userGoods.getSafeBuyType(),
                        userGoods.getSecondCategory(),
                        AccountUtils.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RequestRefundRestudyStatusRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RequestRefundRestudyStatusRes res) {
                        if (res.isSuccessful() && res.data != null) {
                            refundStatus = res.data;

                            // The guide is scheduled only while the stored flag is unset and the
                            // service type is positive. scheduleRefundGuide sets the flag, so the
                            // guide is attempted at most once.
                            if (!CommonPreferences.getInstance().isPopGuideRefundRestudy() &&
                                    refundStatus.serviceType > 0) {
                                // 服务类型
                                scheduleRefundGuide();
                            }
                        }
                    }
                });
    }

    private void showRefundRestudyGuide(int cardHeightPx) {
        // Needed because this runs from a posted runnable, which can execute after the activity
        // has started finishing.
        if (isFinishing()) return;

        LayoutInflater layoutInflater = LayoutInflater.from(this);

        View popupView = layoutInflater.inflate(R.layout.guide_refund_restudy_layout, null);
        View guideRootView = popupView.findViewById(R.id.guide_refund_restudy_root_view);

        ImageView serviceImageView = popupView.findViewById(R.id.guide_refund_restudy_service_img_view);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) serviceImageView.getLayoutParams();
        // Places the image 30dp above the bottom of the first card. For example, a 600px card at
        // density 3 gives 600 - 90 = 510px.
        lp.topMargin = cardHeightPx - DensityUtils.dip2px(getApplicationContext(), 30f);
        // On API 21 and lower, the status bar height is added. With a 72px status bar, the margin
        // from the example above becomes 582px.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
            lp = (ConstraintLayout.LayoutParams) serviceImageView.getLayoutParams();
            int statusBarHeight = DensityUtils.getStatusBarHeight(getApplicationContext());
            lp.topMargin = lp.topMargin + statusBarHeight;
            serviceImageView.setLayoutParams(lp);
        }

        ContentPopupWindow.showView(titleBar, guideRootView);
    }

    private void scheduleRefundGuide() {
        // Posting waits for the list to lay out, so that the view holder at position 0 and its
        // height are available.
        recyclerView.post(() -> {
            // The flag is set before the holder check. If no card is laid out at that moment, the
            // guide is not retried later.
            CommonPreferences.getInstance().markPopGuideRefundRestudy();

            RecyclerView.ViewHolder cardVH = recyclerView.findViewHolderForAdapterPosition(0);
            if (cardVH != null) {
                showRefundRestudyGuide(cardVH.itemView.getHeight());
            }
        });
    }

    private void loadCategoriesFromDb() {
        // Fallback that reads the cached categories for this goods and user on the io thread, then
        // updates the list on the main thread.
        Observable.create(new Observable.OnSubscribe<List<StudyGoodsCategoryDataBean.StudyGoodsCategoryBean>>() {
            @Override
            public void call(Subscriber<? super List<StudyGoodsCategoryDataBean.StudyGoodsCategoryBean>> subscriber) {
                QueryBuilder<DBUserGoodsCategory> qb = DatabaseManager.getInstance().getDBUserGoodsCategoryDao().queryBuilder();
                qb.where(DBUserGoodsCategoryDao.Properties.GoodsId.eq(goodsId),
                        DBUserGoodsCategoryDao.Properties.UserId.eq(AccountUtils.getUserId()));
                subscriber.onNext(convertCategories(qb.list()));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<StudyGoodsCategoryDataBean.StudyGoodsCategoryBean>>() {
                    @Override
                    public void onCompleted() {
                        // The spinner is stopped on both completion and error, matching the main
                        // load path, which leaves it to this method.
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(List<StudyGoodsCategoryDataBean.StudyGoodsCategoryBean> list) {
                        // Only the stored flag is restored here. isCsPro is reported as false and
                        // the field isCsPro is not changed.
                        if (CommonPreferences.getInstance().hasGoodsPrivateSchool(goodsId)) {
                            adapter.setShowOptions(true, false);
                        }
                        // A null or empty cache keeps the current categoryList. The adapter is
                        // still notified.
                        if (list != null && !list.isEmpty()) {
                            categoryList = list;
                            adapter.setData(categoryList);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Maps database rows to beans. It returns null rather than an empty list when there are no
     * rows.
     */
    private List<StudyGoodsCategoryDataBean.StudyGoodsCategoryBean> convertCategories(List<DBUserGoodsCategory> categories) {
        if (categories != null && !categories.isEmpty()) {
            List<StudyGoodsCategoryDataBean.StudyGoodsCategoryBean> beans = new ArrayList<>();
            StudyGoodsCategoryDataBean.StudyGoodsCategoryBean bean;
            for (DBUserGoodsCategory category : categories) {
                bean = new StudyGoodsCategoryDataBean.StudyGoodsCategoryBean();
                bean.categoryId = category.getCategoryId();
                bean.firstCategory = category.getFirstCategory();
                bean.secondCategory = category.getSecondCategory();
                bean.learningTime = category.getLearningTime();
                String productIdsStr = category.getProductIds();
                if (!TextUtils.isEmpty(productIdsStr)) {
                    List<Integer> ids = new ArrayList<>();
                    // Product ids are stored comma-separated. "12,34" becomes [12, 34], and a null
                    // or empty string leaves productIds unset.
                    String ids2[] = productIdsStr.split(",");
                    for (String i : ids2) {
                        ids.add(Integer.valueOf(i));
                    }
                    bean.productIds = ids;
                }
                beans.add(bean);
            }
            return beans;
        }
        return null;
    }

    private void bindListeners() {
        adapter.setListener(new StudyGoodsDetailAdapter.Listener() {
            @Override
            public void onCategoryClick(StudyGoodsCategoryDataBean.StudyGoodsCategoryBean categoryBean, String cspTitle) {
                // 商品详情页点击课程卡片
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseList_clickCoursecard");
                // Opens the product group list for the tapped category, passing the goods id,
                // order id and buy type.
                ProductGroupListActivity.start(StudyGoodsDetailActivity.this,
                        categoryBean,
                        userGoods.getGoodsId(),
                        cspTitle,
                        userGoods.getSafeBuyOrderId(),
                        userGoods.getBuyType()
                );
            }

            @Override
            public void onServiceClick() {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseList_clickCommodityService");
                // Guarded because the service button can be tapped before userGoods is set.
                // refundStatus may still be null at this point.
                if (userGoods != null) {
                    ExamServiceActivity.startWithRefundRestudyStatus(StudyGoodsDetailActivity.this,
                            goodsId, userGoods.getSecondCategory(), userGoods.getGoodsName(),
                            userGoods.getSafeBuyOrderId(), userGoods.getBuyType(), userGoods, goodsType, refundStatus);
                }
            }

            @Override
            public void onEnterClick() {
                // A goodsType of 4 blocks entry entirely. Otherwise isCsPro picks between
                // CSProHomeActivity and the category info stored in preferences.
                if (goodsType == 4) {
                    ToastUtil.showMessage2(getApplicationContext(), "云私塾已过期无法查看");
                } else {
                    if (isCsPro) {
                        CSProHomeActivity.start(StudyGoodsDetailActivity.this,
                                goodsId,
                                userGoods.getGoodsName(),
                                userGoods.getSecondCategory(),
                                userGoods.getSafeEndTime(),
                                userGoods.getSafeBuyOrderId(),
                                userGoods.getSafeBuyType(),
                                userGoods.getSafeGoodsType());
                    } else { // 云私塾
                        UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseList_clickYun");
                        // Parses the category info cached in preferences as a JSON list. An empty
                        // result, or a parse that yields null, shows a toast instead of
                        // navigating.
                        ArrayList<CSCategoryTotalBean> mCurrentCategoryTotalBeans =
                                (ArrayList<CSCategoryTotalBean>) new Gson().fromJson(CommonPreferences.getInstance().getCsCategoryInfos(),
                                        new TypeToken<List<CSCategoryTotalBean>>() {
                                        }.getType());
                        if (mCurrentCategoryTotalBeans != null
                                && mCurrentCategoryTotalBeans.size() > 0) {
                            // When the stored sign status equals 1, the protocol dialog is shown
                            // in place of the phase list.
                            if (isCloudCourseEnabled()) {
                                showProtocolDialog();
                            } else {
                                CSCategoryGroupPhaseListActivity.start(StudyGoodsDetailActivity.this,
                                        mCurrentCategoryTotalBeans);
                            }
                        } else {
                            ToastUtil.showMessage2(getApplicationContext(), "你还没有购买云私塾课程");
                        }
                    }
                }
            }

            @Override
            public void onReportClick() {
                // 学情报告
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "MyLearning_CourseDetail_clickStudentReport");
                StudyReportActivity.start(StudyGoodsDetailActivity.this, userGoods, goodsType);
            }
        });

        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View v, TitleBar titleBar) {
                // 进入下载页面
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseList_clickDownloads");
                AlreadyDownloadActivity.start(v.getContext());
            }
        });

        // Skipped when there is no goods record, because loadCourseData dereferences userGoods.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (userGoods != null) {
                    loadCourseData(true);
                }
            }
        });
    }

    private boolean isCloudCourseEnabled() {
        return CommonPreferences.getInstance().getSignStatus() == 1;
    }

    /**
     * The dialog cannot be dismissed by cancelling, so the user has to choose one of the two
     * buttons. The right button opens the protocol page in cs mode.
     */
    public void showProtocolDialog() {
        CommonDialog.Builder dialogBuilder = new CommonDialog.Builder(this);
        dialogBuilder.setTitle(R.string.tips);
        dialogBuilder.setMessage(getResources().getString(R.string.course_sign_string));
        dialogBuilder.setLeftButton(R.string.cancel, null);
        dialogBuilder.setRightButton(R.string.sign_dialog_right_text_notice,
                (dialog, which) -> MyProtocolActivity.startCsMode(StudyGoodsDetailActivity.this));
        dialogBuilder.setCancelable(false);
        dialogBuilder.create().show();
    }

    @Override
    public void showError(Throwable throwable) {
        AppLogger.error(this, "onGetUserBuyServiceInfoFailure: ", throwable);
        // A failed service info request hides the contact button, which can hide it again after an
        // earlier success.
        qqWechatView.setVisibility(View.GONE);
    }

    @Override
    public void showUserBuyServiceInfo(UserBuyServiceInfo userBuyServiceInfo) {
        // A null info leaves the button and the stored type and number unchanged.
        if (userBuyServiceInfo == null) {
            AppLogger.debug(this, "onGetUserBuyServiceInfoSuccess: UserBuyServiceInfo is null");
            return;
        }
        // The button is shown for any non-null info. A type other than 1, 2 or 3 keeps the
        // layout's default look, and onClick then opens no dialog.
        qqWechatView.setVisibility(View.VISIBLE);
        teacherAddType = userBuyServiceInfo.getType();
        teacherAddNumber = userBuyServiceInfo.getNumber();
        if (teacherAddType == 2) {
            //任课老师typ==2 QQ群
            qqWechatView.setBackgroundResource(R.mipmap.bg_class_group_qq);
            qqWechatView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_qq, 0, 0, 0);
            qqWechatView.setText("班级QQ群");
        } else if (teacherAddType == 1) {
            //任课老师typ==1 微信
            qqWechatView.setBackgroundResource(R.mipmap.bg_class_group_wechat);
            qqWechatView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_wechat, 0, 0, 0);
            qqWechatView.setText("班主任微信");
        } else if (teacherAddType == 3) {
            //任课老师typ==3 微信公众号
            qqWechatView.setBackgroundResource(R.mipmap.bg_class_group_wechat);
            qqWechatView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_wechat, 0, 0, 0);
            qqWechatView.setText("微信公众号");
        }
    }

    @Override
    public void setPresenter(StudyCategoryPresenter studyCategoryPresenter) {

    }

    /**
     * Reports the screen as active until finishing begins.
     */
    @Override
    public boolean isActive() {
        return !isFinishing();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each branch shows the stored number and either opens the group card or copies the number
        // to the clipboard. The dialogs reuse the type values set in showUserBuyServiceInfo.
        if (v.getId() == R.id.tv_qq_wechat) {
            // 点击 QQ群、公众号、微信 图标
            UmengEventTracker.trackUmengEvent(this, "CourseList_clickTeacherAdd");
            //任课老师typ==1 微信
            //任课老师typ==2 QQ群
            //任课老师typ==3 微信公众号
            if (teacherAddType == 2) {
                //班级QQ群
                HqDialog.Builder builder = new HqDialog.Builder(this);
                builder.setTitle("班级QQ群");
                builder.setTitleBackground(R.mipmap.bg_qq_dialog_title);
                builder.setMessage("加入专属班级QQ群（" + teacherAddNumber + "），获取更多资料");
                builder.setRightButton("一键加群", ((dialog, which) -> {
                    try {
                        QqGroupUtils.openQqGroupCard(getApplicationContext(), teacherAddNumber);
                    } catch (Exception e) {
                        ToastUtil.showMessage2(getApplicationContext(), getApplicationContext().getString(R.string.open_qq_service_error));
                    }
                }), 1);

                builder.setCancelable(true);
                builder.show();
            } else if (teacherAddType == 1) {
                //班主任微信
                HqDialog.Builder builder = new HqDialog.Builder(this);
                builder.setTitle("班主任微信");
                builder.setTitleBackground(R.mipmap.bg_wechat_dialog_title);
                builder.setMessage("添加班主任微信（" + teacherAddNumber + "），获取更多资料,复制成功后前往微信搜索添加");
                builder.setRightButton("复制微信号", ((dialog, which) -> {
                    ClipboardUtils.copyText(getApplicationContext(), teacherAddNumber);
                    ToastUtil.showMessage2(getApplication(), "复制成功");
                }), 1);

                builder.setCancelable(true);
                builder.show();
            } else if (teacherAddType == 3) {
                //微信公众号
                HqDialog.Builder builder = new HqDialog.Builder(this);
                builder.setTitle("微信公众号");
                builder.setTitleBackground(R.mipmap.bg_wechat_dialog_title);
                builder.setMessage("添加官方微信公众号（" + teacherAddNumber + "），获取更多资料,复制成功后前往微信搜索添加");
                builder.setRightButton("复制公众号", ((dialog, which) -> {
                    ClipboardUtils.copyText(getApplicationContext(), teacherAddNumber);
                    ToastUtil.showMessage2(getApplication(), "复制成功");
                }), 1);

                builder.setCancelable(true);
                builder.show();
            }
        }
        // Runs for every click, including clicks on views other than the contact button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
