/*
 * Horizontal row that inflates a person-count layout into itself and shows a count with a unit
 * suffix. Both constructors end in the two-argument one, which stores the context before calling
 * initView, because initView reads that field to inflate.
 */
package com.zaltenex.newclass.liveinfo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cs.crazyschool.R;

public class StaticOrderView extends LinearLayout {
    private Context context;
    private TextView countView;

    public StaticOrderView(Context context) {
        this(context, null);
    }

    private void initView() {
        countView = (TextView) LayoutInflater.from(context).inflate(R.layout.static_order_person_count_layout, this, true).findViewById(R.id.already_order_count_view);
    }

    public void setAlreadyOrderCount(int count) {
        // A count of 12 is shown as "12人"; countView is always bound by the constructor, so this
        // can be called any time after creation.
        countView.setText(String.valueOf(count) + "人");
    }

    public StaticOrderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }
}
