/*
 * Binds one list row for a live-calendar entry: the constructor finds the calendar text view once,
 * and each bind gives it the click listener held by the current item.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;

public class LiveCalendarViewHolder extends BaseItemViewHolder<LiveCalendarItem> {

    private TextView liveCalendarView;

    public LiveCalendarViewHolder(View itemView) {
        super(itemView);
        TextView titleView = itemView.findViewById(R.id.text_title);

        liveCalendarView = itemView.findViewById(R.id.text_live_calendar);
    }

    @Override
    public void bindData(Context context, LiveCalendarItem item, int position) {
        // Only the click listener is bound, and each rebind replaces the previous one, so a
        // recycled row always acts for the item now shown.
        liveCalendarView.setOnClickListener(item.getOnClickListener());
    }
}
