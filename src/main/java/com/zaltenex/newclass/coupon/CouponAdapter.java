/*
 * Binds user coupons into list rows: the validity range, the offer text with one enlarged
 * character, a coloured two-character tag before the name, and a background or stamp that depends
 * on the adapter's status and mode. The host sets status through setStatus (the coupon fragment
 * passes its page type 1, 2 or 3) and may set mode through setMode. getDisplayMode combines the
 * two to choose list styling, keyed by status, or order styling, keyed by mode. Each bind first
 * puts the recycled row back to its defaults and then applies the branches. The view holder keeps
 * the layout's own background so that a bind can restore it.
 */
package com.zaltenex.newclass.coupon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.entity.UserCouponBean;
import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.widget.TagTextSpan;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class CouponAdapter extends AbstractBaseRecycleViewAdapter<UserCouponBean> {

    /**
     * One formatter, year.month.day in the default locale, is reused by every bind for both ends
     * of the validity range.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

    private View.OnClickListener itemClickListener;
    /**
     * -1 means unset for both status and mode; getDisplayMode tests for negative values rather
     * than for exactly -1.
     */
    private int status = -1;
    private int mode = -1;

    private static final int DISPLAY_MODE_LIST = 0;
    private static final int DISPLAY_MODE_ORDER = 1;

    public CouponAdapter(Context context) {
        super(context);
    }

    public CouponAdapter(Context context, View.OnClickListener itemClickListener) {
        super(context);
        this.itemClickListener = itemClickListener;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    // Order mode applies when a mode is set and no status is set
    public int getDisplayMode() {
        // A set status always wins. For example, status 2 with mode 0 gives list mode, and only
        // status -1 with mode 0 or 1 gives order mode.
        return mode >=0 && status < 0 ? DISPLAY_MODE_ORDER : DISPLAY_MODE_LIST;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CouponViewHolder) {
            CouponViewHolder viewHolder = (CouponViewHolder) holder;
            UserCouponBean bean = getItem(position);
            // The tag carries the bound coupon, so a click listener can read it back from the
            // clicked view.
            holder.itemView.setTag(bean);
            viewHolder.effectTimeView.setText(dateFormat.format(bean.beginTime) + "-" + dateFormat.format(bean.endTime));
            // Rows are recycled, so the stamp, background, enabled state and text visibility are
            // reset on every bind; otherwise a row could keep the look of the coupon bound to it
            // before.
            viewHolder.statusView.setVisibility(View.GONE);
            viewHolder.typeLayout.setBackground(viewHolder.defaultTypeBackground);
            viewHolder.itemView.setEnabled(true);
            viewHolder.offerDescView.setVisibility(View.VISIBLE);
            viewHolder.useConditionView.setVisibility(View.VISIBLE);
            viewHolder.noDetailView.setVisibility(View.GONE);

            // With no rule condition, the offer and condition texts are hidden and one generic
            // label is shown instead: couponType 0 gets the discount wording and any other value
            // gets the general coupon wording. The name then shows the remark as plain text, with
            // no tag.
            if (bean.getCouponRuleCondition() == null){
                viewHolder.offerDescView.setVisibility(View.GONE);
                viewHolder.useConditionView.setVisibility(View.GONE);
                viewHolder.noDetailView.setVisibility(View.VISIBLE);
                if (bean.couponType == 0){
                    viewHolder.noDetailView.setText("折扣券");
                }else {
                    viewHolder.noDetailView.setText("优惠券");
                }
                viewHolder.nameView.setText(bean.useRemark);
            }else {
                SpannableString string = null;
                // Grey is the tag colour for every status except 1, which switches it to a
                // type-specific colour below.
                String color = "#BCBDC2";
                Context context = mContext;
                String offer = bean.getOfferDesc();
                viewHolder.useConditionView.setText(bean.getUseCondition());
                if (bean.couponType == 0) {
                    if (!TextUtils.isEmpty(offer)) {
                        SpannableStringBuilder builder = new SpannableStringBuilder(offer);
                        AbsoluteSizeSpan span = new AbsoluteSizeSpan(15, true);
                        // For couponType 0 only the last character is enlarged to 15 dip. For a
                        // 4-character offer the span covers index 3 to 4. The emptiness check
                        // above keeps the start index from becoming -1.
                        builder.setSpan(span, offer.length() - 1, offer.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        viewHolder.offerDescView.setText(builder);
                    } else {
                        viewHolder.offerDescView.setText(null);
                    }
                    // The two-character label plus three spaces is what the tag span at the end of
                    // this branch covers (indexes 0 to 2), so the label is drawn as a tag and the
                    // spaces separate it from the remark.
                    string = new SpannableString("折扣   " + bean.useRemark);
                    if (status == 1) {
                        color = "#f64b7f";
                    }
                } else {
                    if (!TextUtils.isEmpty(offer)) {
                        SpannableStringBuilder builder = new SpannableStringBuilder(offer);
                        AbsoluteSizeSpan span = new AbsoluteSizeSpan(15, true);
                        // For every other coupon type, the first character (index 0 to 1) is
                        // enlarged instead of the last.
                        builder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        viewHolder.offerDescView.setText(builder);
                    } else {
                        viewHolder.offerDescView.setText(null);
                    }
                    string = new SpannableString("满减   " + bean.useRemark);
                    if (status == 1) {
                        color = "#f6614c";
                    }
                }
                String strColor = "#FFFFFF";


                // The text size and the tag sizes are converted from sp and dp to pixels for the
                // current screen density before the span is built.
                TagTextSpan tagSpan = new TagTextSpan(context, Color.parseColor(color),
                        Color.parseColor(strColor),
                        DensityUtils.sp2px(mContext, 11), DensityUtils.dp2px(mContext, 12));
                tagSpan.setLayout(0, DensityUtils.dp2px(mContext, -2),
                        DensityUtils.dp2px(mContext, 36),
                        DensityUtils.dp2px(mContext, 5),
                        DensityUtils.dp2px(mContext, 7),
                        DensityUtils.dp2px(mContext, 2));

                string.setSpan(tagSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                viewHolder.nameView.setText(string);
            }


            // Background and stamp are chosen after the text, so in both modes they override the
            // defaults set at the start of the bind.
            switch (getDisplayMode()) {
                case DISPLAY_MODE_LIST:
                    // Status 3 and 2 each show their own stamp image on the greyed background.
                    // Status 1 picks a background by coupon type. Any other status keeps the
                    // defaults from the reset.
                    switch (status) {
                        case 3:
                            viewHolder.statusView.setImageResource(R.mipmap.order_coupon_out_date_icon);
                            viewHolder.statusView.setVisibility(View.VISIBLE);
                            viewHolder.typeLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.order_coupon_type_unable_bg));
                            break;
                        case 2:
                            viewHolder.statusView.setImageResource(R.mipmap.order_coupon_already_use_icon);
                            viewHolder.statusView.setVisibility(View.VISIBLE);
                            viewHolder.typeLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.order_coupon_type_unable_bg));
                            break;
                        case 1:
                            // A couponType other than 0 or 1 keeps the layout's original
                            // background.
                            if (bean.couponType == 0) {
                                viewHolder.typeLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.order_coupon_type_discount_icon));
                            } else if (bean.couponType == 1) {
                                viewHolder.typeLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.order_coupon_type_satisfy_reduce_icon));
                            }
                            break;
                    }
                    break;
                case DISPLAY_MODE_ORDER:
                    // Mode 1 disables the row, so it stops reacting to taps, and greys its
                    // background. Mode 0 styles it by coupon type, as status 1 does in list mode.
                    switch (mode) {
                        case 1:
                            viewHolder.itemView.setEnabled(false);
                            viewHolder.typeLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.order_coupon_type_unable_bg));
                            break;
                        case 0:
                            if (bean.couponType == 0) {
                                viewHolder.typeLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.order_coupon_type_discount_icon));
                            } else if (bean.couponType == 1) {
                                viewHolder.typeLayout.setBackground(mContext.getResources().getDrawable(R.mipmap.order_coupon_type_satisfy_reduce_icon));
                            }
                            break;
                    }
                    break;
            }
        }

    }

    /**
     * Like setStatus, this only affects rows bound afterwards; rows already on screen keep their
     * look until they are rebound.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params and leaves attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_coupon_list_layout, parent, false);
        CouponViewHolder viewHolder = new CouponViewHolder(view, itemClickListener);
        return viewHolder;
    }

    /**
     * Holds the row's child views, looked up once when the row is created, so binds do not search
     * the view tree again.
     */
    public static class CouponViewHolder extends RecyclerView.ViewHolder {

        private View typeLayout;
        private TextView offerDescView;
        private TextView useConditionView;
        private TextView noDetailView;
        private TextView nameView;
        private TextView effectTimeView;
        private ImageView statusView;
        private Drawable defaultTypeBackground;

        public CouponViewHolder(View itemView, View.OnClickListener listener) {
            super(itemView);
            typeLayout = itemView.findViewById(R.id.item_coupon_type_layout);
            // The background is read before any bind can change it, which is what lets
            // onBindViewHolder restore the layout's own background.
            defaultTypeBackground = typeLayout.getBackground();
            offerDescView = itemView.findViewById(R.id.item_coupon_type_offer_desc);
            useConditionView = itemView.findViewById(R.id.item_coupon_type_use_condition);
            noDetailView = itemView.findViewById(R.id.item_coupon_type_no_detail_info);
            nameView = itemView.findViewById(R.id.item_coupon_name_view);
            effectTimeView = itemView.findViewById(R.id.item_coupon_effect_time_range_view);
            statusView = itemView.findViewById(R.id.item_coupon_status_view);
            // Each tap first goes to the optional listener and is then reported to the analytics
            // helper. With the one-argument adapter constructor the listener is null, so a tap is
            // only tracked.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onClick(view);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

        }
    }

}
