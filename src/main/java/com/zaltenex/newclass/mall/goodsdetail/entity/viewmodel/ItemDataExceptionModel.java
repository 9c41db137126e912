/*
 * List item showing an empty, error or loading placeholder inside a RecyclerView. The type field
 * picks the state, marginTop, iconResourceId and tips set up the view, and the nested enum gives
 * default icon and text for the empty and error states.
 */
package com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel;

import com.cs.crazyschool.R;
import com.umeng.pro.GoodsDetailLayoutFactory;
import com.umeng.pro.AdapterItem;

/**
 * RecycleView Item中数据异常（空、加载失败、加载中）提示View
 */

public class ItemDataExceptionModel implements AdapterItem {

    /**
     * These three distinct ints let a binder switch on the type field; the enum has no loading
     * entry.
     */
    public static final int TYPE_EMPTY = 1;
    public static final int TYPE_ERROR = 2;
    public static final int TYPE_LOADING = 3;

    /**
     * Holds one of TYPE_EMPTY, TYPE_ERROR or TYPE_LOADING. It is separate from type(), which
     * returns GoodsDetailLayoutFactory.getInstance().getDataExceptionLayout(this).
     */
    public int type;
    public int marginTop;
    public int iconResourceId;
    public String tips;

    @Override
    public int type() {
        return GoodsDetailLayoutFactory.getInstance().getDataExceptionLayout(this);
    }

    /**
     * 默认的Item数据异常资源
     */
    public enum DefaultItemExceptionResource {
        EMPTY(R.mipmap.platform_empty, "暂无相关内容"),
        ERROR(R.mipmap.platform_icon_warn_error, "获取失败，点击重试");

        private int resourceId;
        private String tipsStr;

        DefaultItemExceptionResource(int resourceId, String tipsStr) {
            this.resourceId = resourceId;
            this.tipsStr = tipsStr;
        }

        public int getResourceId() {
            return resourceId;
        }

        public String getTipsStr() {
            return tipsStr;
        }

        /**
         * Enum constants are singletons, so this setter changes the default for every later user
         * of the constant.
         */
        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        public void setTipsStr(String tipsStr) {
            this.tipsStr = tipsStr;
        }
    }
}
