/*
 * Shows one phase unit's tasks as a swipeable cover-flow of cards, with the selected card's detail
 * (lesson, paper, live or material) in a section below it. The caller packs the task list, the
 * selected task and two ids into the Intent through start(); onCreate reads them, builds a
 * presenter around a disk cache, and positions the pager. Selecting a page either reuses a detail
 * kept in taskDetailMap or asks the presenter for one, which comes back through showTaskDetail and
 * is drawn by updateTypeView. Clicks open player, answer and record screens. A homework-finished
 * broadcast and an EventBus lesson-completion event feed progress back into the cards and the
 * server.
 */
package com.zaltenex.newclass.cloudschool;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.db.entity.DBLesson;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.CheckPointLessonWeiKeTask;
import com.velrono.data.server.entity.CheckPointPhaseUnitList.PhaseUnitTask;
import com.velrono.data.server.entity.CheckPointTypeLiveDetail.CheckPointTypeEnterLiveDetail;
import com.velrono.data.server.entity.CheckPointTypeLiveDetail.CheckPointTypeLiveCourseDetail;
import com.velrono.data.server.entity.CheckPointTypeLiveDetail.CheckPointTypeLivePaperChildDetail;
import com.velrono.data.server.entity.CheckPointTypeMaterialDetail;
import com.velrono.data.server.entity.CheckPointTypePaperDetail;
import com.velrono.data.server.entity.CheckPointTypeTaskDetail;
import com.velrono.data.server.entity.Course;
import com.velrono.data.server.entity.PrivateSchoolTask;
import com.velrono.data.server.response.SaveTaskRes;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cloudschool.adapter.CheckPointLessonTaskAdapter;
import com.zaltenex.newclass.download.DownloadTaskFactory;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.studycenter.homework.activity.PaperQuestionAnswerActivity;
import com.zaltenex.newclass.studycenter.homework.activity.QuestionAnswerActivity;
import com.zaltenex.newclass.studycenter.productrecord.ProductRecordListActivity;
import com.zaltenex.newclass.utils.ActivityNavigator;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.DateUtils;
import com.zaltenex.newclass.utils.LiveRoomLauncher;
import com.zaltenex.newclass.videov1.VideoPlayerActivity;
import com.zaltenex.newclass.widget.HorizontalScrollSwipeRefreshLayout;
import com.zaltenex.newclass.widget.ScoreStarView;
import com.zaltenex.newclass.widget.coverflow.CoverFlow;
import com.zaltenex.newclass.widget.coverflow.CoverFlowItemListener;
import com.zaltenex.newclass.widget.coverflow.PagerContainer;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.umeng.pro.LessonItem;
import com.umeng.pro.DownloadTask;
import com.yy.android.educommon.cache.SimpleDiskLruCache;
import com.yy.android.educommon.log.AppLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CSCheckPointDetailActivity extends AppBaseActivity implements CheckPointTaskView,
        View.OnClickListener, CheckPointLessonTaskAdapter.LessonTaskClickListener {
    //  调度信息列表数据
    private List<PhaseUnitTask> taskList = new ArrayList<>();
    //    某个阶段任务的详情
    private Map<Integer, CheckPointTypeTaskDetail> taskDetailMap = new HashMap<>();
    /**
     * The task under the selected pager page; set from the Intent and then on each page selection.
     * Most render and request paths dereference it, so it must be set before the pager is built.
     */
    private PhaseUnitTask currentTask;
    /**
     * Detail of currentTask, or null while it is loading; updateTypeView falls back to the no-data
     * panel when null.
     */
    private CheckPointTypeTaskDetail currentDetail;

    /**
     * Handed to the presenter through setCourseId in onCreate.
     */
    private int phaseId;
    /**
     * Handed to the presenter through setTaskId in onCreate.
     */
    private int unitId;
    // 数据请求Presenter
    private CheckPointTaskPresenter taskPresenter;
    // SwipeRefreshLayout
    private HorizontalScrollSwipeRefreshLayout refreshLayout;

    /**
     * Section shown only for task type 6 (live).
     */
    private View liveLayout;

    // 直播回放任务
    private View liveEnterLiveLayout;
    /**
     * Tapping it opens the recording list once the live start time has passed.
     */
    private View liveEnterRecordLayout;
    private TextView liveTitleView;
    private TextView liveStartTimeView;
    private TextView liveRecordTaskTitleView;
    /**
     * Shown only when the live detail carries a paper.
     */
    private View livePaperTypeLayout;
    private TextView livePaperTitleView;
    private TextView livePaperLastTimeView;
    private TextView livePaperScoreView;
    private View livePaperAnalysisView;
    /**
     * Visible until the live end_time has passed, matching the click rule that blocks answering
     * before then.
     */
    private View livePaperLockView;


    // 微课任务详情
    private View lessonLayout;
    // 全局点击监听View
    private View lessonClickLayout;
    private TextView lessonTitleView;
    /**
     * Visible only when the local download task for the lesson reports state 5.
     */
    private TextView lessonDownloadStateView;
    // 微课任务列表
    private RecyclerView lessonRecyclerView;
    private CheckPointLessonTaskAdapter lessonAdapter;

    /**
     * Section shown only for task type 7.
     */
    private View materialLayout;
    /**
     * Tapping this row opens the paper for answering rather than for analysis.
     */
    private View paperTypeLayout;
    private TextView paperTitleView;
    private TextView paperLastTimeView;
    private TextView paperScoreView;

    /**
     * Hidden with INVISIBLE, not GONE, when the task is unfinished, so the row keeps its space.
     */
    private TextView paperAnalysisView;
    private View materialTypeLayout;
    private TextView materialTypeTitleView;
    private TextView materialTitleView;

    private View paperLayout;
    /**
     * Shared panel for the loading and no-data states; only its text differs between them.
     */
    private View loadStateLayout;

    private TextView loadingDataView;
    /**
     * Made visible only for material tasks (type 7).
     */
    private TextView bottomTypeView;
    private ViewPager pager;

    private CoverPagerAdapter pagerAdapter;
    private boolean pageChanging;
    /**
     * Receives message 1, posted by homeworkReceiver, which onHandleMessage turns into a refresh.
     */
    private ActivityHandler handler;
    /**
     * Last lesson task list accepted by showLessonTask; the video player launches take it and its
     * weiCourse.
     */
    private CheckPointLessonWeiKeTask weiKeTask;

    /**
     * Created before the presenter, which gets the same instance; showLessonView reads it
     * directly, and onDestroy closes it.
     */
    private SimpleDiskLruCache diskCache;

    /**
     * The list is cast to ArrayList so it travels as a Serializable extra, so the caller must pass
     * an ArrayList or the cast throws. The extra keys must match those read in readIntentExtras.
     */
    public static void start(Context context, List<PhaseUnitTask> taskList, PhaseUnitTask currentTask, int phaseId, int unitId) {
        Intent intent = new Intent(context, CSCheckPointDetailActivity.class);
        intent.putExtra("extra_total_phase_unit", (ArrayList) taskList);
        intent.putExtra("extra_phase_task", currentTask);
        intent.putExtra("extra_phase_id", phaseId);
        intent.putExtra("extra_unit_id", unitId);
        context.startActivity(intent);
    }

    @Override
    public boolean hasCachedData() {
        // Answers the view's cached-data query with network connectivity: true only while a
        // connection is up.
        return NetworkStateUtils.isNetworkConnected(this);
    }

    @Override
    public void onTaskLoadFinished() {
        // Guarded because the presenter may report before or after the views exist.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onTaskLoadError() {
    }

    /**
     * Picks the toast text by error kind, then replaces the section with the no-data panel.
     */
    @Override
    public void showErrorView(boolean netError) {
        if (netError) {
            ToastUtil.showToast(getApplicationContext(), R.string.check_point_detail_loading_net_error_notice);
        } else {
            ToastUtil.showToast(getApplicationContext(), R.string.check_point_detail_loading_empty_notice);
        }
        showNoDataState();
    }

    @Override
    public void showLoadingDialog() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * isCache is passed straight to the presenter: page selection and the first load pass true,
     * while swipe refresh and the delayed homework refresh pass false.
     */
    private void requestTaskDetail(boolean isCache) {
        taskPresenter.loadTask(currentTask.task_id, isCache);
    }


    /**
     * Stores every non-null detail but adopts it as currentDetail only when its id matches the
     * selected task. A late reply for a page the user has left is cached without changing the
     * display. Type 0 and type 2 details also push progress into the matching cover card.
     * updateTypeView runs in both cases and redraws from whatever currentDetail is.
     */
    @Override
    public void showTaskDetail(CheckPointTypeTaskDetail taskDetail) {
        if (taskDetail == null) {
            return;
        }
        taskDetailMap.put(taskDetail.task_id, taskDetail);
        int cacheId = currentTask.task_id;
        if (cacheId == taskDetail.task_id) {
            currentDetail = taskDetail;
            switch (taskDetail.type) {
                case 0:
                    updateLessonTaskStar(taskDetail);
                    break;
                case 2:
                    updatePaperTaskStatus(taskDetail);
                    break;
            }
        }
        updateTypeView();
    }

    /**
     * Linear search by task_id. When no entry matches, the loop runs to the end and returns
     * taskList.size(). For example, with ids [4, 7, 9], current 9 gives 2 and current 5 gives 3,
     * which restorePagerPosition maps to 0. A null list gives 0.
     */
    private int getCurrentTaskIndex() {
        int currentIndex = 0;
        if (taskList != null) {
            for (PhaseUnitTask task : taskList) {
                if (task.task_id == currentTask.task_id) {
                    break;
                }
                currentIndex++;
            }
        }
        return currentIndex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_point_detail);
        // Registered here and unregistered in onDestroy; onEventMainThread receives the
        // lesson-completion events.
        EventBus.getDefault().register(this);
        initViews();
        // Must run before the presenter and pager setup, which read phaseId, unitId, taskList and
        // currentTask from it.
        readIntentExtras(savedInstanceState);
        // The cache has to exist before the presenter is built, because the constructor receives
        // it.
        initDiskCache();
        taskPresenter = new CheckPointTaskPresenter(this, compositeSubscription, diskCache);
        taskPresenter.setCourseId(phaseId);
        taskPresenter.setTaskId(unitId);
        initPager();
        restorePagerPosition();
        // currentDetail is still null at this point unless a page selection already found one, so
        // this normally shows the no-data panel until a detail arrives.
        updateTypeView();
        // Paired with unregisterReceiver in onDestroy.
        registerHomeworkReceiver();
    }

    /**
     * Builds the cover-flow pager over taskList. Clip-children off lets neighbouring covers draw
     * outside the pager bounds. An offscreen limit of 3 keeps up to three pages on each side
     * instantiated.
     */
    private void initPager() {
        PagerContainer container = findViewById(R.id.pager_container);
        pager = container.getViewPager();
        pagerAdapter = new CoverPagerAdapter();
        pager.setAdapter(pagerAdapter);
        pager.setClipChildren(false);
        pager.setOffscreenPageLimit(3);
        // Item taps on the container are deliberately ignored; selection happens through paging.
        container.setPageItemClickListener(new CoverFlowItemListener() {
            @Override
            public void onItemSelected(View view, int position) {
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Switches the selected task. It reuses a stored detail when there is one; otherwise
            // it clears currentDetail so no stale section stays up, shows the loading panel and
            // asks for a cached load.
            @Override
            public void onPageSelected(int position) {
                currentTask = taskList.get(position);
                if (taskDetailMap.size() > 0 && taskDetailMap.containsKey(currentTask.task_id)) {
                    currentDetail = taskDetailMap.get(currentTask.task_id);
                    updateTypeView();
                } else {
                    currentDetail = null;
                    showLoadingState();
                    requestTaskDetail(true);
                }
                pageChanging = false;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Attaches the cover-flow transform to the pager with these scale and translation
        // settings; build() applies them.
        CoverFlow.CoverFlowBuilder builder = new CoverFlow.CoverFlowBuilder();
        builder.setViewPager(pager);
        builder.setScale(0.3f);
        builder.setTranslationX(getResources().getDimensionPixelSize(R.dimen.pager_margin));
        builder.setTranslationLimit(0.2f);
        builder.build();
    }

    /**
     * ViewPager fires onPageSelected only when the index changes, so selecting page 0 while
     * already on page 0 would load nothing; that case requests the detail directly. Any other
     * index gets its request from onPageSelected. An unknown task index is clamped to 0.
     */
    private void restorePagerPosition() {
        int currentIndex = getCurrentTaskIndex();
        if (currentIndex >= taskList.size()) {
            currentIndex = 0;
        }
        pager.setCurrentItem(currentIndex, true);
        if (currentIndex == 0) {
            requestTaskDetail(true);
        }
    }

    private void initDiskCache() {
        diskCache = SimpleDiskLruCache.create(getApplicationContext());
    }

    /**
     * Chooses the section from the list entry's type (0 lesson, 2 paper, 6 live, 7 material), not
     * from the detail's type. With no detail it shows the no-data panel and returns. Any other
     * type hides the load panel and leaves the four sections as they were.
     */
    private void updateTypeView() {
        int currentType = currentTask.type;
        if (currentDetail != null) {
            loadStateLayout.setVisibility(View.GONE);
        } else {
            showNoDataState();
            return;
        }
        switch (currentType) {
            case 0:
                liveLayout.setVisibility(View.GONE);
                lessonLayout.setVisibility(View.VISIBLE);
                materialLayout.setVisibility(View.GONE);
                paperLayout.setVisibility(View.GONE);
                bottomTypeView.setVisibility(View.GONE);
                // Each show*View method re-checks its own part of the detail and can still fall
                // back to the no-data panel.
                showLessonView();
                break;
            case 2:
                liveLayout.setVisibility(View.GONE);
                lessonLayout.setVisibility(View.GONE);
                materialLayout.setVisibility(View.GONE);
                paperLayout.setVisibility(View.VISIBLE);
                bottomTypeView.setVisibility(View.GONE);
                bottomTypeView.setText(getString(R.string.check_point_detail_paper_bottom_notice_text));
                showPaperView();
                break;
            case 6:
                liveLayout.setVisibility(View.VISIBLE);
                lessonLayout.setVisibility(View.GONE);
                materialLayout.setVisibility(View.GONE);
                paperLayout.setVisibility(View.GONE);
                bottomTypeView.setVisibility(View.GONE);
                showLiveView();
                break;
            case 7:
                liveLayout.setVisibility(View.GONE);
                lessonLayout.setVisibility(View.GONE);
                materialLayout.setVisibility(View.VISIBLE);
                paperLayout.setVisibility(View.GONE);
                bottomTypeView.setVisibility(View.VISIBLE);
                bottomTypeView.setText(getString(R.string.check_point_detail_material_bottom_notice_text));
                showMaterialView();
                break;
        }
    }

    /**
     * Binds every view once and routes their taps to onClick. This activity is the lesson
     * adapter's listener, so onWeiKeClick and onHomeWorkClick land here. Swipe refresh bypasses
     * the cache. The handler is created here, before registerHomeworkReceiver can post to it.
     */
    private void initViews() {
        refreshLayout = (HorizontalScrollSwipeRefreshLayout) findViewById(R.id.check_point_detail_swipe_refresh_layout);
        liveLayout = findViewById(R.id.check_point_item_live_layout);

        lessonLayout = findViewById(R.id.check_point_item_lesson_layout);
        lessonClickLayout = findViewById(R.id.check_point_detail_lesson_click_layout);
        materialLayout = findViewById(R.id.check_point_item_material_layout);
        paperLayout = findViewById(R.id.check_point_item_paper_layout);
        loadStateLayout = findViewById(R.id.check_point_item_load_state_type_layout);
        loadingDataView = findViewById(R.id.check_point_loading_data_view);

        lessonTitleView = findViewById(R.id.check_point_detail_lesson_title_view);
        lessonDownloadStateView = findViewById(R.id.check_point_detail_lesson_download_state);
        lessonRecyclerView = findViewById(R.id.check_point_detail_lesson_recycle_view);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        // Lets the RecyclerView size itself from its items.
        layoutManager.setAutoMeasureEnabled(true);
        lessonRecyclerView.setLayoutManager(layoutManager);
        lessonAdapter = new CheckPointLessonTaskAdapter();
        lessonAdapter.setListener(this);
        lessonRecyclerView.setAdapter(lessonAdapter);

        liveEnterRecordLayout = findViewById(R.id.check_point_live_detail_enter_record_layout);
        liveEnterLiveLayout = findViewById(R.id.check_point_live_detail_enter_live_layout);
        liveTitleView = findViewById(R.id.check_point_live_detail_title_view);
        liveStartTimeView = findViewById(R.id.check_point_live_detail_start_time_view);
        liveRecordTaskTitleView = findViewById(R.id.check_point_live_record_detail_task_title_view);
        livePaperTypeLayout = findViewById(R.id.check_point_detail_live_paper_type_layout_view);
        livePaperTitleView = findViewById(R.id.check_point_detail_live_paper_title_view);
        livePaperLastTimeView = findViewById(R.id.check_point_detail_live_paper_last_time_view);
        livePaperScoreView = findViewById(R.id.check_point_detail_live_paper_score_view);
        livePaperAnalysisView = findViewById(R.id.check_point_detail_live_paper_show_analysis_view);
        livePaperLockView = findViewById(R.id.check_point_detail_live_paper_lock_view);

        paperTypeLayout = findViewById(R.id.check_point_detail_paper_type_layout_view);
        paperTitleView = findViewById(R.id.check_point_detail_paper_title_view);
        paperLastTimeView = findViewById(R.id.check_point_detail_paper_last_time_view);
        paperScoreView = findViewById(R.id.check_point_detail_paper_score_view);
        paperAnalysisView = findViewById(R.id.check_point_detail_paper_show_analysis_view);

        materialTypeLayout = findViewById(R.id.check_point_detail_material_type_layout_view);
        materialTypeTitleView = findViewById(R.id.check_point_detail_material_type_title_view);
        materialTitleView = findViewById(R.id.check_point_detail_material_title_view);

        bottomTypeView = findViewById(R.id.check_point_item_type_bottom_view);
        bottomTypeView.setVisibility(View.GONE);
        findViewById(R.id.check_point_detail_paper_type_layout_view).setOnClickListener(this);

        liveEnterLiveLayout.setOnClickListener(this);
        liveEnterRecordLayout.setOnClickListener(this);
        paperTypeLayout.setOnClickListener(this);
        materialTypeLayout.setOnClickListener(this);
        lessonClickLayout.setOnClickListener(this);
        paperLayout.setOnClickListener(this);
        paperAnalysisView.setOnClickListener(this);
        livePaperTypeLayout.setOnClickListener(this);
        livePaperAnalysisView.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestTaskDetail(false);
            }
        });
        handler = new ActivityHandler(this);
    }

    /**
     * Same visibility as showLoadingState; only the message text differs.
     */
    private void showNoDataState() {
        loadingDataView.setText(getString(R.string.check_point_detail_type_no_data_notice));
        loadStateLayout.setVisibility(View.VISIBLE);
        liveLayout.setVisibility(View.GONE);
        lessonLayout.setVisibility(View.GONE);
        materialLayout.setVisibility(View.GONE);
        paperLayout.setVisibility(View.GONE);
    }

    /**
     * Reports a finished lesson task to the server using the account token. The call runs on the
     * io scheduler and its result arrives on the main thread. Errors are ignored and a success is
     * only logged. The subscription is created here if the field is still null and kept in
     * compositeSubscription.
     */
    private void saveLessonTaskStatus(final int taskId) {
        IServerApi serverApi = ApiManager.getInstance().getServerApi();
        if (compositeSubscription == null) {
            compositeSubscription = new CompositeSubscription();
        }
        compositeSubscription.add(
                serverApi.saveLearnTask(AccountUtils.getToken(),
                        taskId).subscribeOn(Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread()).subscribe(new Observer<SaveTaskRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SaveTaskRes taskStatusRes) {
                        AppLogger.info(this, "taskDownlaodBean id " + taskId + " status save " + taskStatusRes.data);
                    }
                }));
    }

    /**
     * Drops null results and results for a task that is no longer selected, so a slow reply cannot
     * fill the list for another card.
     */
    @Override
    public void showLessonTask(CheckPointLessonWeiKeTask weiKeTask, int taskId) {
        if (weiKeTask == null || currentTask.task_id != taskId) {
            return;
        }
        this.weiKeTask = weiKeTask;
        lessonAdapter.setData(weiKeTask);
    }

    /**
     * Needs the detail's course, otherwise it shows no-data. The cached lesson list is read under
     * userId + "_lesson_task_weike_" + task_id, e.g. user 42 and task 301 give
     * "42_lesson_task_weike_301". The download badge then comes from the locally stored school
     * task.
     */
    private void showLessonView() {
        if (currentDetail == null || currentDetail.course == null) {
            showNoDataState();
            return;
        }
        lessonTitleView.setText(currentDetail.title);
        CheckPointLessonWeiKeTask weiKeTask = (CheckPointLessonWeiKeTask) diskCache.getObject(AccountUtils.getUserId() + "_lesson_task_weike_" + currentDetail.task_id);
        // With nothing cached, an empty task is set so the previous card's items do not stay in
        // the list.
        if (weiKeTask == null) { // 请求为null，防止数据展示错乱,及时更新
            lessonAdapter.setData(new CheckPointLessonWeiKeTask());
        } else {
            lessonAdapter.setData(weiKeTask);
        }
        // Any failure in the database lookup or download query only hides the badge; the rest of
        // the section stays drawn.
        try {
            PrivateSchoolTask schoolTask = ApiManager.getInstance().getDbApi().getPrivateSchoolTask(currentDetail.task_id);
            if (schoolTask != null) {
                DownloadTask addedTask = DownloadTaskFactory.createSchoolTask(
                        com.garledor.android.download.DownloadManager.getInstance(getApplicationContext()), schoolTask);
                // 状态 5 表示已下载完成
                if (addedTask != null && addedTask.getState() == 5) {
                    lessonDownloadStateView.setVisibility(View.VISIBLE);
                } else {
                    lessonDownloadStateView.setVisibility(View.GONE);
                }
            } else {
                lessonDownloadStateView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLogger.error(this, e);
            lessonDownloadStateView.setVisibility(View.GONE);
        }
    }

    /**
     * Needs the live part of the detail. It shows the start–end range, the recording name (or the
     * no-record text), and an optional paper row. The paper's last time and score appear only when
     * last_answer_time is non-zero and status is 2. The score is truncated to an int, so 87.5
     * shows as 87.
     */
    private void showLiveView() {
        if (currentDetail == null || currentDetail.live == null) {
            showNoDataState();
            return;
        }
        liveTitleView.setText(currentDetail.title);
        String timeRang = DateUtils.formatLiveTime(currentDetail.start_time) + "-" + DateUtils.formatLiveTime(currentDetail.end_time);
        liveStartTimeView.setText(timeRang);
        CheckPointTypeLiveCourseDetail courseDetail = currentDetail.live.course;
        if (courseDetail != null) {
            liveRecordTaskTitleView.setText(courseDetail.name);
        } else {
            liveRecordTaskTitleView.setText(getString(R.string.check_point_detail_live_have_no_record));
        }
        if (currentDetail.live.paper != null) {
            livePaperTypeLayout.setVisibility(View.VISIBLE);
            livePaperTitleView.setText(currentDetail.live.paper.name);
            if (currentDetail.live.paper.last_answer_time == 0 || currentDetail.status != 2) {
                livePaperLastTimeView.setText(getString(R.string.check_point_detail_paper_last_time_exception_text));
                livePaperScoreView.setText(getString(R.string.check_point_detail_paper_no_soce));
                livePaperAnalysisView.setVisibility(View.GONE);
            } else {
                livePaperLastTimeView.setText(getString(R.string.check_point_detail_paper_last_time_text, DateUtils.formatAnswerTime(currentDetail.live.paper.last_answer_time)));
                livePaperScoreView.setText(getString(R.string.check_point_detail_paper_last_score_text, String.valueOf((int) currentDetail.live.paper.score)));
                livePaperAnalysisView.setVisibility(View.VISIBLE);
            }
            // end_time is compared with System.currentTimeMillis(), so it is treated as epoch
            // milliseconds.
            long currentTime = System.currentTimeMillis();
            if (currentDetail.end_time < currentTime) {
                livePaperLockView.setVisibility(View.GONE);
            } else {
                livePaperLockView.setVisibility(View.VISIBLE);
            }
        } else {
            livePaperTypeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * patten 0 selects the offline label and 1 the online one; any other value leaves the label
     * text as it was.
     */
    private void showMaterialView() {
        if (currentDetail == null || currentDetail.material == null) {
            showNoDataState();
            return;
        }
        switch (currentDetail.material.patten) {
            case 0:
                materialTypeTitleView.setText(getString(R.string.check_point_detail_material_offline_type_text));
                break;
            case 1:
                materialTypeTitleView.setText(getString(R.string.check_point_detail_material_online_type_text));
                break;
        }
        materialTitleView.setText(currentDetail.title);
    }

    /**
     * The name, time and score come from the nested paper.paper. A score needs both a non-zero
     * last_answer_time and status 2, while the analysis link depends on status 2 alone.
     */
    private void showPaperView() {
        if (currentDetail == null || currentDetail.paper == null) {
            showNoDataState();
            return;
        }
        paperTitleView.setText(currentDetail.paper.paper.name);
        if (currentDetail.paper.paper.last_answer_time == 0 || currentDetail.status != 2) {
            paperLastTimeView.setText(getString(R.string.check_point_detail_paper_last_time_exception_text));
            paperScoreView.setText(getString(R.string.check_point_detail_paper_no_soce));
        } else {
            paperLastTimeView.setText(getString(R.string.check_point_detail_paper_last_time_text, DateUtils.formatAnswerTime(currentDetail.paper.paper.last_answer_time)));
            paperScoreView.setText(getString(R.string.check_point_detail_paper_last_score_text, String.valueOf((int) currentDetail.paper.paper.score)));
        }
        if (currentDetail.status == 2) {
            paperAnalysisView.setVisibility(View.VISIBLE);
        } else {
            paperAnalysisView.setVisibility(View.INVISIBLE);
        }
    }

    private void showLoadingState() {
        loadingDataView.setText(getString(R.string.check_point_detail_loading_data));
        loadStateLayout.setVisibility(View.VISIBLE);
        liveLayout.setVisibility(View.GONE);
        lessonLayout.setVisibility(View.GONE);
        materialLayout.setVisibility(View.GONE);
        paperLayout.setVisibility(View.GONE);
    }

    /**
     * Each case first checks that a detail exists and that its type matches the section the tapped
     * view belongs to, so taps while loading or on a stale section do nothing. The tracking call
     * after the switch runs for every click, because each break only leaves the switch.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // Nothing launches without a locally stored school task for this id. The play items
            // are built from the current course and the cached weiKeTask, and stay empty when
            // weiKeTask is null. State 5 plays from the downloaded file path; otherwise the task
            // streams.
            case R.id.check_point_detail_lesson_click_layout:
                if (currentDetail == null || currentDetail.type != 0) {
                    break;
                }
                PrivateSchoolTask schoolTask = null;
                try {
                    schoolTask = ApiManager.getInstance().getDbApi().getPrivateSchoolTask(currentDetail.task_id);
                } catch (Exception e) {
                    AppLogger.error(this, e);
                }
                if (schoolTask != null) {
                    DownloadTask addedTask = DownloadTaskFactory.createSchoolTask(
                            com.garledor.android.download.DownloadManager.getInstance(getApplicationContext()), schoolTask);
                    DBLesson dbLesson = new DBLesson();
                    dbLesson.setLesson_id(currentDetail.course.lesson_id);
                    dbLesson.setCourse_id(currentDetail.course.course_id);
                    dbLesson.setTitle(currentDetail.title);
                    ArrayList<LessonItem> items = new ArrayList<>();
                    if (weiKeTask != null) {
                        items = VideoPlayerActivity.buildPlayItems(dbLesson, weiKeTask.weiCourse);
                    }
                    if (addedTask != null && addedTask.getState() == 5) {
                        lessonDownloadStateView.setVisibility(View.VISIBLE);
                        ActivityNavigator.playWeikeTaskWithUrl(CSCheckPointDetailActivity.this, currentDetail.title,
                                addedTask.getFilePath(), currentDetail.task_id,
                                1, currentDetail.course.lesson_id,
                                currentDetail.course.course_id, weiKeTask, items);
                    } else {
                        ActivityNavigator.playWeikeTask(CSCheckPointDetailActivity.this, currentDetail.title,
                                currentDetail.task_id, 1,
                                currentDetail.course.lesson_id, currentDetail.course.course_id, weiKeTask, items);
                    }
                }
                break;
            // Recordings open only after the start time. The list is opened by course id, and
            // category_id is whatever a new Course holds by default.
            case R.id.check_point_live_detail_enter_record_layout:
                if (currentDetail == null || currentDetail.type != 6) {
                    break;
                }
                long startTime = currentDetail.start_time;
                long currentTime = System.currentTimeMillis();
                if (currentTime <= startTime) {
                    ToastUtil.showToast(this, R.string.check_point_detail_live_not_in_play_time_notice);
                    break;
                }
                if (currentDetail.live.course != null) {
                    Course course = new Course();
                    course.course_id = currentDetail.live.course.id;
                    course.name = currentDetail.live.course.name;
                    ProductRecordListActivity.start(this, course.course_id, course.category_id, 0);
                } else {
                    ToastUtil.showToast(this, R.string.check_point_detail_live_have_no_record);
                }
                break;
            // The live room opens only strictly between start_time and end_time. The room name is
            // URL-decoded as UTF-8, and a blank name becomes "".
            case R.id.check_point_live_detail_enter_live_layout:
                if (currentDetail == null || currentDetail.type != 6) {
                    break;
                }
                currentTime = System.currentTimeMillis();
                long endTime = currentDetail.end_time;
                startTime = currentDetail.start_time;
                if (currentTime > startTime && currentTime < endTime) {
                    // 播放直播
                    CheckPointTypeEnterLiveDetail liveDetail = currentDetail.live.live;
                    try {
                        final LiveRoomLauncher launcher = new LiveRoomLauncher(liveDetail.topid, liveDetail.sid,
                                TextUtils.isEmpty(liveDetail.name) ? "" : URLDecoder.decode(liveDetail.name, "UTF-8"),
                                AccountUtils.getToken(), CSCheckPointDetailActivity.this,
                                liveDetail.lastLessonId, 0L);
                        // onClick already runs on the UI thread, where runOnUiThread executes the
                        // Runnable immediately.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                launcher.launch();
                            }
                        });
                    } catch (UnsupportedEncodingException e) {
                        AppLogger.error(this, e);
                    }
                } else {
                    ToastUtil.showToast(this, R.string.check_point_detail_live_not_in_play_time_notice);
                }
                break;
            // Opens the paper in analysis mode (true); the paper row below opens the same paper
            // for answering (false).
            case R.id.check_point_detail_paper_show_analysis_view:
                if (currentDetail == null || currentDetail.type != 2) {
                    break;
                }
                CheckPointTypePaperDetail paperDetail = currentDetail.paper;
                PaperQuestionAnswerActivity.launch(this, currentDetail.task_id, currentDetail.group_id,
                        paperDetail.paper.paper_id, true, 4, paperDetail.paper.name);
                break;
            case R.id.check_point_detail_paper_type_layout_view:
                if (currentDetail == null || currentDetail.type != 2) {
                    break;
                }
                paperDetail = currentDetail.paper;
                PaperQuestionAnswerActivity.launch(this, currentDetail.task_id, currentDetail.group_id,
                        paperDetail.paper.paper_id, false, 4, paperDetail.paper.name);
                break;
            case R.id.check_point_detail_live_paper_show_analysis_view:
                if (currentDetail == null || currentDetail.type != 6) {
                    break;
                }
                if (currentDetail.live != null) {
                    if (currentDetail.live.paper != null) {
                        CheckPointTypeLivePaperChildDetail livePaper = currentDetail.live.paper;
                        PaperQuestionAnswerActivity.launch(this, currentDetail.task_id, currentDetail.group_id,
                                livePaper.paper_id, true, 4, livePaper.name);
                    }
                }
                break;
            // Answering the live paper is allowed only after end_time; before that a toast
            // explains that the live session has not ended.
            case R.id.check_point_detail_live_paper_type_layout_view:
                if (currentDetail == null || currentDetail.type != 6) {
                    break;
                }
                if (currentDetail.live != null) {
                    if (currentDetail.live.paper != null) {
                        CheckPointTypeLivePaperChildDetail livePaper = currentDetail.live.paper;
                        currentTime = System.currentTimeMillis();
                        endTime = currentDetail.end_time;
                        if (endTime < currentTime) {
                            PaperQuestionAnswerActivity.launch(this, currentDetail.task_id, currentDetail.group_id,
                                    livePaper.paper_id, false, 4, livePaper.name);
                        } else {
                            ToastUtil.showMessage(getApplicationContext(), "当前直播尚未结束，结束后方可答题");
                        }
                    }
                }
                break;
            // Only online material (patten 1) opens; it needs a non-empty content URL. Offline
            // material taps do nothing.
            case R.id.check_point_detail_material_type_layout_view:
                if (currentDetail == null || currentDetail.type != 7) {
                    break;
                }
                CheckPointTypeMaterialDetail material = currentDetail.material;
                if (material.patten == 1) {
                    String url = material.content;
                    if (!TextUtils.isEmpty(url)) {
                        InnerMaterialActivity.startByUrl(this, url);
                    } else {
                        ToastUtil.showToast(this, R.string.check_point_detail_type_material_online_url_empty_notice);
                    }
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void registerHomeworkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_homework_finish");
        registerReceiver(homeworkReceiver, filter);
    }

    /**
     * On the homework-finished action it posts message 1 after 2000 ms; onHandleMessage then
     * reloads the detail without the cache.
     */
    private BroadcastReceiver homeworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action_homework_finish".equals(intent.getAction())) {
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(1, 2000);
                }
            }
        }
    };

    /**
     * Needs a loaded weiKeTask and reads currentDetail.course for the play items, so it relies on
     * a lesson detail being shown. The clicked item's own task, knowledge, lesson and course ids
     * choose the video.
     */
    @Override
    public void onWeiKeClick(CheckPointLessonWeiKeTask.CheckPointLessonTaskWeiKe weiKe) {
        if (weiKeTask == null) {
            return;
        }
        DBLesson dbLesson = new DBLesson();
        dbLesson.setLesson_id(currentDetail.course.lesson_id);
        dbLesson.setCourse_id(currentDetail.course.course_id);
        dbLesson.setTitle(currentDetail.title);
        ArrayList<LessonItem> items = new ArrayList<>();
        if (weiKeTask != null) {
            items = VideoPlayerActivity.buildPlayItems(dbLesson, weiKeTask.weiCourse);
        }
        ActivityNavigator.playKnowledgeVideoWithName(CSCheckPointDetailActivity.this, weiKe.task_id,
                1, weiKe.knowledge_id, weiKe.lesson_id, weiKe.course_id,
                weiKe.title, weiKeTask, items);

    }

    @Override
    public void onHomeWorkClick(CheckPointLessonWeiKeTask.CheckPointLessonTaskHomeWork work) {
        // question_ids is cast to ArrayList for the extra, so the entity must hold an ArrayList.
        QuestionAnswerActivity.start(CSCheckPointDetailActivity.this,
                work.course_id,
                work.lesson_id,
                (ArrayList) work.question_ids,
                0L,
                work.task_id,
                work.group_id,
                1, 0, 0, 1, 2, 1, false);
    }

    /**
     * One page per taskList entry, with separate layouts for unit tests and ordinary tasks.
     */
    private class CoverPagerAdapter extends PagerAdapter {
        /**
         * Enlarges the number and shrinks the suffix, in dip. For example, 5 gives "5分" (length
         * 2): "5" at 24 and "分" at 16. 85 gives "85分": "85" at 24. 100 gives "100分" (length 4):
         * "100" at 24 and "分" at 16. 1000 gives "1000分": only "100" is enlarged and "0分" uses 16.
         */
        private void setScoreText(int score, TextView scoreView) {
            String scoreString = score + "分";
            SpannableStringBuilder builder = new SpannableStringBuilder(scoreString);
            if (scoreString.length() == 2) {
                builder.setSpan(new AbsoluteSizeSpan(24, true), 0, 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(16, true), 1, 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (scoreString.length() == 3) {
                builder.setSpan(new AbsoluteSizeSpan(24, true), 0, 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(16, true), 2, 3,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (scoreString.length() > 3) {
                builder.setSpan(new AbsoluteSizeSpan(24, true), 0, 3,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new AbsoluteSizeSpan(16, true), 3, scoreString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            scoreView.setText(builder);
        }

        @Override
        public int getCount() {
            return taskList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * For is_unit_test 0, the card shows "关卡" plus position + 1 (position 0 gives "关卡1"),
         * title, remark and stars. The finished mark comes from status 2 or, for type 0, from the
         * locally recorded completion set. For unit tests, the score text appears only when status
         * is 2, truncated to an int.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View rootView = null;
            PhaseUnitTask task = taskList.get(position);
            if (task.is_unit_test == 0) {
                // Inflated without a parent and added to the container by hand; destroyItem
                // removes it by the same object.
                rootView = LayoutInflater.from(CSCheckPointDetailActivity.this).inflate(R.layout.pager_container_item_cover, null);
                TextView sortView = rootView.findViewById(R.id.pager_container_item_sort_view);
                sortView.setText("关卡" + (position + 1));
                TextView titleView = rootView.findViewById(R.id.pager_container_item_title_view);
                titleView.setText(task.title);
                TextView descView = rootView.findViewById(R.id.pager_container_item_desc_view);
                descView.setText(task.remark);
                ScoreStarView scoreStarView = rootView.findViewById(R.id.pager_container_item_score_view);
                scoreStarView.setScore(task.star);
                View finishView = rootView.findViewById(R.id.pager_container_complete_img);
                if (task.status == 2) {
                    finishView.setVisibility(View.VISIBLE);
                } else {
                    if (task.type == 0) {
                        if (CommonPreferences.getInstance().hasPrivateSchoolFinishVideoId(task.task_id)) {
                            finishView.setVisibility(View.VISIBLE);
                        } else {
                            finishView.setVisibility(View.GONE);
                        }
                    } else {
                        finishView.setVisibility(View.GONE);
                    }
                }
                container.addView(rootView);
            } else {
                rootView = LayoutInflater.from(CSCheckPointDetailActivity.this).inflate(R.layout.pager_container_item_unit_test_cover, null);
                TextView titleView = rootView.findViewById(R.id.pager_container_unit_test_item_title_view);
                titleView.setText(task.title);
                TextView scoreView = rootView.findViewById(R.id.pager_container_unit_test_item_type_score);
                TextView descView = rootView.findViewById(R.id.pager_container_unit_test_item_desc_view);
                descView.setText(task.remark);
                View finishView = rootView.findViewById(R.id.pager_container_unit_test_complete_img);
                if (task.status == 2) {
                    finishView.setVisibility(View.VISIBLE);
                    setScoreText((int) task.score, scoreView);
                } else {
                    finishView.setVisibility(View.GONE);
                    scoreView.setText(getString(R.string.check_point_detail_type_evaluation_no_answer_notice));
                }
                container.addView(rootView);
            }
            return rootView;
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes the pager rebuild all covers when the data
            // changes, so the star and status edits show up.
            return POSITION_NONE;
        }
    }

    @Override
    protected void onHandleMessage(Activity activity, Message msg) {
        super.onHandleMessage(activity, msg);
        switch (msg.what) {
            // Posted by homeworkReceiver.
            case 1:
                // 延时刷新作业
                requestTaskDetail(false);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the EventBus registration and broadcast receiver set up in onCreate, and closes
        // the disk cache the presenter shares.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (homeworkReceiver != null) {
            unregisterReceiver(homeworkReceiver);
        }
        if (diskCache != null) {
            diskCache.close();
        }
    }


    /**
     * Values come only from the Intent, with the ids defaulting to 0.
     */
    private void readIntentExtras(Bundle savedInstanceState) {
        Intent intent = getIntent();
        taskList = (List<PhaseUnitTask>) intent.getSerializableExtra("extra_total_phase_unit");
        currentTask = (PhaseUnitTask) intent.getSerializableExtra("extra_phase_task");
        phaseId = intent.getIntExtra("extra_phase_id", 0);
        unitId = intent.getIntExtra("extra_unit_id", 0);
    }

    /**
     * 通知云校刷课进度
     */
    public void onEventMainThread(MessageBuilder eventMessage) {
        // Only lesson-completion events are handled; the task id is unboxed from the "taskId"
        // entry of the event data.
        if (eventMessage.type == EventType.ON_PRIVATE_SCHOOL_LESSON_COMPLETION) {
            int privateSchoolTaskId = (Integer) eventMessage.data.get("taskId");
            // The preference set records each id once, so each completed task is reported to the
            // server a single time. The id is added without waiting for the server reply, and the
            // same set drives the finished mark on type-0 covers.
            if (privateSchoolTaskId != 0 && !CommonPreferences.getInstance().hasPrivateSchoolFinishVideoId(privateSchoolTaskId)) {
                saveLessonTaskStatus(privateSchoolTaskId);
                CommonPreferences.getInstance().addPrivateSchoolFinishVideoId(privateSchoolTaskId);
            }
        }
    }

    /**
     * Finds the matching type-2 entry. When any one of status, score or star in the detail is
     * higher, all three are copied into the entry. For example, {status 1, score 0, star 0} with
     * detail {2, 85, 3} becomes {2, 85, 3}. setAdapter rebuilds the covers and moves the pager
     * back to the first page, so the saved position is selected again afterwards.
     */
    private void updatePaperTaskStatus(CheckPointTypeTaskDetail taskDetail) {
        if (taskList != null && taskList.size() > 0 && taskDetail != null) {
            for (PhaseUnitTask task : taskList) {
                if (task.type == 2) {
                    if (task.task_id == taskDetail.task_id) {
                        if (taskDetail.status > task.status || taskDetail.score > task.score || taskDetail.star > task.star) {
                            task.status = taskDetail.status;
                            task.score = taskDetail.score;
                            task.star = taskDetail.star;
                            if (pager != null && pager.getAdapter() != null && pagerAdapter != null) {
                                int currentPosition = pager.getCurrentItem();
                                pager.setAdapter(pagerAdapter);
                                pager.setCurrentItem(currentPosition);
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * The lesson variant copies only star, and only when it rose. It rebuilds the covers and
     * restores the position the same way as updatePaperTaskStatus.
     */
    private void updateLessonTaskStar(CheckPointTypeTaskDetail taskDetail) {
        if (taskList != null && taskList.size() > 0 && taskDetail != null) {
            for (PhaseUnitTask task : taskList) {
                if (task.type == 0) {
                    if (task.task_id == taskDetail.task_id) {
                        if (taskDetail.star > task.star) {
                            task.star = taskDetail.star;
                            if (pager != null && pager.getAdapter() != null && pagerAdapter != null) {
                                int currentPosition = pager.getCurrentItem();
                                pager.setAdapter(pagerAdapter);
                                pager.setCurrentItem(currentPosition);
                            }
                        }
                        break;
                    }
                }
            }
        }
    }
}
