package com.umeng.pro;

import android.view.View;

import com.cs.crazyschool.R;

/**
 * The row shown when there is no recent live: only the entry to the live calendar.
 */
public class LiveCalendarItem implements AdapterItem {
    private View.OnClickListener onClickListener;

    @Override
    public int type() {
        return R.layout.sc_home_list_item_no_live_course;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
