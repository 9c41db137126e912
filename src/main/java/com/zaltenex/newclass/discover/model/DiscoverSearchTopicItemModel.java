/*
 * An adapter item pairing a DiscoverTopic with a click listener set by whoever builds it. Its item
 * type is the layout that the shared DiscoverLayoutProvider returns from layoutForSearchTopic.
 */
package com.zaltenex.newclass.discover.model;

import android.view.View;

import com.velrono.data.server.discover.entity.DiscoverTopic;
import com.umeng.pro.DiscoverLayoutProvider;
import com.umeng.pro.AdapterItem;

/**
 * 搜索话题
 *
 */
public class DiscoverSearchTopicItemModel implements AdapterItem {

    public DiscoverTopic topicInfo;
    public View.OnClickListener itemClickListener;

    @Override
    public int type() {
        //adapter 唯一请使用此方法
        return DiscoverLayoutProvider.getInstance().layoutForSearchTopic(this);
    }
}
