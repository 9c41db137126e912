package com.umeng.pro;

import com.cs.crazyschool.R;
import com.velrono.data.server.cspro.entity.CSProResource;

/**
 * One CSPro resource shown as a card, as in the assist kit list.
 */
public class ResourceCardItem implements AdapterItem {
    public CSProResource resource;

    @Override
    public int type() {
        return R.layout.layout_item_cs_pro_simple_cardview;
    }
}
