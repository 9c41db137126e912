package com.zaltenex.newclass.discover.model;

import com.cs.crazyschool.R;
import com.umeng.pro.wg0;

/**
 * 没有更多
 *
 */
public class BaseNoMoreModel implements wg0 {

    /**
     * The layout resource id is returned as the item's type value.
     */
    @Override
    public int type() {
        return R.layout.item_base_no_more;
    }
}
