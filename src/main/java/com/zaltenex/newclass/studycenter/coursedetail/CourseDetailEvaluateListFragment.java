/*
 * Shows a pull-to-refresh, paged list of evaluations for one handout, with the latest evaluation
 * shown as a header row. onCreateView builds the list, the adapter and an EvaluateListPresenter
 * that takes this fragment as its view. The presenter then calls back through the View2 methods:
 * showEvaluates replaces the list, appendEvaluates adds a page, showLatestEvaluate sets the
 * header, and onNoData, onLoadError and setLoadCompleted end the loading states. The field
 * evaluateBean keeps the latest header evaluation, and onNoData uses it to choose between the
 * empty-state view and an emptied list. setHandoutId uses the adapter, so it must not run before
 * onCreateView.
 */
package com.zaltenex.newclass.studycenter.coursedetail;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.EvaluateBean;
import com.zaltenex.newclass.base.AppBaseFragment;
import com.zaltenex.newclass.studycenter.coursedetail.adapter.CourseEvaluateListAdapter;
import com.zaltenex.newclass.studycenter.evaluate.EvaluateListContract;
import com.zaltenex.newclass.studycenter.evaluate.EvaluateListPresenter;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.pullrefreshlist.PullLoadMoreRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;
import com.zaltenex.newclass.utils.NetworkStateUtils;

import java.util.List;

import rx.subscriptions.CompositeSubscription;

public class CourseDetailEvaluateListFragment extends AppBaseFragment
        implements EvaluateListContract.View2 {
    /**
     * Argument keys: newInstance writes all five, and onCreate reads them back from the same
     * Bundle.
     */
    private static final String EXTRA_HANDOUT_ID = "extra_handout_id";
    private static final String EXTRA_PRODUCT_TYPE = "extra_product_type";
    private static final String EXTRA_GOODS_ID = "extra_goods_id";
    private static final String EXTRA_PRODUCT_ID = "extra_product_id";
    private static final String EXTRA_OBJ_NAME = "extra_obj_name";

    private PullLoadMoreRecyclerView recyclerView;
    private LoadingDataStatusView statusView;
    private CourseEvaluateListAdapter adapter;

    private EvaluateListContract presenter;
    private int handoutId;
    private int productType;

    /**
     * Last value given to showLatestEvaluate; null means no header evaluation, which makes
     * onNoData show the empty-state view.
     */
    private EvaluateBean evaluateBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null unless the fragment came from newInstance or had arguments set,
        // and then these calls throw. A missing key reads as 0, which skips the first load in
        // onCreateView.
        handoutId = getArguments().getInt(EXTRA_HANDOUT_ID);
        productType = getArguments().getInt(EXTRA_PRODUCT_TYPE);
        getArguments().getInt(EXTRA_GOODS_ID);
        getArguments().getInt(EXTRA_PRODUCT_ID);
        getArguments().getString(EXTRA_OBJ_NAME);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.course_detail_evaluate_list_frg, null);
        recyclerView = (PullLoadMoreRecyclerView) rootView.findViewById(R.id.course_evaluate_list_recycler_view);
        statusView = (LoadingDataStatusView) rootView.findViewById(R.id.course_evaluate_list_act_loading_status);

        // A new presenter is made on each view creation, so its paging state starts fresh with the
        // view.
        this.presenter = new EvaluateListPresenter(this);

        adapter = new CourseEvaluateListAdapter(getActivity());
        recyclerView.setLinearLayoutManager();
        recyclerView.setAdapter(adapter);
        recyclerView.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.OnPullLoadMoreListener() {
            @Override
            public void onRefresh() {
                if (NetworkStateUtils.isNetworkConnected(getContext())) {
                    loadEvaluates(false);
                } else {
                    ToastUtil.showMessage2(getContext(), getString(R.string.network_not_available_new));
                    // No presenter call is made when offline, so no callback will stop the pull
                    // spinner; it has to be stopped here.
                    recyclerView.setRefreshing(false);
                }
            }

            @Override
            public void onLoadMore() {
                UmengEventTracker.trackUmengEvent(getContext(), "LessonsEvaluate_loading");

                if (NetworkStateUtils.isNetworkConnected(getContext())) {
                    // Loads the next page with the same ids and the same 2 as the second request
                    // in loadEvaluates; offline, finishLoadMore ends the footer by hand.
                    presenter.loadPage(handoutId, productType, 2);
                } else {
                    ToastUtil.showMessage2(getContext(), getString(R.string.network_not_available_new));
                    recyclerView.finishLoadMore();
                }
            }
        });

        // A handout id of 0, as from missing arguments, loads nothing until setHandoutId gives a
        // real id.
        if (handoutId > 0) {
            loadEvaluates(true);
        }
        return rootView;
    }

    /**
     * reset runs first so the presenter's paging restarts before both requests go out. Only the
     * second request gets the caller's loading flag; the first always passes false. For example, a
     * pull refresh calls this with false, so both requests pass false.
     */
    private void loadEvaluates(boolean showLoadingView) {
        presenter.reset();
        presenter.loadEvaluateList(handoutId, productType, 1, false, true);
        presenter.loadEvaluateList(handoutId, productType, 2, showLoadingView, true);
    }

    @Override
    public CompositeSubscription getSubscriptions() {
        return mCompositeSubscription;
    }

    @Override
    public Context getContext3() {
        return getContext();
    }

    @Override
    public void showEvaluates(List<EvaluateBean> evaluates) {
        recyclerView.setRefreshing(false);
        // A full page suggests more may exist. If getPageSize() were 10, then 10 items enable
        // load-more and 9 items or a null list disable it.
        if (evaluates != null && evaluates.size() >= presenter.getPageSize()) {
            recyclerView.setHasMore(true);
        } else {
            recyclerView.setHasMore(false);
        }
        if (adapter != null) {
            adapter.setData(evaluates);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void appendEvaluates(List<EvaluateBean> evaluates) {
        // Any appended result hides the status view. A non-null page is added and the footer
        // closed; null is treated as the end, so both indicators stop and load-more is turned off.
        statusView.setVisibility(View.GONE);
        if (evaluates != null) {
            adapter.addData(evaluates);
            adapter.notifyDataSetChanged();
            recyclerView.finishLoadMore();
        } else {
            recyclerView.setRefreshing(false);
            recyclerView.finishLoadMore();
            recyclerView.setHasMore(false);
        }
    }

    @Override
    public void showLatestEvaluate(EvaluateBean evaluate) {
        this.evaluateBean = evaluate;
        // The status view is hidden only when there is an evaluation. A null still clears the
        // header through the adapter.
        if (evaluate != null) {
            statusView.setVisibility(View.GONE);
        }
        adapter.setHeaderEvaluate(evaluate);
        adapter.notifyDataSetChanged();
    }

    /**
     * Gives callers the header evaluation this fragment last received, or null.
     */
    public EvaluateBean getEvaluateBean() {
        return evaluateBean;
    }

    @Override
    public void onNoData() {
        // The empty-state view shows only when there is no header evaluation. With a header
        // present, only the list below it is cleared and the loading indicators are stopped, so
        // the header stays visible.
        if (evaluateBean == null) {
            statusView.showErrorWithMargin(R.mipmap.ic_empty_evaluation,
                    getString(R.string.course_evaluate_list_empty_string_notice));
            statusView.setVisibility(View.VISIBLE);
        } else {
            if (adapter != null) {
                adapter.clearData();
            }
            recyclerView.setRefreshing(false);
            recyclerView.finishLoadMore();
            recyclerView.setHasMore(false);
        }
    }

    @Override
    public void onLoadError(boolean refresh) {
        recyclerView.setRefreshing(false);
        recyclerView.finishLoadMore();
        // A failed refresh shows an error view that reloads, with the loading view, when tapped;
        // the click listener is replaced on each failure. A failed load-more only shows a toast.
        if (refresh) {
            statusView.showDefaultError();
            statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    loadEvaluates(true);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            statusView.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showMessage2(getContext(), "没有更多数据");
        }
    }

    @Override
    public void setLoadCompleted(boolean showLoadMoreEmptyHint) {
        recyclerView.setRefreshing(false);
        recyclerView.finishLoadMore();
        recyclerView.setHasMore(false);
        if (!showLoadMoreEmptyHint) {
            ToastUtil.showMessage2(getContext(), "没有更多数据");
        }
    }

    /**
     * Reloads with the loading view for a new handout without rebuilding the fragment; it throws
     * if called before onCreateView has made the adapter.
     */
    public void setHandoutId(int handoutId) {
        this.handoutId = handoutId;
        // The handout before's list and latest evaluation are dropped first, so onNoData judges
        // this handout's own answers whichever of the two comes first.
        adapter.clearData();
        showLatestEvaluate(null);
        loadEvaluates(true);
    }

    public static CourseDetailEvaluateListFragment newInstance(int handoutId,
                                                               int productType,
                                                               int goodsId,
                                                               int productId,
                                                               String objName) {
        CourseDetailEvaluateListFragment fragment = new CourseDetailEvaluateListFragment();
        // Capacity 5 matches the five entries put below.
        Bundle args = new Bundle(5);
        args.putInt(EXTRA_HANDOUT_ID, handoutId);
        args.putInt(EXTRA_PRODUCT_TYPE, productType);
        args.putInt(EXTRA_GOODS_ID, goodsId);
        args.putInt(EXTRA_PRODUCT_ID, productId);
        args.putString(EXTRA_OBJ_NAME, objName);
        fragment.setArguments(args);
        return fragment;
    }
}
