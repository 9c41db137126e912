/*
 * Fills a parcel's head row from the item's UserBuyDelivery and gives the row the item's click
 * listener.
 */
package com.umeng.pro;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velrono.data.server.entity.UserBuyDelivery;
import com.zaltenex.newclass.order.R;

/**
 * Head row of a parcel: carrier and number, and its state. A tap opens the parcel; the row's tag
 * is the parcel.
 */
public class DeliveryCategoryViewHolder extends BaseItemViewHolder<DeliveryCategoryItem> {
    private TextView companyText;
    private TextView statusText;

    public DeliveryCategoryViewHolder(View itemView) {
        super(itemView);
        companyText = itemView.findViewById(R.id.tv_delivery_company);
        statusText = itemView.findViewById(R.id.tv_delivery_status);
    }

    @Override
    public void bindData(Context context, DeliveryCategoryItem item, int position) {
        UserBuyDelivery delivery = item.getDeliveryInfo();
        // With no tracking number, only the carrier name is shown. Otherwise the name and number
        // are joined by a full-width colon, for example "Carrier：123".
        if (TextUtils.isEmpty(delivery.getDeliveryNo())) {
            companyText.setText(delivery.getDeliveryTypeName());
        } else {
            companyText.setText(delivery.getDeliveryTypeName() + "：" + delivery.getDeliveryNo());
        }
        statusText.setText(delivery.getStatusDescription());
        itemView.setOnClickListener(item.getOnClickListener());
        // Set on every bind so the shared listener reads this row's parcel from the clicked view's
        // tag.
        itemView.setTag(delivery);
    }
}
