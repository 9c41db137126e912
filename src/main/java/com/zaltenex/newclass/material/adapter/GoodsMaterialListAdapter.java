/*
 * Provides a RecyclerView adapter for AdapterItem lists. Every row, whatever its view type,
 * becomes a PublicMaterialViewHolder built from the goods material item layout. Storing the items
 * and binding them to rows are left to AbstractMultiRecycleViewAdapter and the holder.
 */
package com.zaltenex.newclass.material.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.AbstractMultiRecycleViewAdapter;
import com.umeng.pro.AdapterItem;
import com.umeng.pro.PublicMaterialViewHolder;

public class GoodsMaterialListAdapter extends AbstractMultiRecycleViewAdapter<AdapterItem>  {

    public GoodsMaterialListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored. Inflating with attachToRoot false lets RecyclerView attach the row
        // itself, as it requires.
        return new PublicMaterialViewHolder(LayoutInflater.from(mContext).inflate(R.layout.material_goods_material_item, parent, false));
    }
}
