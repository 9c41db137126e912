/*
 * Server reply that extends BaseRes and holds an article's comments inside the nested DataBean,
 * not directly in data.
 */
package com.velrono.data.server.discover.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.discover.entity.ArticleComment;
import java.io.Serializable;
import java.util.List;

public class ArticleCommentListResponse extends BaseRes {
    /**
     * Null unless assigned, so reading data.list needs a null check on data first.
     */
    public ArticleCommentListResponse.DataBean data;

    public static class DataBean implements Serializable {
        public List<ArticleComment> list;
    }
}
