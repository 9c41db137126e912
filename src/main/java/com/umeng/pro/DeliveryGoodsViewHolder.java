package com.umeng.pro;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zaltenex.newclass.order.R;

/**
 * A goods of a parcel, by the name of what was bought. A tap opens the parcel; the row's tag is
 * the parcel.
 */
public class DeliveryGoodsViewHolder extends BaseItemViewHolder<DeliveryGoodsItem> {
    private TextView nameText;

    public DeliveryGoodsViewHolder(View itemView) {
        super(itemView);
        nameText = itemView.findViewById(R.id.tv_goods_name);
    }

    @Override
    public void bindData(Context context, DeliveryGoodsItem item, int position) {
        nameText.setText(item.getDeliveryInfo().getDealobjName());
        itemView.setOnClickListener(item.getOnClickListener());
        itemView.setTag(item.getDeliveryInfo());
    }
}
