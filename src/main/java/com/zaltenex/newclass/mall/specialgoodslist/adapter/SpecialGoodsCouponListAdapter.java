/*
 * Renders the horizontal coupon strip inside one goods card. Each SpecialCouponBean becomes a
 * two-part ticket: its backgrounds depend on its type, its left side shows the value with a
 * threshold line or a description, and its right side shows a claim button or an already-claimed
 * mark. The owning list adapter calls setListener before setData, so that a claim tap reports the
 * card's own list position together with the coupon id. The adapter holds one listener and one
 * position, shared by all of its rows.
 */
package com.zaltenex.newclass.mall.specialgoodslist.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.SpecialGoodsDetailBean;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SpecialGoodsCouponListAdapter extends AbstractBaseRecycleViewAdapter<SpecialGoodsDetailBean.SpecialCouponBean> {

    /**
     * Receives claim taps; when null, a tap is only recorded by the analytics click tracker.
     */
    public CouponClickListener listener;
    /**
     * Defaults to 0 until setListener runs; every coupon row shares this value and hands it back
     * unchanged in onCouponClick.
     */
    public int position;// 标记在活动列表adapter中的位置

    /**
     * Caches the six views of one coupon ticket so that rebinding a recycled row does not repeat
     * findViewById.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {

        private View leftLayout;
        private View rightLayout;
        private TextView leftMoneyView;
        private TextView leftConditionView;
        private TextView rightPullView;
        private View alreadyHaveView;

        public CouponViewHolder(View itemView) {
            super(itemView);
            leftLayout = itemView.findViewById(R.id.special_coupon_left_layout);
            rightLayout = itemView.findViewById(R.id.special_coupon_right_layout);

            leftMoneyView = itemView.findViewById(R.id.special_coupon_left_money_view);
            leftConditionView = itemView.findViewById(R.id.special_coupon_left_condition_view);
            rightPullView = itemView.findViewById(R.id.special_coupon_right_to_pull_view);
            alreadyHaveView = itemView.findViewById(R.id.special_coupon_right_already_have_view);

        }
    }

    public SpecialGoodsCouponListAdapter(Context context) {
        super(context);
    }

    /**
     * Inflates against the parent so the layout's params apply, but with attachToRoot false,
     * because RecyclerView attaches the item itself.
     */
    private View initItemLayoutInflater(ViewGroup parent, int item_layout) {
        return LayoutInflater.from(parent.getContext())
                .inflate(item_layout, parent, false);
    }

    /**
     * Both values are read when a click happens, not when a row is bound, so calling this again
     * also updates rows that are already bound.
     */
    public void setListener(CouponClickListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder only produces CouponViewHolder.
        CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
        final SpecialGoodsDetailBean.SpecialCouponBean coupon = getItem(i);

        // 显示券种类
        if (coupon.type == 0) {
            // Type 0 gets the discount backgrounds and type 1 the reduction ones; any other type
            // leaves both backgrounds as they already are.
            setCouponBackground(couponViewHolder.leftLayout, couponViewHolder.rightLayout, true);

        } else if (coupon.type == 1) {
            setCouponBackground(couponViewHolder.leftLayout, couponViewHolder.rightLayout, false);
        }

        // 显示左侧部分
        if (coupon.couponRuleCondition != null) {
            // With a rule condition, the left side shows the value plus a threshold line built
            // from condValue1; without one, the value view is hidden and the description takes the
            // threshold line's place.
            couponViewHolder.leftMoneyView.setVisibility(View.VISIBLE);
            couponViewHolder.leftConditionView.setText("满" + coupon.couponRuleCondition.condValue1 + "可用");
            if (coupon.type == 0) {// 折扣券
                String couponRealValue = coupon.getCouponRealValue();
                if (!TextUtils.isEmpty(couponRealValue)) {
                    SpannableString spannableString = new SpannableString(couponRealValue);
                    // Shrinks only the last character to 11dp (the true flag means dip units); for
                    // a four-character value the span covers index 3 to 4. A null or empty value
                    // shows the fallback text instead.
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(11, true);
                    spannableString.setSpan(sizeSpan, spannableString.length() - 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    couponViewHolder.leftMoneyView.setText(spannableString);
                } else {
                    couponViewHolder.leftMoneyView.setText("其他");
                }

            } else { //减免券
                String couponRealValue = coupon.getCouponRealValue();
                if (!TextUtils.isEmpty(couponRealValue)) {
                    SpannableString spannableString = new SpannableString(couponRealValue);
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(11, true);
                    // Here the shrunk character is the first one (span 0 to 1), the opposite end
                    // from the discount case.
                    spannableString.setSpan(sizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    couponViewHolder.leftMoneyView.setText(spannableString);
                } else {
                    couponViewHolder.leftMoneyView.setText("其他");
                }
            }

        } else {
            couponViewHolder.leftMoneyView.setVisibility(View.GONE);
            couponViewHolder.leftConditionView.setText(coupon.description);
        }

        // 显示右侧部分
        if (coupon.status == 0) {// 未领取
            // Status 0 means unclaimed: the claim button is shown and given a fresh click
            // listener. Any other status swaps in the claimed mark.
            couponViewHolder.rightPullView.setVisibility(View.VISIBLE);
            couponViewHolder.alreadyHaveView.setVisibility(View.GONE);

            couponViewHolder.rightPullView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the outer card position, not this row's index i, plus the coupon
                        // id.
                        listener.onCouponClick(position, coupon.id);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        } else {// 已领取
            couponViewHolder.rightPullView.setVisibility(View.GONE);
            couponViewHolder.alreadyHaveView.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View coupon_view_item = initItemLayoutInflater(viewGroup, R.layout.special_goods_coupon_view_layout);
        return new CouponViewHolder(coupon_view_item);
    }

    // 设置券的背景样式
    private void setCouponBackground(View leftLayout, View rightLayout, boolean isDiscount) {
        if (isDiscount) {// 折扣券
            leftLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.special_coupon_discount_left_part_bg));
            rightLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.special_coupon_discount_right_part_bg));

        } else {
            leftLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.special_coupon_reduction_left_part_bg));
            rightLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.special_coupon_reduction_right_part_bg));
        }
    }

    /**
     * Implemented through the goods list's GoodsActionListener, which extends this interface.
     */
    public interface CouponClickListener {

        void onCouponClick(int adapterPosition, int couponId);
    }

}
