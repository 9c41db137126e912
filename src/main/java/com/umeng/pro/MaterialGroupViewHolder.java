package com.umeng.pro;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.material.entity.MaterialGroup;

/**
 * Row of the user's material list: the group's name; the row is tagged with its group for the
 * item's click listener.
 */
public class MaterialGroupViewHolder extends BaseItemViewHolder<MaterialGroupEntryItem> {
    private final TextView nameView;

    public MaterialGroupViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_name);
    }

    @Override
    public void bindData(Context context, MaterialGroupEntryItem data, int position) {
        MaterialGroup group = data.getMaterialGroup();
        nameView.setText(group != null ? group.getName() : null);
        itemView.setTag(group);
        itemView.setOnClickListener(data.getOnItemClickListener());
    }
}
