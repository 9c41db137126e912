/*
 * Fills one textbook row of an order's delivery list from a DeliveryListBean. The row shows a gift
 * flag, the name, and a status text coloured by status code. It also has an optional action line
 * that either explains an unpublished textbook or links to tracking for the delivery number.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.velrono.data.server.entity.OrderDetail;
import com.zaltenex.newclass.order.R;
import com.lorlanex.android.service.RouterNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 订单物流教材 item
 */
public class OrderMaterialItem extends ConstraintLayout {
    TextView giftFlag;
    TextView materialName;
    TextView publishStatus;
    TextView deliveryStatus;

    public OrderMaterialItem(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.order_item_order_material, this);
        giftFlag = findViewById(R.id.tv_flag_gift);
        materialName = findViewById(R.id.tv_material_name);
        publishStatus = findViewById(R.id.tv_publish_status);
        deliveryStatus = findViewById(R.id.tv_delivery_status);
    }

    public OrderMaterialItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderMaterialItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setMaterial(final OrderDetail.DeliveryListBean material) {
        // material must be non-null; its fields are read directly.
        giftFlag.setVisibility(material.isGift ? VISIBLE : GONE);
        materialName.setText(material.name);
        deliveryStatus.setText(material.getStatus());
        // Status 200 is drawn in grey, and every other status uses the order module's red colour.
        if (material.status == 200) {
            deliveryStatus.setTextColor(0xFF999999);
        } else {
            deliveryStatus.setTextColor(ContextCompat.getColor(getContext(), R.color.order_default_red));
        }
        // Status 0 takes priority over a delivery number, so an unpublished item never shows the
        // tracking link.
        if (material.status == 0) {
            publishStatus.setText("由于教材未出版");
        } else if (!TextUtils.isEmpty(material.deliveryNo)) {
            publishStatus.setVisibility(VISIBLE);
            publishStatus.setText("查看物流");
            // The anonymous listener captures material, so the link uses the delivery number from
            // the most recent bind that reached this branch.
            publishStatus.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Appends the delivery number as the query value of a tracking address and
                    // opens it through RouterNavigator.openBrowse.
                    RouterNavigator.openBrowse(v.getContext(), "http://m.kuaidi100.com/result.jsp?nu=" + material.deliveryNo);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            // With no delivery number the action line is removed from layout.
            publishStatus.setVisibility(GONE);
        }
    }
}
