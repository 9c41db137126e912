/*
 * Shows the study report for one goods item that has no private school and reports the data back
 * to its host. onAttach keeps the host cast to StudyReportActivity. onCreateView builds the list,
 * routes the adapter's share click to the host's logout, and wires pull-to-refresh and the first
 * load. loadReport fetches the report for goodsId and shows either the adapter content or the
 * empty text. It then passes the last successful report to the host for sharing and registers the
 * request in the host's subscriptions. Because of that, the fragment must be attached to a
 * StudyReportActivity before loading.
 */
package com.zaltenex.newclass.studycenter.studyreport;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.StudyReportBean;
import com.velrono.data.server.response.StudyReportBeanRes;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.studycenter.studyreport.adapter.StudyReportAdapter;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.yy.android.educommon.log.AppLogger;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class OrdinaryCourseReportFrg extends AppBaseFragment {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LoadingDataStatusView statusView;
    private StudyReportAdapter adapter;


    /**
     * Set through setGoodsId before the fragment is added; it is sent with every request.
     */
    public int goodsId;

    /**
     * Hosting this fragment in any other activity makes the cast in onAttach throw
     * ClassCastException.
     */
    private StudyReportActivity activity;

    /**
     * Holds the last successful report; failed loads leave it unchanged, and it is handed to the
     * host after each response.
     */
    private StudyReportBean studyReport;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (StudyReportActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ordinary_course_report_frg_layout, null);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.study_report_swipe_refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.study_report_recycler_view);
        statusView = (LoadingDataStatusView) view.findViewById(R.id.study_report_status_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StudyReportAdapter();
        // Turns off the adapter's footer.
        adapter.setShowFooter(false);
        adapter.setShareListener(new StudyReportAdapter.OnShareClickListener() {
            @Override
            public void onShareClick() {
                // The host's logout builds and shows the share popup from the report it was last
                // given.
                if (activity != null)
                activity.logout();
            }
        });
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadReport();
            }
        });

        loadReport();

        return view;
    }

    private void loadReport(){
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        Subscription subscription = serverApi.getStudyReport(goodsId, AccountUtils.getToken())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        refreshLayout.setRefreshing(true);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<StudyReportBeanRes>() {
                    @Override
                    public void onNext(StudyReportBeanRes reportBeanRes) {
                        if (reportBeanRes != null){
                            if (reportBeanRes.isSuccessful()){
                                studyReport = reportBeanRes.data;
                                StudyReportBean reportBean = reportBeanRes.data;
                                // All four sections null counts as no study record, so the list is
                                // hidden in favour of the empty text.
                                if (reportBean.videoStudyReportBean == null && reportBean.paperStudyReportBean == null && reportBean.homeworkStudyReportBean == null && reportBean.liveStudyReportBean == null){
                                    statusView.showEmptyText("当前暂无学习记录");
                                    recyclerView.setVisibility(View.GONE);
                                }else {
                                    // Both visibilities are reset, because an earlier empty result
                                    // may have hidden the list.
                                    recyclerView.setVisibility(View.VISIBLE);
                                    statusView.setVisibility(View.GONE);
                                    adapter.setStudyReport(reportBean);
                                    adapter.notifyDataSetChanged();
                                }
                            }else {
                                statusView.showEmptyText("当前暂无学习记录");
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                        // Runs for both successful and failed responses, so after a failure the
                        // host still receives the previous report, or null if none loaded yet.
                        if (activity != null){
                            activity.setStudyReport(studyReport);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        refreshLayout.setRefreshing(false);
                    }

                    // On error the host is not updated and studyReport stays as it was; only the
                    // view switches to the empty text.
                    @Override
                    public void onError(Throwable e) {
                        AppLogger.error(this,e);
                        refreshLayout.setRefreshing(false);
                        statusView.showEmptyText("当前暂无学习记录");
                        recyclerView.setVisibility(View.GONE);
                    }
                });
        // The request goes into the host activity's subscription set, which requires the host to
        // be attached.
        activity.getSubscriptions().add(subscription);
    }

    public void setGoodsId(int goodsId){
        this.goodsId = goodsId;
    }
}
