/*
 * Lists one unit's check-point tasks and keeps them fresh through swipe-to-refresh. onCreate wires
 * the views, creates a disk cache and a presenter built on it, reads the unit id, phase id and
 * name from the intent and starts a load. Tapping a grid cell or the continue view opens
 * CSCheckPointDetailActivity with the whole current task list and the chosen task. The title bar's
 * right button looks up the phase name in the local database and opens CSPhaseDetailActivity for
 * that phase.
 */
package com.zaltenex.newclass.cloudschool;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBCSCategoryPhase;
import com.velrono.data.db.entity.DBCSCategoryPhaseDao;
import com.velrono.data.server.entity.CSLastLearnTaskBean;
import com.velrono.data.server.entity.CheckPointPhaseUnitList;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cloudschool.adapter.UnitListRecycleViewAdapter;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import org.greenrobot.greendao.query.QueryBuilder;
import com.umeng.pro.DatabaseManager;
import com.umeng.pro.CSUnitCheckPointPresenter;
import com.umeng.pro.CSUnitCheckPointView;
import com.umeng.pro.CSUnitCheckPointPresenterImpl;
import com.yy.android.educommon.cache.SimpleDiskLruCache;

import java.util.Iterator;
import java.util.List;

/**
 * Lists the check-point tasks of one unit in a two-column grid, with a "last learned" shortcut.
 * Results arrive through showTasks(), showLoadError() and showLastLearnTask().
 */
public class CSUnitCheckPointListActivity extends AppBaseActivity implements UnitListRecycleViewAdapter.UnitClickListener,
        CSUnitCheckPointView {
    /**
     * Applies the same spacing on all four sides of every cell, so two neighbouring cells end up
     * twice the spacing apart, while the grid's outer edges get the single spacing.
     */
    private static class GridDividerDecoration extends RecyclerView.ItemDecoration {
        private int spacing;

        public GridDividerDecoration(Context context) {
            float dp3 = 3.0F;
            // The spacing is 3 dp turned into pixels for the current screen, so the gap stays
            // visually the same across densities.
            spacing = DensityUtils.dip2px(context, dp3);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(spacing, spacing, spacing, spacing);
        }
    }

    private SimpleDiskLruCache mShortCache;
    /**
     * Defaults to 0 when the extra is missing; it is passed to both presenter requests.
     */
    private int mUnitId;
    /**
     * Also defaults to 0; it is used for the phase lookup and passed on to each detail screen.
     */
    private int mPhaseId;
    private String mUnitName;
    private TitleBar mTitleBar;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mContentListRv;
    private UnitListRecycleViewAdapter mContentListRvAdapter;
    private LoadingDataStatusView mLoadingDataStatusView;
    private CSUnitCheckPointPresenterImpl mUnitTaskPresenter;
    //上次学习
    private View mLastLearnLayout;
    private TextView mLastLearnTitle;
    private View mLastLearnContinueView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_csunit_check_point_list);
        mTitleBar = findViewById(R.id.title_bar);
        mTitleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View view, TitleBar titleBar) {
                // Queries the local phase table by mPhaseId synchronously on the main thread when
                // the button is tapped.
                QueryBuilder<DBCSCategoryPhase> dbcsCategoryPhaseQueryBuilder = DatabaseManager.getInstance().getDBCSCategoryPhaseDao().queryBuilder();
                dbcsCategoryPhaseQueryBuilder.where(DBCSCategoryPhaseDao.Properties.PhaseId.eq(mPhaseId));
                List<DBCSCategoryPhase> dbcsCategoryPhaseBeans = dbcsCategoryPhaseQueryBuilder.list();
                // Fallback title used when no phase row matches; otherwise the first match's name
                // is taken.
                String phaseTitle = "阶段名称";
                if (dbcsCategoryPhaseBeans != null && dbcsCategoryPhaseBeans.size() > 0) {
                    phaseTitle = dbcsCategoryPhaseBeans.get(0).getPhaseName();
                }
                CSPhaseDetailActivity.start(view.getContext(), mPhaseId, phaseTitle);
            }
        });

        mLastLearnLayout = findViewById(R.id.cs_unit_activity_last_learn_layout);
        mLastLearnTitle = findViewById(R.id.cs_unit_activity_last_learn_item_title);
        mLastLearnContinueView = findViewById(R.id.cs_unit_activity_last_learn_continue_view);

        mSwipeRefreshLayout = findViewById(R.id.cs_unit_activity_refresh_layout);
        mContentListRv = findViewById(R.id.cs_unit_list_recycle_view);
        mLoadingDataStatusView = findViewById(R.id.cs_unit_activity_loading_view);


        // Two cells per row; the decoration below adds the spacing around each cell.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setAutoMeasureEnabled(true);
        mContentListRv.setLayoutManager(layoutManager);
        GridDividerDecoration decoration = new GridDividerDecoration(this);
        mContentListRv.addItemDecoration(decoration);

        mContentListRvAdapter = new UnitListRecycleViewAdapter(this);
        mContentListRvAdapter.setListener(this);
        // The cache must exist before CSUnitCheckPointPresenterImpl is constructed with it. It is closed in onDestroy().
        mShortCache = SimpleDiskLruCache.create(getApplicationContext());
        mContentListRv.setAdapter(mContentListRvAdapter);

        // Uses the inherited compositeSubscription and reports results back through this
        // activity's view methods.
        mUnitTaskPresenter = new CSUnitCheckPointPresenterImpl(compositeSubscription, mShortCache, this);

        Intent intent = getIntent();
        mUnitId = intent.getIntExtra("extra_unit_id", 0);
        mPhaseId = intent.getIntExtra("extra_phase_id", 0);
        mUnitName = intent.getStringExtra("extra_unit_name");
        // The title is set only for a non-empty name; otherwise the layout's own title stays.
        if (!TextUtils.isEmpty(mUnitName)) {
            mTitleBar.setTitle(mUnitName);
        }

        // The first load shows the progress dialog, while pull-to-refresh loads reuse the swipe
        // indicator instead.
        loadUnits(true);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadUnits(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mShortCache != null) {
            mShortCache.close();
        }

    }

    @Override
    public void showTasks(List<CheckPointPhaseUnitList.PhaseUnitTask> responseBodyUnitModule) {
        mSwipeRefreshLayout.setRefreshing(false);
        if (responseBodyUnitModule != null && responseBodyUnitModule.size() > 0) {
            mContentListRvAdapter.setData(responseBodyUnitModule);
            mContentListRvAdapter.notifyDataSetChanged();
            mLoadingDataStatusView.setVisibility(View.GONE);
        } else {
            // An empty or null result turns pull-to-refresh off; nothing in this class turns it on
            // again, so the empty text stays for the rest of this screen.
            mSwipeRefreshLayout.setEnabled(false);
            mLoadingDataStatusView.showEmptyText("当前单元列表任务为空！");
            mLoadingDataStatusView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadingDialog() {
        ProgressDialogUtils.showProgress(this);
    }

    @Override
    public void dismissLoadingDialog() {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void showLoadError(String errorMsg) {
        mSwipeRefreshLayout.setRefreshing(false);
        // The toast appears only for a non-empty message, but the default error state is shown in
        // every case.
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtil.showMessage2(getApplicationContext(), errorMsg);
        }
        mLoadingDataStatusView.showLoadErrorDefault();
        mLoadingDataStatusView.setVisibility(View.VISIBLE);
    }

    public static void start(Context context, int unitId, int phaseId, String unitName) {
        Intent intent = new Intent(context, CSUnitCheckPointListActivity.class);
        intent.putExtra("extra_unit_id", unitId);
        intent.putExtra("extra_phase_id", phaseId);
        intent.putExtra("extra_unit_name", unitName);
        context.startActivity(intent);
    }

    @Override
    public void onUnitClick(CheckPointPhaseUnitList.PhaseUnitTask task) {
        // The detail screen receives the full current list along with the tapped task.
        CSCheckPointDetailActivity.start(this, mContentListRvAdapter.getDatas(), task, mPhaseId, mUnitId);
    }

    @Override
    public void showLastLearnTask(CSLastLearnTaskBean lastLearnTaskBean) {
        // A null result hides the shortcut row entirely.
        if (lastLearnTaskBean != null) {
            mLastLearnLayout.setVisibility(View.VISIBLE);
            mLastLearnTitle.setText("上次学习到：" + lastLearnTaskBean.title);
            mLastLearnContinueView.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    // The match is searched at tap time in whatever list the adapter holds then,
                    // by task_id; with no match the tap does nothing beyond analytics tracking.
                    CheckPointPhaseUnitList.PhaseUnitTask item = null;
                    Iterator<CheckPointPhaseUnitList.PhaseUnitTask> it = mContentListRvAdapter.getDatas().iterator();
                    while (it.hasNext()) {
                        CheckPointPhaseUnitList.PhaseUnitTask phaseUnitTask = it.next();
                        if (phaseUnitTask.task_id == lastLearnTaskBean.taskId) {
                            item = phaseUnitTask;
                            break;
                        }
                    }
                    if (item != null) {
                        CSCheckPointDetailActivity.start(CSUnitCheckPointListActivity.this,
                                mContentListRvAdapter.getDatas(), item, mPhaseId, mUnitId);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            mLastLearnLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(CSUnitCheckPointPresenter presenter) {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    private void loadUnits(boolean showProgress) {
        // Each load sends two presenter requests. The refresh indicator is reset in showTasks() and showLoadError().
        mUnitTaskPresenter.loadUnitTasks(showProgress, mUnitId);
        // The last-learned request is sent regardless of showProgress, so a pull refresh also
        // updates the shortcut row.
        mUnitTaskPresenter.loadLastLearnTask(mUnitId);
    }
}
