/*
 * Binds one course-bundle list row. create is called once per row view to look up its children and
 * wire the click, and bind then fills the name with its category badge, the lesson and hour
 * counts, the promotion, up to three teachers, up to three selling points and the price block. The
 * bound item is stored as a tag on the row view under the view's own id, and the click handler
 * reads it back to report the item. bindPartial refreshes only the buy-number line for a "time"
 * payload, so a periodic countdown can update it without a full rebind.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.DrawableRequestBuilder;
import com.cs.crazyschool.R;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.zaltenex.newclass.utils.FrequencyFormatter;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.text.RoundedTextSpan;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GoodsGroupViewHolder {

    private TextView buyNumberText;
    private TextView finalPriceText;
    private TextView originalPriceText;

    private TextView promotionText, promotionText2;

    private View itemView;
    private TextView courseNameText;
    private TextView classCountText;
    private TextView hoursCountText;

    private LinearLayout sellPointContainer;
    private LinearLayout teacherContainer;
    private OnItemClickListener itemClickListener;

    /**
     * Receives the background set through setBackgroundRes, rather than the row view itself.
     */
    private View rootView; // 根布局，需要设置背景的

    private Rect rect = new Rect();

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, GoodsGroupListBean item);
    }

    /**
     * Sold-out items hide the line, limited-discount items show a live countdown built as HTML,
     * and all other items show their remark text, all in the same grey.
     */
    public void updateBuyNumber(GoodsGroupListBean item) {
        if (item.isSaledFinish()) {
            buyNumberText.setVisibility(View.GONE);
        } else {
            buyNumberText.setVisibility(View.VISIBLE);
            if (item.isDiscountedLimit()) {
                buyNumberText.setText(Html.fromHtml(buildCountdownText(item)));
                buyNumberText.setTextColor(0xFF9598A2);
            } else {
                buyNumberText.setTextColor(0xFF9598A2);
                buyNumberText.setText(item.remark);
            }
        }
    }

    /**
     * 特卖倒计时
     */
    private String buildCountdownText(GoodsGroupListBean item) {

        // timeGap is whole seconds until the activity end, split into days, hours, minutes and
        // seconds; e.g. 90061 seconds gives 1 day and 01:01:01, and a past end time yields
        // negative parts.
        long timeGap = (item.getActivityEndTime() - System.currentTimeMillis()) / 1000;
        int day = (int) (timeGap / (24 * 3600));
        int afterDay = (int) (timeGap % (24 * 3600));
        int hour = afterDay / 3600;
        int afterHour = (int) (afterDay % 3600);
        int minute = afterHour / 60;
        int second = afterHour % 60;

        // When less than a day remains, the day part is dropped and only the hh:mm:ss clock is
        // shown.
        if (day == 0) {
            return "剩 <font color=\"#2a2c34\">" + padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second) + "</font> 恢复原价";
        }
        return "剩 <font color=\"#2a2c34\">" + day + "</font> 天 <font color=\"#2a2c34\">" + padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(second) + "</font> 恢复原价";
    }

    /**
     * Only 0 through 9 gain a leading zero, so 7 becomes "07" while 42 and negative values are
     * returned unchanged.
     */
    private static String padTwoDigits(int n) {
        return 0 <= n && n < 10 ? "0" + n : "" + n;
    }

    /**
     * Writes the large final price and the smaller original price after refreshing the buy-number
     * line; each path sets or clears the strike-through flag because paint flags persist when a
     * row is rebound.
     */
    private void updatePrice(GoodsGroupListBean item) {
        updateBuyNumber(item);
        if (item.isSaledFinish()) {
            finalPriceText.setText("已售罄");
            finalPriceText.setTextColor(Color.parseColor("#bcbdc2"));
            originalPriceText.setVisibility(View.VISIBLE);
            // For a sold-out item whose sale or original maximum is zero, the original-price slot
            // shows "免费" in orange with no strike-through.
            if (item.getMaxSalePrice() == 0 || item.maxPrice == 0) {
                originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                originalPriceText.setText("免费");
                originalPriceText.setTextColor(originalPriceText.getResources().getColor(R.color.primary_orange));
            } else {
                // The struck original price is a single figure when the sale and original ranges
                // are equal and hold one price, the minimum sale price with 起 when the equal
                // ranges span several prices or the sale range does, and otherwise the single sale
                // price.
                originalPriceText.setTextColor(Color.parseColor("#bcbdc2"));
                originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //添加中划线
                //重新整合价钱格式
                if (item.getMaxSalePrice() == item.maxPrice && item.getMinSalePrice() == item.minPrice &&
                        item.maxPrice == item.minPrice) {
                    originalPriceText.setText("¥" + FrequencyFormatter.format(item.maxPrice));
                } else if ((item.getMaxSalePrice() == item.maxPrice && item.getMinSalePrice() == item.minPrice &&
                        item.maxPrice != item.minPrice) ||
                        item.getMaxSalePrice() != item.getMinSalePrice()) {
                    originalPriceText.setText("¥" + FrequencyFormatter.format(item.getMinSalePrice()) + "起");
                } else {
                    originalPriceText.setText("¥" + FrequencyFormatter.format(item.getMaxSalePrice()));
                }
            }
        } else {
            // Dark text is the default here; the free and priced branches then recolor the final
            // price orange.
            finalPriceText.setTextColor(Color.parseColor("#171920"));
            if (item.isFree()) { //处理免费的价钱
                finalPriceText.setText("免费");
                finalPriceText.setTextColor(finalPriceText.getResources().getColor(R.color.primary_orange));
                originalPriceText.setVisibility(View.INVISIBLE);
                originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // When the sale range equals the original range there is no markdown, so the
                // original price is hidden; INVISIBLE keeps its space in the layout.
                if ((item.getMaxSalePrice() == item.maxPrice && item.getMinSalePrice() == item.minPrice)) {
                    originalPriceText.setVisibility(View.INVISIBLE);
                    originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    originalPriceText.setTextColor(Color.parseColor("#bcbdc2"));
                    originalPriceText.setVisibility(View.VISIBLE);
                    originalPriceText.getPaint().setFlags(originalPriceText.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // The struck original price is a single figure, or its minimum with 起 when the
                    // original range holds several prices.
                    if (item.maxPrice == item.minPrice) {
                        originalPriceText.setText("¥" + FrequencyFormatter.format(item.maxPrice));
                    } else {
                        originalPriceText.setText("¥" + FrequencyFormatter.format(item.minPrice) + "起");
                    }
                }
                int textColor = finalPriceText.getResources().getColor(R.color.primary_orange);
                String finalPrice;
                // Both branches use the same orange; they differ only in showing one sale price or
                // the minimum sale price with 起.
                if (item.getMaxSalePrice() == item.getMinSalePrice()) {
                    finalPriceText.setTextColor(textColor);
                    finalPrice = "¥" + FrequencyFormatter.format(item.getMaxSalePrice());
                } else {
                    finalPriceText.setTextColor(textColor);
                    finalPrice = "¥" + FrequencyFormatter.format(item.getMinSalePrice()) + "起";
                }
                // Shrinks each ¥ to 11dp and each 起 to 10dp so the digits stand out; e.g. "¥199起"
                // gets spans on its first and last characters.
                SpannableString spannableString = new SpannableString(finalPrice);
                Pattern pattern = Pattern.compile("¥");
                Matcher matcher = pattern.matcher(finalPrice);
                while (matcher.find()) {
                    spannableString.setSpan(new AbsoluteSizeSpan(11, true), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                Pattern pattern2 = Pattern.compile("起");
                Matcher matcher2 = pattern2.matcher(finalPrice);
                while (matcher2.find()) {
                    spannableString.setSpan(new AbsoluteSizeSpan(10, true), matcher2.start(), matcher2.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                }
                finalPriceText.setText(spannableString);
            }
        }
    }


    /**
     * Fills the static row content and ends with updatePrice, which also refreshes the buy-number
     * line.
     */
    public void bindCourseInfo(GoodsGroupListBean item) {
        if (TextUtils.isEmpty(item.getSecondCategoryName())) { //没有课程标识则不显示标识
            courseNameText.setText(item.name);
        } else {
            // The category name is prefixed to the course name, and a rounded badge span covers
            // exactly those leading characters.
            SpannableString spannableString = new SpannableString(item.getSecondCategoryName() + item.name);
            Paint paint = courseNameText.getPaint();
            float currentTextSize = paint.getTextSize();
            Context context = itemView.getContext();
            paint.setTextSize(currentTextSize);
            RoundedTextSpan span = new RoundedTextSpan(context, R.color.home_tab_course_item_icon_bg, item.getSecondCategoryName(),
                    DensityUtils.dp2px(20.0F));
            span.setPadding(7);
            spannableString.setSpan(span, 0, item.getSecondCategoryName().length(), Spanned.SPAN_MARK_MARK);
            courseNameText.setText(spannableString);
        }
        classCountText.setText("共" + item.lessonCount + "次课 ");
        hoursCountText.setText("共" + item.hours + "小时");
        if (TextUtils.isEmpty(item.promotion)) {
            promotionText.setVisibility(View.GONE);
            promotionText2.setVisibility(View.GONE);
        } else {
            // Both promotion views get the text, but the first stays INVISIBLE so it only reserves
            // its space while the second one shows.
            promotionText.setVisibility(View.INVISIBLE);
            promotionText2.setVisibility(View.VISIBLE);
            promotionText.setText(item.promotion);
            promotionText2.setText(item.promotion);
        }
        // Rows are reused, so old teacher and selling-point views are removed before at most three
        // new ones are added from each list.
        teacherContainer.removeAllViews();
        if (item.teachers != null) {
            for (int teacherPos = 0; teacherPos < (item.teachers.size() < 3 ? item.teachers.size() : 3); teacherPos++) {
                addTeacher(teacherContainer, item.teachers.get(teacherPos));
            }
        }
        //特点标签
        sellPointContainer.removeAllViews();
        if (item.sellPoint != null && item.sellPoint.size() > 0) {
            sellPointContainer.setVisibility(View.VISIBLE);
            for (int sellPointPos = 0; sellPointPos < (item.sellPoint.size() < 3 ?
                    item.sellPoint.size() : 3); sellPointPos++) {
                addSellPoint(sellPointContainer, item.sellPoint.get(sellPointPos));
            }
        } else {
            sellPointContainer.setVisibility(View.GONE);
        }
        updatePrice(item);
    }

    /**
     * Looks up each child view once and wires the row click; a row clicked before any bind has no
     * tag, so no listener is called, but the click is still tracked.
     */
    public static GoodsGroupViewHolder create(View view, OnItemClickListener itemClickListener) {
        GoodsGroupViewHolder holder = new GoodsGroupViewHolder();
        holder.itemView = view;
        holder.promotionText = (TextView) view.findViewById(R.id.tv_promotion);
        holder.promotionText2 = (TextView) view.findViewById(R.id.tv_promotion2);
        holder.sellPointContainer = (LinearLayout) view.findViewById(R.id.content_sell_point);
        holder.courseNameText = (TextView) view.findViewById(R.id.text_course_name);
        holder.classCountText = (TextView) view.findViewById(R.id.class_count);
        holder.hoursCountText = (TextView) view.findViewById(R.id.hours_count);
        holder.teacherContainer = (LinearLayout) view.findViewById(R.id.content_teacher_image);
        holder.buyNumberText = (TextView) view.findViewById(R.id.text_buy_number);
        holder.finalPriceText = (TextView) view.findViewById(R.id.text_price_final);
        holder.originalPriceText = (TextView) view.findViewById(R.id.text_price_original);
        holder.rootView = view.findViewById(R.id.root_view);

        holder.itemClickListener = itemClickListener;
        // The lambda reads holder.itemClickListener at click time, so a later
        // setOnItemClickListener replaces the listener passed here.
        view.setOnClickListener(v -> {
            Object tag = v.getTag(v.getId());
            if (tag != null) {
                GoodsGroupListBean item = (GoodsGroupListBean) tag;
                if (holder.itemClickListener != null) {
                    holder.itemClickListener.onItemClick(v, item);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return holder;
    }

    public void setBackgroundRes(@DrawableRes int resId) {
        rootView.setBackgroundResource(resId);
    }

    /**
     * 加载局部数据
     */
    public void bindPartial(GoodsGroupListBean item, List<Object> payloads) {
        // Only the first payload is checked, and any value other than "time" leaves the row
        // unchanged.
        if (!"time".equals((String) payloads.get(0))) {
            return;
        }
        if (item != null) {
            updateBuyNumber(item);
        }
    }

    public void bind(GoodsGroupListBean item) {
        if (item == null) {
            return;
        }
        bindCourseInfo(item);
        // Keyed by the view's own id, matching the getTag lookup in the click handler set up by
        // create.
        itemView.setTag(itemView.getId(), item);
    }

    private void addSellPoint(LinearLayout container, String sellPoint) {
        // Inflated without a parent and then appended, so labels appear in list order.
        TextView textView = (TextView) LayoutInflater.from(container.getContext()).inflate(R.layout.text_googs_sell_point, null);
        textView.setText(sellPoint);
        container.addView(textView);
    }

    private void addTeacher(ViewGroup parent, GoodsGroupListBean.TeachersBean bean) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_teacher, null);
        TextView nameTextView = (TextView) view.findViewById(R.id.text_teacher_name);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_teacher);
        // 加载讲师头像，带默认头像
        DrawableRequestBuilder request = com.bumptech.glide.Glide.with(parent.getContext()).load(bean.teacherImg);
        // These options apply to the request before into() starts the load: no animation,
        // fit-center scaling and a default avatar while loading.
        request.dontAnimate();
        request.fitCenter();
        request.placeholder(R.mipmap.icon_default_header);
        request.into(imageView);
        nameTextView.setText(bean.name);
        parent.addView(view);
    }
}
