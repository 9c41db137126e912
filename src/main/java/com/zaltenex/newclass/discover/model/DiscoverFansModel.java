/*
 * Wraps a DiscoverFansBean through the BaseModel constructor. Its item type is whatever the shared
 * DiscoverLayoutProvider instance returns from layoutForFans for this model.
 */
package com.zaltenex.newclass.discover.model;

import com.velrono.data.server.discover.entity.DiscoverFansBean;
import com.umeng.pro.DiscoverLayoutProvider;
import com.umeng.pro.AdapterItem;

/**
 * 粉丝model
 *
 */
public class DiscoverFansModel extends BaseModel<DiscoverFansBean> implements AdapterItem {

    public DiscoverFansModel(DiscoverFansBean data) {
        super(data);
    }

    @Override
    public int type() {
        //adapter 唯一请使用此方法
        return DiscoverLayoutProvider.getInstance().layoutForFans(this);
    }
}
