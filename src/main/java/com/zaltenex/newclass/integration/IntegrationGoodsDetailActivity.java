/*
 * Shows the detail of a physical course item in the points mall, built on the base goods-detail
 * screen plus a bottom bar with price, remaining credit and an exchange button.
 * IntegrationPresenter2 loads the course detail, the spec list and the user credit separately, and
 * reports them through the CourseView2 callbacks, which fill courseDetail, specList and
 * userIntegration. Clicking exchange checks limits and credit, then opens a spec popup for items
 * with several specs or a confirmation dialog otherwise. Confirming calls submitCart, and
 * onSubmitSuccess broadcasts refresh events, reloads detail and credit, and opens the enrollment
 * success screen.
 */
package com.zaltenex.newclass.integration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.integration.entity.IntegrationCourseDetailBean;
import com.velrono.data.server.integration.entity.IntegrationGoodsMultiSpecBean;
import com.velrono.data.server.integration.entity.UserIntegration;
import com.zaltenex.newclass.integration.entity.IntegrationGoodsDetailInfoModel;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.mall.goodsdetail.BaseGoodsDetailActivity;
import com.zaltenex.newclass.order.paysuccess.EnrollSuccessActivity;
import com.zaltenex.newclass.widget.ExchangePopupWindow;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.IntegrationPresenter2;
import com.umeng.pro.UmengEventTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 积分商城实体课详情界面
 */
public class IntegrationGoodsDetailActivity extends BaseGoodsDetailActivity implements
        View.OnClickListener, IntegrationPresenter2.CourseView2 {

    private IntegrationPresenter2 presenter;
    /**
     * Read from the "extra_integration_id" extra, or 0 when it is absent. Every load and
     * submitCart uses it.
     */
    private long integrationId;

    /**
     * Null until showGoodsDetail receives a detail. The click handler returns early while it is
     * null, and showSpecPopup reads it directly.
     */
    private IntegrationCourseDetailBean courseDetail;


    private UserIntegration userIntegration;
    /**
     * Starts empty and is replaced only by a non-null list. With zero or one spec, the exchange
     * goes straight to the dialog.
     */
    private List<IntegrationGoodsMultiSpecBean> specList = new ArrayList<>();

    /**
     * Created on first use and then reused, so its listener is attached only once.
     */
    private ExchangePopupWindow specPopup;

    private TextView integrationValueView, remainScoreView;
    private TextView exchangeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        integrationId = getIntent().getLongExtra("extra_integration_id", 0);

        // The bottom bar is inflated before the first load, so the credit and price views exist
        // when callbacks arrive.
        initBottomBar();

        presenter = new IntegrationPresenter2(this);
        reloadData();
    }

    /**
     * Called by the base class while binding. It fills the price only once both the detail and the
     * view exist.
     */
    @Override
    protected void bindPurchaseBar() {
        if (courseDetail != null && integrationValueView != null) {
            integrationValueView.setText(String.valueOf(courseDetail.credit));
        }
    }

    /**
     * 初始化积分商城布局的底部
     */
    private void initBottomBar() {
        // Inflating with bottomPurchaseBar as the parent attaches the layout to it, so the
        // following findViewById calls find its views.
        LayoutInflater.from(this).inflate(R.layout.goods_integration_bottom_buy_layout, bottomPurchaseBar);
        integrationValueView = findViewById(R.id.goods_integration_value_view);
        remainScoreView = findViewById(R.id.my_remain_score_view);
        exchangeView = findViewById(R.id.goods_integration_exchange_view);
        exchangeView.setOnClickListener(this);
    }

    @Override
    protected void reloadData() {
        // Three independent requests. The results are handled separately and in any order by the
        // view callbacks.
        presenter.loadCourseDetail(integrationId);
        presenter.loadMultiSpec(integrationId);
        presenter.loadCredit();
    }

    private void showSpecPopup() {
        if (specPopup == null) {
            View rootView = findViewById(R.id.root_view);
            // The listener dims the window to 0.5 while the popup is shown and restores full
            // opacity when it closes.
            specPopup = new ExchangePopupWindow(IntegrationGoodsDetailActivity.this, getApplicationContext(), rootView, new ExchangePopupWindow.ExchangeListener() {

                @Override
                public void onSelectionConfirmed(Set<Integer> selectedGoodsId) {
                    // Confirming a spec reports the same event as the button and then uses the
                    // same confirmation dialog as single-spec items.
                    UmengEventTracker.trackUmengEvent(IntegrationGoodsDetailActivity.this, "PointsMall_AwardDetail_clickExchange");
                    showExchangeDialog();
                }

                @Override
                public void onPopupWindowDissmiss() {
                    setWindowAlpha(1F);
                }

                @Override
                public void onPopupWindowShow() {
                    setWindowAlpha(0.5F);
                }
            });
        }
        // Passes the specs, the group name, the price as text and the goods id for the popup to
        // show.
        specPopup.show(specList, courseDetail.goodsGroup.name, String.valueOf(courseDetail.credit), courseDetail.goodsId);
    }

    private void onExchangeClick() {
        if (specList != null && specList.size() > 1) {
            //多规格商品
            showSpecPopup();
        } else {
            //单规格商品
            showExchangeDialog();
        }
    }

    private void showExchangeDialog() {
        CommonDialog dialog = new CommonDialog(IntegrationGoodsDetailActivity.this);
        dialog.setMessage("是否确认兑换该奖品？");
        dialog.setLeftText("取消");
        dialog.setRightText("确定");
        // The confirm button calls submitCart with integrationId. Success returns through
        // onSubmitSuccess.
        dialog.setRightListener((dialogInterface, i) -> {
            if(IntegrationGoodsDetailActivity.this.presenter != null)
            IntegrationGoodsDetailActivity.this.presenter.submitCart(IntegrationGoodsDetailActivity.this.integrationId);
        });
        dialog.show();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The base class handles its own views first; only the exchange button is handled here.
        super.onClick(v);
        if (v.getId() == R.id.goods_integration_exchange_view) {
            UmengEventTracker.trackUmengEvent(getApplicationContext(), "PointsMall_AwardDetail_clickExchange");

            if (courseDetail == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // 未获取到用户积分
            if (userIntegration == null) {
                // Without loaded credit, any price above 0 is refused. Only free items (credit 0
                // or less) go on to the limit check.
                if (courseDetail.credit > 0) {
                    ToastUtil.showMessage2(getApplicationContext(), "积分不足！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (courseDetail.exchangeCount >= courseDetail.limit) {
                    ToastUtil.showMessage2(getApplicationContext(), "兑换次数已达上限！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                onExchangeClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // 已获取到用户积分，按兑换次数和积分判断
            if (courseDetail.exchangeCount >= courseDetail.limit) {
                ToastUtil.showMessage2(getApplicationContext(), "兑换次数已达上限！");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (userIntegration.credit < courseDetail.credit) {
                ToastUtil.showMessage2(getApplicationContext(), "积分不足！");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            onExchangeClick();
        }
        // Reached for every other clicked view and for the exchange path that succeeds, so each
        // click is reported once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showNoDetail() {
        dataErrorView.showDefaultError();
    }

    @Override
    public void showError(String msg) {
        ToastUtil.showMessage2(getApplicationContext(), msg);
    }


    @Override
    public void showGoodsDetail(IntegrationGoodsDetailInfoModel goodsDetailInfoModel) {
        // goodsId and goodsDetail are base-class fields set from goodsGroup before bindDetail
        // renders them. A null detail leaves the screen unchanged.
        courseDetail = goodsDetailInfoModel.integrationGoodsDetail;
        if (courseDetail != null) {
            goodsId = courseDetail.goodsGroup.id;
            goodsDetail = courseDetail.goodsGroup;
            bindDetail(goodsDetailInfoModel);
        }
    }

    @Override
    public void showCredit(UserIntegration credit) {
        // Stored even when null. Null makes the click handler fall back to its no-credit rules.
        userIntegration = credit;
        if (userIntegration != null && remainScoreView != null) {
            remainScoreView.setText(String.valueOf(userIntegration.credit));
        }
    }

    @Override
    public void showMultiSpec(List<IntegrationGoodsMultiSpecBean> list) {
        if (list != null) {
            this.specList = list;
        }
    }

    @Override
    public void onSubmitSuccess() {
        // Tells other screens to reload credit and exchanged goods. Then detail and credit are
        // reloaded here; the spec list is not.
        MessageBuilder msg = MessageBuilder.create(EventType.ON_REFRESH_USER_CREDIT);
        EventBus.getDefault().post(msg);
        MessageBuilder msg1 = MessageBuilder.create(EventType.ON_INTEGRATION_EXCHANGE_GOODS_SUCCESS);
        EventBus.getDefault().post(msg1);
        //重新拉数据
        MessageBuilder builder2 = new MessageBuilder(EventType.ON_REFRESH_INTEGRATION_GOODS);
        EventBus.getDefault().post(builder2);
        if (presenter != null) {
            presenter.loadCourseDetail(integrationId);
            presenter.loadCredit();
        }
        //提交成功
        EnrollSuccessActivity.start(IntegrationGoodsDetailActivity.this);
    }

    /**
     * 启动积分商品详情页
     */
    public static void start(Context context, long integrationId) {
        Intent intent = new Intent(context, IntegrationGoodsDetailActivity.class);
        intent.putExtra("extra_integration_id", integrationId);
        context.startActivity(intent);
    }
}
