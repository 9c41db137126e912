/*
 * Binds the base state row through LogisticsViewHolder, then fills a latest-step line whose phone
 * numbers become links through DeliveryTraceViewHolder.linkPhones.
 */
package com.umeng.pro;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.velrono.data.server.entity.BuyOrderDeliveryNo100;
import com.zaltenex.newclass.order.R;

/**
 * State row of a parcel in the delivery list: the state and number, plus its latest route step,
 * where a courier's phone number can be tapped.
 */
public class DeliveryStatusViewHolder extends LogisticsViewHolder {
    /**
     * May be null; linkPhones then returns the step text without links.
     */
    private final DeliveryTraceViewHolder.PhoneClickListener listener;
    private TextView lastTraceText;

    public DeliveryStatusViewHolder(View itemView, DeliveryTraceViewHolder.PhoneClickListener listener) {
        super(itemView);
        this.listener = listener;
        lastTraceText = itemView.findViewById(R.id.tv_delivery_detail_info);
    }

    @Override
    public void bindData(Context context, LogisticsItem item, int position) {
        super.bindData(context, item, position);
        // A layout without the latest-step view keeps only the base binding.
        if (lastTraceText == null) {
            return;
        }
        BuyOrderDeliveryNo100 lastTrace = item.getDeliveryInfo().getLastBuyOrderDeliveryNo100();
        if (lastTrace == null || TextUtils.isEmpty(lastTrace.getContext())) {
            // GONE rather than INVISIBLE, so the row takes no space for a missing step.
            lastTraceText.setVisibility(View.GONE);
        } else {
            lastTraceText.setVisibility(View.VISIBLE);
            lastTraceText.setText(DeliveryTraceViewHolder.linkPhones(lastTrace.getContext(), listener));
            // Without LinkMovementMethod the TextView would not pass taps on to the
            // ClickableSpans.
            lastTraceText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
