package com.umeng.umzid.pro;

import com.cs.crazyschool.R;
import com.umeng.pro.AdapterItem;
import com.velrono.data.server.cspro.entity.CSProStudyResourceBean;

/**
 * One study resource row of the knowledge review list, shown by ResourceViewHolder.
 */
public class StudyResourceItem implements AdapterItem {

    public CSProStudyResourceBean resource;

    @Override
    public int type() {
        return R.layout.layout_item_cs_pro_learn_pattern;
    }
}
