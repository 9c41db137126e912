package com.umeng.pro;

import android.content.Context;
import android.view.View;

/**
 * The footer row that leads to hidden and expired courses.
 */
public class HiddenCourseFooterViewHolder extends BaseItemViewHolder<HiddenCourseFooterItem> {
    public HiddenCourseFooterViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Context context, HiddenCourseFooterItem item, int position) {
        itemView.setOnClickListener(item.getOnClickListener());
    }
}
