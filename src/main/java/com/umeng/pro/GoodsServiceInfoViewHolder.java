/*
 * Binds one service row of the goods detail bottom list by writing the service's name into its
 * text view.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsServiceInfoModel;

/**
 * One service of the goods in the bottom list: its name.
 */
public class GoodsServiceInfoViewHolder extends BaseItemViewHolder<GoodsServiceInfoModel> {

    private TextView serviceNameView;

    public GoodsServiceInfoViewHolder(View itemView, Context context) {
        super(itemView);
        serviceNameView = (TextView) itemView.findViewById(R.id.text_service_name);
    }

    @Override
    public void bindData(Context context, GoodsServiceInfoModel model, int position) {
        // Each bind reads the model's service info; the row holds no other state to reset.
        serviceNameView.setText(model.serviceInfo.getName());
    }
}
