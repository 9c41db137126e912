/*
 * Response type whose data pairs a list of category beans, each with a second_category name and
 * int value, with a list of GoodsGroupListBean goods groups.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.GoodsGroupListBean;
import java.io.Serializable;
import java.util.List;

public class SearchGoodsCategoryRes extends BaseRes {
    public SearchGoodsCategoryRes.DataBean data;

    public static class DataBean implements Serializable {
        public List<SearchGoodsCategoryRes.DataBean.CategoryBean> categoryList;
        public List<GoodsGroupListBean> goodsGroupList;

        public static class CategoryBean implements Serializable {
            public String second_category_name;
            /**
             * Plain int, so it reads 0 when unset.
             */
            public int second_category;
        }
    }
}
