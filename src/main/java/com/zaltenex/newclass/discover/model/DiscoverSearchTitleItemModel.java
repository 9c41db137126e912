/*
 * An adapter item holding a title string. Its type() delegates to the shared
 * DiscoverLayoutProvider's layoutForSearchTitle, passing this model.
 */
package com.zaltenex.newclass.discover.model;

import com.umeng.pro.DiscoverLayoutProvider;
import com.umeng.pro.AdapterItem;

/**
 * 搜索结果页 Title item model
 *
 */
public class DiscoverSearchTitleItemModel implements AdapterItem {

    public String titleString;

    @Override
    public int type() {
        //adapter 唯一请使用此方法
        return DiscoverLayoutProvider.getInstance().layoutForSearchTitle(this);
    }
}
