/*
 * A frame showing one goods item: name, price, an optional gift list and optional tags. The gift
 * label, gift list and tag flow start hidden in initView. setGiftList shows the gift views only
 * for a non-empty list, and setTags shows the tag flow, so a caller that sets neither gets name
 * and price only.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.zaltenex.newclass.order.R;
import com.lorlanex.android.platform.utils.TextFormatUtils;
import com.lorlanex.android.platform.widgets.flowlayout.FlowLayout;
import com.lorlanex.android.platform.widgets.flowlayout.TagAdapter;
import com.lorlanex.android.platform.widgets.flowlayout.TagFlowLayout;

import java.util.List;

public class OrderGoodsInfoLayout extends FrameLayout {

    TextView goodsNameView;
    TextView giftView;
    TextView giftListView;
    TagFlowLayout tagLayout;
    TextView goodsPriceView;

    public OrderGoodsInfoLayout(@NonNull Context context) {
        this(context, null);
    }

    public OrderGoodsInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderGoodsInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public OrderGoodsInfoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.order_layout_order_goods_info, this);
        goodsNameView = findViewById(R.id.tv_goods_name);
        giftView = findViewById(R.id.tv_gift);
        giftView.setVisibility(GONE);
        giftListView = findViewById(R.id.tv_gift_list);
        giftListView.setVisibility(GONE);
        tagLayout = findViewById(R.id.flow_layout);
        tagLayout.setVisibility(GONE);
        tagLayout.setMaxSelectCount(0);
        goodsPriceView = findViewById(R.id.tv_goods_price);
    }

    public void setGoodsName(String goodsName) {
        goodsNameView.setText(goodsName);
    }

    public void setGoodsPrice(double price) {
        // A zero or negative price shows an empty string instead of a formatted amount. For
        // example, 0 gives "" and 12.5 goes through TextFormatUtils.
        if (price > 0) {
            goodsPriceView.setText(TextFormatUtils.formatPriceSpan(price));
        } else {
            goodsPriceView.setText("");
        }
    }

    public void setGiftList(List<String> giftList) {
        // A null or empty list returns without hiding the gift views, so once shown they stay
        // visible with their previous text.
        if (giftList != null && !giftList.isEmpty()) {
            giftView.setVisibility(VISIBLE);
            giftListView.setVisibility(VISIBLE);
            StringBuilder sb = new StringBuilder();
            boolean isFirst = true;
            // Items are joined with a newline and no trailing separator; for example, [A, B, C]
            // becomes "A\nB\nC" on three lines.
            for (String value : giftList) {
                if (isFirst) {
                    isFirst = false;
                } else {
                    sb.append("\n");
                }

                sb.append(value);
            }
            giftListView.setText(sb.toString());
        }
    }

    public void setTags(List<String> tags) {
        // The tag flow is made visible before the list is looked at, with no check that it has any
        // entries.
        tagLayout.setVisibility(VISIBLE);
        tagLayout.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag inflates its own TextView with no parent, so the layout attributes on
                // the XML root are not applied and the flow layout supplies its own.
                TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.order_tag_goods_alias, null);
                tv.setText(s);
                return tv;
            }

            @Override
            public boolean isEnable(int position) {
                return false;
            }
        });
    }
}
