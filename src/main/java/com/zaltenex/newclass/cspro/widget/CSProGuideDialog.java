/*
 * Shows a guide dialog in the shared common_dialog style that closes when its start button is
 * tapped.
 */
package com.zaltenex.newclass.cspro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.cs.crazyschool.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 引导 dialog，点击开始按钮后关闭
 *
 */
public class CSProGuideDialog extends Dialog {
    public CSProGuideDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cspro_layout_guide_dialog);
        // The layout must contain btn_start; a null lookup would throw at setOnClickListener.
        View startBtn = findViewById(R.id.btn_start);
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The click is reported to the analytics helper after the dialog is dismissed.
                dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
