/*
 * Binds IntegrationGoods items to recommendation cards showing the goods item view, the name and
 * the credit cost. The whole row is clickable. Its listener, attached once per holder, reads the
 * item that each bind puts in the row's tag and records the click. It then opens the coupon detail
 * screen for type 2 or the goods detail screen for type 1.
 */
package com.zaltenex.newclass.integration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.integration.entity.IntegrationGoods;
import com.zaltenex.newclass.integration.IntegrationCouponDetailActivity;
import com.zaltenex.newclass.integration.IntegrationGoodsDetailActivity;
import com.zaltenex.newclass.integration.widget.IntegrationGoodsItemView;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;

public class IntegrationRecommendGoodsAdapter extends AbstractBaseRecycleViewAdapter<IntegrationGoods> {

    public IntegrationRecommendGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecommendGoodsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_integration_goods, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RecommendGoodsViewHolder viewHolder = (RecommendGoodsViewHolder) holder;
        IntegrationGoods data = getItem(position);
        viewHolder.goodsItemView.setData(data);
        viewHolder.nameText.setText(data.name);

        // The empty-string concatenation turns the credit into text, so setText does not treat a
        // number as a resource id.
        viewHolder.scoreText.setText("" + data.credit);

        // The tag is set on itemView itself because that is the view the click listener is
        // registered on.
        holder.itemView.setTag(data);
    }

    private class RecommendGoodsViewHolder extends RecyclerView.ViewHolder {

        IntegrationGoodsItemView goodsItemView;
        TextView nameText;
        TextView scoreText;

        public RecommendGoodsViewHolder(@NonNull View itemView) {
            super(itemView);

            goodsItemView = (IntegrationGoodsItemView) itemView.findViewById(R.id.goods_item_view);
            nameText = (TextView) itemView.findViewById(R.id.text_name);
            scoreText = (TextView) itemView.findViewById(R.id.text_score);

            // Registered once when the holder is created; the current item is not captured here
            // but fetched from the tag on each click.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    IntegrationGoods data = (IntegrationGoods) v.getTag();
                    // report the click as an analytics event
                    UmengEventTracker.trackUmengEvent(mContext, "MyPoints_clickAwardCard");
                    // Only types 2 and 1 navigate; for any other type the click is still tracked
                    // but no screen opens.
                    if (data.type == 2) {
                        IntegrationCouponDetailActivity.start(mContext, data.id);
                    } else if (data.type == 1) {
                        IntegrationGoodsDetailActivity.start(mContext, data.id);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
