/*
 * Article-list view contract typed to GoodsGroupListBean items, adding no methods.
 */
package com.umeng.pro;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.zaltenex.newclass.discover.base.ArticleListView;

public interface GoodsGroupListView extends ArticleListView<GoodsGroupListBean> {
}
