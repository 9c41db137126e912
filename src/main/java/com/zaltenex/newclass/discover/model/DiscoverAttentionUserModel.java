/*
 * Wraps a DiscoverAttentionUserBean through the BaseModel constructor. The item type comes from
 * the shared DiscoverLayoutProvider instance, which receives this model in layoutForAttentionUser,
 * so the layout is chosen outside this class.
 */
package com.zaltenex.newclass.discover.model;

import com.velrono.data.server.discover.entity.DiscoverAttentionUserBean;
import com.umeng.pro.DiscoverLayoutProvider;
import com.umeng.pro.AdapterItem;

/**
 * 关注用户model
 *
 */
public class DiscoverAttentionUserModel extends BaseModel<DiscoverAttentionUserBean> implements AdapterItem {

    public DiscoverAttentionUserModel(DiscoverAttentionUserBean data) {
        super(data);
    }

    @Override
    public int type() {
        //adapter 唯一请使用此方法
        return DiscoverLayoutProvider.getInstance().layoutForAttentionUser(this);
    }
}
