/*
 * An adapter item wrapping one CommentBean and a first-comment flag. getCommentBean returns the
 * same public field, and type() returns the layout id discover_item_layout_comment_detail.
 */
package com.zaltenex.newclass.discover.model;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.CommentBean;
import com.umeng.pro.AdapterItem;

/**
 * 评论详情item model
 *
 */
public class CommentDetailModel implements AdapterItem {

    public CommentBean mCommentBean;
    public boolean mIsFirstComment;

    public CommentBean getCommentBean() {
        return mCommentBean;
    }

    @Override
    public int type() {
        return R.layout.discover_item_layout_comment_detail;
    }
}
