/*
 * Shows one category's study reports in a RecyclerView, fed by the parent pager. showReports may
 * arrive before or after onCreateView. If it comes before, the list is only stored and
 * onCreateView applies it. If it comes after, the adapter updates at once. A null list shows the
 * empty text, but only once the view exists.
 */
package com.zaltenex.newclass.studycenter.studyreport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.CloudStudyReportBean;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.studycenter.studyreport.adapter.CloudStudyReportListAdapter;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;

import java.util.List;

public class CloudSchoolReportFrg extends AppBaseFragment {

    private RecyclerView recyclerView;
    private LoadingDataStatusView statusView;

    private CloudStudyReportListAdapter adapter;
    /**
     * Set by the parent before reports are matched; the parent reads it back to find this page's
     * reports.
     */
    public int categoryId;
    private List<CloudStudyReportBean.CloudCategoryReportBean> reportList;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cloud_school_report_frg_layout, null);
        recyclerView = (RecyclerView) view.findViewById(R.id.cloud_school_report_recycler_view);
        statusView = (LoadingDataStatusView) view.findViewById(R.id.cloud_school_report_status_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CloudStudyReportListAdapter(getActivity());
        // Applies a list delivered before the view existed; otherwise the status view stays
        // visible.
        if (reportList != null) {
            statusView.setVisibility(View.GONE);
            adapter.setData(reportList);
        }
        recyclerView.setAdapter(adapter);

        return view;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void showReports(List<CloudStudyReportBean.CloudCategoryReportBean> reports){
        if (reports != null){
            this.reportList = reports;
            // A null adapter means the view is not created yet, so the list is kept for
            // onCreateView.
            if (adapter != null){
                statusView.setVisibility(View.GONE);
                adapter.setData(reportList);
                adapter.notifyDataSetChanged();
            }
        }else if (statusView != null) {
            statusView.showEmptyText("暂无学习数据~");
            statusView.setVisibility(View.VISIBLE);
        }
    }
}
