package com.umeng.pro;

import android.view.View;

import com.cs.crazyschool.R;

/**
 * The footer under the goods that leads to hidden and expired courses (through the filter).
 */
public class HiddenCourseFooterItem implements AdapterItem {
    private View.OnClickListener onClickListener;

    @Override
    public int type() {
        return R.layout.sc_home_item_show_hide_and_out_day;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
