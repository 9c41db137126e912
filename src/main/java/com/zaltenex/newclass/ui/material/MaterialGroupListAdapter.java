/*
 * Lists material groups, showing each group's name and description, plus the name of its second
 * category when that category is found in the local category table. A tap on a row passes the
 * bound MaterialGroupBean to the OnGroupClickListener set through setListener.
 */
package com.zaltenex.newclass.ui.material;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.material.entity.MaterialGroupBean;
import com.zaltenex.newclass.storage.DaoManager;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;

public class MaterialGroupListAdapter extends AbstractBaseRecycleViewAdapter<MaterialGroupBean> {

    /**
     * Read at click time, not bind time, so a listener set after rows are bound still receives
     * taps.
     */
    public OnGroupClickListener listener;

    public MaterialGroupListAdapter(Context context) {
        super(context);
    }

    private View initItemLayoutInflater(ViewGroup parent, int layoutId) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GroupViewHolder(initItemLayoutInflater(parent, R.layout.item_material_group_type));
    }

    public void setListener(OnGroupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof GroupViewHolder) {
            GroupViewHolder itemHolder = (GroupViewHolder) holder;
            MaterialGroupBean item = getItem(position);
            // The name view's existing layout params are changed in place and set back, so its top
            // margin follows whether the category line is shown.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) itemHolder.nameView.getLayoutParams();
            //通过二级分类id获取分类名称
            Category category = DaoManager.getInstance().getCategoryDao().findCategory(item.secondCategory);
            // With a category, the name sits 8dp below the category line; without one, the
            // category view is removed and the name gets an 18dp top margin. Both cases use a 15dp
            // left margin, converted to pixels for the device density.
            if (category != null) {
                itemHolder.categoryView.setVisibility(View.VISIBLE);
                itemHolder.categoryView.setText(category.name);
                params.setMargins(DensityUtils.dp2px(mContext, 15.0F), DensityUtils.dp2px(mContext, 8.0F), 0, 0);

            } else {
                itemHolder.categoryView.setVisibility(View.GONE);
                params.setMargins(DensityUtils.dp2px(mContext, 15.0F), DensityUtils.dp2px(mContext, 18.0F), 0, 0);
            }
            itemHolder.nameView.setText(item.name);
            itemHolder.nameView.setLayoutParams(params);
            itemHolder.descView.setText(item.description);

            // A new listener that captures this row's item is attached on each bind, replacing the
            // one from the row's previous item.
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnGroupClickListener clickListener = MaterialGroupListAdapter.this.listener;
                    if (clickListener != null) {
                        clickListener.onGroupClick(item);
                    }
                }
            });
        }
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {

        public TextView categoryView;
        public TextView nameView;
        public TextView descView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            categoryView = (TextView) itemView.findViewById(R.id.item_material_second_category_view);
            nameView = (TextView) itemView.findViewById(R.id.item_material_group_name_view);
            descView = (TextView) itemView.findViewById(R.id.item_material_group_desc_view);
        }
    }

    public interface OnGroupClickListener {
        void onGroupClick(MaterialGroupBean groupBean);
    }
}
