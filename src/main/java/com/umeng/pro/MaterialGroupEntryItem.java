package com.umeng.pro;

import android.view.View;

import com.cs.crazyschool.R;
import com.velrono.data.server.material.entity.MaterialGroup;

/**
 * One row of the user's material list (the public folders or one course); a tap hands the row,
 * tagged with its group, to the listener.
 */
public class MaterialGroupEntryItem implements AdapterItem {
    private MaterialGroup materialGroup;
    private View.OnClickListener onItemClickListener;

    public MaterialGroup getMaterialGroup() {
        return materialGroup;
    }

    public void setMaterialGroup(MaterialGroup materialGroup) {
        this.materialGroup = materialGroup;
    }

    public View.OnClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int type() {
        return R.layout.material_group_item;
    }
}
