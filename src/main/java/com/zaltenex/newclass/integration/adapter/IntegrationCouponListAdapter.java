/*
 * Binds IntegrationGoods items to coupon cards. Each row shows a discount-type badge, the goods
 * item view, the name, the credit cost and an exchange line whose current count is highlighted.
 * The click listener is attached once per view holder on the see label. Every bind stores the
 * row's item in that label's tag, so a recycled row opens the coupon detail screen for the item it
 * currently shows.
 */
package com.zaltenex.newclass.integration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.CouponInfo;
import com.velrono.data.server.integration.entity.IntegrationGoods;
import com.zaltenex.newclass.integration.IntegrationCouponDetailActivity;
import com.zaltenex.newclass.integration.widget.IntegrationGoodsItemView;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;

public class IntegrationCouponListAdapter extends AbstractBaseRecycleViewAdapter<IntegrationGoods> {

    public IntegrationCouponListAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the coupon row layout with no parent; viewType is ignored, so every row uses
        // this one layout.
        return new CouponViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_item_integration_coupon_list, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        IntegrationGoods data = getItem(position);

        CouponViewHolder couponViewHolder = (CouponViewHolder) holder;

        // The badge is cleared first because holders are recycled; without this, a row whose item
        // is not type 2 or has no coupon would keep the label and background of an earlier item.
        couponViewHolder.discountTypeText.setText(null);
        couponViewHolder.discountTypeText.setBackgroundResource(0);
        if (data.type == 2) {
            CouponInfo coupon = data.coupon;
            if (coupon != null) {
                // Coupon type 0 gets the 折扣 label with one background; every other type, not just
                // 1, gets 满减 with the other background.
                if (coupon.type == 0) {
                    couponViewHolder.discountTypeText.setText("折扣");
                    couponViewHolder.discountTypeText.setBackgroundResource(R.drawable.bg_integration_discount_type_coupon_2);
                } else {
                    couponViewHolder.discountTypeText.setText("满减");
                    couponViewHolder.discountTypeText.setBackgroundResource(R.drawable.bg_integration_discount_type_coupon_1);
                }
            }
        }

        couponViewHolder.goodsItemView.setData(data);
        couponViewHolder.nameText.setText(data.name);
        // Concatenating with an empty string turns the credit into text, so a numeric value
        // reaches the CharSequence setText rather than the int overload that looks up a resource
        // id.
        couponViewHolder.scoreText.setText("" + data.credit);


        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("可兑换次数（");
        // start and end bracket only the count. Example: exchangeCount 3 and limit 5 give 可兑换次数（3
        // / 5), where the six-character prefix puts start at 6 and end at 7, so only the 3 is
        // coloured.
        int start = builder.length();
        builder.append("" + data.exchangeCount);
        int end = builder.length();
        builder.append(" / " + data.limit + ")");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#F6614C"));
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either edge
        // of the count.
        builder.setSpan(span, start, end, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);

        couponViewHolder.exchangeInfoText.setText(builder);

        // The click listener set in the view holder constructor reads this tag back, so the tag
        // must be refreshed on every bind.
        couponViewHolder.seeText.setTag(data);
    }

    private class CouponViewHolder extends RecyclerView.ViewHolder {

        IntegrationGoodsItemView goodsItemView;
        TextView nameText;
        TextView exchangeInfoText;
        TextView scoreText;
        TextView discountTypeText;
        TextView seeText;

        public CouponViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsItemView = (IntegrationGoodsItemView) itemView.findViewById(R.id.goods_item_view);
            nameText = (TextView) itemView.findViewById(R.id.text_name);
            exchangeInfoText = (TextView) itemView.findViewById(R.id.text_exchange_info);
            scoreText = (TextView) itemView.findViewById(R.id.text_score);
            discountTypeText = (TextView) itemView.findViewById(R.id.text_discount_type);
            seeText = (TextView) itemView.findViewById(R.id.text_see);

            seeText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // report the click as an analytics event
                    UmengEventTracker.trackUmengEvent(mContext, "PointsMall_clickAwardCouponCard");
                    // The item comes from the tag set during the last bind rather than from a
                    // captured position, so it matches the row after recycling; its id is passed
                    // to the coupon detail screen.
                    IntegrationGoods data = (IntegrationGoods) v.getTag();
                    IntegrationCouponDetailActivity.start(mContext, data.id);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
