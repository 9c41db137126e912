package com.umeng.pro;

import com.cs.crazyschool.R;

/**
 * One goods of an expanded goods row's sub-list.
 */
public class ChildGoodsItem extends GoodsItemData {
    @Override
    public int type() {
        return R.layout.sc_child_course_item;
    }
}
