/*
 * Row holder for a public material folder that looks up its two text views once. On each bind it
 * fills them from the item's MaterialGroupBean and attaches the item's click listener.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.material.entity.MaterialGroupBean;

/**
 * Public material folder row: name and description; the row is tagged with its bean for the
 * item's click listener.
 */
public class PublicMaterialViewHolder extends BaseItemViewHolder<MaterialGroupItem> {
    private final TextView nameView;
    private final TextView descriptionView;

    public PublicMaterialViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_name);
        descriptionView = itemView.findViewById(R.id.tv_desc);
    }

    @Override
    public void bindData(Context context, MaterialGroupItem data, int position) {
        MaterialGroupBean bean = data.getMaterialGroupBean();
        if (bean != null) {
            nameView.setText(bean.name);
            descriptionView.setText(bean.description);
        }
        // The tag is set even when bean is null, so the click listener reads either the bean or
        // null from the clicked view's tag.
        itemView.setTag(bean);
        itemView.setOnClickListener(data.getOnItemClickListener());
    }
}
