/*
 * Shows a course goods detail screen and runs its bottom purchase bar, prices, activity countdowns
 * and consult entry points. onCreate reads the launch extras, inflates the bottom bar and asks
 * GoodsDetailPresenter for the detail. The presenter answers through the GoodsDetailView
 * callbacks: onGetGoodsDetailSuccess stores the pinTuan, spec and area data, passes the model to
 * bindDetail and starts a countdown. Purchase taps go through buyCourse for a normal purchase or
 * buyNow for group buying, either directly or through a spec popup, and end in presenter calls
 * whose success callbacks open the order confirm screen. Many methods read goodsDetail, a field
 * not declared in this class, without a null check, so they rely on the detail having arrived.
 */
package com.zaltenex.newclass.mall.goodsdetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.models.CourseRecordDetail;
import com.velrono.data.server.discover.entity.GoodsInfo;
import com.velrono.data.server.entity.GoodsGroupDetailBean;
import com.velrono.data.server.entity.GoodsGroupMultiSpecificationBean;
import com.velrono.data.server.goodsdetail.entity.ConsultTeacher;
import com.velrono.data.server.goodsdetail.entity.GoodsPinTuanChildGoods;
import com.velrono.data.server.goodsdetail.entity.GoodsPinTuanInfo;
import com.velrono.data.server.goodsdetail.entity.GoodsPintuanGroupInfo;
import com.velrono.data.server.goodsdetail.entity.GroupPurchaseInfo;
import com.velrono.data.server.response.FreeGoodsOrderBeanRes;
import com.zaltenex.newclass.mall.goodsdetail.entity.BaseGoodsDetailInfoModel;
import com.zaltenex.newclass.mall.goodsdetail.entity.GoodsDetailInfoModel;
import com.zaltenex.newclass.mall.goodsdetail.widget.DuplicateSpecialWindow;
import com.zaltenex.newclass.mall.goodsdetail.widget.GoodsGroupPurchaseInfoView;
import com.zaltenex.newclass.mall.goodsdetail.widget.PinTuanDuplicateSpecialPopWindow;
import com.zaltenex.newclass.mall.goodsdetail.widget.TeacherConsultDialog;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.order.activity.OrderConfirmActivity;
import com.zaltenex.newclass.order.paysuccess.EnrollSuccessActivity;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.ui.browse.BrowseActivity;
import com.zaltenex.newclass.ui.home.HomeActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.FrequencyFormatter;
import com.zaltenex.newclass.utils.KFHelper;
import com.zaltenex.im.NetworkUtil;
import com.zaltenex.newclass.utils.PrivateSchoolTaskUtils;
import com.lorlanex.android.account.AccountNavigator;
import com.lorlanex.android.account.ModuleConfigHolder;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.PriceView;
import com.jakewharton.rxbinding.view.RxView;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.AccountStorage;
import com.umeng.pro.GoodsDetailPresenter;
import com.umeng.pro.GoodsDetailView;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Besides the static launch methods at the end, the router annotation makes the screen reachable
 * by path; onCreate reads the same extras either way, and a missing extra_group_id leaves goodsId
 * at 0.
 */
@RouterUri(path = "/goodsCourseDetailAct")
public class GoodsDetailActivity extends BaseGoodsDetailActivity implements GoodsDetailView, Observer {
    /**
     * Indexed by the group size: counts from 0 to 10 are shown with the matching Chinese numeral,
     * so 3 gives 三人成团, while larger counts fall back to digits, as in 12人成团.
     */
    private static final String[] chineseNumbers = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    private View buyViewParent;
    private View pinTuanParentView;
    private TextView buyTextView;
    private View pinTuanBuyParentView;
    private View pinTuanNormalBuyParentView;
    private com.lorlanex.android.platform.widgets.PriceView normalPriceView;
    private com.lorlanex.android.platform.widgets.PriceView pinTuanPriceView;
    private TextView normalBuyText;
    private TextView pinTuanBuyText;
    private View bottomPriceView;
    /**
     * 底部单价
     */
    protected com.lorlanex.android.platform.widgets.PriceView bottomRealPriceView;
    /**
     * 底部原价
     */
    protected TextView bottomOldPriceView;
    /**
     * 底部限制购买量
     */
    protected TextView bottomLimitNumView;

    /**
     * Launch-origin extras read in onCreate; they go to the analytics events and are joined as
     * belongPage/belongSeat for the consult request, and stay null when the launcher did not set
     * them.
     */
    private String belongPage;
    private String belongSeat;
    private String seatNum;
    /**
     * Created in onCreate before the first reloadData, which already calls it; every request of
     * this screen goes through it, and its results come back through the GoodsDetailView
     * callbacks.
     */
    private GoodsDetailPresenter goodsPresenter;
    /**
     * Both popups are created on first use and then reused, so their purchase listeners are
     * registered once; the pinTuan popup also holds the group purchase id that its next purchase
     * passes on.
     */
    private DuplicateSpecialWindow duplicateSpecialWindow;
    private PinTuanDuplicateSpecialPopWindow pinTuanSpecialWindow;
    private TextView messageCountView;
    /**
     * Set together in onGetGoodsDetailSuccess. A pinTuanInfo with a positive id switches the
     * pinTuan button to opening the group page in BrowseActivity instead of buying, and a null
     * pinTuanInfo stops buyNow, which then shows pinTuanErrorTips when that text is not empty.
     */
    protected GoodsPinTuanInfo pinTuanInfo;
    protected GoodsPintuanGroupInfo pinTuanGroupInfo;
    protected String pinTuanErrorTips;
    private GoodsGroupPurchaseInfoView groupPurchaseView;
    private ConsultTeacher consultTeacher;
    /**
     * Last network type seen by update, used to drop repeated notifications of the same type.
     */
    private NetworkUtil.NetworkType lastNetworkState;
    /**
     * Receives the unread message count from the Unicorn SDK: zero hides the badge, and any other
     * count is shown capped at 99, so 150 appears as 99.
     */
    private UnreadCountChangeListener unreadCountListener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int i) {
            if (i == 0) {
                messageCountView.setVisibility(View.GONE);
            } else {
                messageCountView.setVisibility(View.VISIBLE);
                int unreadCount = i > 99?99:i;
                messageCountView.setText(String.valueOf(unreadCount));
            }
        }
    };
    /**
     * True while a discount or pinTuan countdown is on screen; onScrollUp uses it to decide
     * whether to bring activityView back after onScrollDown hid it.
     */
    private boolean discountShowing = false;
    /**
     * Milliseconds left in the discount and pin-tuan countdowns.
     */
    private long discountLeftTime;
    private long pinTuanLeftTime;

    @Override
    public void onSubmitOrderInfoFailure(Throwable e) {
        AppLogger.error(this, e);
        ToastUtil.showMessage2(this, e.getMessage());
    }

    @Override
    public void onCreateFreeOrderSuccess() {
        ToastUtil.showMessage2(getApplicationContext(), "课程领取成功！");
        EnrollSuccessActivity.start(this);
        finish();
    }

    @Override
    public void onCreateFreeOrderFailure(FreeGoodsOrderBeanRes response) {
        // Falls back to an empty suffix when the response is null, so the toast still shows the
        // fixed failure text.
        String message = "";
        if (response != null) {
            message = response.mStatus.tips;
        }
        ToastUtil.showMessage2(getApplicationContext(), "课程领取失败！" + message);
    }

    @Override
    protected void reloadData() {
        contentLayout.setVisibility(View.INVISIBLE);
        goodsPresenter.getGoodsDetail(goodsId);
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // super.onClick runs first for every view; the switch only reacts to the bottom bar ids
        // wired in initBottomViews, and the click tracking call at the end runs for all of them.
        super.onClick(v);

        switch (v.getId()) {
            // The plain buy button and the normal price half of the pinTuan bar both start an
            // ordinary purchase through buyCourse.
            case R.id.category_course_detail_buy_view:
            case R.id.parent_view_pin_tuan_normal_buy:
                buyCourse();
                break;
            case R.id.parent_view_pin_tuan_buy: {
                // Without a known group (no info, or an id of 0 or less) this starts a new group
                // with id 0; otherwise the group page URL is built from pintuan_url with the
                // server base url and the group id and opened in BrowseActivity.
                if (pinTuanInfo == null || pinTuanInfo.getId() <= 0) {
                    buyNow(0L);
                } else {
                    String url = getString(R.string.pintuan_url, getString(R.string.server_base_url), pinTuanInfo.getId());
                    BrowseActivity.start12(v.getContext(), url);
                    UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseDetail_clickCheckGroup");
                }
                break;
            }
            case R.id.text_wechat_consult: {
                if (consultTeacher != null) {
                    showConsultDialog(consultTeacher);
                }
                break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: extras are read before goodsId is used, the bottom views are inflated
        // before data can be bound into them, and the presenter must exist before reloadData sends
        // the first request.
        super.onCreate(savedInstanceState);
        belongPage = getIntent().getStringExtra("extra_belong_page");
        belongSeat = getIntent().getStringExtra("extra_belong_seat");
        seatNum = getIntent().getStringExtra("extra_seat_num");
        goodsId = getIntent().getIntExtra("extra_group_id", 0);
        initData();
        initBottomViews();
        goodsPresenter = new GoodsDetailPresenter(this);
        reloadData();
        // EventBus delivers MessageBuilder events to onEventMainThread only after this
        // registration; the Unicorn listener keeps the message badge in step with the unread
        // count.
        EventBus.getDefault().register(this);
        Unicorn.addUnreadCountChangeListener(unreadCountListener, true);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations made in onCreate; the Unicorn call with false is the
        // counterpart of the true passed there, and groupPurchaseView is told through its
        // onDestory method first.
        super.onDestroy();
        if (groupPurchaseView != null) {
            groupPurchaseView.onDestory();
        }
        EventBus.getDefault().unregister(this);
        Unicorn.addUnreadCountChangeListener(unreadCountListener, false);
    }

    /**
     * EventBus calls this on the main thread because of its method name. A purchase or refresh
     * event only reloads the basic detail through getGoodsBasicDetail, not the full detail that
     * reloadData requests.
     */
    public void onEventMainThread(MessageBuilder event) {
        if ((event.type == EventType.ON_BUY_GOODS) || (event.type == EventType.ON_REFRESH_GOODS_DETAIL)) {
            goodsPresenter.getGoodsBasicDetail(goodsId);
        }
    }

    @Override
    public void onGetGoodsDetailFailure() {
        dataErrorView.showLoadErrorDefault();
    }

    protected void onDataUpdated(boolean isAfterRefresh) {
        // The isAfterRefresh flag is not read; every update restarts the activity countdown
        // through updateActivityView.
        updateActivityView();
    }

    protected void reportGoodsView() {
        // Sends one course view event and nothing while the detail is missing. The last argument
        // is true when either checkSchedulePreListen or checkProductPreListen returns true.
        if (goodsDetail != null) {
            UmengEventTracker.trackViewCourseDetail(this, belongPage, belongSeat, seatNum,
                    goodsDetail.id, goodsDetail.name, goodsDetail.secondCategory,
                    PrivateSchoolTaskUtils.getCategoryName(goodsDetail.secondCategory),
                    goodsDetail.maxPrice, goodsDetail.minPrice, goodsDetail.getMaxSalePrice(),
                    goodsDetail.getMinSalePrice(), goodsDetail.getTeacherIds(),
                    goodsDetail.getTeacherNames(), evaluateTotal, checkSchedulePreListen() || checkProductPreListen());
        }
    }

    @Override
    public void onSubmitOrderInfoSuccess(String goodsIdStr) {
        OrderConfirmActivity.start(this, goodsId, goodsIdStr);
    }

    @Override
    protected void onScrollUp() {
        super.onScrollUp();
        if (discountShowing) {
            activityView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onScrollDown() {
        super.onScrollDown();
        activityView.setVisibility(View.GONE);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Receives network type changes as an Observer and ignores other argument types. A type
        // equal to the last one returns at once, so only real changes toast or pause video. The
        // new type is stored before the switch, so types without a case are still remembered.
        if (arg instanceof NetworkUtil.NetworkType) {
            NetworkUtil.NetworkType type = (NetworkUtil.NetworkType) arg;
            if (lastNetworkState != null && lastNetworkState.equals(type)) {
                return;
            }
            lastNetworkState = type;
            switch (type) {
                case WIFI:
                    ToastUtil.showMessage2(getApplicationContext(), "现在是wifi");
                    break;
                case G2:
                case G3:
                    // On 2G or 3G, playback pauses unless the preference allows mobile-network
                    // play; it also returns without pausing when isRemoteUrl is true for the
                    // current record's useLocalVideoUrl() value. With no current record, the pause
                    // happens whenever the preference forbids mobile play.
                    if (mediaController != null && !CommonPreferences.getInstance().isAllowMobileNetPlay()) {
                        if (mediaController.getCurrentCourseRecordDetailBean() != null) {
                            CourseRecordDetail cardBean = mediaController.getCurrentCourseRecordDetailBean();
                            if (mediaController.isRemoteUrl(cardBean.useLocalVideoUrl())) {
                                return;
                            }
                        }
                        mediaController.pauseIfPlaying();
                    }
                    break;
            }
        }
    }

    @Override
    protected void bindPurchaseBar() {
        updateBottomView();
    }

    @Override
    protected void onGoodsBound() {
        // Shows the goods remark in the limit slot in an opaque gray (alpha 0xFF), replacing
        // whatever the bottom layout held there.
        bottomLimitNumView.setText(goodsDetail.remark);//备注信息
        bottomLimitNumView.setVisibility(View.VISIBLE);
        bottomLimitNumView.setTextColor(0xFF9598A2);
    }

    @Override
    protected void onPriceBound() {
        // The strike-through flag is OR-ed into the existing paint flags, so the other flags stay
        // and repeated calls give the same result.
        bottomOldPriceView.setPaintFlags(bottomOldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Free goods hide the old price but keep its space, since INVISIBLE still takes layout
        // room, and the real price view shows its free state.
        if (goodsDetail.isFree()) {
            bottomOldPriceView.setVisibility(View.INVISIBLE);
            bottomRealPriceView.setPriceColor(getResources().getColor(R.color.primary_orange));
            bottomRealPriceView.showFree();
        } else {
            String minPrice = FrequencyFormatter.format(goodsDetail.getMinPrice());
            String maxPrice = FrequencyFormatter.format(goodsDetail.getMaxPrice());
            float minSalePrice;
            float maxSalePrice;
            // When a pinTuan activity or a discount is shown, the list price is struck through as
            // the old price and the real price comes from the activity or sale range; otherwise
            // only the sale range is shown. A pinTuan activity wins when both are true.
            if (goodsDetail.isPinTuanActivity() || goodsDetail.isShowDisCountInfo()) {
                bottomOldPriceView.setVisibility(View.VISIBLE);
                // A single list price shows as ¥ plus the formatted price; a range shows only its
                // formatted minimum followed by 起.
                if (goodsDetail.getMinPrice() == goodsDetail.getMaxPrice()) {
                    bottomOldPriceView.setText("¥" + minPrice);
                } else {
                    bottomOldPriceView.setText("¥" + minPrice + "起");
                }
                bottomRealPriceView.setPriceColor(getResources().getColor(R.color.primary_orange));
                if (goodsDetail.isPinTuanActivity()) {
                    minSalePrice = goodsDetail.getActivityMinPrice();
                    maxSalePrice = goodsDetail.getActivityMaxPrice();
                } else {
                    minSalePrice = goodsDetail.getMinSalePrice();
                    maxSalePrice = goodsDetail.getMaxSalePrice();
                }
            } else {
                bottomOldPriceView.setVisibility(View.INVISIBLE);
                bottomRealPriceView.setPriceColor(getResources().getColor(R.color.primary_orange));
                minSalePrice = goodsDetail.getMinSalePrice();
                maxSalePrice = goodsDetail.getMaxSalePrice();
            }

            String minPrice1 = FrequencyFormatter.format(minSalePrice);
            String maxPrice1 = FrequencyFormatter.format(maxSalePrice);
            // Equal minimum and maximum show one plain price. A range shows the formatted minimum
            // with 起 appended, and that last character alone gets a 12 dp size through
            // AbsoluteSizeSpan, whose true argument means the size is in dip; a sale range of 80
            // to 120 shows the formatted 80 followed by 起.
            if (minSalePrice == maxSalePrice) {
                bottomRealPriceView.setPrice(minPrice1);
            } else {
                String price = minPrice1 + "起";
                SpannableString span = new SpannableString(price);
                span.setSpan(new AbsoluteSizeSpan(12, true), span.length() - 1,
                        span.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                bottomRealPriceView.setPrice(span);
            }
        }
    }

    private void initData() {

    }

    private void initBottomViews() {
        // The bottom layout is inflated into the bottomPurchaseBar container first, so the lookups
        // below find the views it adds.
        LayoutInflater.from(this).inflate(R.layout.goods_detail_bottom_layout, bottomPurchaseBar);
        messageCountView = (TextView) findViewById(R.id.tv_message_count);
        buyTextView = (TextView) findViewById(R.id.category_course_detail_buy_view);
        buyViewParent = findViewById(R.id.parent_view_buy);
        pinTuanParentView = findViewById(R.id.parent_view_pin_tuan);
        pinTuanBuyParentView = findViewById(R.id.parent_view_pin_tuan_buy);
        pinTuanNormalBuyParentView = findViewById(R.id.parent_view_pin_tuan_normal_buy);
        normalPriceView = (com.lorlanex.android.platform.widgets.PriceView) findViewById(R.id.price_view_normal);
        pinTuanPriceView = (com.lorlanex.android.platform.widgets.PriceView) findViewById(R.id.price_view_pin_tuan);
        normalBuyText = (TextView) findViewById(R.id.text_buy_normal);
        pinTuanBuyText = (TextView) findViewById(R.id.text_buy_pin_tuan);

        bottomPriceView = findViewById(R.id.bottom_price_view);
        bottomRealPriceView = (com.lorlanex.android.platform.widgets.PriceView) findViewById(R.id.bottom_course_detail_real_price);
        bottomOldPriceView = (TextView) findViewById(R.id.bottom_course_detail_old_price);
        bottomLimitNumView = (TextView) findViewById(R.id.bottom_course_detail_limit_num);
        // These three views report to onClick; the consult view below uses RxView instead.
        buyTextView.setOnClickListener(this);
        pinTuanBuyParentView.setOnClickListener(this);
        pinTuanNormalBuyParentView.setOnClickListener(this);
        View consultView = findViewById(R.id.tv_consult);
        // throttleFirst passes the first tap and drops further taps for one second, so a double
        // tap opens one consult. Without a loaded detail the tap does nothing; with a
        // consultTeacher it opens the teacher dialog; otherwise it is tracked and a product card
        // goes out with the consult request.
        RxView.clicks(consultView).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (goodsDetail == null) {
                    //商品详情没拿到数据
                    return;
                }
                if(consultTeacher != null){
                    showConsultDialog(consultTeacher);
                    return;
                }
                UmengEventTracker.trackConsultCourse(GoodsDetailActivity.this, "详情页", "课程咨询", goodsDetail.id, goodsDetail.name);

                // The card carries the goods name, a share URL built from goodsId, the picture and
                // getPriceText() as its note.
                ProductDetail productDetail = new ProductDetail.Builder()
                        .setTitle(goodsDetail.name)
                        .setUrl(getResources().getString(R.string.category_share_url, goodsId))
                        .setPicture(goodsDetail.goodsPic)
                        .setDesc("")
                        .setNote(getPriceText())
                        .setActionText("发给客服")
                        .setAlwaysSend(true)
                        .build();

                // If either extra was absent, string concatenation writes null in its place,
                // giving for example null/null.
                String where = belongPage + "/" + belongSeat;
                KFHelper.startConsult(consultView, GoodsDetailActivity.this, where,
                        goodsDetail.name, productDetail, goodsDetail.secondCategory);
            }
        });

        groupPurchaseView = (GoodsGroupPurchaseInfoView) findViewById(R.id.group_purchase_view);
        // Both callbacks end in buyNow: the add callback passes the tapped group's id, or 0 when
        // there is none, and the new callback always passes 0; a positive id later reaches
        // enrollPinTuan and 0 reaches clickBuyGroup.
        groupPurchaseView.setViewEventListener(new GoodsGroupPurchaseInfoView.ViewEventListener() {

            @Override
            public void onClickAddPurchase(GroupPurchaseInfo groupPurchaseInfo) {
                if (pinTuanSpecialWindow == null) {
                    pinTuanSpecialWindow = getPinTuanSpecialWindow();
                }
                // A second listener is added for each tap; it pauses groupPurchaseView while the
                // popup shows and, on dismiss, resumes the view and removes itself.
                pinTuanSpecialWindow.addOnDuplicateSpecialImplListener(new DuplicateSpecialWindow.OnDuplicateSpecialImplListener() {
                    @Override
                    public void onBuyViewClick(List<GoodsInfo> goodsInfos) {

                    }

                    @Override
                    public void onPopupWindowDissmiss() {
                        if (groupPurchaseView != null) {
                            groupPurchaseView.resume();
                        }
                        if (pinTuanSpecialWindow != null) {
                            pinTuanSpecialWindow.removeOnDuplicateSpecialImplListener(this);
                        }
                    }

                    @Override
                    public void onPopupWindowShow() {
                        if (groupPurchaseView != null) {
                            groupPurchaseView.pause();
                        }
                    }
                });
                buyNow(groupPurchaseInfo != null ? groupPurchaseInfo.getId() : 0);
            }

            @Override
            public void onClickNewPurchase(GroupPurchaseInfo groupPurchaseInfo) {
                buyNow(0L);
            }
        });

        View wechatConsultView = findViewById(R.id.wechat_consult);
        View wechatTextView = findViewById(R.id.text_wechat_consult);
        wechatTextView.setOnClickListener(this);
    }

    /**
     * Created once and anchored on root_view. Its purchase listener keeps only the selected goods
     * that also appear in pinTuanInfo.getGoods(), joins their ids with commas and passes them,
     * with the group id stored in the window, to buyOrJoinGroup; selecting ids 11 and 12 gives
     * 11,12. The window dims the activity to half alpha while shown and restores full alpha on
     * dismiss.
     */
    private PinTuanDuplicateSpecialPopWindow getPinTuanSpecialWindow() {
        if (pinTuanSpecialWindow == null) {
            View parentView = findViewById(R.id.root_view);
            pinTuanSpecialWindow = new PinTuanDuplicateSpecialPopWindow(this,
                    getApplicationContext(), parentView, new DuplicateSpecialWindow.OnDuplicateSpecialImplListener() {
                @Override
                public void onBuyViewClick(List<GoodsInfo> goodsInfos) {
                    // An empty selection stops here with a toast, so the loop below runs with at
                    // least one selected item.
                    if (goodsInfos.isEmpty()) {
                        ToastUtil.showMessage2(getApplicationContext(), "必须选择一个商品！");
                        return;
                    }
                    StringBuilder sb = new StringBuilder();
                    for (GoodsInfo goodsInfo : goodsInfos) {
                        for (GoodsPinTuanChildGoods goodsPinTuanChildGoods : pinTuanInfo.getGoods()) {
                            if (goodsPinTuanChildGoods.getGoodsId() == goodsInfo.getGoodsId()) {
                                sb.append(goodsPinTuanChildGoods.getGoodsId());
                                sb.append(",");
                                break;
                            }
                        }
                    }
                    //去掉最后一个逗号
                    sb.deleteCharAt(sb.length() - 1);
                    String newGoodsStr = sb.toString();
                    buyOrJoinGroup(newGoodsStr, pinTuanSpecialWindow.getGroupPurchaseId());
                }

                @Override
                public void onPopupWindowDissmiss() {
                    setWindowAlpha(1.0f);
                }

                @Override
                public void onPopupWindowShow() {
                    setWindowAlpha(0.5f);
                }
            });
        }
        return pinTuanSpecialWindow;
    }

    /**
     * False while the detail is missing, so the sold-out branches never run before data arrives.
     */
    private boolean isGoodsSellOut() {
        return goodsDetail != null && goodsDetail.isSellOut();
    }

    /**
     * The window and its listener are built on first use; every call then passes the current
     * multiSpecs, goods name and goodsAreas to it.
     */
    private void showMultiSpecWindow() {
        if (duplicateSpecialWindow == null) {
            View parentView = findViewById(R.id.root_view);
            duplicateSpecialWindow = new DuplicateSpecialWindow(this, getApplicationContext(), parentView,
                    new DuplicateSpecialWindow.OnDuplicateSpecialImplListener() {
                        @Override
                        public void onBuyViewClick(List<GoodsInfo> goodsInfos) {
                            if (goodsInfos.isEmpty()) {
                                ToastUtil.showMessage2(getApplicationContext(), "必须选择一个商品！");
                                return;
                            }

                            List<Integer> newGoodsIds = new ArrayList<>(goodsInfos.size());
                            List<String> newGoodsNames = new ArrayList<>(goodsInfos.size());
                            List<String> newGoodsAliases = new ArrayList<>(goodsInfos.size());
                            StringBuilder sb = new StringBuilder();
                            float originPriceTotal = 0;
                            float newPriceTotal = 0;
                            // Only selections found in multiSpecs count. Each match adds its
                            // id, name and alias and adds to both price totals. Two specs priced
                            // 100 and 50 with sale prices 80 and 40 give totals 150 and 120, which
                            // are reported before the order is submitted.
                            for (GoodsInfo goodsInfo : goodsInfos) {
                                for (GoodsGroupMultiSpecificationBean bean : multiSpecs) {
                                    if (bean.id == goodsInfo.getGoodsId()) {
                                        sb.append(bean.id);
                                        sb.append(",");
                                        newGoodsIds.add(bean.id);
                                        newGoodsNames.add(bean.name);
                                        newGoodsAliases.add(bean.alias);
                                        originPriceTotal += bean.price;
                                        newPriceTotal += bean.salePrice;
                                        break;
                                    }
                                }
                            }
                            //去掉最后一个逗号
                            sb.deleteCharAt(sb.length() - 1);
                            String newGoodsStr = sb.toString();
                            // The tracked end time is null once activityEndTime has passed, as
                            // getRemainingTimeText returns.
                            String categoryName = PrivateSchoolTaskUtils.getCategoryName(goodsDetail.secondCategory);
                            String endTime = getRemainingTimeText();
                            UmengEventTracker.trackBuyNow(getApplicationContext(), goodsDetail.id, goodsDetail.name, goodsDetail.secondCategory,
                                    categoryName, originPriceTotal, newPriceTotal,
                                    goodsDetail.getTeacherIds(), goodsDetail.getTeacherNames(),
                                    evaluateTotal, checkSchedulePreListen() || checkProductPreListen(),
                                    newGoodsIds, newGoodsNames, newGoodsAliases,
                                    giftCount, goodsDetail.boughtCount, goodsDetail.limit, endTime);

                            // Tracking runs before submitOrder, so the buy event is recorded even
                            // if the order request then fails.
                            submitOrder(newGoodsStr);
                        }

                        @Override
                        public void onPopupWindowDissmiss() {
                            setWindowAlpha(1.0f);
                        }

                        @Override
                        public void onPopupWindowShow() {
                            setWindowAlpha(0.5f);
                        }
                    });
        }
        duplicateSpecialWindow.showPopWindowWithCommonData(multiSpecs, goodsDetail.name, goodsAreas);
    }


    /**
     * A goods activity takes priority and runs the pinTuan countdown, which may hand over to the
     * discount countdown when it ends; with neither, the activity bar is hidden and
     * discountShowing cleared so scrolling up does not bring it back.
     */
    private void updateActivityView() {
        if (goodsDetail.getGoodsActivity() != null) {
            startPinTuanCountDown();
        } else if (goodsDetail.isShowDisCountInfo()) {
            startDiscountCountDown();
        } else {
            activityView.setVisibility(View.GONE);
            discountShowing = false;
        }
    }

    /**
     * Switches the bottom bar between the bought, pin-tuan and normal states. It dereferences
     * goodsDetail without a check, so detail must already be loaded.
     */
    private void updateBottomView() {
        // boughtStatus 1 turns the single button into a start-learning entry with the price
        // visible and the pinTuan bar hidden; buyCourse and buyNow then send a tap to the course
        // tab.
        if (goodsDetail.boughtStatus == 1) {
            //商品已购买
            buyViewParent.setVisibility(View.VISIBLE);
            pinTuanParentView.setVisibility(View.GONE);
            bottomPriceView.setVisibility(View.VISIBLE);
            buyTextView.setBackgroundResource(R.drawable.goods_detail_bottom_bg_buy);
            String text = getString(R.string.enroll_start_learn_text);
            buyTextView.setText(text);

            // A group with a positive limit count also shows the success panel of
            // groupPurchaseView.
            if (pinTuanGroupInfo != null && pinTuanGroupInfo.getLimitCount() > 0) {
                showPinTuanSuccess(pinTuanGroupInfo.getLimitCount());
            }

        } else {
            // With a pinTuan activity and its info, the two-part pinTuan bar replaces the single
            // button and the bottom price; otherwise the single button and price are shown.
            if (goodsDetail.getGoodsActivity() != null && goodsDetail.getGoodsActivity().getInfo() != null) {
                //是否有拼团活动
                buyViewParent.setVisibility(View.GONE);
                pinTuanParentView.setVisibility(View.VISIBLE);
                bottomPriceView.setVisibility(View.GONE);
            } else {
                buyViewParent.setVisibility(View.VISIBLE);
                bottomPriceView.setVisibility(View.VISIBLE);
                pinTuanParentView.setVisibility(View.GONE);
            }
            if (goodsDetail.getGoodsActivity() != null && goodsDetail.getGoodsActivity().getInfo() != null) {
                final String minActivityPriceStr = FrequencyFormatter.format(goodsDetail.getActivityMinPrice());
                final String maxActivityPriceStr = FrequencyFormatter.format(goodsDetail.getActivityMaxPrice());
                final String minPriceStr = FrequencyFormatter.format(goodsDetail.getMinPrice());
                final String maxPriceStr = FrequencyFormatter.format(goodsDetail.getMaxPrice());
                // The normal half shows the list price, and the group success panel is only
                // checked here when that price is a single value. A range shows its minimum with 起
                // at 9 dp.
                if (goodsDetail.getMinPrice() == goodsDetail.getMaxPrice()) {
                    normalPriceView.setPrice(minPriceStr);
                    if (pinTuanGroupInfo != null && pinTuanGroupInfo.getLimitCount() > 0) {
                        showPinTuanSuccess(pinTuanGroupInfo.getLimitCount());
                    }
                } else {
                    String price = minPriceStr + "起";
                    SpannableString span = new SpannableString(price);
                    span.setSpan(new AbsoluteSizeSpan(9, true), span.length() - 1,
                            span.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    normalPriceView.setPrice(span);
                }

                // With a known group id the right half becomes a link to the group details and
                // hides its price; otherwise it shows the group size, through chineseNumbers for
                // counts up to 10, and the activity price or minimum with 起.
                boolean isShowJoinGroup = pinTuanInfo != null && pinTuanInfo.getId() > 0;
                int pinTuanCount = goodsDetail.getGoodsActivity().getInfo().getPintuanNum();
                if (isShowJoinGroup) {
                    pinTuanBuyText.setText("查看拼团详情");
                    pinTuanPriceView.setVisibility(View.GONE);
                } else {
                    pinTuanPriceView.setVisibility(View.VISIBLE);
                    if (pinTuanCount < chineseNumbers.length) {
                        pinTuanBuyText.setText(chineseNumbers[pinTuanCount] + "人成团");
                    } else {
                        pinTuanBuyText.setText(pinTuanCount + "人成团");
                    }
                    if (goodsDetail.getActivityMinPrice() == goodsDetail.getActivityMaxPrice()) {
                        pinTuanPriceView.setPrice(minActivityPriceStr);
                    } else {
                        String price = minActivityPriceStr + "起";
                        SpannableString span = new SpannableString(price);
                        span.setSpan(new AbsoluteSizeSpan(9, true), span.length() - 1,
                                span.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        pinTuanPriceView.setPrice(span);
                    }
                }
                // Sold out greys both halves, turns both prices white and stops the countdown;
                // cancelling countDownTimer also keeps its onFinish from re-running onPriceBound.
                if (isGoodsSellOut()) {
                    String sellOutTip = getString(R.string.category_course_sell_out_text);
                    pinTuanBuyText.setText(sellOutTip);
                    normalBuyText.setText(sellOutTip);
                    pinTuanNormalBuyParentView.setBackgroundResource(R.drawable.goods_detail_pintuan_normal_bg_sale_out);
                    pinTuanBuyParentView.setBackgroundResource(R.drawable.goods_detail_pintuan_bg_sale_out);
                    normalPriceView.setPriceColor(getResources().getColor(R.color.white));
                    pinTuanPriceView.setPriceColor(getResources().getColor(R.color.white));

                    activityView.setVisibility(View.GONE);
                    discountShowing = false;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                }
                // Runs for every pinTuan state, sold out or not, and shows the group panel only
                // when pinTuanGroupInfo arrived.
                showPinTuanGroupData(isShowJoinGroup, pinTuanCount);
            } else {
                // Without a pinTuan activity, sold out replaces the button text and background,
                // and an origin price of 0 turns it into a free-receive button; any other case
                // keeps the text the button already had.
                if (isGoodsSellOut()) {
                    String sellOutTip = getString(R.string.category_course_sell_out_text);
                    buyTextView.setText(sellOutTip);
                    buyTextView.setBackgroundResource(R.drawable.goods_detail_bottom_bg_sale_out);
                } else if (goodsDetail.originPrice == 0) {
                    String text = getString(R.string.category_course_free_receive_text);
                    buyTextView.setText(text);
                    buyTextView.setBackgroundResource(R.drawable.goods_detail_bottom_bg_buy);
                }
            }
        }
    }

    /**
     * Counts down from now to activityEndTime with one tick per second. It shares countDownTimer
     * with the pinTuan countdown, so any running timer is cancelled first. Each tick splits the
     * remaining time: 90,061,000 ms is 90,061 s, giving 1 second, 1 minute, 1 hour and 1 day. At
     * the end the bar hides and onPriceBound redraws the bottom prices.
     */
    private void startDiscountCountDown() {
        long currentTime = System.currentTimeMillis();
        activityView.setVisibility(View.VISIBLE);
        discountShowing = true;
        activityView.setGoodsActivityTips("限时优惠活动");
        discountLeftTime = goodsDetail.activityEndTime - currentTime;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(discountLeftTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long timeCount = millisUntilFinished / 1000;

                int second = (int) (timeCount % 60);
                timeCount /= 60;
                int minute = (int) (timeCount % 60);
                timeCount /= 60;
                int hour = (int) (timeCount % 24);
                timeCount /= 24;
                int day = (int) timeCount;

                // discountLeftTime is lowered in step with the ticks, while the display uses
                // millisUntilFinished.
                discountLeftTime -= 1000;
                activityView.setDiscountLeastTimeView(day, hour, minute, second);
            }

            @Override
            public void onFinish() {
                activityView.setVisibility(View.GONE);
                discountShowing = false;
                onPriceBound();
            }
        };
        countDownTimer.start();
    }

    /**
     * Same one-second countdown, toward the activity info's end time, with the tip built from the
     * group size. On finish it chains into the discount countdown when discount info is shown,
     * otherwise it hides the bar and redraws the prices.
     */
    private void startPinTuanCountDown() {
        long currentTime = System.currentTimeMillis();
        activityView.setVisibility(View.VISIBLE);
        discountShowing = true;
        activityView.setGoodsActivityTips(goodsDetail.getGoodsActivity().getInfo().getPintuanNum() + "人拼团活动");
        pinTuanLeftTime = goodsDetail.getGoodsActivity().getInfo().getEndTime() - currentTime;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(pinTuanLeftTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long timeCount = millisUntilFinished / 1000;

                int second = (int) (timeCount % 60);
                timeCount /= 60;
                int minute = (int) (timeCount % 60);
                timeCount /= 60;
                int hour = (int) (timeCount % 24);
                timeCount /= 24;
                int day = (int) timeCount;

                pinTuanLeftTime -= 1000;
                activityView.setDiscountLeastTimeView(day, hour, minute, second);
            }

            @Override
            public void onFinish() {
                if (goodsDetail.isShowDisCountInfo()) {
                    //显示打折倒计时
                    startDiscountCountDown();
                } else {
                    activityView.setVisibility(View.GONE);
                    discountShowing = false;
                    onPriceBound();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Guards run in order: login, loaded detail, already bought, sold out, then more than one spec
     * opens the spec popup. Otherwise the first id in goodsList is ordered, unless the first group
     * content entry has that same id and reports isGoodsNotEffect, which stops with an expired
     * toast. A null or empty goodsList does nothing.
     */
    private void buyCourse() {
        if (!AccountUtils.isLoggedIn()) {
            // When one-key login is configured and AccountStorage.hasLoggedInBefore(this) is false, logout() runs instead of
            // opening the account entry.
            if (ModuleConfigHolder.getConfig().isOneKeyLogin() && !AccountStorage.hasLoggedInBefore(this)) {
                startOneKeyLogin();
            } else {
                AccountNavigator.openAccountEntry(getApplicationContext());
            }
            return;
        }
        if (goodsDetail == null) {
            return;
        }
        if (goodsDetail.boughtStatus == 1) {
            //商品已购买
            HomeActivity.startWithCourseTab(this, true);
            finish();
        } else if (isGoodsSellOut()) {
            ToastUtil.showMessage2(getApplicationContext(), "当前商品已售罄！");
        } else if (multiSpecs != null && multiSpecs.size() > 1) {
            showMultiSpecWindow();
        } else {
            List<Integer> goodsIds = goodsDetail.goodsList;
            if (goodsIds != null && goodsIds.size() > 0) {
                String goodsIdStr = String.valueOf(goodsIds.get(0));
                List<GoodsGroupDetailBean.GoodsGroupContentBean> groupList = goodsDetail.goodsGroupContentBeanList;
                if (groupList != null && groupList.size() > 0) {
                    GoodsGroupDetailBean.GoodsGroupContentBean contentBean = groupList.get(0);
                    if (goodsIdStr.equals(String.valueOf(contentBean.goodsId))) {
                        //商品过期
                        if (contentBean.isGoodsNotEffect()) {
                            ToastUtil.showMessage2(getApplicationContext(), "商品已过期！");
                            return;
                        }
                    }
                }

                String categoryName = PrivateSchoolTaskUtils.getCategoryName(goodsDetail.secondCategory);
                String endTime = getRemainingTimeText();
                List<Integer> newGoodsIds = new ArrayList<>(1);
                newGoodsIds.add(goodsDetail.goodsList.get(0));
                List<String> newGoodsNames = new ArrayList<>(1);
                newGoodsNames.add(goodsDetail.name);
                // Single-spec tracking passes getOriginPrice for both price totals and null
                // aliases, while the spec popup sums the selected specs.
                UmengEventTracker.trackBuyNow(getApplicationContext(), goodsDetail.id, goodsDetail.name, goodsDetail.secondCategory,
                        categoryName, goodsDetail.getOriginPrice(), goodsDetail.getOriginPrice(),
                        goodsDetail.getTeacherIds(), goodsDetail.getTeacherNames(),
                        evaluateTotal, checkSchedulePreListen() || checkProductPreListen(),
                        newGoodsIds, newGoodsNames, null,
                        giftCount, goodsDetail.boughtCount, goodsDetail.limit, endTime);

                submitOrder(goodsIdStr);
            }

        }
    }

    /**
     * 活动剩余时间文案，活动已结束时返回 null
     */
    private String getRemainingTimeText() {
        // Uses the same day, hour, minute and second split as the countdowns; 3,725,000 ms left
        // gives 剩余0天1小时2分5秒.
        long leftTime = goodsDetail.activityEndTime - System.currentTimeMillis();
        if (leftTime <= 0) {
            return null;
        }
        long timeCount = leftTime / 1000;

        int second = (int) (timeCount % 60);
        timeCount /= 60;
        int minute = (int) (timeCount % 60);
        timeCount /= 60;
        int hour = (int) (timeCount % 24);
        timeCount /= 24;
        int day = (int) timeCount;
        return "剩余" + day + "天" + hour + "小时" + minute + "分" + second + "秒";
    }

    private void submitOrder(String goodsIdStr) {
        // Only a zero origin price together with realNum 0 creates a free order at once. A zero
        // price with a nonzero realNum is tracked as free but still goes through submitOrderInfo
        // and the order confirm screen, the same path paid goods take.
        if (goodsDetail.getOriginPrice() == 0 && goodsDetail.realNum == 0) {
            // 免费商品
            UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseDetail_clickFree");
            goodsPresenter.createFreeOrder(goodsIdStr, goodsId);
        } else {
            if (goodsDetail.getOriginPrice() == 0) {
                // 免费商品
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseDetail_clickFree");
            } else {
                // 付费商品
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseDetail_clickBuy");
            }

            goodsPresenter.submitOrderInfo(AccountUtils.getToken(), goodsIdStr);
        }
    }

    private void clickBuyGroup(String goodsIdStr) {
        // Group id 0 asks for a new group under the activity info id; enrollPinTuan sends the same
        // request with the group to join. Both read getGoodsActivity().getInfo() without a check.
        goodsPresenter.submitOrderDetail(AccountUtils.getToken(), goodsIdStr, goodsId, goodsDetail.getGoodsActivity().getInfo().getId(), 0L);
        UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseDetail_clickBuyGroup");
    }

    private void buyOrJoinGroup(String goodsIds, long groupPurchaseId) {
        // A positive group purchase id joins that group; 0 or less starts a new one.
        if (groupPurchaseId > 0) {
            enrollPinTuan(goodsIds, groupPurchaseId);
        } else {
            clickBuyGroup(goodsIds);
        }
    }

    private void enrollPinTuan(String goodsIdStr, long groupPurchaseId) {
        goodsPresenter.submitOrderDetail(AccountUtils.getToken(), goodsIdStr, goodsId, goodsDetail.getGoodsActivity().getInfo().getId(), groupPurchaseId);
    }

    private void showConsultDialog(ConsultTeacher consultTeacher) {
        // A new dialog is built for each call.
        TeacherConsultDialog teacherConsultDialog = new TeacherConsultDialog(this);
        teacherConsultDialog.showDialog(consultTeacher);
    }

    private void showPinTuanWindow(long groupPurchaseId) {
        // The group id is stored on the window before it opens, so the window's purchase listener
        // later passes that same id to buyOrJoinGroup.
        pinTuanSpecialWindow = getPinTuanSpecialWindow();
        pinTuanSpecialWindow.setGroupPurchaseId(groupPurchaseId);
        pinTuanSpecialWindow.showPopWindowWithCommonData(pinTuanInfo.getGoods(), goodsDetail.name, null);
    }

    private void showPinTuanSuccess(int pinTuanTotal) {
        // Both group panel helpers do nothing while groupPurchaseView is null.
        if (groupPurchaseView != null) {
            groupPurchaseView.setVisibility(View.VISIBLE);
            groupPurchaseView.setPinTuanSuccess(pinTuanTotal);
        }
    }

    private void showPinTuanGroupData(boolean isInPinTuan, int pinTuanTotal) {
        if (pinTuanGroupInfo != null && groupPurchaseView != null) {
            groupPurchaseView.setVisibility(View.VISIBLE);
            groupPurchaseView.setPinTuanGroupData(pinTuanGroupInfo, isInPinTuan, pinTuanTotal);
        }
    }

    /**
     * All fields are stored before handleGoodsDetail and reportGoodsView run. reportGoodsView
     * reads goodsDetail, so this order must hold.
     */
    @Override
    public void onGetGoodsDetailSuccess(GoodsDetailInfoModel goodsDetailInfoModel) {
        this.pinTuanInfo = goodsDetailInfoModel.mGoodsPintuanInfo;
        this.pinTuanGroupInfo = goodsDetailInfoModel.mGoodsPintuanGroupInfo;
        this.pinTuanErrorTips = goodsDetailInfoModel.pinTuanGoodsListErrorTips;
        this.goodsDetail = goodsDetailInfoModel.goodsDetail;
        this.multiSpecs = goodsDetailInfoModel.courseChildGoods;
        this.goodsAreas = goodsDetailInfoModel.goodsAreaList;
        // bindDetail receives the same model as its base type after the fields above are set.
        bindDetail((BaseGoodsDetailInfoModel) goodsDetailInfoModel);
        // Starts the countdown that matches the new detail, before the view event is reported.
        onDataUpdated(false);
        reportGoodsView();
    }

    @Override
    public void onSubmitOrderDetailSuccess(String goodsIds, int num, long groupPurchaseId) {
        OrderConfirmActivity.startPintuan(this, goodsId, goodsIds, num, true, groupPurchaseId);
    }

    /**
     * Same login guard as buyCourse. Without pinTuanInfo there is nothing to buy, so only the
     * error tip, if any, is shown. After the bought and sold-out checks, more than one pinTuan
     * goods opens the spec popup with the given group id, exactly one is ordered directly, and a
     * null or empty list does nothing.
     */
    private void buyNow(long groupPurchaseId) {
        if (!AccountUtils.isLoggedIn()) {
            if (ModuleConfigHolder.getConfig().isOneKeyLogin() && !AccountStorage.hasLoggedInBefore(this)) {
                startOneKeyLogin();
            } else {
                AccountNavigator.openAccountEntry(getApplicationContext());
            }
            return;
        }
        if(pinTuanInfo == null) {
            if(!TextUtils.isEmpty(pinTuanErrorTips)){
                ToastUtil.showMessage2(this, pinTuanErrorTips);
            }
            return;
        }
        if (goodsDetail.boughtStatus == 1) {
            //商品已购买
            HomeActivity.startWithCourseTab(this, true);
            finish();
        } else if (isGoodsSellOut()) {
            ToastUtil.showMessage2(getApplicationContext(), "当前商品已售罄！");
        } else if (pinTuanInfo.getGoods() != null && pinTuanInfo.getGoods().size() > 1) {
            showPinTuanWindow(groupPurchaseId);
        } else if (pinTuanInfo.getGoods() != null && pinTuanInfo.getGoods().size() > 0) {
            buyOrJoinGroup(String.valueOf(pinTuanInfo.getGoods().get(0).getGoodsId()), groupPurchaseId);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start the screen; no seat number is
     * passed, so seatNum stays null in analytics.
     */
    public static void launchWithPage(Context context, int goodsGroupId, String belongPage, String belongSeat) {
        Intent intent = createIntent(context, goodsGroupId);
        intent.putExtra("extra_belong_page", belongPage);
        intent.putExtra("extra_belong_seat", belongSeat);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Like launchWithPage, but also passes the seat number that reportGoodsView sends.
     */
    public static void launchWithSeat(Context context, int goodsGroupId, String belongPage, String belongSeat, String seatNum) {
        Intent intent = createIntent(context, goodsGroupId);
        intent.putExtra("extra_belong_page", belongPage);
        intent.putExtra("extra_belong_seat", belongSeat);
        intent.putExtra("extra_seat_num", seatNum);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Sets only the group id; the launchers add the origin extras, and onCreate reads the id with
     * a default of 0.
     */
    public static Intent createIntent(Context context, int goodsGroupId) {
        Intent intent = new Intent(context, GoodsDetailActivity.class);
        intent.putExtra("extra_group_id", goodsGroupId);
        return intent;
    }
}
