/*
 * Lists private-school subjects as rows, each with a tick and a checkable title showing the
 * second-level category name. selectItem rewrites every item's isChecked flag so that only one row
 * is marked. getView also marks the row whose second category matches the selection cached in
 * CommonPreferences.
 */
package com.zaltenex.newclass.cloudschool.csv1;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.entity.PrivateSchoolInfo;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.storage.DaoManager;

import java.util.List;

public class PrivateSchoolTitleAdapter extends ListBaseAdapter<PrivateSchoolInfo> {
    static class ViewHolder {
        ImageView tickView;
        CheckedTextView titleView;
    }

    public PrivateSchoolTitleAdapter(Context context, List<PrivateSchoolInfo> list) {
        super(context, list);
    }

    public void selectItem(int position) {
        // A position outside the list clears every flag, since no index matches it.
        for (int i = 0; i < items.size(); i++) {
            PrivateSchoolInfo item = items.get(i);
            item.isChecked = (i == position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PrivateSchoolInfo info = getItem(position);
        ViewHolder viewHolder;
        // A recycled view without a tag gets a fresh holder. The tag is attached at the end of
        // getView so later reuse finds it.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.item_private_act_title, null);
            viewHolder = new ViewHolder();
            viewHolder.tickView = (ImageView) convertView.findViewById(R.id.iv_private_school_title);
            viewHolder.titleView = (CheckedTextView) convertView.findViewById(R.id.ctv_private_school_title_view);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Converts 44 dp to pixels for the current screen, for example 88 px at density 2.0, and
        // uses that as the row's minimum height.
        float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, context.getResources().getDisplayMetrics());
        if (convertView.getMeasuredHeight() != height) {
            convertView.setMinimumHeight((int) height);
        }

        // 与缓存中选中的科目一致时标记为选中
        PrivateSchoolInfo cacheInfo = CommonPreferences.getInstance().getCurrentSelectPrivateInfo();
        // Only ever sets the flag; clearing it is left to selectItem.
        if (cacheInfo != null && cacheInfo.secondCategory == info.secondCategory) {
            info.isChecked = true;
        }

        if (info.isChecked) {
            viewHolder.tickView.setVisibility(View.VISIBLE);
            viewHolder.tickView.setImageResource(R.mipmap.icon_study_frg_title_item_tick);
        } else {
            viewHolder.tickView.setVisibility(View.INVISIBLE);
        }

        viewHolder.titleView.setChecked(info.isChecked);
        // Looks up the category by id on each bind; an unknown id shows an empty title.
        Category  secondCategory = DaoManager.getInstance().getCategoryDao().findCategory(info.secondCategory);
        viewHolder.titleView.setText(secondCategory == null ? "" : secondCategory.name);

        convertView.setTag(viewHolder);
        return convertView;
    }
}
