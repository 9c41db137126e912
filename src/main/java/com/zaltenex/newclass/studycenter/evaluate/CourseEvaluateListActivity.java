/*
 * Shows evaluations for a handout and product type: a header evaluation plus a paged list, and a
 * button that opens CourseEvaluateCommitActivity. The activity owns an EvaluateListPresenter and
 * implements its View2 callbacks, which the presenter calls with results. reloadEvaluates resets
 * the presenter and requests list kinds 1 and 2. Pull-to-refresh repeats that reload, and
 * load-more asks for the next page of kind 2. The activity registers on EventBus in onCreate and
 * unregisters in onDestroy, and a commit-success event triggers a reload.
 */
package com.zaltenex.newclass.studycenter.evaluate;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.EvaluateBean;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.studycenter.coursedetail.adapter.CourseEvaluateListAdapter;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.UmengEventTracker;
import com.zaltenex.newclass.utils.NetworkStateUtils;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class CourseEvaluateListActivity extends AppBaseActivity implements EvaluateListContract.View2,
        View.OnClickListener {
    private PullLoadMoreRecyclerView recyclerView;
    private CourseEvaluateListAdapter adapter;
    private LoadingDataStatusView loadingStatusView;
    private TextView commitView;

    private EvaluateListContract presenter;

    private int handoutId;
    private int productType;
    private String objName;
    private int goodsId;
    private int productId;

    /**
     * Set only by showLatestEvaluate; a null value makes onNoData show the empty notice instead of
     * only ending paging.
     */
    private EvaluateBean latestEvaluate;

    /**
     * Resetting first makes both requests start from fresh paging state; only the kind 2 request
     * may show the loading indicator.
     */
    private void reloadEvaluates(boolean showLoading) {
        presenter.reset();
        presenter.loadEvaluateList(handoutId,productType, 1, false, true);
        presenter.loadEvaluateList(handoutId,productType, 2, showLoading, true);
    }

    @Override
    public void appendEvaluates(List<EvaluateBean> evaluateList) {
        // A null list is treated as the end of the data, so refresh and load-more stop and further
        // paging is disabled.
        if (evaluateList != null) {
            adapter.addData(evaluateList);
            adapter.notifyDataSetChanged();
            recyclerView.finishLoadMore();
        } else {
            recyclerView.setRefreshing(false);
            recyclerView.finishLoadMore();
            recyclerView.setHasMore(false);
        }
    }

    @Override
    public void showEvaluates(List<EvaluateBean> evaluateList) {
        recyclerView.setRefreshing(false);

        // More pages are assumed only when a full page came back; for example, with a page size of
        // 20, 20 items enables load-more and 19 disables it.
        if (evaluateList != null && evaluateList.size() >= presenter.getPageSize()) {
            recyclerView.setHasMore(true);
        } else {
            recyclerView.setHasMore(false);
        }

        if (adapter != null) {
            adapter.setData(evaluateList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Errors leave the refresh and load-more indicators as they are.
     */
    @Override
    public void onLoadError(boolean isFirstPage) {
        // do nothing
    }

    @Override
    public CompositeSubscription getSubscriptions() {
        return this.compositeSubscription;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.course_evaluate_list_act_ready_commit_evaluate) {
            UmengEventTracker.trackUmengEvent(getApplicationContext(), "LessonsEvaluate_clickEvaluate");
            // Uses the five-argument start helper, so the commit screen gets no names and shows
            // the teacher row only for productType 0.
            CourseEvaluateCommitActivity.start(this, handoutId, productType, goodsId, productId, objName);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_evaluate_list);
        // Registered before the first reload so that commit-success events reach onEvent.
        EventBus.getDefault().register(this);
        recyclerView = (PullLoadMoreRecyclerView) findViewById(R.id.course_evaluate_list_recycler_view);
        loadingStatusView = (LoadingDataStatusView) findViewById(R.id.course_evaluate_list_act_loading_status);
        commitView = (TextView) findViewById(R.id.course_evaluate_list_act_ready_commit_evaluate);

        presenter = new EvaluateListPresenter(this);

        adapter = new CourseEvaluateListAdapter(this);
        recyclerView.setLinearLayoutManager();
        recyclerView.setAdapter(adapter);

        handoutId = getIntent().getIntExtra("extra_handout_id", 0);
        productType = getIntent().getIntExtra("extra_product_type", 0);
        goodsId = getIntent().getIntExtra("extra_goods_id", 0);
        productId = getIntent().getIntExtra("extra_product_id", 0);
        objName = getIntent().getStringExtra("extra_obj_name");

        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // When offline, the spinner is stopped here because no presenter callback will
                // arrive to stop it.
                if (NetworkStateUtils.isNetworkConnected(getApplicationContext())) {
                    reloadEvaluates(false);
                } else {
                    ToastUtil.showMessage2(getApplicationContext(),
                            getString(R.string.network_not_available_new));
                    recyclerView.setRefreshing(false);
                }
            }

            @Override
            public void onLoadMore() {
                UmengEventTracker.trackUmengEvent(getApplicationContext(), "LessonsEvaluate_loading");
                if (NetworkStateUtils.isNetworkConnected(getApplicationContext())) {
                    presenter.loadPage(handoutId, productType, 2);
                } else {
                    ToastUtil.showMessage2(getApplicationContext(),
                            getString(R.string.network_not_available_new));
                    recyclerView.finishLoadMore();
                }
            }
        });

        commitView.setOnClickListener(this);
        reloadEvaluates(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers to this onEvent method by name; reloading after a commit refreshes the
     * list without the loading indicator.
     */
    public void onEvent(MessageBuilder message) {
        if (message.type == EventType.ON_COMMIT_EVALUATE_SUCCESS) {
            reloadEvaluates(false);
        }
    }

    @Override
    public void onNoData() {
        // With no header evaluation the whole screen shows the empty notice; otherwise only paging
        // is ended.
        if (latestEvaluate == null) {
            loadingStatusView.showEmptyText(getString(R.string.course_evaluate_list_empty_string_notice));
            loadingStatusView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setRefreshing(false);
            recyclerView.finishLoadMore();
            recyclerView.setHasMore(false);
        }
    }

    @Override
    public void setLoadCompleted(boolean success) {
        recyclerView.setRefreshing(false);
        recyclerView.finishLoadMore();
        recyclerView.setHasMore(false);
        if (!success) {
            ToastUtil.showMessage2(getApplicationContext(), "没有更多数据");
        }
    }

    public static void start(Context context, int handoutId, int productType, int goodsId, int productId, String objName) {
        Intent intent = new Intent(context, CourseEvaluateListActivity.class);
        intent.putExtra("extra_handout_id", handoutId);
        intent.putExtra("extra_product_type", productType);
        intent.putExtra("extra_goods_id", goodsId);
        intent.putExtra("extra_product_id", productId);
        intent.putExtra("extra_obj_name", objName);
        context.startActivity(intent);
    }

    @Override
    public void showLatestEvaluate(EvaluateBean latest) {
        this.latestEvaluate = latest;
        // A header evaluation hides the empty-status view and the commit button, and null shows
        // the button again; the header is updated in both cases.
        if (latestEvaluate != null) {
            loadingStatusView.setVisibility(View.GONE);
            commitView.setVisibility(View.GONE);
        } else {
            commitView.setVisibility(View.VISIBLE);
        }
        adapter.setHeaderEvaluate(latestEvaluate);
        adapter.notifyDataSetChanged();
    }

    @Override
    public Context getContext3() {
        return this;
    }
}
