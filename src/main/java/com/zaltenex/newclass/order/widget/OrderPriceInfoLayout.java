/*
 * Shows an order's price breakdown and action buttons. initView inflates the layout and hides
 * every row and button, so a row appears only when its setter is called, and most setters show it
 * only for a positive amount. Only the freight methods ever hide a row again. Amounts are
 * formatted by TextFormatUtils and passed through buildPriceSpan, which draws the currency prefix
 * smaller than the number. The four buttons are handed to the host through getters to be wired up,
 * while the freight label opens its own explanation dialog.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zaltenex.newclass.order.R;
import com.lorlanex.android.platform.utils.TextFormatUtils;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 订单价格信息View
 */
public class OrderPriceInfoLayout extends FrameLayout {
    TextView originalPriceLabel;
    TextView originalPrice;
    TextView discountLabel;
    TextView discount;
    TextView couponLabel;
    TextView coupon;
    TextView actualPayLabel;
    TextView actualPay;
    TextView studyCardLabel;
    TextView studyCard;
    TextView needPayLabel;
    TextView needPay;
    Button studyBtn;
    Button invoiceBtn;
    Button cancelBtn;
    Button payBtn;
    /**
     * Invoice status text, shown only through setInvoiceState.
     */
    TextView invoiceState;
    /**
     * 运费
     */
    TextView freightLabel;
    TextView freightPrice;

    public OrderPriceInfoLayout(@NonNull Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.order_layout_order_price_info, this);
        // 原价前缀标签view
        originalPriceLabel = findViewById(R.id.label_original_price);
        // 原价信息view
        originalPrice = findViewById(R.id.original_price);
        // 优惠标签view
        discountLabel = findViewById(R.id.label_discount);
        // 优惠信息view
        discount = findViewById(R.id.discount);
        // 优惠券标签view
        couponLabel = findViewById(R.id.label_discount_coupon);
        // 优惠券信息view
        coupon = findViewById(R.id.coupon);

        // 实付前缀标签view
        actualPayLabel = findViewById(R.id.label_actual_pay);
        // 实付信息view
        actualPay = findViewById(R.id.actual_pay);
        // 学习卡label
        studyCardLabel = findViewById(R.id.label_study_card);
        // 学习卡信息view
        studyCard = findViewById(R.id.study_card);
        // 还需付前缀标签view
        needPayLabel = findViewById(R.id.label_need_pay);
        // 还需付金额
        needPay = findViewById(R.id.need_pay);
        // 去学习按钮
        studyBtn = findViewById(R.id.btn_study);
        // 开发票btn
        invoiceBtn = findViewById(R.id.btn_invoice);
        // 取消订单btn
        cancelBtn = findViewById(R.id.btn_cancel);
        // 去支付btn
        payBtn = findViewById(R.id.btn_pay);

        // 发票状态标签
        invoiceState = findViewById(R.id.tv_invoice_state);
        // 运费标签View
        freightLabel = findViewById(R.id.tv_freight_label);
        // 运费金额View
        freightPrice = findViewById(R.id.tv_freight_price);
        // Starts with every row, button and the invoice state hidden; the setters below reveal
        // them one by one.
        originalPriceLabel.setVisibility(GONE);
        originalPrice.setVisibility(GONE);
        discountLabel.setVisibility(GONE);
        discount.setVisibility(GONE);
        couponLabel.setVisibility(GONE);
        coupon.setVisibility(GONE);
        actualPayLabel.setVisibility(GONE);
        actualPay.setVisibility(GONE);
        studyCardLabel.setVisibility(GONE);
        studyCard.setVisibility(GONE);
        needPayLabel.setVisibility(GONE);
        needPay.setVisibility(GONE);
        studyBtn.setVisibility(GONE);
        invoiceBtn.setVisibility(GONE);
        cancelBtn.setVisibility(GONE);
        payBtn.setVisibility(GONE);
        invoiceState.setVisibility(GONE);
        freightLabel.setVisibility(GONE);
        freightPrice.setVisibility(GONE);
        // The freight label also acts as a help link: tapping it inflates a tips view into a
        // cancelable CommonDialog with no custom padding.
        freightLabel.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                final View view = LayoutInflater.from(getContext()).inflate(R.layout.order_dialog_freight_tips, null);
                CommonDialog.Builder builder = new CommonDialog.Builder(getContext());
                builder.setCustomView(view);
                builder.setCancelable(true);
                final CommonDialog commonDialog = builder.create();
                commonDialog.setCustomPadding(0, 0);
                // The dialog reference is final so the inner button listener can dismiss this same
                // instance.
                view.findViewById(R.id.btn_know).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        commonDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                commonDialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Returned so the host can set listeners and visibility; this class sets none on these
     * buttons.
     */
    public Button getCancelBtn() {
        return cancelBtn;
    }

    public Button getInvoiceBtn() {
        return invoiceBtn;
    }

    public Button getPayBtn() {
        return payBtn;
    }

    public Button getStudyBtn() {
        return studyBtn;
    }

    public void setCoupon(double couponVal) {
        // Zero or negative values leave the row as it was, which is hidden unless an earlier call
        // showed it.
        if (couponVal > 0) {
            coupon.setVisibility(VISIBLE);
            couponLabel.setVisibility(VISIBLE);
            coupon.setText(buildPriceSpan("-¥" + TextFormatUtils.formatPrice(couponVal)));
        }
    }

    public void setDiscount(double discountVal) {
        if (discountVal > 0) {
            discount.setVisibility(VISIBLE);
            discountLabel.setVisibility(VISIBLE);
            // Discounts carry a leading minus, so the text starts with "-¥" followed by the
            // formatted amount.
            discount.setText(buildPriceSpan("-¥" + TextFormatUtils.formatPrice(discountVal)));
        }
    }

    public void setInvoiceState(String state) {
        // Always shown, even for an empty state string.
        invoiceState.setVisibility(VISIBLE);
        invoiceState.setText(state);
    }

    public void setNeedPay(double needPayVal) {
        if (needPayVal > 0) {
            needPay.setVisibility(VISIBLE);
            needPayLabel.setVisibility(VISIBLE);
            needPay.setText(buildPriceSpan("¥" + TextFormatUtils.formatPrice(needPayVal)));
        }
    }

    public void setOriginalPrice(double originalPriceVal) {
        // Unlike most other amounts, this row is shown for any value, including zero.
        originalPrice.setVisibility(VISIBLE);
        originalPriceLabel.setVisibility(VISIBLE);
        originalPrice.setText(buildPriceSpan("¥" + TextFormatUtils.formatPrice(originalPriceVal)));
    }

    public void setStudyCard(double studyCardVal) {
        if (studyCardVal > 0) {
            studyCard.setVisibility(VISIBLE);
            studyCardLabel.setVisibility(VISIBLE);
            studyCard.setText(buildPriceSpan("¥" + TextFormatUtils.formatPrice(studyCardVal)));
        }
    }

    public OrderPriceInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderPriceInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public OrderPriceInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void setOriginalPriceWithLabel(String label, double priceVal) {

        // Replaces the label text from the layout, then shows the row as setOriginalPrice does.
        originalPriceLabel.setText(label);
        setOriginalPrice(priceVal);
    }

    public void setFreight(double weight, double priceVal) {
        if (priceVal > 0) {
            freightLabel.setVisibility(VISIBLE);
            freightPrice.setVisibility(VISIBLE);
            // The weight is divided by 1000 and labelled kg, so a weight of 2500 is formatted from
            // 2.5.
            freightLabel.setText("运费（总重:" + TextFormatUtils.formatPrice(weight / 1000.0) + "kg)");
            freightPrice.setText(buildPriceSpan("¥" + TextFormatUtils.formatPrice(priceVal)));
        } else {
            // A zero or negative fee hides both freight views and undoes any earlier call.
            hideFreight();
        }
    }

    public void hideFreight() {
        freightLabel.setVisibility(GONE);
        freightPrice.setVisibility(GONE);
    }

    public void setActualPay(double actualPayVal, boolean show) {
        // show forces the row for zero or negative amounts; otherwise only a positive amount
        // displays it.
        if (show || actualPayVal > 0) {
            actualPay.setVisibility(VISIBLE);
            actualPayLabel.setVisibility(VISIBLE);
            actualPay.setText(buildPriceSpan("¥" + TextFormatUtils.formatPrice(actualPayVal)));
        }
    }

    private CharSequence buildPriceSpan(String originalPriceStr) {
        SpannableString spannableString = new SpannableString(originalPriceStr);
        // Example with "-¥" and then the amount: start is 1, so characters 0 to 1 get 12dip and
        // the rest get 15dip; with a leading "¥" start is 0 and only the sign is small. A string
        // without "¥" gives start -1, so the first span is empty and the whole text is 15dip.
        int start = originalPriceStr.indexOf("¥");
        // The true argument makes the sizes device-independent pixels.
        AbsoluteSizeSpan priceSpan1 = new AbsoluteSizeSpan(12, true);
        // SPAN_EXCLUSIVE_INCLUSIVE means text inserted at a span's end takes that span's size.
        spannableString.setSpan(priceSpan1, 0, start + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        AbsoluteSizeSpan priceSpan2 = new AbsoluteSizeSpan(15, true);
        spannableString.setSpan(priceSpan2, start + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableString;
    }
}
