/*
 * Data for the course title row: the text to show and the listener that CourseTitleViewHolder
 * attaches to the filter entry.
 */
package com.umeng.pro;

import android.view.View;

import com.cs.crazyschool.R;

/**
 * The title above the goods, with the entry that opens the filter.
 */
public class CourseTitleItem implements AdapterItem {
    /**
     * Shown until setTitle replaces it.
     */
    private String title = "我的课程";
    private View.OnClickListener filterListener;

    /**
     * The layout id also serves as the view type.
     */
    @Override
    public int type() {
        return R.layout.sc_home_list_item_course_title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public View.OnClickListener getFilterListener() {
        return filterListener;
    }

    public void setFilterListener(View.OnClickListener filterListener) {
        this.filterListener = filterListener;
    }
}
