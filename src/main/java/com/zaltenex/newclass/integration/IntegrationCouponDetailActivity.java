/*
 * Shows one coupon item from the points mall and lets the user exchange credit for it. Two
 * presenters load the goods detail and the user's credit, and their callbacks fill the views and
 * set the shared fields goods and userIntegration. The exchange button reads those fields to check
 * the request before calling the presenter, and exchangeCallback updates the counts locally and
 * then reloads both. initViews has to run before the presenters are created, because every
 * callback writes to views that it binds.
 */
package com.zaltenex.newclass.integration;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.integration.entity.IntegrationGoods;
import com.velrono.data.server.integration.entity.UserIntegration;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.integration.widget.IntegrationGoodsItemView;
import com.zaltenex.newclass.integration.widget.RoundedTagSpan;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.IntegrationCouponDetailPresenter;
import com.umeng.pro.UmengEventTracker;
import com.umeng.pro.UserIntegrationPresenter;

import java.text.SimpleDateFormat;

/**
 * 积分商城优惠券商品详情
 */
public class IntegrationCouponDetailActivity extends AppBaseActivity {
    /**
     * Covers the content until goods detail arrives. A successful load hides it, and any failure
     * of either request shows the default error. Tapping it calls logout(), which reloads both
     * requests.
     */
    protected LoadingDataStatusView statusView;
    IntegrationGoodsItemView goodsItemView;
    TextView nameView, descriptionView, exchangeCountView, totalCountView, haveExchangeCountView,
            deadlineView;
    View rightCouponView;
    TextView integrationValueView, remainScoreView;
    TextView exchangeView;

    /**
     * Read from the "integrationId" extra, or 0 when the extra is absent. Used for every
     * goods-detail request.
     */
    long integrationId;
    /**
     * Null until the first goods callback. The exchange click handler returns early while it is
     * null.
     */
    IntegrationGoods goods;
    /**
     * Null until the credit callback arrives. While it is null, the click handler skips the credit
     * check and exchange success skips the local deduction.
     */
    UserIntegration userIntegration;

    private IntegrationCouponDetailPresenter presenter;
    private UserIntegrationPresenter couponPresenter;

    /**
     * Stores the fetched credit and shows it in the bottom bar. A failure message is ignored, but
     * a thrown error replaces the page with the error view.
     */
    private UserIntegrationPresenter.UserIntegrationCallback userCallback = new UserIntegrationPresenter.UserIntegrationCallback() {
        @Override
        public void onGetUserIntegration(UserIntegration userIntegration) {
            IntegrationCouponDetailActivity.this.userIntegration = userIntegration;
            remainScoreView.setText(userIntegration.credit + "");
        }

        @Override
        public void onFailure(String msg) {

        }

        @Override
        public void onError(Throwable throwable) {
            statusView.showDefaultError();
        }
    };

    /**
     * Renders the goods: tag and backgrounds by coupon type, title, description, counters and
     * price. It also greys the exchange button when no exchange is possible.
     */
    private IntegrationCouponDetailPresenter.GoodsDetailCallback goodsCallback = new IntegrationCouponDetailPresenter.GoodsDetailCallback() {
        @Override
        public void onGetGoodsDetail(IntegrationGoods goodsBean) {
            statusView.hide();

            IntegrationCouponDetailActivity.this.goods = goodsBean;

            // A tag span is built only for type 2 goods that carry a coupon. Deadline and
            // backgrounds are set only in that case.
            RoundedTagSpan tagSpan = null;
            if (goodsBean.type == 2 && goodsBean.coupon != null) {
                if (goodsBean.coupon.couponRuleCondition == null) {
                    TextUtils.isEmpty(goodsBean.coupon.description);
                }


                // Converts dp sizes to pixels for the current screen density. The tag's corner
                // radius, text size and padding all use these values.
                int cornerRadius = DensityUtils.dip2px(IntegrationCouponDetailActivity.this, 12.0F);
                int textSize = DensityUtils.dip2px(IntegrationCouponDetailActivity.this, 11.0F);
                int paddingLeft = DensityUtils.dip2px(IntegrationCouponDetailActivity.this, 8.0F);
                int paddingTop = DensityUtils.dip2px(IntegrationCouponDetailActivity.this, 5.0F);

                // Coupon type 0 gets the "折扣" (discount) tag and the "_1" backgrounds. Every other
                // type gets the "满减" (spend-threshold reduction) tag and the plain backgrounds.
                if (goodsBean.coupon.type == 0) {
                    tagSpan = new RoundedTagSpan(IntegrationCouponDetailActivity.this, "折扣",
                            Color.parseColor("#F64B7F"), cornerRadius, Color.WHITE, textSize);
                    goodsItemView.setBackground(R.mipmap.bg_integration_coupon_left_1);
                    rightCouponView.setBackgroundResource(R.mipmap.bg_integration_coupon_right_1);
                } else {
                    tagSpan = new RoundedTagSpan(IntegrationCouponDetailActivity.this, "满减",
                            Color.parseColor("#F6614C"), cornerRadius, Color.WHITE, textSize);
                    goodsItemView.setBackground(R.mipmap.bg_integration_coupon_left);
                    rightCouponView.setBackgroundResource(R.mipmap.bg_integration_coupon_right);
                }

                tagSpan.setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);

                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");

                // Formats end_time as year.month.day after the "有效期至" (valid until) prefix.
                deadlineView.setText("有效期至" + format.format(goodsBean.coupon.end_time));
            }

            goodsItemView.setData(goodsBean);

            // A single placeholder space is appended first, and the tag span covers exactly that
            // character, so the tag draws before the name. SPAN_EXCLUSIVE_EXCLUSIVE keeps the
            // appended name outside the span.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(" ");
            builder.setSpan(tagSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            builder.append(goodsBean.name);

            nameView.setText(builder);

            descriptionView.setText(goodsBean.description);

            // Remaining exchanges are limit minus exchangeCount. For example, limit 3 and
            // exchangeCount 1 shows "可兑换次数：2次".
            exchangeCountView.setText("可兑换次数：" + (goods.limit - goods.exchangeCount) + "次");
            totalCountView.setText("限兑人数：" + goods.total);
            haveExchangeCountView.setText("已兑人数：" + goods.totalExchange);
            integrationValueView.setText(goods.credit + "");

            // 已兑完或已达兑换上限时置灰兑换按钮
            IntegrationGoods g = IntegrationCouponDetailActivity.this.goods;
            // Only sets the disabled background; this callback never restores an enabled one. The
            // click handler checks the same two conditions again and shows a toast for each.
            if (g.totalExchange >= g.total || g.exchangeCount >= g.limit) {
                exchangeView.setBackgroundResource(R.drawable.bg_integration_exchange_disable);
            }
        }

        @Override
        public void onFailure(String msg) {
            statusView.showDefaultError();
        }

        @Override
        public void onError(Throwable throwable) {
            statusView.showDefaultError();
        }

        // Loading for the detail is shown through statusView, so no dialog is used here.
        @Override
        public void showLoadingDialog() {

        }

        @Override
        public void dismissLoadingDialog() {

        }
    };

    /**
     * Wraps the exchange request in a progress dialog. On success it patches the on-screen numbers
     * at once, then refetches so the server values overwrite them.
     */
    private IntegrationCouponDetailPresenter.ExchangeCallback exchangeCallback = new IntegrationCouponDetailPresenter.ExchangeCallback() {
        @Override
        public void showLoadingDialog() {
            ProgressDialogUtils.showProgress(IntegrationCouponDetailActivity.this);
        }

        @Override
        public void dismissLoadingDialog() {
            ProgressDialogUtils.dismissProgress();
        }

        @Override
        public void onExchangeSuccess() {
            ToastUtil.showMessage2(IntegrationCouponDetailActivity.this, "兑换成功");

            // Counts are raised locally so the screen reflects the exchange before the reload
            // returns.
            goods.totalExchange++;
            goods.exchangeCount++;

            if (userIntegration != null) {
                // Deducts the price locally. For example, credit 500 minus goods.credit 200 leaves
                // 300 on screen until the refetch arrives.
                userIntegration.credit = userIntegration.credit - goods.credit;
            }

            exchangeCountView.setText("可兑换次数：" + (goods.limit - goods.exchangeCount) + "次");
            haveExchangeCountView.setText("已兑人数：" + goods.totalExchange);
            if (userIntegration != null) {
                remainScoreView.setText(userIntegration.credit + "");
            }

            // 重新拉取数据
            MessageBuilder builder1 = new MessageBuilder(EventType.ON_REFRESH_USER_CREDIT);
            // ON_REFRESH_USER_CREDIT makes IntegrationMallActivity reload its credit. The goods
            // refresh event is posted for any listening list.
            EventBus.getDefault().post(builder1);
            MessageBuilder builder2 = new MessageBuilder(EventType.ON_REFRESH_INTEGRATION_GOODS);
            EventBus.getDefault().post(builder2);

            // Refetches both values with the same token. Their callbacks overwrite the locally
            // patched fields and texts.
            couponPresenter.getUserIntegration(compositeSubscription, AccountUtils.getToken());
            presenter.getGoodsDetail(AccountUtils.getToken(), integrationId);
        }

        @Override
        public void onFailure(String msg) {
            // Shows the presenter's failure message as it is. Thrown errors instead get the
            // generic "兑换失败，请重试" (exchange failed, try again).
            ToastUtil.showMessage2(IntegrationCouponDetailActivity.this, msg);
        }

        @Override
        public void onError(Throwable throwable) {
            ToastUtil.showMessage2(IntegrationCouponDetailActivity.this, "兑换失败，请重试");
        }
    };

    /**
     * Starts both loads and puts the status view in loading state. Called from onCreate and when
     * the error view is tapped. The two requests are independent and may return in either order.
     */
    private void logout() {
        couponPresenter.getUserIntegration(compositeSubscription, AccountUtils.getToken());
        presenter.getGoodsDetail(AccountUtils.getToken(), integrationId);
        statusView.showLoading();
    }

    private void initViews() {
        // Binds every view that the callbacks write to, and wires the exchange button and the
        // retry tap.
        goodsItemView = (IntegrationGoodsItemView) findViewById(R.id.goods_item_view);
        nameView = findViewById(R.id.text_name);
        descriptionView = findViewById(R.id.text_description);
        exchangeCountView = findViewById(R.id.text_exchange_count);
        totalCountView = findViewById(R.id.text_total_count);
        haveExchangeCountView = findViewById(R.id.text_have_exchange_count);
        deadlineView = findViewById(R.id.text_deadline);

        TextView ruleView = findViewById(R.id.text_rule);
        rightCouponView = findViewById(R.id.view_coupon_right);
        integrationValueView = findViewById(R.id.goods_integration_value_view);
        remainScoreView = findViewById(R.id.my_remain_score_view);
        exchangeView = findViewById(R.id.goods_integration_exchange_view);
        // Checks run in this order: goods loaded, per-user limit, total quota, then credit (only
        // when known). If all pass, a confirmation dialog opens.
        exchangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                UmengEventTracker.trackUmengEvent(IntegrationCouponDetailActivity.this,
                        "PointsMall_AwardDetail_clickExchange");

                IntegrationGoods g = IntegrationCouponDetailActivity.this.goods;
                if (g == null) {
                    // trackViewOnClick is called before every return, so each click is reported
                    // exactly once whichever branch ends it.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (g.exchangeCount >= g.limit) {
                    ToastUtil.showMessage2(IntegrationCouponDetailActivity.this, "兑换次数已达上限");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (g.totalExchange >= g.total) {
                    ToastUtil.showMessage2(IntegrationCouponDetailActivity.this, "兑换人数已满");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                UserIntegration user = IntegrationCouponDetailActivity.this.userIntegration;
                // Credit is compared only when it has loaded; with null credit the request goes
                // ahead.
                if (user != null && user.credit < g.credit) {
                    ToastUtil.showMessage2(IntegrationCouponDetailActivity.this, "积分不足");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                CommonDialog dialog = new CommonDialog(IntegrationCouponDetailActivity.this);
                dialog.setMessage("是否确认兑换该奖品？");
                dialog.setLeftText("取消");
                dialog.setRightText("确定");
                // The confirm ("确定") button sends exchangeGoods with the loaded goods id. The
                // result arrives in exchangeCallback.
                dialog.setRightListener((dialogInterface, i) -> {
                    if(IntegrationCouponDetailActivity.this.presenter != null)
                    IntegrationCouponDetailActivity.this.presenter.exchangeGoods(AccountUtils.getToken(), IntegrationCouponDetailActivity.this.goods.id);
                });
                dialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        statusView = (LoadingDataStatusView) findViewById(R.id.status_view);
        // Tapping the status view, for example on its error state, retries both loads.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                logout();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_integration_coupon_detail);

        integrationId = getIntent().getLongExtra("integrationId", 0);
        initViews();

        // The credit presenter takes compositeSubscription per call, while the detail presenter
        // takes it in its constructor.
        couponPresenter = new UserIntegrationPresenter();
        couponPresenter.setCallback(userCallback);

        presenter = new IntegrationCouponDetailPresenter(compositeSubscription);
        // Both callbacks are registered before logout() sends the first requests, so no response
        // arrives without a handler.
        presenter.setExchangeCallback(exchangeCallback);
        presenter.setGoodsDetailCallback(goodsCallback);

        logout();
    }

    /**
     * Opens this screen for one item. The extra key matches the one read in onCreate.
     */
    public static void start(Context context, long integrationId) {
        Intent intent = new Intent(context, IntegrationCouponDetailActivity.class);
        intent.putExtra("integrationId", integrationId);
        context.startActivity(intent);
    }

}
