/*
 * Wraps a DiscoverTopic through the BaseModel constructor. Its item type is not fixed here: type()
 * asks the shared DiscoverLayoutProvider instance by passing this model to
 * layoutForAttentionTopic.
 */
package com.zaltenex.newclass.discover.model;

import com.velrono.data.server.discover.entity.DiscoverTopic;
import com.umeng.pro.DiscoverLayoutProvider;
import com.umeng.pro.AdapterItem;

/***
 * 关注模块内 话题model
 *
 */
public class DiscoverAttentionTopicModel extends BaseModel<DiscoverTopic> implements AdapterItem {

    public DiscoverAttentionTopicModel(DiscoverTopic data) {
        super(data);
    }

    @Override
    public int type() {
        //adapter 唯一请使用此方法
        return DiscoverLayoutProvider.getInstance().layoutForAttentionTopic(this);
    }

}
