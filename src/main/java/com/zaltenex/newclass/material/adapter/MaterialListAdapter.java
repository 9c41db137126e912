/*
 * Provides an adapter for AdapterItem lists that creates a MaterialGroupViewHolder from the
 * material group layout for every row, regardless of view type. Storing the items and binding them
 * are handled by AbstractMultiRecycleViewAdapter and the holder.
 */
package com.zaltenex.newclass.material.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.AbstractMultiRecycleViewAdapter;
import com.umeng.pro.MaterialGroupViewHolder;
import com.umeng.pro.AdapterItem;

public class MaterialListAdapter extends AbstractMultiRecycleViewAdapter<AdapterItem> {
    public MaterialListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new MaterialGroupViewHolder(LayoutInflater.from(mContext).inflate(R.layout.material_group_item, parent, false));
    }
}
