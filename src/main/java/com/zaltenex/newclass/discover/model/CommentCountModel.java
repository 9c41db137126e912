/*
 * An adapter item carrying one comment count, whose type() returns the layout id
 * discover_item_layout_comment_count.
 */
package com.zaltenex.newclass.discover.model;

import com.cs.crazyschool.R;
import com.umeng.pro.AdapterItem;

/**
 * 显示评论数
 *
 */
public class CommentCountModel implements AdapterItem {

    public int commentCount;

    @Override
    public int type() {
        return R.layout.discover_item_layout_comment_count;
    }
}
