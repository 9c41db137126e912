/*
 * Shows one points-exchange item as a background image, a price line, a description line and an
 * icon, all inflated once into this FrameLayout. setData picks the look by goods.type: type 2 is a
 * coupon, and any other type gets the fixed course-exchange look. For a coupon it builds a price
 * with mixed text sizes (a discount or an amount off) and a description taken from the coupon
 * rule. A background passed to setBackground is kept in bgResId and stops setData from swapping in
 * its per-type defaults. setDescriptionText only lasts if it is called after setData, because
 * setData rewrites the description.
 */
package com.zaltenex.newclass.integration.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.crazyschool.R;
import com.velrono.data.server.integration.entity.IntegrationGoods;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 积分兑换商品展示item
 */
public class IntegrationGoodsItemView extends FrameLayout {

    ImageView bgImageView;
    TextView priceTextView;
    TextView introTextView;
    ImageView iconImageView;

    /**
     * One fixed decimal with Locale.ROOT symbols keeps the separator as '.' on every device
     * locale, so the formatted string can be parsed by BigDecimal.
     */
    private DecimalFormat priceFormat = new DecimalFormat("##0.0", DecimalFormatSymbols.getInstance(Locale.ROOT));

    /**
     * Zero means the caller chose no background, so setData applies its per-type default images.
     */
    private int bgResId = 0;

    public IntegrationGoodsItemView(@NonNull Context context) {
        super(context);

        initViews();
    }

    public IntegrationGoodsItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public IntegrationGoodsItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews();
    }

    private void initViews() {
        // Inflating with a null parent drops the layout root's own width and height attributes, so
        // addView gives it the FrameLayout default parameters.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_integration_goods_item_view, null);
        bgImageView = root.findViewById(R.id.goods_bg);
        priceTextView = root.findViewById(R.id.text_price);
        introTextView = root.findViewById(R.id.text_intro);
        iconImageView = root.findViewById(R.id.icon);

        addView(root);
    }

    /**
     * 设置背景图片资源id，设置后 setData 不再替换背景
     * @param resId
     */
    public void setBackground(int resId) {
        // Stored before applying so that later setData calls see it; passing 0 turns the setData
        // defaults back on.
        bgResId = resId;

        bgImageView.setImageResource(resId);
    }

    /**
     * 设置数据，数据可能为 优惠券、兑换课等
     * @param goods
     */
    public void setData(IntegrationGoods goods) {
        String descriptionText = goods.description;
        // Type 2 is a coupon; every other value goes to the course-exchange branch.
        if (goods.type == 2) {
            // 优惠券
            priceTextView.setVisibility(VISIBLE);
            iconImageView.setVisibility(GONE);

            // With no coupon object, the price text and background keep what they showed before,
            // and the intro falls back to goods.description.
            if (goods.coupon != null) {
                if (goods.coupon.couponRuleCondition != null) {
                    // A rule condition takes priority over the coupon's own description and yields
                    // a spend-threshold line built from cond_value1.
                    descriptionText = "满" + goods.coupon.couponRuleCondition.cond_value1 + "可用";
                } else {
                    if (!TextUtils.isEmpty(goods.coupon.description)) {
                        descriptionText = goods.coupon.description;
                    }
                }

                SpannableString spannableString = null;
                if (goods.coupon.type == 0) {
                    // 折扣
                    if (goods.coupon.couponRuleCondition != null) {
                        // Converts the rate to a tenths-based figure with at most one decimal and
                        // no trailing zero, e.g. 0.85 gives 8.5 and "8.5", while 0.8 gives "8.0"
                        // and then "8".
                        String discount = new BigDecimal(priceFormat.format(goods.coupon.couponRuleCondition.value * 10.0f))
                                .stripTrailingZeros()
                                .toPlainString();
                        String price = discount + "折";
                        spannableString = new SpannableString(price);
                        // Every character except the trailing unit character is drawn at 36dp, and
                        // the unit character alone at 15dp.
                        spannableString.setSpan(new AbsoluteSizeSpan(36, true), 0, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(15, true), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // With no rule, goods.description (not the coupon description) is shown
                        // whole at the large size.
                        spannableString = new SpannableString(goods.description);
                        spannableString.setSpan(new AbsoluteSizeSpan(36, true), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (bgResId == 0) {
                        // 未指定背景时使用默认背景
                        bgImageView.setImageResource(R.mipmap.bg_integration_discount_2);
                    }
                } else {
                    if (goods.coupon.couponRuleCondition != null) {
                        // 满减
                        String price = "¥" + (int) goods.coupon.couponRuleCondition.value;
                        spannableString = new SpannableString(price);
                        // The currency sign at index 0 is small (15dp) and the amount after it is
                        // large (36dp).
                        spannableString.setSpan(new AbsoluteSizeSpan(15, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new AbsoluteSizeSpan(36, true), 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spannableString = new SpannableString(goods.description);
                        spannableString.setSpan(new AbsoluteSizeSpan(36, true), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    if (bgResId == 0) {
                        // 未指定背景时使用默认背景
                        bgImageView.setImageResource(R.mipmap.bg_integration_discount_1);
                    }
                }
                priceTextView.setText(spannableString);
            }

            introTextView.setText(descriptionText);
        } else {
            // 兑换课程
            priceTextView.setText("");
            priceTextView.setVisibility(GONE);

            introTextView.setText("兑换课程");

            iconImageView.setVisibility(VISIBLE);
            iconImageView.setImageResource(R.mipmap.icon_exchange_course);

            if (bgResId == 0) {
                // 未指定背景时使用默认背景
                bgImageView.setImageResource(R.mipmap.bg_integration_discount_3);
            }
        }
    }

    /**
     * 有时需要自定义描述文字
     * @param description
     */
    public void setDescriptionText(String description) {
        introTextView.setText(description);
    }
}
