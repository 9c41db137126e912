/*
 * Builds a 24-hour picker preset from the stored remind time, with a cancel and a confirm button
 * under it. The stored value is read as hour and minute split at a colon; when it is empty, has
 * other than two parts or fails to parse, the picker starts at 8:00. Confirm dismisses and passes
 * the picker's hour and minute to the setup screen's updateAlarmTime; the dialog writes nothing to
 * the preferences itself.
 */
package com.zaltenex.newclass.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.ui.setup.SetupActivity;

/**
 * Picks the daily time of the study reminder, starting from the stored one (8:00 by default);
 * confirming hands it to the settings screen.
 */
public class SetSchoolRemindTimeDialog extends Dialog {
    private final MyTimePicker timePicker;

    public SetSchoolRemindTimeDialog(final Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        timePicker = new MyTimePicker(context);
        timePicker.setIs24HourView(true);
        // Defaults kept when the saved value is missing or malformed; a saved value whose hour
        // parses but whose minute throws keeps that hour with minute 0, because hour is assigned
        // before the minute is parsed.
        int hour = 8;
        int minute = 0;
        String saved = CommonPreferences.getInstance().getPrivateSchoolRemindTime();
        if (!TextUtils.isEmpty(saved)) {
            String[] parts = saved.split(":");
            if (parts.length == 2) {
                try {
                    hour = Integer.parseInt(parts[0]);
                    minute = Integer.parseInt(parts[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        // The hour goes in unchecked; for the minute, integer division drops the remainder, so a
        // saved 7:37 opens at step 7, which is 35 minutes.
        timePicker.setCurrentHour(hour);
        // The picker's minutes go in steps of 5, so its value is the step index.
        timePicker.setCurrentMinute(minute / 5);
        root.addView(timePicker);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText("取消");
        Button confirm = new Button(context);
        confirm.setText("确定");
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(buttons);
        setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reports only when the dialog was built with the setup
                // activity as its context; with any other context the chosen time is dropped.
                dismiss();
                if (context instanceof SetupActivity) {
                    ((SetupActivity) context).updateAlarmTime(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                }
            }
        });
    }
}
