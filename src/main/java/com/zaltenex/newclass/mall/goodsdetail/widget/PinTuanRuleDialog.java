/*
 * Shows the group-buy rules in a full-width bottom dialog with one confirm button that closes it,
 * and colors part of the second rule's text.
 */
package com.zaltenex.newclass.mall.goodsdetail.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.BaseBottomDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PinTuanRuleDialog extends BaseBottomDialog {

    private TextView mOKBtn;

    public PinTuanRuleDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    @SuppressLint({"WrongConstant"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_tuan_rule_dialog);
        mOKBtn = (TextView) findViewById(R.id.text_ok);
        // Dismisses first, then reports the click to the analytics helper.
        mOKBtn.setOnClickListener(v -> {
            dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView textView = findViewById(R.id.text_rule2_detail);
        SpannableString spannableString = new SpannableString(getContext().getString(R.string.pin_tuan_rule2_detail));
        // Colors characters 10 to 13 of the string resource, since the end index 14 is exclusive.
        // A string shorter than 14 characters makes setSpan throw.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#6C97ED")), 10, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }
}
