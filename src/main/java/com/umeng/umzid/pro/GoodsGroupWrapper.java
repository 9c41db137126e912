package com.umeng.umzid.pro;

import com.umeng.pro.AdapterItem;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.zaltenex.newclass.widget.GoodsGroupViewHolder;

/**
 * Adapter item that holds a goods group, its title and its click listener.
 */
public class GoodsGroupWrapper implements AdapterItem {

    private GoodsGroupListBean goodsGroup;
    private String title;
    private GoodsGroupViewHolder.OnItemClickListener itemClickListener;
    /**
     * Where the goods was found, kept on the row for the click tracking; null when not known.
     */
    private String courseSource;
    /**
     * The goods whose tags the row shows, when they differ from the goods group's own.
     */
    private GoodsGroupListBean tagInfo;

    public GoodsGroupListBean getGoodsGroup() {
        return goodsGroup;
    }

    public GoodsGroupViewHolder.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public String getTitle() {
        return title;
    }

    public String getCourseSource() {
        return courseSource;
    }

    public GoodsGroupListBean getTagInfo() {
        return tagInfo;
    }

    /**
     * Every goods group item reports type 5.
     */
    @Override
    public int type() {
        return 5;
    }
}
