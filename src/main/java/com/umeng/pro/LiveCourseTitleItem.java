/*
 * Row model for the recent-lives title: it holds the title text and the calendar click listener
 * that LiveCourseTitleViewHolder binds.
 */
package com.umeng.pro;

import android.view.View;

import com.cs.crazyschool.R;

/**
 * The title above the recent lives, with the entry to the live calendar.
 */
public class LiveCourseTitleItem implements AdapterItem {
    private String title;
    private View.OnClickListener calendarListener;

    @Override
    public int type() {
        // The layout resource id is returned as the adapter view type.
        return R.layout.sc_home_list_item_live_course_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public View.OnClickListener getCalendarListener() {
        return calendarListener;
    }

    public void setCalendarListener(View.OnClickListener calendarListener) {
        this.calendarListener = calendarListener;
    }
}
