/*
 * Lists the knowledge items of a today's study report, each row a
 * CSProStudyReportKnowledgeItemView that receives its position and item from mDatas on bind; there
 * is one view type and no click handling.
 */
package com.zaltenex.newclass.cspro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.cspro.entity.CSProTodayStudyReportBean;
import com.zaltenex.newclass.cspro.widget.CSProStudyReportKnowledgeItemView;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;

public class CSProStudyReportRecyclerviewAdapter extends AbstractBaseRecycleViewAdapter<CSProTodayStudyReportBean.KnowloegeItemBean> {

    public CSProStudyReportRecyclerviewAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always creates this view class.
        CSProStudyReportKnowledgeItemView itemView = (CSProStudyReportKnowledgeItemView) holder.itemView;
        itemView.bindData(position, mDatas.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CSProStudyReportKnowledgeItemView schedulPlanView = new CSProStudyReportKnowledgeItemView(mContext);
        return new ReportViewHolder(schedulPlanView);
    }

    /**
     * Empty holder; the view binds its own data.
     */
    class ReportViewHolder extends RecyclerView.ViewHolder {

        public ReportViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
