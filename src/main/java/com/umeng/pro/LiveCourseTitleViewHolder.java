/*
 * Binds a LiveCourseTitleItem: its title goes into the title text and its calendar listener onto
 * the calendar entry.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;

/**
 * The recent-live title with the live-calendar entry.
 */
public class LiveCourseTitleViewHolder extends BaseItemViewHolder<LiveCourseTitleItem> {
    private TextView titleView;
    private View calendarView;

    public LiveCourseTitleViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.text_title);
        calendarView = itemView.findViewById(R.id.text_live_calendar);
    }

    @Override
    public void bindData(Context context, LiveCourseTitleItem item, int position) {
        titleView.setText(item.getTitle());
        // Set on every bind, so a recycled row drops the previous item's listener; a null listener
        // leaves the entry with no click handler.
        calendarView.setOnClickListener(item.getCalendarListener());
    }
}
