package com.zaltenex.newclass.discover.model;

import com.cs.crazyschool.R;
import com.umeng.pro.wg0;

/**
 * 显示评论数
 *
 */
public class CommentCountModel implements wg0 {

    public int commentCount;

    /**
     * The type value is the comment count layout id.
     */
    @Override
    public int type() {
        return R.layout.discover_item_layout_comment_count;
    }
}
