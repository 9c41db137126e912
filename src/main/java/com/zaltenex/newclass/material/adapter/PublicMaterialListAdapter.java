/*
 * Provides an adapter for AdapterItem lists in which every row is a PublicMaterialViewHolder
 * inflated from the public material item layout, whatever its view type. Item storage and binding
 * come from AbstractMultiRecycleViewAdapter and the holder.
 */
package com.zaltenex.newclass.material.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.AbstractMultiRecycleViewAdapter;
import com.umeng.pro.PublicMaterialViewHolder;
import com.umeng.pro.AdapterItem;

public class PublicMaterialListAdapter extends AbstractMultiRecycleViewAdapter<AdapterItem> {

    public PublicMaterialListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This holder class is also used by the goods adapter, but there it is paired with a
        // different layout.
        return new PublicMaterialViewHolder(LayoutInflater.from(mContext).inflate(R.layout.material_public_material_item, parent, false));
    }
}
