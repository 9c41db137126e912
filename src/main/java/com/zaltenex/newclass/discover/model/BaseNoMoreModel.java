/*
 * An adapter item with no fields whose type() returns the layout id R.layout.item_base_no_more, so
 * the layout id alone identifies it.
 */
package com.zaltenex.newclass.discover.model;

import com.cs.crazyschool.R;
import com.umeng.pro.AdapterItem;

/**
 * 没有更多
 *
 */
public class BaseNoMoreModel implements AdapterItem {

    @Override
    public int type() {
        return R.layout.item_base_no_more;
    }
}
