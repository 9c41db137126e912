/*
 * An adapter item pairing a DiscoverAttentionUserBean with a click listener set by whoever builds
 * it. Its item type is the layout returned by the shared DiscoverLayoutProvider's
 * layoutForSearchUser.
 */
package com.zaltenex.newclass.discover.model;

import android.view.View;

import com.velrono.data.server.discover.entity.DiscoverAttentionUserBean;
import com.umeng.pro.DiscoverLayoutProvider;
import com.umeng.pro.AdapterItem;

/**
 * 搜索用户
 *
 */
public class DiscoverSearchUserItemModel implements AdapterItem {

    public DiscoverAttentionUserBean userInfo;
    public View.OnClickListener itemClickListener;

    @Override
    public int type() {
        //adapter 唯一请使用此方法
        return DiscoverLayoutProvider.getInstance().layoutForSearchUser(this);
    }
}
