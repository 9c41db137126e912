/*
 * Short toast centered on screen with a custom layout: text1 shows the given caption and text2
 * shows the prefix 获得 followed by the given number.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorlanex.android.platform.R;

/**
 * 增加积分的弹窗
 */

public class IntegrationTipsToast extends Toast {
    public IntegrationTipsToast(Context context, CharSequence text, int integer) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_integration_tips_window, null);
        TextView tvText1 = view.findViewById(R.id.text1);
        TextView tvText2 = view.findViewById(R.id.text2);
        tvText1.setText(text);
        tvText2.setText("获得 " + integer);
        this.setDuration(Toast.LENGTH_SHORT);
        this.setView(view);
        this.setGravity(Gravity.CENTER, 0, 0);
    }
}
