/*
 * Lists study-plan detail entries with one CSProStudyPlanDetailView per row. onCreateViewHolder
 * creates each view and stores the current item click listener in its tag. onBindViewHolder passes
 * the view its position and its entry from mDatas.
 */
package com.zaltenex.newclass.cspro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.cspro.response.CSProStudyPlanDetailRes;
import com.zaltenex.newclass.cspro.widget.CSProStudyPlanDetailView;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;

public class CSProStudyPlanDetailAdapter extends
        AbstractBaseRecycleViewAdapter<CSProStudyPlanDetailRes.StudyPlanDetail> {


    /**
     * Read only when a view is created, so it has to be set before the list first lays out rows.
     */
    CSProStudyPlanDetailAdapter.OnStudyPlanItemClickListener itemClickListener;

    public CSProStudyPlanDetailAdapter(Context context) {
        super(context);
    }

    public void setItemClickListener(OnStudyPlanItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CSProStudyPlanDetailView itemView = (CSProStudyPlanDetailView) holder.itemView;
        itemView.bindData(position, mDatas.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CSProStudyPlanDetailView schedulPlanView = new CSProStudyPlanDetailView(mContext);
        // The listener reaches the view only through its tag, so views created before
        // setItemClickListener keep the old value.
        schedulPlanView.setTag(itemClickListener);
        return new DetailViewHolder(schedulPlanView);
    }

    public interface OnStudyPlanItemClickListener {
        void onPlanSelected(long classId);
    }

    /**
     * Plain holder; all binding goes through the view itself.
     */
    class DetailViewHolder extends RecyclerView.ViewHolder {

        public DetailViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
