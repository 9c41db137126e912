/*
 * Server reply that extends BaseRes and puts a plain list of goods groups in data, with no wrapper
 * object in between.
 */
package com.velrono.data.server.discover.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.GoodsGroupListBean;
import java.util.List;

public class ArticleAuthorGoodsRes extends BaseRes {
    public List<GoodsGroupListBean> data;
}
