/*
 * Groups a top comment, a list of further comments and a total count, all read-only through
 * getters. total is stored separately and is not derived from the list's size.
 */
package com.velrono.data.server.discover.entity;

import java.io.Serializable;
import java.util.List;

public class CommentDetailBean implements Serializable {
    private CommentBean firstComment;
    private List<CommentBean> list;
    private int total;

    public CommentBean getFirstComment() {
        return firstComment;
    }

    public List<CommentBean> getList() {
        return list;
    }

    public int getTotal() {
        return total;
    }
}
