/*
 * Shows the admission evaluation center, a list of evaluation records whose cards start an
 * assessment or open its report. onCreate binds the views, builds the adapter and its listener,
 * hands the activity to ProEvaluateRecordPresenter and requests the records. Results arrive in
 * onEvaluateRecordsLoaded or onEvaluateRecordsError, which switch between the list, the empty text
 * and the error state. A tap on the status view repeats the request, and onDestroy calls the
 * presenter's onComplete.
 */
package com.zaltenex.newclass.cspro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.velrono.data.server.cspro.entity.CSProEvaluateRecordBean;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cspro.adapter.CSProRecyclerviewAdapter;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.utils.AccountUtils;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.EvaluateRecordView;
import com.umeng.umzid.pro.ProEvaluateRecordPresenter;
import com.umeng.pro.EvaluateRecordItem;
import com.umeng.pro.EvaluateType;
import com.umeng.pro.AdapterItem;
import com.umeng.pro.EvaluateTestViewHolder;
import com.yy.android.educommon.log.AppLogger;
import com.yy.android.educommon.widget.ContentPopupWindow;
import com.yy.android.educommon.widget.PopupController;

import java.util.ArrayList;
import java.util.List;

/**
 * 入学评测中心
 */
public class CSProEvaluateCenterActivity extends AppBaseActivity implements EvaluateRecordView {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.cs_pro_evaluate_recycler_view)
    RecyclerView mCsProEvaluateRecyclerView;
    @BindView(R.id.constraint_layout_root)
    ConstraintLayout mDataView;
    @BindView(R.id.data_status_view)
    LoadingDataStatusView mLoadingDataStatusView;

    private CSProRecyclerviewAdapter adapter;
    private ProEvaluateRecordPresenter presenter;

    /**
     * Read from the Intent in onCreate (0 if absent) and passed to the record request and to both
     * follow-up screens.
     */
    private int goodsId;

    public static void start(Context context, int goodsId) {
        Intent starter = new Intent(context, CSProEvaluateCenterActivity.class);
        starter.putExtra("intent_goods_id", goodsId);
        // With CLEAR_TOP, if an instance is already in the task, the activities above it are
        // finished instead of a new one being stacked on top.
        starter.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cspro_evaluate_center);
        // Binding follows setContentView so the fields are set before the adapter and listeners
        // use them.
        ButterKnife.bind(this);

        goodsId = getIntent().getIntExtra("intent_goods_id", 0);

        adapter = new CSProRecyclerviewAdapter(this);
        mCsProEvaluateRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Card callbacks pass on the evaluation type, and the report callback also passes the user
        // answer id; both screens open with goodsId and false.
        adapter.setEvaluateTestListener(new EvaluateTestViewHolder.OnEvaluateTestClickListener() {
            @Override
            public void onStartEvaluate(EvaluateType evaluateType) {
                CSProAdmissionAssessmentActivity.start(CSProEvaluateCenterActivity.this, goodsId, evaluateType, false);
            }

            @Override
            public void onShowReport(EvaluateType evaluateType, String userAnswerId) {
                CSProEvaluateReportActivity.start(CSProEvaluateCenterActivity.this, goodsId, userAnswerId, evaluateType, false);
            }
        });

        mCsProEvaluateRecyclerView.setAdapter(adapter);

        presenter = new ProEvaluateRecordPresenter();
        // The activity is handed to the presenter before the first request is made.
        presenter.onUpdate(this);

        requestEvaluateRecords();

        mLoadingDataStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Retry hides the status view and repeats the request.
                mLoadingDataStatusView.hide();
                requestEvaluateRecords();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The presenter's onComplete runs before the activity is torn down.
        if (presenter != null) {
            presenter.onComplete();
        }
        super.onDestroy();
    }

    private void requestEvaluateRecords() {
        if (presenter != null) {
            presenter.loadEvaluateRecords(AccountUtils.getToken(), goodsId);
        }
    }

    @Override
    public void onEvaluateRecordsLoaded(List<CSProEvaluateRecordBean> list) {
        // A non-empty list shows the data view and replaces the adapter data with one
        // EvaluateRecordItem per record; a null or empty list shows the empty text.
        if (list != null && list.size() > 0) {
            logout();
            ArrayList<AdapterItem> items = new ArrayList<>();
            for (CSProEvaluateRecordBean bean : list) {
                EvaluateRecordItem item = new EvaluateRecordItem();
                item.record = bean;
                items.add(item);
            }
            adapter.setData(items);
            adapter.notifyDataSetChanged();
            // The guide popup appears only when consumeFlag returns false for this key.
            if (!CommonPreferences.getInstance().consumeFlag("cspro_evaluate_center_guide")) {//引导
                showGuideTips();
            }
        } else {
            showEmpty();
        }
    }

    public void showGuideTips() {
        // The popup is anchored at the window's decor view, and its tv_know button dismisses it
        // through the controller.
        new ContentPopupWindow(this,new ContentPopupWindow.ViewProvider() {
            @Override
            public View createView(final PopupController controller, int popupIndex) {
                View guideView = LayoutInflater.from(CSProEvaluateCenterActivity.this).inflate(R.layout.cspro_layout_guide_evaluate_center_tips,null);
                guideView.findViewById(R.id.tv_know).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        controller.dismissPopup();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return guideView;
            }
        }).showAt(getWindow().getDecorView());
    }

    @Override
    public void onEvaluateRecordsError(Throwable e) {
        // The error state is shown before logging; the status view then acts as the retry button.
        showLoading3();
        AppLogger.error(this, "获取入学评测中心数据失败",e);
    }

    /**
     * Shows the data view and hides the status view; called when records arrive.
     */
    public void logout() {
        mDataView.setVisibility(View.VISIBLE);
        mLoadingDataStatusView.hide();
    }

    public void showEmpty() {
        mDataView.setVisibility(View.GONE);
        mLoadingDataStatusView.showEmptyText("暂无内容~");
    }

    /**
     * Hides the data view and shows the status view's default error.
     */
    public void showLoading3() {
        mDataView.setVisibility(View.GONE);
        mLoadingDataStatusView.showDefaultError();
    }
}
