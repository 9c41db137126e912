/*
 * Binds lists of mixed item types: each item's type() is its view type, and binding goes to
 * holders cast to BaseItemViewHolder, with a partial-update path when payloads are present.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.pro.BaseItemViewHolder;
import com.umeng.pro.AdapterItem;

import java.util.List;

public abstract class AbstractMultiRecycleViewAdapter<V extends AdapterItem> extends AbstractBaseRecycleViewAdapter<V> {
    public AbstractMultiRecycleViewAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // An out-of-range position makes getItem return null, so the default view type of
        // RecyclerView.Adapter is used instead.
        if (getItem(position) == null) {
            return super.getItemViewType(position);
        }
        return getItem(position).type();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every non-null holder is cast to BaseItemViewHolder, so a subclass's onCreateViewHolder
        // must return that type.
        if (holder == null){

            return;
        }

        ((BaseItemViewHolder) holder).bindData(mContext, getItem(position),position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

        // Empty payloads mean a full rebind; otherwise only the payloads go to
        // bindDataWithPayloads.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);


        } else {
            ((BaseItemViewHolder) holder).bindDataWithPayloads(mContext, getItem(position), payloads,position);
        }
    }
}
