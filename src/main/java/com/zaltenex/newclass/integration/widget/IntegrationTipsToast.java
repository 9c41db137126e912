/*
 * Builds a short toast centered on screen whose custom view, the same layout IntegrationTipsWindow
 * uses, shows the given title and a bonus line behind a fixed label.
 */
package com.zaltenex.newclass.integration.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cs.crazyschool.R;

public class IntegrationTipsToast extends Toast {

    public IntegrationTipsToast(Context context, CharSequence title, int bonus) {
        super(context);

        View root = LayoutInflater.from(context).inflate(R.layout.layout_integration_tips_window, null);

        TextView titleTextView = root.findViewById(R.id.text1);
        TextView bonusTextView = root.findViewById(R.id.text2);

        titleTextView.setText(title);
        // Concatenation prints bonus as a plain integer, with no grouping or sign formatting.
        bonusTextView.setText("获得 " + bonus);

        setDuration(Toast.LENGTH_SHORT);
        setView(root);
        setGravity(Gravity.CENTER, 0, 0);
    }
}
