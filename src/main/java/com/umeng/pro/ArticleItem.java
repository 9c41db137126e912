package com.umeng.pro;

/**
 * An article found by the content search: its id, title, author name, publish time and content
 * type (0 short post, 1 long article, 2 video).
 */
public class ArticleItem {

    public long id;

    public String title;

    public String author;

    public long publishTime;

    public int contentType;
}
