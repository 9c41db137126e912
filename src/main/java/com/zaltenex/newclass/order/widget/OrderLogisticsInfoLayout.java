/*
 * Shows the delivery summary for one order in one of two layouts. bindDeliveries first lets
 * updateMultiMode pick between the multi-delivery row and the single-delivery card. Then, in
 * single mode only, it fills the card from the first delivery and stores that delivery.
 * onLogisticsClick is attached to both rows in initView and reads the stored orderId and delivery
 * to open either the delivery list or the detail page for that one delivery.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velrono.data.server.entity.BuyOrderDeliveryNo100;
import com.velrono.data.server.entity.UserBuyDelivery;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.delivery.DeliveryDetailActivity;
import com.zaltenex.newclass.order.delivery.DeliveryListActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 物流信息View
 */
public class OrderLogisticsInfoLayout extends RelativeLayout {
    TextView logisticsName;
    TextView deliveryStatus;
    View verticalLine;
    TextView deliveryCompany;
    TextView deliveryDetail;
    ConstraintLayout multiLayout;
    ConstraintLayout singleLayout;
    /**
     * Saved by bindDeliveries before the mode check, so the multi row can open the list even
     * though no delivery is stored in that mode.
     */
    private long orderId;
    /**
     * Set only by a single-mode bind; a later multi-mode or empty bind leaves the previous value
     * in place.
     */
    private UserBuyDelivery delivery;

    public OrderLogisticsInfoLayout(@NonNull Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.order_layout_order_logistics_info, this);
        ImageView logisticsIcon = findViewById(R.id.iv_logistics_icon);
        TextView checkAll = findViewById(R.id.tv_check_all);
        logisticsName = findViewById(R.id.tv_logistics_name);
        deliveryStatus = findViewById(R.id.tv_delivery_status);
        verticalLine = findViewById(R.id.line_vertical);
        deliveryCompany = findViewById(R.id.tv_delivery_company);
        View horizontalLine = findViewById(R.id.line_horizontal);
        deliveryDetail = findViewById(R.id.tv_delivery_detail_info);

        ImageView multiLogisticsIcon = findViewById(R.id.iv_multi_logistics_icon);
        TextView multiLogisticsName = findViewById(R.id.tv_multi_logistics_name);

        multiLayout = findViewById(R.id.cl_multi);
        // Both rows share one handler, which tells them apart by view id.
        multiLayout.setOnClickListener(this::onLogisticsClick);
        singleLayout = findViewById(R.id.cl_single);
        singleLayout.setOnClickListener(this::onLogisticsClick);
    }

    public OrderLogisticsInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderLogisticsInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void bindDeliveries(long orderId, List<UserBuyDelivery> deliveries) {
        // A null list changes nothing, neither the visible layout nor orderId.
        if (deliveries == null) {
            return;
        }
        this.orderId = orderId;
        // Multi mode ends binding here and leaves the single card's fields untouched.
        boolean isMultiMode = updateMultiMode(deliveries);
        if (isMultiMode) {
            return;
        }
        // An empty list reaches this point in single mode, because updateMultiMode returns false
        // for size 0, and leaves the card blank.
        if (deliveries.isEmpty() || deliveries.get(0) == null) {
            return;
        }

        delivery = deliveries.get(0);
        logisticsName.setText(delivery.getDealobjName());
        deliveryStatus.setText(delivery.getStatusDescription());
        // The default second line is the delivery type name and tracking number joined by a colon;
        // the status branches below may replace or hide it.
        deliveryCompany.setText(delivery.getDeliveryTypeName() + ": " + delivery.getDeliveryNo());
        // Status codes 300, 100, 0 and 200 each get their own handling; any other status keeps the
        // default text and the detail line.
        if (delivery.getStatus() == 300) {
            verticalLine.setVisibility(View.INVISIBLE);
            deliveryCompany.setVisibility(View.INVISIBLE);
            deliveryDetail.setVisibility(View.GONE);
        } else if (delivery.getStatus() == 100) {
            // Status 100 replaces the tracking line with a waiting-for-allocation message.
            deliveryCompany.setText("等待配货");
            deliveryDetail.setVisibility(View.GONE);
        } else if (delivery.getStatus() == 0) {
            // Status 0 replaces it with a textbook-not-published message.
            deliveryCompany.setText("教材未出版");
            deliveryDetail.setVisibility(View.GONE);
        } else if (delivery.getStatus() == 200) {
            // For status 200 the detail line shows the latest tracking entry's text, or is hidden
            // when there is no entry or its text is empty.
            BuyOrderDeliveryNo100 buyOrderNo100 = delivery.getLastBuyOrderDeliveryNo100();
            if (buyOrderNo100 == null || TextUtils.isEmpty(buyOrderNo100.getContext())) {
                deliveryDetail.setVisibility(View.GONE);
            } else {
                deliveryDetail.setText(buyOrderNo100.getContext());
            }
        }
    }

    public boolean updateMultiMode(List<UserBuyDelivery> deliveries) {
        if (deliveries == null) {
            return false;
        }
        // More than one delivery is always multi mode. A single delivery is multi mode only when
        // it is non-null and isOnlyOneGoods is false, so one shipment holding several goods still
        // routes to the list. An empty list is single mode.
        boolean isMultiMode = deliveries.size() > 1;
        if (!isMultiMode && deliveries.size() == 1) {
            UserBuyDelivery userBuyDelivery = deliveries.get(0);
            if (userBuyDelivery == null || userBuyDelivery.isOnlyOneGoods()) {
                isMultiMode = false;
            } else {
                isMultiMode = true;
            }
        }
        // After every non-null call exactly one of the two rows is visible.
        if (isMultiMode) {
            multiLayout.setVisibility(VISIBLE);
            singleLayout.setVisibility(GONE);
        } else {
            multiLayout.setVisibility(GONE);
            singleLayout.setVisibility(VISIBLE);
        }
        return isMultiMode;
    }

    @SensorsDataInstrumented
    public void onLogisticsClick(View v) {
        int id = v.getId();
        if (id == R.id.cl_multi) {
            DeliveryListActivity.start(getContext(), orderId);
        } else if (id == R.id.cl_single) {
            // A single-row click before any single-mode bind does nothing but record the click.
            if (delivery != null) {
                // Statuses 0 and 100 have no tracking yet, so a toast replaces the detail page.
                // The tracking call is made before returning so the click is still recorded
                // exactly once.
                if (delivery.getStatus() == 0 || delivery.getStatus() == 100) {
                    ToastUtil.showMessage2(getContext(), "暂无物流信息");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                DeliveryDetailActivity.start(getContext(), delivery);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
