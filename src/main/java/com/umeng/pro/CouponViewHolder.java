/*
 * Binds one coupon to a list row. The row shows either a taken-status image or a styled take
 * button, then a date range, then either a plain fallback label or a sized offer text with a
 * tagged condition line. Coupon type 0 picks one colour and drawable set, and any other value
 * picks the other set. The type layout background is the exception, being set only for types 0 and
 * 1. A tap on the take button goes to the model's own listener, and the coupon bean is stored as
 * the button's tag.
 */
package com.umeng.pro;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.UserCouponBean;
import com.zaltenex.newclass.cloudschool.weight.RoundTagSpan;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsCouponInfoModel;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CouponViewHolder extends BaseItemViewHolder<GoodsCouponInfoModel> {


    /**
     * One formatter per holder, reused on every bind, turns beginTime and endTime into
     * year.month.day text using the device's default locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

    private View typeLayout;
    private TextView offerDescView;
    private TextView useConditionView;
    private TextView noDetailInfoView;
    private TextView nameView;
    private TextView effectTimeView;
    private ImageView statusView;
    private TextView takeButton;

    /**
     * Child views are looked up once here and reused by every later bindData call. An id missing
     * from the item layout leaves its field null, and bindData then throws on first use.
     */
    public CouponViewHolder(View itemView) {
        super(itemView);
        typeLayout = itemView.findViewById(R.id.item_coupon_type_layout);
        offerDescView = itemView.findViewById(R.id.item_coupon_type_offer_desc);
        useConditionView = itemView.findViewById(R.id.item_coupon_type_use_condition);
        noDetailInfoView = itemView.findViewById(R.id.item_coupon_type_no_detail_info);
        nameView = itemView.findViewById(R.id.item_coupon_name_view);
        effectTimeView = itemView.findViewById(R.id.item_coupon_effect_time_range_view);
        statusView = itemView.findViewById(R.id.item_coupon_status_view);
        takeButton = itemView.findViewById(R.id.text_take_coupon);
    }

    /**
     * Only type 0 gets the orange-red text and the first background. Every other value, including
     * unknown types, gets the pink text and the alternate background.
     */
    private void setTakeButtonStyle(int couponType) {
        if (couponType == 0) {
            takeButton.setTextColor(0xFFF6614C);
            takeButton.setBackgroundResource(R.drawable.coupon_take_text_bg);
        } else {
            takeButton.setTextColor(0xFFF64B7F);
            takeButton.setBackgroundResource(R.drawable.coupon_take_text_bg_1);
        }
    }

    /**
     * Holders are recycled, so each call rewrites every view it touches. It expects
     * couponInfoModel and its couponInfo to be non-null.
     */
    @Override
    public void bindData(Context context, GoodsCouponInfoModel couponInfoModel, int position) {
        UserCouponBean couponInfo = couponInfoModel.couponInfo;
        // The tag is reset on every bind, so a handler reading v.getTag() gets the coupon
        // currently shown, not one from an earlier bind.
        takeButton.setTag(couponInfo);
        // A new listener replaces the previous one on each bind and captures this bind's model.
        // With no itemClickListener the tap is only tracked.
        takeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (couponInfoModel.itemClickListener != null) {
                    couponInfoModel.itemClickListener.onClick(v);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A taken coupon hides the button entirely. An untaken one uses INVISIBLE for the status
        // image, so the image keeps its layout space while the button is shown.
        if (couponInfo.isTake()) {
            statusView.setVisibility(View.VISIBLE);
            takeButton.setVisibility(View.GONE);
        } else {
            statusView.setVisibility(View.INVISIBLE);
            takeButton.setVisibility(View.VISIBLE);
            setTakeButtonStyle(couponInfo.couponType);
        }


        effectTimeView.setText(dateFormat.format(couponInfo.beginTime) + "-" + dateFormat.format(couponInfo.endTime));
        // Everything is first reset to the detailed state, because a recycled holder may still
        // carry the GONE/VISIBLE settings left by a coupon without rule conditions.
        itemView.setEnabled(true);
        offerDescView.setVisibility(View.VISIBLE);
        useConditionView.setVisibility(View.VISIBLE);
        noDetailInfoView.setVisibility(View.GONE);
        // Without a rule condition, the offer and condition views are hidden. A type-based label
        // fills the slot, and the name shows useRemark as plain text.
        if (couponInfo.getCouponRuleCondition() == null) {
            offerDescView.setVisibility(View.GONE);
            useConditionView.setVisibility(View.GONE);
            noDetailInfoView.setVisibility(View.VISIBLE);
            if (couponInfo.couponType == 0) {
                noDetailInfoView.setText("折扣券");
            } else {
                noDetailInfoView.setText("优惠券");
            }
            nameView.setText(couponInfo.useRemark);
        } else {
            String offerDesc = couponInfo.getOfferDesc();
            String useConditionStr = couponInfo.getUseCondition();
            useConditionView.setText(useConditionStr);

            String useCondition = null;
            String colorValueStr = null;
            if (couponInfo.couponType == 0) {
                // The emptiness check also guards the span range: for empty text, length() - 1
                // would be -1 and setSpan would throw. For a four-character text, the span covers
                // index 3 to 4, enlarging only the last character to 15dip.
                if (!TextUtils.isEmpty(offerDesc)) {
                    SpannableStringBuilder spanOfferDesc = new SpannableStringBuilder(offerDesc);
                    spanOfferDesc.setSpan(new AbsoluteSizeSpan(15, true), offerDesc.length() - 1, offerDesc.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    offerDescView.setText(spanOfferDesc);
                } else {
                    offerDescView.setText(null);
                }
                // Type label, three spaces, then the remark. A null useRemark becomes the text
                // "null" through string concatenation.
                useCondition = "折扣   " + couponInfo.useRemark;
                colorValueStr = "#f64b7f";
            } else {
                if (!TextUtils.isEmpty(offerDesc)) {
                    SpannableStringBuilder spanOfferDesc = new SpannableStringBuilder(offerDesc);
                    // For non-zero types the first character, index 0 to 1, is the one enlarged to
                    // 15dip.
                    spanOfferDesc.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    offerDescView.setText(spanOfferDesc);
                } else {
                    offerDescView.setText(null);
                }
                useCondition = "满减   " + couponInfo.useRemark;
                colorValueStr = "#f6614c";
            }

            SpannableString spanUseCondtion = new SpannableString(useCondition);
            // The tag colour follows the type branch above, with white as the second colour. The
            // sp and dp sizes are converted to pixels for the current screen density.
            RoundTagSpan roundTagSpan = new RoundTagSpan(context, Color.parseColor(colorValueStr),
                    Color.parseColor("#FFFFFF"),
                    DensityUtils.spToPx(context, 11.0f),
                    DensityUtils.dpToPx(context, 12.0f));
            roundTagSpan.setBounds(0, DensityUtils.dpToPx(context, -2.0f),
                    DensityUtils.dpToPx(context, 36.0f),
                    DensityUtils.dpToPx(context, 5.0f),
                    DensityUtils.dpToPx(context, 7.0f),
                    DensityUtils.dpToPx(context, 2.0f));

            // the tag covers the two-character coupon type prefix
            spanUseCondtion.setSpan(roundTagSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            nameView.setText(spanUseCondtion);

        }
        // Types other than 0 and 1 leave the background as it was, which on a recycled row is
        // whatever the previous coupon set.
        int couponType = couponInfo.couponType;
        if (couponType == 0) {
            typeLayout.setBackground(context.getResources().getDrawable(R.mipmap.coupon_type_discount_icon));
        } else if (couponType == 1) {
            typeLayout.setBackground(context.getResources().getDrawable(R.mipmap.coupon_type_satisfy_reduce_icon));
        }
    }
}
