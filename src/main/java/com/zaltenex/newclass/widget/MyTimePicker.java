package com.zaltenex.newclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.List;

public class MyTimePicker extends TimePicker {
    private boolean minuteStepsOfFive;

    public MyTimePicker(Context context) {
        this(context, null);
    }

    public MyTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Once the spinner is narrowed it holds an index from 0 to 11, not a minute: index 7 returns 35.
     * Otherwise the spinner's minute is returned as it is.
     */
    @Override
    public Integer getCurrentMinute() {
        return minuteStepsOfFive ? super.getCurrentMinute() * 5 : super.getCurrentMinute();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // The platform minute spinner is found through the internal id by reflection. If this
            // fails, the stack trace is printed and the spinner keeps its normal range, and
            // getCurrentMinute returns its minute unchanged.
            final NumberPicker minuteSpinner = findViewById(Class.forName("com.android.internal.R$id")
                    .getField("minute").getInt(null));

            minuteSpinner.setMinValue(0);
            minuteSpinner.setMaxValue(11);

            List<String> displayedValues = new ArrayList<>();
            // Labels are 00, 05, …, 55, one for each of the 12 spinner values.
            for (int i = 0; i < 60; i += 5) {
                displayedValues.add(String.format("%02d", i));
            }
            minuteSpinner.setDisplayedValues(displayedValues.toArray(new String[0]));
            minuteStepsOfFive = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
