/*
 * Renders category title rows, each with a tick image and a checked text, for the
 * CSCategoryTotalBean items held by the base adapter. The ticked row comes from each bean's
 * isChecked flag. setCheckedPosition sets those flags explicitly, and until it has been called,
 * getView also ticks the row whose secondCategory matches the selection stored in
 * CommonPreferences. Each row's text is the name of the Category that the local database returns
 * for the bean's secondCategory.
 */
package com.zaltenex.newclass.cloudschool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.CSCategoryTotalBean;
import com.velrono.data.server.entity.Category;
import com.zaltenex.newclass.base.AbstractBaseAdapter;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.storage.DaoManager;
import com.lorlanex.android.platform.utils.DensityUtils;

import java.util.List;

public class CSCategoryInfoTitleAdapter extends AbstractBaseAdapter {

    /**
     * Set by the first setCheckedPosition call and never cleared, after which the stored
     * preference no longer ticks rows.
     */
    private boolean mCheckedPositionSet = false;

    public CSCategoryInfoTitleAdapter(Context context) {
        super(context);
    }

    public CSCategoryInfoTitleAdapter(Context context, List datas) {
        super(context, datas);
    }

    /**
     * Checks only the item at position and clears all others, so a position outside the list
     * clears every item. It changes only the beans, and rows show the change when getView next
     * runs.
     */
    public void setCheckedPosition(int position) {
        mCheckedPositionSet = true;
        for (int i = 0; i < mDatas.size(); i++) {
            CSCategoryTotalBean data = (CSCategoryTotalBean) mDatas.get(i);
            data.isChecked = (i == position ? true : false);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        CSCategoryTotalBean course = (CSCategoryTotalBean)getItem(position);
        TitleViewHolder holder;
        // A recycled view without a tag is inflated anew. The tag is attached at the end of
        // getView, so any view returned from here can be reused on a later call.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_private_act_title, null);
            holder = new TitleViewHolder();
            holder.tickImage = (ImageView) convertView.findViewById(R.id.iv_private_school_title);
            holder.titleText = (CheckedTextView) convertView.findViewById(R.id.ctv_private_school_title_view);
        } else {
            holder = (TitleViewHolder) convertView.getTag();
        }


        // Gives each row a minimum height of 44 dp, converted to pixels for the device density.
        float height = DensityUtils.dpToPx(this.mContext, 44.0F);
        if(convertView.getMeasuredHeight() != height){
            convertView.setMinimumHeight((int) height);
        }


        CSCategoryTotalBean currentBuyCategoryInfo = CommonPreferences.getInstance().getCurrentSelectCsCategoryInfo();

        // The stored current selection is ticked only until setCheckedPosition picks an item.
        if (!mCheckedPositionSet && currentBuyCategoryInfo != null && currentBuyCategoryInfo.secondCategory == course.secondCategory) {
            // This only ever sets the flag, so a bean ticked here stays ticked until
            // setCheckedPosition clears it.
            course.isChecked = true;
        }

        if (course.isChecked) {
            holder.tickImage.setVisibility(View.VISIBLE);
            holder.tickImage.setImageResource(R.mipmap.icon_study_frg_title_item_tick);
        } else {
            holder.tickImage.setVisibility(View.INVISIBLE);
        }
        holder.titleText.setChecked(course.isChecked);
        // A category missing from the local database shows an empty title instead of failing.
        Category category = DaoManager.getInstance().getCategoryDao().findCategory(course.secondCategory);
        holder.titleText.setText(category == null ? "" : category.name);
        convertView.setTag(holder);

        return convertView;
    }

    static class TitleViewHolder {
        ImageView tickImage;
        CheckedTextView titleText;
    }

}
