/*
 * Binds a CourseTitleItem to its row by setting the title text and wiring the item's listener to
 * the filter entry.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;

/**
 * The title above the goods; filterView opens the filter drawer.
 */
public class CourseTitleViewHolder extends BaseItemViewHolder<CourseTitleItem> {
    private TextView titleView;
    public View filterView;

    public CourseTitleViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.text_title);
        filterView = itemView.findViewById(R.id.top_text_option);
    }

    @Override
    public void bindData(Context context, CourseTitleItem item, int position) {
        titleView.setText(item.getTitle());
        // Rebinding replaces the listener, so a recycled row never keeps another item's listener;
        // a null listener clears it.
        filterView.setOnClickListener(item.getFilterListener());
    }
}
