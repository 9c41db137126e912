/*
 * Binds a FilterItem cell by showing its name and copying its selection flag to the text view's
 * selected state. The adapter's notifyDataSetChanged after each click rebinds the cells, which
 * keeps that state current.
 */
package com.zaltenex.newclass.studycenter.filterview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.umeng.pro.BaseItemViewHolder;

public class ItemViewHolder extends BaseItemViewHolder<FilterItem> {

    private TextView nameView;

    public ItemViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.text_name);
    }

    @Override
    public void bindData(Context context, FilterItem item, int position) {
        nameView.setText(item.getName());
        nameView.setSelected(item.isSelected());
    }
}
