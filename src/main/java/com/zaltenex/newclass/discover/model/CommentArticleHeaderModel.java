/*
 * An adapter item carrying an article id and name, whose type() returns the layout id
 * discover_item_layout_comment_article_header.
 */
package com.zaltenex.newclass.discover.model;

import com.cs.crazyschool.R;
import com.umeng.pro.AdapterItem;

/**
 * 评论头部模型
 *
 */
public class CommentArticleHeaderModel implements AdapterItem {

    public long articleId;
    public String articleName;

    @Override
    public int type() {
        return R.layout.discover_item_layout_comment_article_header;
    }
}
