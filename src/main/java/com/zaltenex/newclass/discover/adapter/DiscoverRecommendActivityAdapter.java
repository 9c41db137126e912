/*
 * Shows a list of StudyCenterBannerBean items using a single view type. Every row is inflated from
 * the recommend-activity layout into a StudyCenterBannerViewHolder. Binding passes each row's item
 * and position to the holder's bindData.
 */
package com.zaltenex.newclass.discover.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.study.entity.StudyCenterBannerBean;
import com.zaltenex.newclass.discover.viewholder.StudyCenterBannerViewHolder;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.umeng.pro.BaseItemViewHolder;

public class DiscoverRecommendActivityAdapter extends AbstractBaseRecycleViewAdapter<StudyCenterBannerBean> {
    public DiscoverRecommendActivityAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns a StudyCenterBannerViewHolder for
        // every row.
        BaseItemViewHolder viewHolder = (BaseItemViewHolder) holder;
        viewHolder.bindData(mContext, getItem(position), position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StudyCenterBannerViewHolder(mContext, LayoutInflater.from(mContext).inflate(R.layout.discover_item_recommend_activity, parent, false));
    }
}
