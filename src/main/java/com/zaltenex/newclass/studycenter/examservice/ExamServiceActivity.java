/*
 * Shows the course services page for one purchased goods item and routes its entry rows to other
 * screens. onCreate reads the goods and order identifiers from the launching intent, restores
 * goodsId after recreation, falls back to a local database lookup for the goods record, and then
 * calls loadData. loadData gets the service info from the server and, on the same background
 * thread, the refund/restudy status bean. onNext then decides which rows are visible: exam
 * countdown, QQ group, exam info, agreements, proxy sign-up, refund and restudy. The single
 * onClick switch later reads the state that loading left in the fields, chiefly
 * refundRestudyStatus and serviceType, and an EventBus message after a successful refund or
 * restudy request forces that status to be fetched again.
 */
package com.zaltenex.newclass.studycenter.examservice;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.db.entity.DBUserGoodsDao;
import com.velrono.data.models.ServiceAgreementInfo;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.Agreement;
import com.velrono.data.server.entity.CourseServiceBean;
import com.velrono.data.server.order.entity.SignServicesEntranceInfoRes;
import com.velrono.data.server.refund.ReFundStatusBean;
import com.velrono.data.server.refund.ReStudyStatusBean;
import com.velrono.data.server.refund.RefundApi;
import com.velrono.data.server.refund.RefundRestudyStatusBean;
import com.velrono.data.server.refund.RequestRefundRestudyStatusRes;
import com.zaltenex.newclass.base.AppBasePermissionivity;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.order.activity.ProxySignProgressActivity;
import com.zaltenex.newclass.studycenter.refund.RefundRequestActivity;
import com.zaltenex.newclass.studycenter.refund.RefundRequestReStudyStatusActivity;
import com.zaltenex.newclass.studycenter.refund.RestudyRequestActivity;
import com.zaltenex.newclass.studycenter.studyreport.StudyReportActivity;
import com.zaltenex.newclass.ui.protocol.MyProtocolActivity;
import com.zaltenex.newclass.utils.QqGroupUtils;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.umeng.pro.DatabaseManager;
import de.greenrobot.event.EventBus;
import org.greenrobot.greendao.query.QueryBuilder;
import com.umeng.pro.UmengEventTracker;
import com.yy.android.educommon.log.AppLogger;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Registered as the click listener of every entry row in onCreate, so one switch in onClick
 * dispatches them all by view id.
 */
public class ExamServiceActivity extends AppBasePermissionivity implements View.OnClickListener {
    /**
     * Comes from the intent extra or, when that is absent, from the first database row whose
     * GoodsId matches goodsId; it may stay null and is passed as-is to StudyReportActivity.
     */
    private DBUserGoods userGoods;
    /**
     * Read from the intent and replaced by the saved value on recreation; it is the key for the
     * database lookup, both server requests and every screen launched from here.
     */
    private int goodsId;
    private TextView examDayView;

    private TextView examNameView;
    private int secondCategoryId;

    private String goodsName;

    /**
     * Filled from the server's service info in onNext; the QQ click reads the number back from
     * this view's text.
     */
    private TextView qqNumberView;
    private View qqLayout;
    private View learnStudyLayout;
    private View courseAgreementLayout;
    private View keeperLayout;
    /**
     * Shown with an error after a failed load or with empty text when no service applies; tapping
     * it reruns loadData.
     */
    private LoadingDataStatusView loadingStatusView6;
    private long goodsOrderId;
    private int goodsType;
    private int buyType;//购课方式
    /**
     * Arrives through the intent when the caller used startWithRefundRestudyStatus, otherwise it
     * is filled during loadData. The refund and restudy click branches read its reFund and reStudy
     * fields directly, relying on one of those two sources having set it.
     */
    private RefundRestudyStatusBean refundRestudyStatus;

    /**
     * 服务类型：0 无，1 重学，2 退款，3 退款和重学
     */
    private int serviceType;
    /**
     * 申请退款
     */
    private View refundRequestLayout;
    /**
     * 申请重学
     */
    private View restudyRequestLayout;
    /**
     * 退款状态
     */
    private TextView refundStatusView;
    /**
     * 重学状态
     */
    private TextView restudyStatusView;

    /**
     * 代报名状态
     */
    private TextView proxySignStatusView;
    /**
     * 代报名进度入口
     */
    private View proxySignLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views must be bound before initIntentData, because that method writes the goods name
        // into examNameView.
        setContentView(R.layout.activity_exam_service);

        examNameView = (TextView) findViewById(R.id.exam_service_act_exam_name_view);
        examDayView = (TextView) findViewById(R.id.exam_service_act_exist_day_view);
        qqLayout = findViewById(R.id.exam_service_qq_layout);
        qqNumberView = (TextView) findViewById(R.id.exam_service_qq_number_view);
        View expressLayout = findViewById(R.id.exam_service_express_layout);
        TextView expressView = (TextView) findViewById(R.id.exam_service_express_view);
        courseAgreementLayout = findViewById(R.id.exam_service_course_agreement_layout);
        loadingStatusView6 = (LoadingDataStatusView) findViewById(R.id.exam_service_loading_status_view);
        learnStudyLayout = findViewById(R.id.exam_service_learn_study_layout);

        keeperLayout = findViewById(R.id.exam_service_keeper_layout);
        /*退款*/
        refundRequestLayout = findViewById(R.id.exam_service_refund_request_layout);
        refundStatusView = findViewById(R.id.exam_service_refund_status_view);
        /*重学*/
        restudyRequestLayout = findViewById(R.id.exam_service_restudy_request_layout);
        restudyStatusView = findViewById(R.id.exam_service_restudy_status_view);

        /*代报名*/
        proxySignStatusView = findViewById(R.id.exam_service_proxy_sign_status_view);
        proxySignLayout = findViewById(R.id.exam_service_proxy_sign_layout);

        // Paired with the unregister in onDestroy; while registered, onEvent receives
        // MessageBuilder posts.
        EventBus.getDefault().register(this);

        initIntentData();
        // On recreation the saved goodsId overrides the value just read from the intent.
        if (savedInstanceState != null) {
            goodsId = savedInstanceState.getInt("save_goods_id");
        }

        // The database is queried only when the intent carried no goods bean; if no row matches,
        // userGoods stays null.
        if (userGoods == null) {
            QueryBuilder<DBUserGoods> builder = DatabaseManager.getInstance().getDBUserGoodsDao().queryBuilder();
            builder.where(DBUserGoodsDao.Properties.GoodsId.eq(goodsId));
            List<DBUserGoods> dbUserGoodsList = builder.list();
            if (dbUserGoodsList != null && dbUserGoodsList.size() > 0) {
                userGoods = dbUserGoodsList.get(0);
            }
        }

        // Shows the progress dialog; the status bean is requested only if the intent did not
        // already provide one.
        loadData(true, false);

        learnStudyLayout.setOnClickListener(this);
        courseAgreementLayout.setOnClickListener(this);
        proxySignLayout.setOnClickListener(this);
        qqLayout.setOnClickListener(this);
        keeperLayout.setOnClickListener(this);
        refundRequestLayout.setOnClickListener(this);
        restudyRequestLayout.setOnClickListener(this);
        /*电话*/
        findViewById(R.id.tv_phone_number).setOnClickListener(this);
        loadingStatusView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry after an error or empty state uses the same arguments as the first load.
                loadData(true, false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the refund/restudy success event matters here; force=true refetches the status bean
     * even though it is already set, so the refund and restudy rows show the new application.
     */
    public void onEvent(MessageBuilder msg) {
        if (msg.type == EventType.ON_REQUEST_REFUND_RESTUDY_SUCCESS) {
            loadData(true, true);
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only goodsId is saved; the other fields are read again from the intent, which the system
        // keeps when it recreates the activity.
        outState.putInt("save_goods_id", this.goodsId);
    }

    /**
     * Missing numeric extras default to 0, and the two serializable extras default to null.
     */
    private void initIntentData() {
        goodsName = getIntent().getStringExtra("extra_goods_name");
        goodsId = getIntent().getIntExtra("extra_goods_id", 0);
        secondCategoryId = getIntent().getIntExtra("extra_secondcategory_id", 0);
        goodsOrderId = getIntent().getLongExtra("extra_goods_order_id", 0L);
        buyType = getIntent().getIntExtra("extra_goods_buyType", 0);
        userGoods = (DBUserGoods) getIntent().getSerializableExtra("extra_goods_bean");
        goodsType = getIntent().getIntExtra("extra_goods_type", 0);

        examNameView.setText(goodsName);
        // Present only for startWithRefundRestudyStatus launches; null otherwise until loadData
        // fills it.
        refundRestudyStatus = (RefundRestudyStatusBean) getIntent().getSerializableExtra("extra_refund_restudy_status_bean");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exam_service_qq_layout:
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "CommodityService_QQ");
                // The view is empty when the server sent no QQ number, and then the click does
                // nothing.
                String qq = qqNumberView.getText().toString().trim();
                if (!TextUtils.isEmpty(qq)) {
                    // Any exception raised while opening the QQ group card ends in a toast instead
                    // of propagating.
                    try {
                        QqGroupUtils.openQqGroupCard(this, qq);
                    } catch (Exception ex) {
                        ToastUtil.showMessage2(this, getString(R.string.open_qq_service_error));
                    }
                }
                break;

            case R.id.exam_service_learn_study_layout:
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "CommodityService_StudyReport");
                StudyReportActivity.start(this, userGoods, goodsType);
                break;

            case R.id.exam_service_course_agreement_layout:
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "CommodityService_Agreement");
                MyProtocolActivity.startWithParams(this, goodsId, 0L, 0, 0);
                break;

            case R.id.exam_service_keeper_layout:
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "MyLearning_CourseDetail_CourseService_clickTestInformation");
                ExamInfoSubscriptionActivity.start(this, secondCategoryId);
                break;

            case R.id.exam_service_restudy_request_layout:
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "MyLearning_CourseDetail_CourseService_clickRelearn");
                /*重学*/
                if (serviceType != 3) {
                    if (refundRestudyStatus.reStudy.restudyApply != null) {
                        //重学状态展示详情
                        RefundRequestReStudyStatusActivity.
                                start(this, goodsId, goodsOrderId, buyType,
                                        secondCategoryId, refundRestudyStatus, 2);
                    } else {
                        handleRestudyRequest();
                    }
                } else {
                    // serviceType 3 offers both services, so the restudy click has to take the
                    // refund side into account.
                    ReStudyStatusBean reStudy = refundRestudyStatus.reStudy;
                    // When a refund application flag is set, restudy can only be opened to view an
                    // application with status 2, which updateRestudyStatus shows as 审核失败; any
                    // other state gets the 无法申请 toast.
                    if (reStudy.refundApplyFlag) {
                        //重学时显示退款状态时的可操作状态
                        if (reStudy.restudyApply != null && reStudy.restudyApply.status == 2) {
                            RefundRequestReStudyStatusActivity.
                                    start(this, goodsId, goodsOrderId, buyType,
                                            secondCategoryId, refundRestudyStatus, 2);
                        } else {
                            ToastUtil.showMessage2(getApplicationContext(), "无法申请！");
                        }
                    } else {
                        // With no existing restudy application the checks run in order: applyFlag
                        // false shows the not-started dialog, limitedFlag shows the limit toast,
                        // and only otherwise does the confirmation dialog appear.
                        if (reStudy.restudyApply == null) {
                            if (reStudy.applyFlag) {
                                if (reStudy.limitedFlag) {
                                    ToastUtil.showMessage2(getApplicationContext(), "已达到重学次数限制，不可申请重学！");
                                } else {
                                    // The dialog shows the only_choose_restudy_notice text; the
                                    // cancel button has no listener, and only the confirm button
                                    // opens RestudyRequestActivity.
                                    CommonDialog.Builder builder = new CommonDialog.Builder(this);
                                    builder.setTitle(R.string.tips);
                                    builder.setMessage(getString(R.string.only_choose_restudy_notice));
                                    builder.setLeftButton(R.string.cancel, null);
                                    builder.setRightButton("确定", new CommonDialog.ButtonClickListener() {
                                        @Override
                                        public void onButtonClick(CommonDialog dialog, int position) {
                                            RestudyRequestActivity.start(ExamServiceActivity.this, goodsId, goodsOrderId, goodsType, secondCategoryId);
                                        }
                                    });
                                    builder.setCancelable(false);
                                    builder.create().show();
                                }
                            } else {
                                showRestudyNotStartedDialog();
                            }
                        } else {
                            //现有重学的状态显示
                            RefundRequestReStudyStatusActivity.
                                    start(this, goodsId, goodsOrderId, buyType,
                                            secondCategoryId, refundRestudyStatus, 2);
                        }
                    }
                }
                break;
            /*代报名进度中心*/
            case R.id.exam_service_proxy_sign_layout:
                // The tag is set by updateProxySignStatus after a successful load, so before that
                // it is null and the click does nothing.
                final Object tag = proxySignLayout.getTag();
                if (tag != null && tag instanceof SignServicesEntranceInfoRes.SignServicesEntranceInfo) {
                    final SignServicesEntranceInfoRes.SignServicesEntranceInfo signServicesEntranceInfo = (SignServicesEntranceInfoRes.SignServicesEntranceInfo) tag;
                    // If entry is allowed, the progress screen opens with the form-type flag;
                    // otherwise the server's tip message is shown as a toast.
                    if (signServicesEntranceInfo.isCanEntrance()) {
                        ProxySignProgressActivity.start(ExamServiceActivity.this, goodsId, goodsOrderId, signServicesEntranceInfo.isFormType());
                    } else {
                        ToastUtil.showMessage2(this, signServicesEntranceInfo.getTipMessage());
                    }
                }
                break;
            case R.id.tv_phone_number:
                Resources res = getResources();
                // The number comes from a string resource, and callPhone is inherited from the
                // base activity.
                String cs_phone = res.getString(R.string.feedback_phone_number);
                callPhone(cs_phone);
                break;

            /*退款*/
            case R.id.exam_service_refund_request_layout:
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "MyLearning_CourseDetail_CourseService_clickRefund");
                // Mirrors the restudy branch: outside serviceType 3, an existing refund
                // application opens its status screen with mode 1, otherwise handleRefundRequest
                // checks eligibility.
                if (serviceType != 3) {
                    if (refundRestudyStatus.reFund.reFundApply != null) {
                        //退款状态展示详情
                        RefundRequestReStudyStatusActivity.
                                start(this, goodsId, goodsOrderId, buyType,
                                        secondCategoryId, refundRestudyStatus, 1);
                    } else {
                        handleRefundRequest();
                    }
                } else {
                    ReFundStatusBean reFund = refundRestudyStatus.reFund;
                    // When a restudy application flag is set, refund can only be opened to view an
                    // application with status -1, which updateRefundStatus shows as 审核失败.
                    if (reFund.restudyApplyFlag) {
                        //重学时显示退款状态时的可操作状态
                        if (reFund.reFundApply != null && reFund.reFundApply.status == -1) {
                            RefundRequestReStudyStatusActivity.
                                    start(this, goodsId, goodsOrderId, buyType,
                                            secondCategoryId, refundRestudyStatus, 1);
                        } else {
                            ToastUtil.showMessage2(getApplicationContext(), "无法申请");
                        }
                    } else {
                        // otherGoodsFlag is checked before applyFlag, so an order containing other
                        // goods gets the contact-support toast even when applyFlag is true.
                        if (reFund.reFundApply == null) {
                            if (reFund.otherGoodsFlag) {
                                ToastUtil.showMessage2(getApplicationContext(), "订单中含有其他商品，暂不支持退费，请联系客服！");
                            } else {
                                if (reFund.applyFlag) {
                                    // The confirmation uses the only_choose_refund_notice text,
                                    // and only its confirm button launches RefundRequestActivity.
                                    CommonDialog.Builder builder = new CommonDialog.Builder(this);
                                    builder.setTitle(R.string.tips);
                                    builder.setMessage(getString(R.string.only_choose_refund_notice));
                                    builder.setLeftButton(R.string.cancel, null);
                                    builder.setRightButton("确定", new CommonDialog.ButtonClickListener() {
                                        @Override
                                        public void onButtonClick(CommonDialog dialog, int position) {
                                            RefundRequestActivity.
                                                    launch(ExamServiceActivity.this, goodsId, goodsOrderId, buyType);
                                        }
                                    });
                                    builder.setCancelable(false);
                                    builder.create().show();
                                } else {
                                    // Refund ineligibility reuses the same not-started dialog as
                                    // the restudy paths.
                                    showRestudyNotStartedDialog();
                                }
                            }
                        } else {
                            //现有退款的状态显示
                            RefundRequestReStudyStatusActivity.
                                    start(this, goodsId, goodsOrderId, buyType,
                                            secondCategoryId, refundRestudyStatus, 1);
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Used only outside serviceType 3 when no refund application exists; unlike the serviceType 3
     * path, it launches the request screen directly without a confirmation dialog.
     */
    private void handleRefundRequest() {
        ReFundStatusBean reFund = refundRestudyStatus.reFund;
        if (reFund.otherGoodsFlag) {
            ToastUtil.showMessage2(getApplicationContext(), "订单中含有其他商品，暂不支持退费，请联系客服！");
        } else {
            if (reFund.applyFlag) {
                RefundRequestActivity.launch(ExamServiceActivity.this, goodsId, goodsOrderId, buyType);
            } else {
                showRestudyNotStartedDialog();
            }
        }
    }

    /**
     * Counterpart of handleRefundRequest for restudy: applyFlag false leads to the not-started
     * dialog, limitedFlag to the limit toast, and otherwise the request screen opens with no
     * confirmation dialog.
     */
    private void handleRestudyRequest() {
        ReStudyStatusBean reStudy = refundRestudyStatus.reStudy;
        if (reStudy.applyFlag) {
            if (reStudy.limitedFlag) {
                ToastUtil.showMessage2(getApplicationContext(), "已达到重学次数限制，不可申请重学！");
            } else {
                RestudyRequestActivity.start(ExamServiceActivity.this, goodsId, goodsOrderId, goodsType, secondCategoryId);
            }
        } else {
            showRestudyNotStartedDialog();
        }
    }

    /**
     * Shared by every refund and restudy path where applyFlag is false; its only button is a
     * confirm button with no action.
     */
    private void showRestudyNotStartedDialog() {
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle(R.string.tips);
        builder.setMessage(getString(R.string.refund_restudy_no_start_notice));
        builder.setRightButton("确定", null);
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Puts no status bean in the intent, so the first loadData always requests the refund/restudy
     * status.
     */
    public static void start(Context activity, int goods_id, int secondCategoryId, String goodsName, long goodsOrderId, int buyType, DBUserGoods userGoods, int goodsType) {
        Intent intent = new Intent(activity, ExamServiceActivity.class);
        intent.putExtra("extra_goods_id", goods_id);
        intent.putExtra("extra_secondcategory_id", secondCategoryId);
        intent.putExtra("extra_goods_name", goodsName);
        intent.putExtra("extra_goods_order_id", goodsOrderId);
        intent.putExtra("extra_goods_bean", userGoods);
        intent.putExtra("extra_goods_type", goodsType);
        intent.putExtra("extra_goods_buyType", buyType);
        activity.startActivity(intent);
    }

    /**
     * 调用时带入重学退款状态，进行加载
     */
    public static void startWithRefundRestudyStatus(Context activity, int goods_id, int secondCategoryId, String goodsName, long goodsOrderId, int buyType, DBUserGoods userGoods, int goodsType, RefundRestudyStatusBean refundRestudyStatusBean) {
        // The status bean is stored in the intent as a serializable; because the field is then
        // non-null, the first loadData skips the status request.
        Intent intent = new Intent(activity, ExamServiceActivity.class);
        intent.putExtra("extra_goods_id", goods_id);
        intent.putExtra("extra_secondcategory_id", secondCategoryId);
        intent.putExtra("extra_goods_name", goodsName);
        intent.putExtra("extra_goods_order_id", goodsOrderId);
        intent.putExtra("extra_goods_bean", userGoods);
        intent.putExtra("extra_goods_type", goodsType);
        intent.putExtra("extra_goods_buyType", buyType);
        intent.putExtra("extra_refund_restudy_status_bean", refundRestudyStatusBean);
        activity.startActivity(intent);
    }

    /**
     * showLoading controls the progress dialog, and force makes the status bean be fetched even
     * when one is already held. Under RxJava 1 the later subscribeOn(mainThread) governs the
     * doOnSubscribe above it, so the dialog opens on the main thread, while subscribeOn(io) moves
     * the server call and doOnNext to the io thread. observeOn sends the callbacks back to the
     * main thread.
     */
    private void loadData(final boolean showLoading, final boolean force) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        compositeSubscription.add(
                serverApi.getGoodsServiceInfo(goodsId, secondCategoryId, goodsOrderId, buyType, AccountUtils.getToken())
                        .doOnNext(new Action1<ServiceAgreementInfo>() {
                            @Override
                            public void call(ServiceAgreementInfo serviceAgreementInfo) {
                                // The status call runs synchronously inside doOnNext, after
                                // service info arrives and before onNext, so onNext already sees
                                // the new bean. A failure is logged and swallowed, and the service
                                // info is still displayed with the previous bean or with none.
                                if (refundRestudyStatus == null || force) {
                                    //获取重学和退款状态Bean
                                    RefundApi refundApi = ApiManager.getInstance().getRefundApi();
                                    try {
                                        RequestRefundRestudyStatusRes refundRestudyStatusRes = refundApi.checkRestudyStatus(goodsId, goodsOrderId, buyType, secondCategoryId, AccountUtils.getToken());
                                        // A null response leaves the previously held bean in
                                        // place.
                                        if (refundRestudyStatusRes != null) {
                                            refundRestudyStatus = refundRestudyStatusRes.data;
                                        }
                                    } catch (Exception e) {
                                        AppLogger.error(this, e);
                                    }
                                }
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe(new Action0() {
                            @Override
                            public void call() {
                                if (showLoading) {
                                    ProgressDialogUtils.showProgress(ExamServiceActivity.this);
                                }
                            }
                        })
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<ServiceAgreementInfo>() {

                            @Override
                            public void onCompleted() {
                                // The dialog is closed in onCompleted and in onError, not in
                                // onNext.
                                if (showLoading) {
                                    ProgressDialogUtils.dismissProgress();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                AppLogger.error(this, e);
                                if (showLoading) {
                                    ProgressDialogUtils.dismissProgress();
                                }
                                // On failure the status view covers the page with an error;
                                // tapping it retries with showLoading=true and force=false.
                                loadingStatusView6.setVisibility(View.VISIBLE);
                                loadingStatusView6.showLoadErrorDefault();
                            }

                            @Override
                            public void onNext(ServiceAgreementInfo serviceAgreementInfo) {
                                // A null payload changes nothing on screen.
                                if (null != serviceAgreementInfo) {
                                    CourseServiceBean serviceInfo = serviceAgreementInfo.serviceInfo;
                                    List<Agreement> agreements = serviceAgreementInfo.agreements;
                                    SignServicesEntranceInfoRes.SignServicesEntranceInfo signServicesEntranceInfo = serviceAgreementInfo.signServicesEntrance;
                                    loadingStatusView6.setVisibility(View.GONE);

                                    // Becomes false once QQ, exam info, agreements or proxy
                                    // sign-up is shown; the exam countdown does not count as a
                                    // service.
                                    boolean isNoService = true;
                                    if (null != serviceInfo) {
                                        if (serviceInfo.examStartTime > 0) {
                                            // The millisecond times are turned into whole seconds,
                                            // the difference is cast to int and then divided into
                                            // days, truncating toward zero. An exam 36 hours away
                                            // gives 129600 s, which is 1 day. An exam that ended
                                            // 12 hours ago gives -43200 / 86400 = 0, so "ended"
                                            // appears only once the exam is at least a full day in
                                            // the past.
                                            int examDay = (int) (serviceInfo.examStartTime / 1000 - System.currentTimeMillis() / 1000)
                                                    / 3600 / 24;
                                            examDayView.setVisibility(View.VISIBLE);
                                            if (examDay >= 0) {
                                                setExamDaysText(examDayView, examDay);
                                            } else {
                                                examDayView.setText("当前考试已结束");
                                            }
                                        } else {
                                            examDayView.setVisibility(View.GONE);
                                        }

                                        // This row is only ever made visible here, so without a QQ
                                        // number it keeps whatever visibility the layout gives it.
                                        if (!TextUtils.isEmpty(serviceInfo.qq)) {
                                            qqNumberView.setText(serviceInfo.qq);
                                            qqLayout.setVisibility(View.VISIBLE);
                                            isNoService = false;
                                        }

                                        // 考试资讯
                                        if (serviceInfo.examInfo == 1) {
                                            keeperLayout.setVisibility(View.VISIBLE);
                                            isNoService = false;
                                        } else {
                                            keeperLayout.setVisibility(View.GONE);
                                        }
                                    }

                                    // Any non-empty agreement list shows the row; the click itself
                                    // opens the protocol screen by goodsId alone and does not use
                                    // this list.
                                    if (null != agreements && agreements.size() > 0) {
                                        courseAgreementLayout.setVisibility(View.VISIBLE);
                                        isNoService = false;
                                    }
                                    /*代报名进度中心*/
                                    if (null != signServicesEntranceInfo) {
                                        proxySignLayout.setVisibility(View.VISIBLE);
                                        ExamServiceActivity.this.updateProxySignStatus(signServicesEntranceInfo);
                                        isNoService = false;
                                    }

                                    // When no other service is shown, refund and restudy rows can
                                    // still fill the page; if the bean is missing or its
                                    // serviceType is 0, the empty-service text appears instead.
                                    if (isNoService) {

                                        if (refundRestudyStatus != null && refundRestudyStatus.serviceType > 0) {
                                            serviceType = refundRestudyStatus.serviceType;
                                            updateServiceVisibility();
                                        } else {
                                            loadingStatusView6.setVisibility(View.VISIBLE);
                                            loadingStatusView6.showEmptyText("当前无相关课程服务哦~");
                                        }
                                    } else {
                                        // A serviceType of 0 leaves both the field and the
                                        // refund/restudy rows as they were before this load.
                                        if (refundRestudyStatus != null && refundRestudyStatus.serviceType > 0) {
                                            serviceType = refundRestudyStatus.serviceType;
                                            updateServiceVisibility();
                                        }
                                    }
                                }
                            }
                        })
        );
    }

    /**
     * Stores the entrance info as the layout's tag for the click handler. Text is set only for
     * form types with a known state: 30 is success and 25 or 60 is in review, both in grey, while
     * 40 is failure and 70 is review failure, both in red. Any other code leaves the previous
     * text.
     */
    private void updateProxySignStatus(SignServicesEntranceInfoRes.SignServicesEntranceInfo signServicesEntranceInfo) {
        if (signServicesEntranceInfo == null) {
            return;
        }
        proxySignLayout.setTag(signServicesEntranceInfo);

        if (signServicesEntranceInfo.isFormType()) {//如果是表单 要做状态判断
            switch (signServicesEntranceInfo.getSignState()) {
                case 30://成功
                    proxySignStatusView.setText("报名成功");
                    proxySignStatusView.setTextColor(Color.parseColor("#999999"));
                    break;
                case 25:
                case 60: //审核中
                    proxySignStatusView.setText("审核中");
                    proxySignStatusView.setTextColor(Color.parseColor("#999999"));
                    break;
                case 40:  //失败
                    proxySignStatusView.setText("报名失败");
                    proxySignStatusView.setTextColor(Color.parseColor("#F54030"));
                    break;
                case 70:  //审核失败
                    proxySignStatusView.setText("审核失败");
                    proxySignStatusView.setTextColor(Color.parseColor("#F54030"));
                    break;
                default://其他 不填
                    break;
            }
        }
    }

    /**
     * 更新退款状态显示
     */
    private void updateRefundStatus(RefundRestudyStatusBean refundRestudyStatusBean) {
        // The null check uses the parameter but the status is read from the field; the only caller
        // passes the field, so both refer to the same bean. Status 0 is in review, -1 is review
        // failed, 1 is refunding and 2 is succeeded, and an unlisted status leaves the text
        // unchanged.
        ReFundStatusBean reFund = refundRestudyStatusBean.reFund;
        if (reFund == null || reFund.reFundApply == null) {
            refundStatusView.setText("");
        } else {
            switch (refundRestudyStatus.reFund.reFundApply.status) {
                case 0:
                    refundStatusView.setText("审核中");
                    refundStatusView.setTextColor(Color.parseColor("#999999"));
                    break;
                case -1://审核失败
                    refundStatusView.setText("审核失败");
                    refundStatusView.setTextColor(Color.parseColor("#f54030"));
                    break;
                case 1://退款中
                    refundStatusView.setText("退款中");
                    refundStatusView.setTextColor(Color.parseColor("#999999"));
                    break;
                case 2://退款成功
                    refundStatusView.setText("已成功");
                    refundStatusView.setTextColor(Color.parseColor("#999999"));
                    break;
            }
        }
    }

    /**
     * 更新重学状态显示
     */
    private void updateRestudyStatus(RefundRestudyStatusBean refundRestudyStatusBean) {
        // Same pattern as updateRefundStatus, but restudy codes differ: 0 is in review, 1 is
        // succeeded and 2 is review failed. The onClick branches depend on this difference.
        ReStudyStatusBean reStudy = refundRestudyStatusBean.reStudy;
        if (reStudy == null || reStudy.restudyApply == null) {
            restudyStatusView.setText("");
        } else {
            switch (refundRestudyStatus.reStudy.restudyApply.status) {
                case 0:
                    restudyStatusView.setText("审核中");
                    restudyStatusView.setTextColor(Color.parseColor("#999999"));
                    break;
                case 2://审核失败
                    restudyStatusView.setText("审核失败");
                    restudyStatusView.setTextColor(Color.parseColor("#f54030"));
                    break;
                case 1://重学成功
                    restudyStatusView.setText("已成功");
                    restudyStatusView.setTextColor(Color.parseColor("#999999"));
                    break;
            }
        }
    }

    /**
     * 服务类型展示入口
     */
    private void updateServiceVisibility() {
        // Called only after serviceType has been set from a bean with serviceType > 0. Value 1
        // shows only restudy, 2 only refund and 3 both, refreshing each visible row's status text,
        // and values outside 0 to 3 change nothing.
        switch (serviceType) {
            case 0:
                refundRequestLayout.setVisibility(View.GONE);
                restudyRequestLayout.setVisibility(View.GONE);
                break;
            case 2:
                refundRequestLayout.setVisibility(View.VISIBLE);
                restudyRequestLayout.setVisibility(View.GONE);
                updateRefundStatus(refundRestudyStatus);
                break;
            case 1:
                refundRequestLayout.setVisibility(View.GONE);
                restudyRequestLayout.setVisibility(View.VISIBLE);
                updateRestudyStatus(refundRestudyStatus);
                break;
            case 3:
                refundRequestLayout.setVisibility(View.VISIBLE);
                restudyRequestLayout.setVisibility(View.VISIBLE);
                updateRefundStatus(refundRestudyStatus);
                updateRestudyStatus(refundRestudyStatus);
                break;
        }
    }

    /**
     * Counts decimal digits for a non-negative day count by raising a power of ten until the
     * quotient reaches 0: 0 and 9 give 1, 10 gives 2 (10/10 = 1, then 10/100 = 0), and 123 gives
     * 3.
     */
    private int countDigits(int examDay) {
        int n = 1;
        for (int i = 10; examDay / i > 0; i *= 10) {
            n++;
        }
        return n;
    }

    private void setExamDaysText(final TextView textView, int examDay) {
        // The span below assumes the formatted resource text puts the number at character offset
        // 6, so editing or translating that string resource means changing start as well; for 15
        // days the colored range is [6, 8).
        textView.setText(getResources().getString(R.string.user_goods_service_exam_duration_days, examDay));
        int start = 6;
        int end = start + countDigits(examDay);
        // The span is applied to a plain copy of the formatted text, which then replaces the
        // view's text.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(textView.getText().toString());
        spanBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.new_course_frg_last_exam_day_text_color)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanBuilder);
    }
}
