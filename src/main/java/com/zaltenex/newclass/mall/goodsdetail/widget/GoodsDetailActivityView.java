/*
 * Shows a promotion countdown and tip text inside a RelativeLayout whose layout is inflated into
 * itself when constructed. setDiscountLeastTimeView writes zero-padded time parts into the digit
 * views and also builds the same text in countStr, which getCountStr returns. setGoodsActivityTips
 * stores the tip and updates the view once it exists.
 */
package com.zaltenex.newclass.mall.goodsdetail.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.crazyschool.R;

public class GoodsDetailActivityView extends RelativeLayout {

    TextView text_activity_tips, text_day, text_day_tips, text_hour, text_minute, text_second;
    private String activityTips;
    /**
     * Reused across updates: setDiscountLeastTimeView clears it with setLength(0) before
     * appending.
     */
    private StringBuilder countStr = new StringBuilder();

    public GoodsDetailActivityView(Context context) {
        this(context, null);
    }

    public GoodsDetailActivityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsDetailActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View root = inflater.inflate(R.layout.layout_goods_detail_activity_view, this);
        text_activity_tips = root.findViewById(R.id.text_activity_tips);
        text_day = root.findViewById(R.id.text_day);
        text_day_tips = root.findViewById(R.id.text_day_tips);
        text_hour = root.findViewById(R.id.text_hour);
        text_minute = root.findViewById(R.id.text_minute);
        text_second = root.findViewById(R.id.text_second);
        if (!TextUtils.isEmpty(activityTips)) {
            text_activity_tips.setText(activityTips);
        }
    }

    public String getCountStr() {
        return countStr.toString();
    }


    /**
     * Values below 10 get a leading zero, and larger values are not shortened. The day part and
     * its label are hidden when day is 0 or less. For example, (0, 5, 7, 30) gives "05:07:30:",
     * and (3, 5, 7, 30) gives "03天05:07:30:", with a trailing colon in both.
     */
    public void setDiscountLeastTimeView(int day, int hour, int minute, int second) {
        // Returns before touching countStr if the views are not bound, so getCountStr keeps its
        // previous text.
        if (text_day == null) {
            return;
        }

        countStr.setLength(0);
        String hourStr = String.valueOf(hour);
        if (hour < 10) hourStr = "0" + hour;
        String minuteStr = String.valueOf(minute);
        if (minute < 10) minuteStr = "0" + minute;
        String secondStr = String.valueOf(second);
        if (second < 10) secondStr = "0" + second;
        if (day > 0) {
            String dateStr = String.valueOf(day);
            if (day < 10) dateStr = "0" + day;
            text_day.setVisibility(View.VISIBLE);
            text_day_tips.setVisibility(View.VISIBLE);

            text_day.setText(dateStr);
            countStr.append(dateStr + "天");
        } else {
            text_day.setVisibility(View.GONE);
            text_day_tips.setVisibility(View.GONE);
        }
        text_hour.setText(hourStr);
        countStr.append(hourStr + ":");

        text_minute.setText(minuteStr);
        countStr.append(minuteStr + ":");

        text_second.setText(secondStr);
        countStr.append(secondStr + ":");
    }

    public void setGoodsActivityTips(String tips) {
        activityTips = tips;
        if (text_activity_tips != null) {
            text_activity_tips.setText(tips);
        }
    }
}
