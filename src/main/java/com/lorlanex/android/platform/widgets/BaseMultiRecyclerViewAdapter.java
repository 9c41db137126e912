/*
 * Binds AdapterItem lists by using each item's type() as its view type and casting each holder to
 * BaseItemViewHolder.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.pro.BaseItemViewHolder;
import com.umeng.pro.AdapterItem;

public abstract class BaseMultiRecyclerViewAdapter extends AbstractBaseRecycleViewAdapter<AdapterItem> {
    public BaseMultiRecyclerViewAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // There is no null check: for a position outside the list, getItem returns null and the
        // type() call then throws.
        return getItem(position).type();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((BaseItemViewHolder) holder).bindData(mContext, getItem(position),position);
    }
}
