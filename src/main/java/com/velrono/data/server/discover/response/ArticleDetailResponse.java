/*
 * Server reply that extends BaseRes and types its data as ArticleInfo. The nested DataBean, with a
 * content type, HTML and plain content, and a goods list, is declared here, but the data field
 * does not use it.
 */
package com.velrono.data.server.discover.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.velrono.data.server.entity.GoodsGroupListBean;
import java.io.Serializable;
import java.util.List;

public class ArticleDetailResponse extends BaseRes {
    public ArticleInfo data;

    public static class DataBean implements Serializable {
        public int contentType;
        public String contentHtml;
        public String content;
        public List<GoodsGroupListBean> goodsList;
    }
}
