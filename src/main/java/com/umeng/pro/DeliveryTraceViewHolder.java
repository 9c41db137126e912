package com.umeng.pro;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.velrono.data.server.entity.BuyOrderDeliveryNo100;
import com.zaltenex.newclass.order.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One step of a parcel's route: its state and text on a time line. Phone numbers in the text can
 * be tapped to call the courier.
 */
public class DeliveryTraceViewHolder extends BaseItemViewHolder<DeliveryTraceItem> {
    private static final Pattern PHONE_PATTERN = Pattern.compile("1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8}");

    private final PhoneClickListener listener;
    private TextView stateText;
    private TextView contextText;
    private View timeLine;

    public DeliveryTraceViewHolder(View itemView, PhoneClickListener listener) {
        super(itemView);
        this.listener = listener;
        stateText = itemView.findViewById(R.id.tv_delivery_status);
        contextText = itemView.findViewById(R.id.tv_delivery_detail_info);
        timeLine = itemView.findViewById(R.id.line_vertical);
    }

    @Override
    public void bindData(Context context, DeliveryTraceItem item, int position) {
        BuyOrderDeliveryNo100 trace = item.getTrace();
        // A state is named once, on the first step that has it.
        if (item.isSameState()) {
            stateText.setVisibility(View.INVISIBLE);
        } else {
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(getStateName(trace.getState()));
        }
        // The newest step is dark, older ones gray.
        int color = item.isFirst() ? Color.parseColor("#FF333333") : Color.parseColor("#FF9598A2");
        stateText.setTextColor(color);
        contextText.setTextColor(color);
        contextText.setText(linkPhones(trace.getContext(), listener));
        contextText.setMovementMethod(LinkMovementMethod.getInstance());
        if (timeLine != null) {
            timeLine.setVisibility(item.isLast() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * The state codes of the express tracking service.
     */
    public static String getStateName(int state) {
        switch (state) {
            case 0:
                return "运输中";
            case 1:
                return "已揽件";
            case 2:
                return "疑难";
            case 3:
                return "已签收";
            case 4:
                return "退签";
            case 5:
                return "派件中";
            case 6:
                return "退回";
            default:
                return "";
        }
    }

    /**
     * Makes every phone number in the text tappable; a tap hands the number to the listener. With
     * no listener the text stays plain.
     */
    public static CharSequence linkPhones(String text, final PhoneClickListener listener) {
        if (TextUtils.isEmpty(text) || listener == null) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = PHONE_PATTERN.matcher(text);
        while (matcher.find()) {
            final String phone = matcher.group();
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onPhoneClick(phone);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public interface PhoneClickListener {
        void onPhoneClick(String phone);
    }
}
