/*
 * Row model for a public material folder: it carries the MaterialGroupBean and the click listener
 * its view holder binds, and it reports its layout resource as its view type.
 */
package com.umeng.pro;

import android.view.View;

import com.cs.crazyschool.R;
import com.velrono.data.server.material.entity.MaterialGroupBean;

/**
 * One public material folder row; a tap hands the row (tagged with the bean) to the listener.
 */
public class MaterialGroupItem implements AdapterItem {
    private MaterialGroupBean materialGroupBean;
    private View.OnClickListener onItemClickListener;

    public MaterialGroupBean getMaterialGroupBean() {
        return materialGroupBean;
    }

    public void setMaterialGroupBean(MaterialGroupBean materialGroupBean) {
        this.materialGroupBean = materialGroupBean;
    }

    public View.OnClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int type() {
        // The layout resource id doubles as the adapter view type for these rows.
        return R.layout.material_public_material_item;
    }
}
