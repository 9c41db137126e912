/*
 * Binds a FilterGroup title row by showing the group's name in text_title; the adapter attaches no
 * click listener to these rows.
 */
package com.zaltenex.newclass.studycenter.filterview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.umeng.pro.BaseItemViewHolder;

public class GroupViewHolder extends BaseItemViewHolder<FilterGroup> {

    private TextView titleView;

    public GroupViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.text_title);
    }

    @Override
    public void bindData(Context context, FilterGroup item, int position) {
        titleView.setText(item.getName());
    }
}
