package com.umeng.pro;

import com.cs.crazyschool.R;

/**
 * The row shown when a filter matches no goods.
 */
public class NoCourseDataItem implements AdapterItem {
    @Override
    public int type() {
        return R.layout.sc_home_item_no_course_data;
    }
}
