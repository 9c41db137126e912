/*
 * Shows the mock-exam stages of one goods item as a list and sends each tap to the screen that
 * matches the stage type: paper, live or course. The host pushes rows in through showStageList and
 * the in-progress answer record through setQuestionRecord. The record is kept here and handed on
 * to the adapter, so row labels and click handling compare against the same paper id. goodsId and
 * categoryId come from the newInstance arguments and are restored from saved state after
 * recreation. A paper stage opens the answer screen only when the current time is inside its
 * start/end window, or after the user picks an option in the finished dialog.
 */
package com.zaltenex.newclass.studycenter.mokao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBQuestionRecord;
import com.velrono.data.server.entity.StageLive;
import com.velrono.data.server.entity.StageMoKao;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.studycenter.homework.activity.BaseQuestionActivity;
import com.zaltenex.newclass.studycenter.homework.activity.BaseQuestionActivity.OptionType;
import com.zaltenex.newclass.studycenter.homework.activity.PaperQuestionAnswerActivity;
import com.zaltenex.newclass.studycenter.productlive.ProductLiveInfoActivity;
import com.zaltenex.newclass.studycenter.productrecord.ProductRecordListActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.DividerItemDecoration;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 模考页面
 */
public class ProductMoKaoFragment extends AppBaseFragment {

    //列表
    private RecyclerView recyclerView;
    /**
     * Shows the empty text over the list when there are no rows, and is hidden once a non-empty
     * list arrives.
     */
    private LoadingDataStatusView loadingStatusView;
    private ProductMoKaoListAdapter adapter;

    /**
     * goodsId is passed to every launched screen; categoryId is passed only to the live and course
     * screens.
     */
    private int goodsId;
    private int categoryId;

    /**
     * Re-binds the rows without new data, so status labels are worked out again from the current
     * clock and question record. It does nothing before onCreateView has built the adapter.
     */
    public void refreshData(){
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Call only after onCreateView, because adapter and loadingStatusView are set there and are
     * used here without a null check. A null or empty list shows "暂无内容" and leaves the adapter's
     * earlier data as it is.
     */
    public void showStageList(List<StageMoKao> list){
        if(list != null && list.size() > 0){
            adapter.setData(list);
            adapter.notifyDataSetChanged();
            loadingStatusView.setVisibility(View.GONE);
        }else {
            loadingStatusView.showEmptyText("暂无内容");
            loadingStatusView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read first and then replaced by saved state when the fragment is
        // recreated; the two bundles use different keys (extra_ and key_).
        goodsId = getArguments().getInt("extra_goods_id");
        categoryId = getArguments().getInt("extra_category_id");

        if (savedInstanceState != null) {
            goodsId = savedInstanceState.getInt("key_goods_id");
            categoryId = savedInstanceState.getInt("key_category_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root takes no layout params from the container.
        View root = inflater.inflate(R.layout.frg_product_mokao_layout, null);
        recyclerView = root.findViewById(R.id.product_mokao_recycler_view);
        loadingStatusView = root.findViewById(R.id.product_mokao_loading_status_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));

        adapter = new ProductMoKaoListAdapter(getActivity());
        // Passes on a record that setQuestionRecord may have stored before the adapter existed.
        adapter.setQuestionRecord(questionRecord);
        adapter.setListener(new ProductMoKaoListAdapter.ItemActionListener() {
            @Override
            public void onItemClick(StageMoKao stage) {
                // A paper stage whose paper_id equals the stored record's paper id opens the
                // finished dialog whatever the time. Otherwise the strict comparisons treat the
                // window as inclusive: with start 1000, end 2000 and now 1500 or 2000, the exam
                // launches, and at 2001 the ended toast appears.
                if ("paper".equals(stage.type)) {
                    if (questionRecord != null
                            && questionRecord.getSafePaperId() == stage.paper_id) {
                        showFinishedDialog(stage);
                        return;
                    }

                    //正在考试的任务进入考试
                    long currentTime = System.currentTimeMillis();
                    if (currentTime > stage.end_time) {
                        ToastUtil.showMessage(getContext(), "当前模考已结束，请查看解析");
                    } else if (currentTime < stage.start_time) {
                        ToastUtil.showMessage(getContext(), "当前模考未开始，请等待...");
                    } else {
                        // Starts the answer screen with the fixed arguments 1 and 7; onActionClick
                        // uses 2 and 7, and the finished dialog uses 1 or 4 with 5.
                        PaperQuestionAnswerActivity.launchWithProduct(getActivity(), 0, 0, stage.paper_id, stage.id, goodsId, 1, 7, stage.name);
                    }
                } else if ("live".equals(stage.type)) {
                    //进入直播页面
                    StageLive stageLive = new StageLive();
                    // Copies the stage fields into a new StageLive; pro_id goes to the live screen
                    // separately as the product id.
                    stageLive.name = stage.name;
                    stageLive.topid = stage.topid;
                    stageLive.sid = stage.sid;
                    stageLive.start_time = stage.start_time;
                    stageLive.end_time = stage.end_time;
                    stageLive.id = stage.id;
                    stageLive.lastLessonId = stage.lastLessonId;
                    int productId = stage.pro_id;
                    ProductLiveInfoActivity.start(getActivity(), stageLive, productId, categoryId, goodsId);
                } else if ("course".equals(stage.type)) {
                    //进入录播页
                    ProductRecordListActivity.start(getActivity(),stage.pro_id, categoryId, goodsId);
                }
            }

            // Handles the "查看解析" button. It runs the same record check as a row tap but has no
            // time check, so it launches whenever the record does not match.
            @Override
            public void onActionClick(StageMoKao stage) {
                if (questionRecord != null
                        && questionRecord.getSafePaperId() == stage.paper_id) {
                    showFinishedDialog(stage);
                    return;
                }
                PaperQuestionAnswerActivity.launchWithProduct(getActivity(), 0, 0, stage.paper_id, stage.id, goodsId, 2, 7, stage.name);
            }
        });
        recyclerView.setAdapter(adapter);

        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys are the ones onCreate reads back when savedInstanceState is non-null.
        outState.putInt("key_goods_id", goodsId);
        outState.putInt("key_category_id", categoryId);
    }

    /**
     * onCreate reads these arguments without a null check, so create the fragment through this
     * factory.
     */
    public static ProductMoKaoFragment newInstance(int goodsId, int categoryId) {
        ProductMoKaoFragment fragment = new ProductMoKaoFragment();
        Bundle bundle = new Bundle(2);
        bundle.putInt("extra_goods_id", goodsId);
        bundle.putInt("extra_category_id", categoryId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Null means there is no record, and no paper row is then treated as in progress.
     */
    DBQuestionRecord questionRecord;

    /**
     * Updates the adapter but does not redraw it; call refreshData afterwards so the bound labels
     * change.
     */
    public void setQuestionRecord(DBQuestionRecord record) {
        this.questionRecord = record;
        if (adapter != null) {
            adapter.setQuestionRecord(questionRecord);
        }
    }

    /**
     * 当作业内所有试题全部答完时弹框提醒学生操作
     */
    private void showFinishedDialog(StageMoKao stage) {

        // The options are offered in the order Continue, New, Cancel.
        OptionType[] optionTypes = new OptionType[]{OptionType.Continue, OptionType.New, OptionType.Cancel};
        CommonDialog dialog = new CommonDialog.Builder(getActivity()).create();

        BaseQuestionActivity.showOptionDialog(dialog, getActivity(),
                "该作业已全部完成，请选择你的操作", optionTypes,
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The dialog is dismissed before any launch. The clicked view's tag is
                        // expected to hold its OptionType; Cancel only dismisses.
                        dialog.dismiss();
                        OptionType option = (OptionType) v.getTag();
                        if (option != OptionType.Cancel) {
                            if (option == OptionType.New) {
                                PaperQuestionAnswerActivity.launchWithProduct(getActivity(), 0, 0, stage.paper_id, stage.id, goodsId, 1, 5,stage.name);
                            } else if (option == OptionType.Continue) {
                                PaperQuestionAnswerActivity.launchWithProduct(getActivity(), 0, 0, stage.paper_id, stage.id, goodsId, 4, 5,stage.name);
                            }
                        }
                        // Click tracking runs for every option, Cancel included.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

        dialog.show();
    }

}
