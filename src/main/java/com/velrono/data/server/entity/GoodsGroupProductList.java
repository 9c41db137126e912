/*
 * Holds one product category with its list of products as parsed by Gson, with snake_case JSON
 * keys mapped onto camelCase fields. Each product exposes whether a preview is available, and the
 * category gives a display label cut to ten characters.
 */
package com.velrono.data.server.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GoodsGroupProductList implements Serializable {

    @SerializedName("category_id")
    public int categoryId;
    public String categoryName;
    public int sort;

    @SerializedName("app_goods_products")
    public List<GoodsGroupProductBean> goodsProductBean;

    /**
     * One product entry; parent and root ids come from separate JSON keys alongside its own
     * obj_id.
     */
    public static class GoodsGroupProductBean implements Serializable {

        @SerializedName("group_id")
        public int groupId;
        public int type;
        @SerializedName("parent_obj_id")
        public int parentObjId;
        @SerializedName("root_obj_id")
        public int rootObjId;
        @SerializedName("obj_id")
        public int objId;
        @SerializedName("category_id")
        public int categoryId;
        public int sort;
        @SerializedName("product_name")
        public String productName;
        @SerializedName("second_category")
        public int secondCategory;
        @SerializedName("first_category")
        public int firstCategory;
        @SerializedName("has_prelisten")
        public int isPrelisten;


        /**
         * Only the value 1 counts as supporting a preview; 0 or any other number gives false.
         */
        public boolean isSupportPreListen() {
            return isPrelisten == 1;
        }
    }

    /**
     * @return 产品名称分类
     */
    public String getShowAlias() {
        // A 12-character name returns its first 10 characters; a null or empty name returns the
        // empty string.
        if (!TextUtils.isEmpty(categoryName)) {
            int length = categoryName.length();
            if (length > 10) {
                return categoryName.substring(0, 10);
            }
            return categoryName;
        }
        return "";
    }
}
