/*
 * Shows the course products of one study category as a grouped list with pull-to-refresh, plus
 * entries to recent mock exams and course homework. onCreate finds the views and reads the
 * category bean and ids from the launching intent or from saved state. It then asks the presenter
 * to load product groups with goodsId, categoryId, orderId and buyType. The presenter reports back
 * through the ProductListView methods, which toggle the refresh spinner and deliver the list.
 * Tapping a row routes by objType to a record-course, live-course or other-material screen, and
 * the disk cache opened while reading the input is handed to the presenter and closed in
 * onDestroy.
 */
package com.zaltenex.newclass.studycenter.productlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.entity.ProductGroupBean;
import com.velrono.data.server.entity.StudyGoodsCategoryDataBean;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.studycenter.coursedetail.CourseLiveDetailActivity;
import com.zaltenex.newclass.studycenter.coursedetail.CourseRecordDetailActivity;
import com.zaltenex.newclass.studycenter.homework.activity.HomeworkCourseListActivity;
import com.zaltenex.newclass.studycenter.mokao.ExamMoKaoListActivity;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.UmengEventTracker;
import com.yy.android.educommon.cache.SimpleDiskLruCache;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.subscriptions.CompositeSubscription;

/**
 * 分组课程列表
 */

public class ProductGroupListActivity extends AppBaseActivity implements View.OnClickListener,
        ProductListContract.ProductListView {

    private View headerLeftView;

    private TextView categoryView;

    private View mokaoEnterView;

    private View homeworkEnterView;

    private SwipeRefreshLayout swipeRefreshLayout;

    private RecyclerView recyclerView;

    private LoadingDataStatusView statusView;

    private ProductGroupListAdapter adapter;

    /**
     * Category passed in by the caller; its categoryId drives loading and its productIds feed the
     * homework entry. When it is null after readIntentData, the screen closes.
     */
    private StudyGoodsCategoryDataBean.StudyGoodsCategoryBean categoryBean;

    /**
     * goodsId, orderId and buyType fall back to 0 when the intent lacks them.
     */
    private int goodsId;

    private String categoryName;

    /**
     * Not written to the saved bundle; readIntentData derives it again from
     * categoryBean.categoryId on every creation.
     */
    private int categoryId;

    private long orderId;

    private int buyType;

    /**
     * Created at the end of readIntentData and closed in onDestroy, so getDiskCache returns null
     * before that point.
     */
    private SimpleDiskLruCache diskCache;

    private ProductListContract presenter;


    /**
     * Passes the four current ids to the presenter; both the first load and every pull-to-refresh
     * go through here, so a refresh reuses the same ids.
     */
    private void loadData() {
        presenter.loadProductGroups(goodsId, categoryId, orderId, buyType);
    }

    private void bindListeners() {
        headerLeftView.setOnClickListener(this);

        mokaoEnterView.setOnClickListener(this);

        homeworkEnterView.setOnClickListener(this);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    @Override
    public void hideLoadingView() {
        // Only stops the spinner; the empty-state view is handled separately in showProductTypes.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public CompositeSubscription getSubscriptions() {
        // Exposes the subscription container inherited from the base activity to the presenter.
        return this.compositeSubscription;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int clickId = v.getId();
        // The back view closes the screen; the other two open secondary lists scoped to this goods
        // id and category.
        if (clickId == R.id.cat_detail_product_list_header_left_view) {
            finish();
        } else if (clickId == R.id.product_group_mokao_enter_layout_view) {
            //最近模考
            UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseDetails_clickRecentTasks");
            ExamMoKaoListActivity.start(this, goodsId, categoryId);
        } else if (clickId == R.id.product_group_homework_enter_view) {
            //课程作业
            UmengEventTracker.trackUmengEvent(getApplicationContext(), "CourseDetails_clickLessonsHomework");
            // productIds is cast to a raw ArrayList, so the list held by categoryBean must be an
            // ArrayList at runtime or the cast throws ClassCastException.
            HomeworkCourseListActivity.start(this, (ArrayList) categoryBean.productIds, goodsId);
        }
        // Runs after whichever branch matched, so every click is reported, including the back
        // button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_group_list);
        //沉浸式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        headerLeftView = findViewById(R.id.cat_detail_product_list_header_left_view);
        swipeRefreshLayout = findViewById(R.id.product_group_learn_swipe_refresh_layout);
        categoryView = findViewById(R.id.cat_detail_product_list_header_category_view);
        mokaoEnterView = findViewById(R.id.product_group_mokao_enter_layout_view);
        homeworkEnterView = findViewById(R.id.product_group_homework_enter_view);
        recyclerView = findViewById(R.id.product_group_quick_learn_recycler_view);
        statusView = findViewById(R.id.product_group_learn_status_view);

        // Must run after categoryView is found, since it sets the title, and before loadData,
        // which needs the ids it fills in.
        readIntentData(savedInstanceState);

        bindListeners();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ProductGroupListAdapter(this);
        recyclerView.setAdapter(adapter);
        // Row taps from the adapter are routed to onProductClick.
        adapter.setOnItemClickListener(new ProductGroupListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ProductGroupBean.ProductTypeBean itemBean) {
                onProductClick(itemBean);
            }
        });

        presenter = new ProductListPresenter(this);

        // The spinner is switched on by hand because the first load is not started by a pull
        // gesture.
        swipeRefreshLayout.setRefreshing(true);
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The cache stays null when readIntentData returned early for want of a category, hence
        // the check.
        if (diskCache != null) {
            diskCache.close();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // categoryId is left out because it is recomputed from the restored bean.
        outState.putParcelable(SAVE_STATE_COURSE_BEAN, categoryBean);
        outState.putInt(SAVE_STATE_GOODS_ID, goodsId);
        outState.putString(SAVE_STATE_CATEGORY_NAME, categoryName);
        outState.putLong(SAVE_STATE_ORDER_ID, orderId);
        outState.putInt(SAVE_STATE_BUY_TYPE, buyType);
    }

    @Override
    public void showProductTypes(List<ProductGroupBean.ProductTypeBean> productDatas) {
        // A null or empty list hides the list, disables pull-to-refresh and shows the
        // not-yet-published message on white. A non-empty list replaces the adapter data and
        // redraws every row.
        if (productDatas != null && productDatas.size() > 0) {
            adapter.setData(productDatas);
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            swipeRefreshLayout.setEnabled(false);
            statusView.showEmptyWithBgRes("课程内容尚未发布，敬请期待~", R.color.white);
            statusView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public SimpleDiskLruCache getDiskCache() {
        return diskCache;
    }

    @Override
    public void showLoadingView() {
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Intent extra keys written by start() and read back in readIntentData.
     */
    private static final String ARG_COURSE_BEAN = "extra_study_category_bean";
    private static final String ARG_GOODS_ID = "extra_study_goods_id";
    private static final String ARG_CATEGORY_NAME = "extra_category_name";
    private static final String ARG_ORDER_ID = "extra_order_id";
    private static final String ARG_BUY_TYPE = "extra_buy_type";

    /**
     * Bundle keys written in onSaveInstanceState and read only when the intent holds no category
     * bean.
     */
    private static final String SAVE_STATE_COURSE_BEAN = "save_study_category_bean";
    private static final String SAVE_STATE_GOODS_ID = "save_study_goods_id";
    private static final String SAVE_STATE_CATEGORY_NAME = "save_category_name";
    private static final String SAVE_STATE_ORDER_ID = "save_order_id";
    private static final String SAVE_STATE_BUY_TYPE = "save_buy_type";


    /**
     * Entry point for callers; on a fresh launch a null bean makes the new screen close itself at
     * once.
     */
    public static void start(Context context, StudyGoodsCategoryDataBean.StudyGoodsCategoryBean bean, int goodsId,
                             String categoryName, long orderId, int buyType) {
        Intent intent = new Intent(context, ProductGroupListActivity.class);
        intent.putExtra(ARG_COURSE_BEAN, bean);
        intent.putExtra(ARG_GOODS_ID, goodsId);
        intent.putExtra(ARG_CATEGORY_NAME, categoryName);
        intent.putExtra(ARG_ORDER_ID, orderId);
        intent.putExtra(ARG_BUY_TYPE, buyType);
        context.startActivity(intent);
    }

    private void readIntentData(Bundle savedInstanceState) {
        //1.读取传进来的数据
        categoryBean = this.getIntent().getParcelableExtra(ARG_COURSE_BEAN);
        // 2.从栈中恢复
        if (categoryBean == null && savedInstanceState != null) {
            // Reached only when the intent has no bean and a saved bundle exists; all five values
            // then come from the bundle.
            categoryBean = savedInstanceState.getParcelable(SAVE_STATE_COURSE_BEAN);
            goodsId = savedInstanceState.getInt(SAVE_STATE_GOODS_ID);
            categoryName = savedInstanceState.getString(SAVE_STATE_CATEGORY_NAME);
            orderId = savedInstanceState.getLong(SAVE_STATE_ORDER_ID);
            buyType = savedInstanceState.getInt(SAVE_STATE_BUY_TYPE);
        } else {
            //3.获取传入的goodsId等参数
            goodsId = this.getIntent().getIntExtra(ARG_GOODS_ID, 0);
            // Otherwise every value comes from the intent, even when a saved bundle also exists.
            // Missing extras give 0 for the numbers and null for categoryName.
            categoryName = this.getIntent().getStringExtra(ARG_CATEGORY_NAME);
            orderId = this.getIntent().getLongExtra(ARG_ORDER_ID, 0);
            buyType = this.getIntent().getIntExtra(ARG_BUY_TYPE, 0);
        }

        // 无数据时关闭页面
        if (categoryBean == null) {
            // Returning here skips the title and cache setup, leaving categoryId at 0 and
            // diskCache null.
            this.finish();
            return;
        }

        AppLogger.info(this, "course-path: category:" + categoryName);
        this.categoryId = categoryBean.categoryId;
        // A passed name is preferred; otherwise the name is looked up by id in the local category
        // table, and the title stays unchanged if no row matches.
        if (!TextUtils.isEmpty(this.categoryName)) {
            categoryView.setText(categoryName);
        } else {
            //根据id查找所属的分类名
            Category category = DaoManager.getInstance().getCategoryDao().findCategory(categoryId);
            if (category != null) {
                categoryView.setText(category.name);
            }
        }
        this.diskCache = SimpleDiskLruCache.create(this);
    }

    private void onProductClick(ProductGroupBean.ProductTypeBean dataBean) {
        // Record (0) and live (13) courses with no lessons stop here with a toast. Example:
        // objType 13 with lessonCount 0 shows the toast, while objType 10 with lessonCount 0 still
        // opens its list.
        if (dataBean.lessonCount == 0 && (dataBean.objType == 0 || dataBean.objType == 13)) {
            //课程未更新
            ToastUtil.showMessage(getApplicationContext(), "课程未更新，请耐心等待");
            return;
        }
        //视频课程
        if (dataBean.objType == 0) {
            // Record courses pass lesson progress and the second category to their detail screen;
            // the live branch passes the same values plus orderId.
            CourseRecordDetailActivity.start(this, dataBean.objId, categoryId, goodsId, dataBean.name,
                    dataBean.lessonCount, dataBean.finishLessonCount, dataBean.secondCategory);
        }
        else if (dataBean.objType == 13) {
            //直播课程
             CourseLiveDetailActivity.launchWithOrder(this, dataBean.objId, categoryId, goodsId, dataBean.name,
                     dataBean.lessonCount, dataBean.finishLessonCount, dataBean.secondCategory, orderId);
        }
        else {
            //点击其他类型课程：电子书、内部资料等
            ProductOtherTypeNoPhaseListActivity.launch(this, dataBean.objId, dataBean.objType, categoryId, goodsId);
        }
    }
}
