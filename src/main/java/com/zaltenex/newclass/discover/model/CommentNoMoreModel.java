/*
 * An adapter item with no fields whose type() returns the layout id discover_item_no_more_comment.
 */
package com.zaltenex.newclass.discover.model;

import com.cs.crazyschool.R;
import com.umeng.pro.AdapterItem;

/**
 * 评论详情以及无更多评论
 *
 */
public class CommentNoMoreModel implements AdapterItem {

    @Override
    public int type() {
        return R.layout.discover_item_no_more_comment;
    }
}
