/*
 * A relative layout that inflates a fixed layout and lets callers show or hide its count
 * indicator.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.crazyschool.R;

public class MasterMessageCountView extends RelativeLayout{
    private TextView countCircle;

    public void setMessageCountVisible(boolean isVisible) {
        if (isVisible) {
            countCircle.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space, so neighbouring views do not
            // shift when it toggles.
            countCircle.setVisibility(View.INVISIBLE);
        }
    }

    public MasterMessageCountView(Context context) {
        this(context, null);
    }

    public MasterMessageCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.master_message_count_layout, this, true);
        findViewById(R.id.master_message_count_txt);
        // setMessageCountVisible depends on this lookup, which the one-argument constructor also
        // reaches by delegating here.
        countCircle = findViewById(R.id.master_message_count_circle);
    }
}
