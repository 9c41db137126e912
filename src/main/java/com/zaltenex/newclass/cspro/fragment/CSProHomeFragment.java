/*
 * Builds the home screen for one course category. It shows study progress, today's targets, pass
 * rate, totals, a knowledge growth line chart, the latest study log, and live panels and live room
 * lists. A CSProHomePresenter created in onCreate does every load and answers through the show...
 * callbacks. onCreateView binds views with ButterKnife, wires clicks, sets up the chart and posts
 * the first refreshData. Swipes, EventBus messages, schedule changes from StudyScheduleNotifier,
 * the calendar dialog and the curve range buttons trigger further loads. The hasSchedule flag
 * decides through updateModuleVisibility which panels appear, and each overview may start an intro
 * dialog and then a step-by-step popup guide that scrolls to and highlights each panel.
 */
package com.zaltenex.newclass.cspro.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.cspro.entity.CSProStudyScheduleBean;
import com.velrono.data.server.cspro.response.CSProCategoryRes;
import com.velrono.data.server.cspro.response.CSProKnowledgeHistoryRes;
import com.velrono.data.server.cspro.response.CSProStudyLogRes;
import com.velrono.data.server.cspro.response.CSProStudyStatusRes;
import com.velrono.data.server.cspro.response.CSProTargetRes;
import com.velrono.data.server.entity.ProductGroupBean;
import com.velrono.data.server.entity.RecentLive;
import com.zaltenex.newclass.cspro.activity.CSProAdmissionAssessmentActivity;
import com.zaltenex.newclass.cspro.activity.CSProHomeActivity;
import com.zaltenex.newclass.cspro.activity.CSProKnowledgeReviewActivity;
import com.zaltenex.newclass.cspro.activity.CSProStudyPlanActivity;
import com.zaltenex.newclass.cspro.activity.CSProStudyScheduleActivity;
import com.zaltenex.newclass.cspro.activity.CSProTodayStudyActivity;
import com.zaltenex.newclass.cspro.activity.CSProTopicSetActivity;
import com.zaltenex.newclass.cspro.activity.question.CSProPaperQuestionAnswerActivity;
import com.zaltenex.newclass.cspro.activity.question.CSProReviewQuestionAnswerActivity;
import com.zaltenex.newclass.cspro.studylog.CSProStudyLogActivity;
import com.zaltenex.newclass.cspro.widget.CSProCalendarDialog;
import com.zaltenex.newclass.cspro.widget.CSProGuideDialog;
import com.zaltenex.newclass.cspro.widget.CSProHomeLiveRoomItemLayout;
import com.zaltenex.newclass.cspro.widget.CSProHomeStudyLogItemLayout;
import com.zaltenex.newclass.cspro.widget.CSProLineChart;
import com.zaltenex.newclass.cspro.widget.CSProMarkerImage;
import com.zaltenex.newclass.cspro.widget.CSProMarkerView;
import com.zaltenex.newclass.cspro.widget.DonutProgress;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.studycenter.coursedetail.CourseLiveDetailActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.google.android.material.appbar.AppBarLayout;
import com.lorlanex.android.liveplatform.LiveActivityProxy;
import com.lorlanex.android.liveplatform.LiveChannelParams;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.SpannableTextUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.zaltenex.newclass.utils.DateUtils;
import com.umeng.pro.StudyScheduleNotifier;
import com.umeng.pro.EvaluateStatus;
import com.umeng.pro.EvaluateType;
import com.umeng.pro.ParcelableRecord;
import com.umeng.pro.CSProHomeOverview;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.yy.android.educommon.log.AppLogger;
import com.yy.android.educommon.widget.ContentPopupWindow;
import com.yy.android.educommon.widget.GuideLayout;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the view half of a view/presenter pair: the presenter calls the show... methods, while
 * button clicks on the bound views are routed through this class's own onClick.
 */
public class CSProHomeFragment extends Fragment implements CSProHomeView, View.OnClickListener {
    /**
     * Formats and parses every yyyy-MM-dd string the screen sends or shows: load ranges, the
     * selected study-log date and the date label text. It is static, so all instances share it.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * The category, goods, order and purchase fields are copied from the arguments in onCreate and
     * forwarded unchanged to presenter loads and to the activities this screen opens.
     */
    private int categoryId;
    private String categoryName;
    private int secondCategoryId;
    private String secondCategoryName;
    /**
     * Created in onCreate rather than through setPresenter, which is empty; every load goes
     * through it and its results come back through the CSProHomeView callbacks.
     */
    private CSProHomePresenter presenter;

    /**
     * Holds the ButterKnife binding made in onCreateView; unbind in onDestroyView nulls the bound
     * view fields, which is why several later callbacks check panels for null.
     */
    Unbinder unbinder;
    @BindView(R.id.btn_study_plan)
    View studyPlanBtn;
    @BindView(R.id.btn_study)
    TextView btnStudy;
    @BindView(R.id.nested_scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.study_progress_bar)
    ProgressBar studyProgressBar;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.tv_question_all)
    TextView tvQuestionAll;
    @BindView(R.id.tv_question_favorite)
    TextView tvQuestionFavorite;
    @BindView(R.id.tv_question_wrong)
    TextView tvQuestionWrong;
    /**
     * Review question ids from the overview or from a reload after EventBus reports a completed
     * review. When non-empty, the study button opens review answering instead of today's study.
     */
    private List<Long> questionIds;

    @BindView(R.id.pass_rate_progress)
    DonutProgress passRateProgress;
    @BindView(R.id.tv_pass_rate)
    TextView tvPassRate;
    @BindView(R.id.tv_continuous_study_days)
    TextView tvContinuousStudyDays;
    @BindView(R.id.tv_today_study_duration)
    TextView tvTodayStudyDuration;
    @BindView(R.id.tv_today_target_duration)
    TextView tvTodayTargetDuration;
    @BindView(R.id.tv_finished_knowledge_count)
    TextView tvFinishedKnowledgeCount;
    @BindView(R.id.tv_target_knowledge_count)
    TextView tvTargetKnowledgeCount;
    @BindView(R.id.tv_sum_study_duration)
    TextView tvSumStudyDuration;
    @BindView(R.id.tv_sum_study_knowledge)
    TextView tvSumStudyKnowledge;
    @BindView(R.id.tv_avg_study_duration)
    TextView tvAvgStudyDuration;
    @BindView(R.id.tv_total_knowledge_count)
    TextView tvTotalKnowledgeCount;

    @BindView(R.id.chart)
    CSProLineChart chart;
    @BindView(R.id.rg_grow_curve)
    RadioGroup rgGrowCurve;

    @BindView(R.id.study_log_container)
    LinearLayout studyLogContainer;
    @BindView(R.id.tv_study_log_date)
    TextView tvStudyLogDate;
    @BindView(R.id.more)
    TextView tvStudyLogMore;

    @BindView(R.id.iv_living)
    ImageView mIvLiving;
    @BindView(R.id.tv_living_title)
    TextView mTvLivingTitle;
    @BindView(R.id.btn_enter_living)
    View mBtnEnterLiving;

    @BindView(R.id.btn_set_plan)
    TextView mBtnSetPlan;

    @BindView(R.id.living_panel)
    View mLivingPanel;

    @BindView(R.id.question_collection_panel)
    View mQuestionCollectionPanel;

    @BindView(R.id.pass_rate_panel)
    View mPassRatePanel;

    @BindView(R.id.grow_curve_panel)
    View mGrowCurvePanel;

    @BindView(R.id.study_log_panel)
    View mStudyLogPanel;

    @BindView(R.id.await_exam_panel)
    View mAwaitExamPanel;

    @BindView(R.id.today_study_panel)
    View mTodayStudyPanel;

    @BindView(R.id.living_room_panel)
    View mLivingRoomPanel;
    @BindView(R.id.living_room_container)
    LinearLayout mLivingRoomContainer;

    @BindView(R.id.tv_title_study_log)
    TextView tvTitlePassRate;
    @BindView(R.id.tv_title_summation)
    TextView tvTitleSummation;

    // 当前所选日期
    private String selectedDate;
    /**
     * True when a study schedule exists for this category. It starts from the arguments, is
     * updated by the schedule observer, and takes effect on screen only through
     * updateModuleVisibility.
     */
    private boolean hasSchedule;
    int goodsId;
    private String goodsName;
    /**
     * Taken from the arguments; when true, every overview checks preference flags to decide
     * whether the intro dialog and the popup guide appear.
     */
    private boolean showGuide;
    /**
     * Refetched from the host activity when the guide reaches its study-log step; that step's
     * button label and action depend on whether it equals STATUS_EVALUATE_EMPTY.
     */
    EvaluateStatus evaluateStatus;
    /**
     * Sent with the home data load; orderId is also passed when a live room is opened.
     */
    private long orderId;
    private int buyType;

    /**
     * Asks the host CSProHomeActivity for the evaluation status through its logout method. Under
     * any other host, or with no activity, it returns STATUS_EVALUATE_EMPTY, which makes the
     * guide's study-log step offer schedule setup.
     */
    private EvaluateStatus fetchEvaluateStatus() {
        FragmentActivity activity = getActivity();
        if (activity != null && activity instanceof CSProHomeActivity) {
            EvaluateStatus status = ((CSProHomeActivity) activity).logout();
            return status;
        }
        return EvaluateStatus.STATUS_EVALUATE_EMPTY;
    }

    /**
     * Receives EventBus messages between registration in onCreateView and unregistration in
     * onDestroyView. A completed review reloads only the review question ids, so the study
     * button's choice stays current; a jump request opens today's study. Other message types are
     * ignored.
     */
    public void onEvent(MessageBuilder messageBuilder) {
        switch (messageBuilder.type) {
            case CSPRO_ON_REVIEW_QUESTION_COMPLETED:
                presenter.loadReviewQuestions(AccountUtils.getToken(), categoryId);
                break;
            case ON_JUMP_TO_CSPRO_TODAY_STUDY:
                startTodayStudy();
                break;
        }
    }

    /**
     * Used by both the study button fallback and the jump event, so both open today's study with
     * the same category and goods values.
     */
    private void startTodayStudy() {
        CSProTodayStudyActivity.start(getContext(), categoryId, categoryName, secondCategoryId, secondCategoryName, goodsId, goodsName);
    }

    /**
     * Configures the chart once per created view; data arrives later through updateGrowCurve. Zoom
     * and scaling are off, the legend and description are hidden, and the right axis keeps only
     * its grid lines.
     */
    private void initChart() {
        chart.setDoubleTapToZoomEnabled(false);
        chart.setScaleEnabled(false);
        chart.getDescription().setEnabled(false);

        chart.setNoDataText("暂无数据");
        chart.setNoDataTextColor(0xff9598a2);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setGridColor(0xffededed);
        leftAxis.setGridLineWidth(1.0f);
        leftAxis.setTextSize(12.0f);
        leftAxis.setTextColor(0xff9598a2);

        chart.getAxisRight().setDrawAxisLine(false);
        chart.getAxisRight().setGridColor(0xffededed);
        chart.getAxisRight().setGridLineWidth(1.0f);
        chart.getAxisRight().setDrawLabels(false);

        chart.getLegend().setEnabled(false);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(12.0f);
        xAxis.setTextColor(0xff9598a2);
        xAxis.setDrawGridLines(false);
        xAxis.setXOffset(1.0f);
        xAxis.setYOffset(1.0f);
        xAxis.setAxisLineColor(0xffededed);

        // 横轴标签显示对应记录的日期
        xAxis.setValueFormatter((value, axis) -> {
            // Each x value is an entry index, so the label is looked up from the HistoryBean
            // stored as data on the first data set's entry at that index. Any failure, such as no
            // data yet or an index outside the entries, yields an empty label instead of an
            // exception during drawing.
            try {
                ILineDataSet dataSet = (ILineDataSet) chart.getLineData().getDataSetByIndex(0);
                return ((CSProKnowledgeHistoryRes.HistoryBean) dataSet.getEntryForIndex((int) value).getData()).getDateForChart();
            } catch (Exception e) {
                return "";
            }
        });
        // Granularity 1 keeps labels on whole indices, which the formatter's int cast expects. The
        // label count of four is set with force on, so the labels are spread evenly and a position
        // between indices is truncated to the lower entry.
        xAxis.setGranularity(1.0f);
        xAxis.setLabelCount(4, true);

        // The marker is set on the chart and also handed the chart reference, which MPAndroidChart
        // markers use to stay within the chart's bounds; a separate image marker is set on the
        // CSProLineChart.
        MarkerView markerView = new CSProMarkerView(getContext());
        chart.setMarker(markerView);
        markerView.setChartView(chart);
        chart.setMarkerImage(new CSProMarkerImage(getContext(), R.drawable.cspro_ic_chart_marker));
    }

    /**
     * Applies hasSchedule. With a schedule, the study panels show and the exam-waiting panel
     * hides. Without one, only the exam-waiting panel remains and both live panels are hidden too.
     * The live panels are not touched in the schedule case, so there their state comes from
     * showLivingPanel and showLivingRooms.
     */
    private void updateModuleVisibility() {
        if (hasSchedule) {
            mAwaitExamPanel.setVisibility(View.GONE);
            mTodayStudyPanel.setVisibility(View.VISIBLE);
            mQuestionCollectionPanel.setVisibility(View.VISIBLE);
            mPassRatePanel.setVisibility(View.VISIBLE);
            mGrowCurvePanel.setVisibility(View.VISIBLE);
            mStudyLogPanel.setVisibility(View.VISIBLE);
        } else {
            mAwaitExamPanel.setVisibility(View.VISIBLE);
            mTodayStudyPanel.setVisibility(View.GONE);
            mQuestionCollectionPanel.setVisibility(View.GONE);
            mPassRatePanel.setVisibility(View.GONE);
            mGrowCurvePanel.setVisibility(View.GONE);
            mStudyLogPanel.setVisibility(View.GONE);

            mLivingPanel.setVisibility(View.GONE);
            mLivingRoomPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the live room list from scratch, so repeated overviews do not stack items. A null
     * or empty list returns without touching the panel, leaving whatever visibility it had, which
     * is GONE after onCreateView. Only the first item has its divider hidden.
     */
    private void showLivingRooms(List<ProductGroupBean.ProductTypeBean> typeBeans) {
        if (typeBeans != null && typeBeans.size() > 0) {
            mLivingRoomPanel.setVisibility(View.VISIBLE);
            mLivingRoomContainer.removeAllViews();

            for (int i = 0; i < typeBeans.size(); i++) {
                ProductGroupBean.ProductTypeBean typeBean = typeBeans.get(i);
                CSProHomeLiveRoomItemLayout layout = new CSProHomeLiveRoomItemLayout(getContext());
                if (i == 0) {
                    layout.setDividerVisibility(View.GONE);
                }
                layout.setTitle(typeBean.name);
                layout.setUpdateCount(typeBean.lessonCount);
                layout.setPlaybackCount(typeBean.playBack);
                layout.setFinishedCount(typeBean.finishLessonCount);
                // The ProductTypeBean travels as the view tag so liveRoomClickListener can read it
                // back when the item is tapped.
                layout.setTag(typeBean);
                layout.setOnClickListener(liveRoomClickListener);

                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mLivingRoomContainer.addView(layout, params);
            }
            mLivingRoomContainer.requestLayout();
        }
    }

    /**
     * Turns history into chart entries: x is the list index, y the count, and the bean itself
     * rides along as entry data for the axis formatter. A null or empty list returns early and
     * leaves the previous chart data on screen.
     */
    private void updateGrowCurve(List<CSProKnowledgeHistoryRes.HistoryBean> historyBeans) {
        if (historyBeans == null || historyBeans.isEmpty()) return;

        List<Entry> values = new ArrayList<>(historyBeans.size());
        int maxValue = 0;
        for (int i = 0; i < historyBeans.size(); i++) {
            maxValue = Math.max(maxValue, historyBeans.get(i).getCount());
            values.add(new Entry(i, historyBeans.get(i).getCount(), historyBeans.get(i)));
        }
        AppLogger.info(this, "updateGrowCurve: max: " + maxValue);

        // 图表纵轴最大值
        int maxAxisValue = 10;
        // The axis top is 10 unless the largest count reaches 10; then it is that count plus 3 for
        // headroom. A peak of 7 keeps 10, a peak of 10 gives 13, and a peak of 25 gives 28. Both
        // axes get the same maximum so the right grid lines match the left.
        if (maxValue >= maxAxisValue) {
            maxAxisValue = maxValue + 3;
        }
        chart.getAxisRight().setAxisMaximum((float) maxAxisValue);
        chart.getAxisLeft().setAxisMaximum((float) maxAxisValue);

        LineDataSet dataSet = createGrowCurveData(values);

        LineData lineData = new LineData(dataSet);
        // setData alone does not redraw; notifyDataSetChanged recomputes the data ranges and
        // invalidate schedules the redraw.
        chart.setData(lineData);
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    private void showStudyGuide() {
        // Shows a popup guide over the window's decor view. The popup asks this factory for a view
        // per step position; steps 0 to 7 exist and any other position returns null. Each step
        // highlights one target with a rounded rectangle from getGlobalVisibleRect and places an
        // arrow image beside it. A next button scrolls to the following panel, or dismisses the
        // popup when that panel field has been nulled by unbinding.
        new ContentPopupWindow(getActivity(), (popupWindow, position) -> {
            if (position == 0) {
                View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.cspro_layout_guide_study_plan, null);
                final GuideLayout guideLayout = contentView.findViewById(R.id.guide_layout);
                // Step 0 targets a view looked up in the activity, not in this fragment, and grows
                // its rectangle by 5 dp on every side; the arrow's top margin is set to the
                // rectangle's bottom.
                Rect childRect = new Rect();
                FragmentActivity activity = getActivity();
                View targetView = activity.findViewById(R.id.tv_study_plan);
                targetView.getGlobalVisibleRect(childRect);
                float relax = DensityUtils.dp2px(activity, 5.0F);
                guideLayout.setRectF(new RectF(childRect.left - relax, childRect.top - relax, childRect.right + relax, childRect.bottom + relax));
                guideLayout.setRound(DensityUtils.dp2px(activity, 5.0F));

                ImageView arrowIv = contentView.findViewById(R.id.iv_arrow_up);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) arrowIv.getLayoutParams();
                lp.setMargins(lp.leftMargin, childRect.bottom, lp.rightMargin, lp.bottomMargin);
                arrowIv.setLayoutParams(lp);

                contentView.findViewById(R.id.btn_next).setOnClickListener(v -> {
                    // Collapsing the app bar without animation moves the page content up before
                    // the scroll to today's panel. The highlight is cleared first so the old
                    // rectangle is not left drawn during the 150 ms wait before DismissWidgetTask
                    // runs.
                    AppBarLayout appBarLayout = getActivity().findViewById(R.id.appbar);
                    appBarLayout.setExpanded(false, false);
                    if (mTodayStudyPanel == null) {
                        popupWindow.dismissPopup();
                    } else {
                        guideLayout.setRectF(new RectF());
                        mScrollView.scrollTo(0, mTodayStudyPanel.getTop());
                        mScrollView.postDelayed(new DismissWidgetTask(this, popupWindow), 150);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                return contentView;
            } else if (position == 1) {
                View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.cspro_layout_guide_today_study, null);
                final GuideLayout guideLayout = contentView.findViewById(R.id.guide_layout);
                FragmentActivity activity = getActivity();
                // Steps 1 and 2 both highlight today's panel, shrunk by 15 dp on each side, but
                // set the arrow below different controls: the study button here and the study plan
                // button in step 2.
                Rect childRect = new Rect();
                mTodayStudyPanel.getGlobalVisibleRect(childRect);
                float relax = DensityUtils.dp2px(activity, 15.0F);
                guideLayout.setRectF(new RectF(childRect.left + relax, childRect.top + relax, childRect.right - relax, childRect.bottom - relax));
                guideLayout.setRound(DensityUtils.dp2px(activity, 13.0F));

                ImageView arrowIv = contentView.findViewById(R.id.iv_arrow_up);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) arrowIv.getLayoutParams();
                btnStudy.getGlobalVisibleRect(childRect);
                lp.setMargins(lp.leftMargin, childRect.bottom, lp.rightMargin, lp.bottomMargin);
                arrowIv.setLayoutParams(lp);

                contentView.findViewById(R.id.btn_next).setOnClickListener(v -> {
                    // No scroll is needed, because step 2 shows the same panel; the popup is only
                    // refreshed after 100 ms.
                    mScrollView.postDelayed(() -> popupWindow.refresh(), 100);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                return contentView;
            } else if (position == 2) {
                View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.cspro_layout_guide_today_study_plan, null);
                final GuideLayout guideLayout = contentView.findViewById(R.id.guide_layout);
                FragmentActivity activity = getActivity();
                Rect childRect = new Rect();
                mTodayStudyPanel.getGlobalVisibleRect(childRect);
                float relax = DensityUtils.dp2px(activity, 15.0F);
                guideLayout.setRectF(new RectF(childRect.left + relax, childRect.top + relax, childRect.right - relax, childRect.bottom - relax));
                guideLayout.setRound(DensityUtils.dp2px(activity, 13.0F));

                ImageView arrowIv = contentView.findViewById(R.id.iv_arrow_up);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) arrowIv.getLayoutParams();
                studyPlanBtn.getGlobalVisibleRect(childRect);
                lp.setMargins(lp.leftMargin, childRect.bottom, lp.rightMargin, lp.bottomMargin);
                arrowIv.setLayoutParams(lp);

                contentView.findViewById(R.id.btn_next).setOnClickListener(v -> {
                    if (mQuestionCollectionPanel == null) {
                        popupWindow.dismissPopup();
                    } else {
                        // Scrolls first and refreshes after 100 ms, so the next step reads the
                        // panel's on-screen rectangle after the scroll rather than before it.
                        mScrollView.scrollTo(0, mQuestionCollectionPanel.getTop());
                        mScrollView.postDelayed(() -> popupWindow.refresh(), 100);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                return contentView;
            } else if (position == 3) {
                View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.cspro_layout_guide_question_collection, null);
                final GuideLayout guideLayout = contentView.findViewById(R.id.guide_layout);
                Rect childRect = new Rect();
                mQuestionCollectionPanel.getGlobalVisibleRect(childRect);
                // Steps 3 to 6 highlight their whole panel: relax is 0, so the rectangle equals
                // the panel's visible bounds.
                float relax = 0;
                guideLayout.setRectF(new RectF(childRect.left + relax, childRect.top + relax, childRect.right - relax, childRect.bottom - relax));
                guideLayout.setRound(DensityUtils.dp2px(getActivity(), 13.0F));

                ImageView arrowIv = contentView.findViewById(R.id.iv_arrow_up);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) arrowIv.getLayoutParams();
                lp.setMargins(lp.leftMargin, childRect.bottom, lp.rightMargin, lp.bottomMargin);
                arrowIv.setLayoutParams(lp);

                contentView.findViewById(R.id.btn_next).setOnClickListener(v -> {
                    if (mPassRatePanel == null) {
                        popupWindow.dismissPopup();
                    } else {
                        mScrollView.scrollTo(0, mPassRatePanel.getTop());
                        mScrollView.postDelayed(() -> popupWindow.refresh(), 100);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                return contentView;
            } else if (position == 4) {
                View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.cspro_layout_guide_pass_rate, null);
                final GuideLayout guideLayout = contentView.findViewById(R.id.guide_layout);
                Rect childRect = new Rect();
                mPassRatePanel.getGlobalVisibleRect(childRect);
                float relax = 0;
                guideLayout.setRectF(new RectF(childRect.left + relax, childRect.top + relax, childRect.right - relax, childRect.bottom - relax));
                guideLayout.setRound(DensityUtils.dp2px(getActivity(), 13.0F));

                ImageView arrowIv = contentView.findViewById(R.id.iv_arrow_up);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) arrowIv.getLayoutParams();
                lp.setMargins(lp.leftMargin, childRect.bottom, lp.rightMargin, lp.bottomMargin);
                arrowIv.setLayoutParams(lp);

                contentView.findViewById(R.id.btn_next).setOnClickListener(v -> {
                    if (mGrowCurvePanel == null) {
                        popupWindow.dismissPopup();
                    } else {
                        // Unlike the neighbouring steps, this one posts HideWidgetTask after the
                        // scroll instead of a plain refresh.
                        mScrollView.scrollTo(0, mGrowCurvePanel.getTop());
                        mScrollView.postDelayed(new HideWidgetTask(this, popupWindow), 100);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                return contentView;
            } else if (position == 5) {
                View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.cspro_layout_guide_grow_curve, null);
                final GuideLayout guideLayout = contentView.findViewById(R.id.guide_layout);
                Rect childRect = new Rect();
                mGrowCurvePanel.getGlobalVisibleRect(childRect);
                float relax = 0;
                guideLayout.setRectF(new RectF(childRect.left + relax, childRect.top + relax, childRect.right - relax, childRect.bottom - relax));
                guideLayout.setRound(DensityUtils.dp2px(getActivity(), 13.0F));

                ImageView arrowIv = contentView.findViewById(R.id.iv_arrow_up);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) arrowIv.getLayoutParams();
                // Steps 5 and 6 set the arrow by its bottom margin instead of its top: screen
                // height minus the panel's top. For example, on a 2000 px screen with the panel
                // top at 1400 px, the margin is 600 px, measured up from the screen bottom to the
                // panel's top.
                Point size = new Point();
                DensityUtils.getScreenSize(getActivity(), size);
                lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, size.y - childRect.top);
                arrowIv.setLayoutParams(lp);

                contentView.findViewById(R.id.btn_next).setOnClickListener(v -> {
                    if (mStudyLogPanel == null) {
                        popupWindow.dismissPopup();
                    } else {
                        mScrollView.scrollTo(0, mStudyLogPanel.getTop());
                        mScrollView.postDelayed(() -> popupWindow.refresh(), 100);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                return contentView;
            } else if (position == 6) {
                View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.cspro_layout_guide_study_log, null);

                Button btnNext = contentView.findViewById(R.id.btn_next);
                // Refetched here so the last steps use the host's current evaluation status. A
                // non-empty status labels the button as a next step; an empty one turns it into a
                // prompt to set a study plan.
                evaluateStatus = fetchEvaluateStatus();
                Log.e("TAG", "CSProHomeFragment showGuide mCsProEvaluateStatus:" + evaluateStatus);
                if (EvaluateStatus.STATUS_EVALUATE_EMPTY != evaluateStatus) {
                    btnNext.setText("下一步");
                } else {
                    btnNext.setText("立即设定学习规划");
                }

                final GuideLayout guideLayout = contentView.findViewById(R.id.guide_layout);
                Rect childRect = new Rect();
                mStudyLogPanel.getGlobalVisibleRect(childRect);
                float relax = 0;
                guideLayout.setRectF(new RectF(childRect.left + relax, childRect.top + relax, childRect.right - relax, childRect.bottom - relax));
                guideLayout.setRound(DensityUtils.dp2px(getActivity(), 13.0F));

                ImageView arrowIv = contentView.findViewById(R.id.iv_arrow_up);
                ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) arrowIv.getLayoutParams();
                Point size = new Point();
                DensityUtils.getScreenSize(getActivity(), size);
                lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, size.y - childRect.top);
                arrowIv.setLayoutParams(lp);

                btnNext.setOnClickListener(view -> {
                    // With a status, ResetWidgetTask is posted after 100 ms. Without one, the page
                    // scrolls back to the top, the popup closes and schedule setup opens with true
                    // as its last argument, so step 7 is not reached from this branch.
                    if (EvaluateStatus.STATUS_EVALUATE_EMPTY != evaluateStatus) {
                        view.postDelayed(new ResetWidgetTask(this, popupWindow), 100);
                    } else {
                        mScrollView.scrollTo(0, 0);
                        popupWindow.dismissPopup();
                        CSProStudyScheduleActivity.start(view.getContext(), goodsId, goodsName, true);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
                return contentView;
            } else if (position == 7) {
                View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.cspro_layout_guide_admission_assessment, null);
                // The last step has no highlight; its button is handled by
                // AssessmentEntryClickListener, given this fragment and the popup.
                contentView.findViewById(R.id.btn_next).setOnClickListener(new AssessmentEntryClickListener(this, popupWindow));
                return contentView;
            }
            return null;
        }).showAt(getActivity().getWindow().getDecorView());
    }

    @Override
    public void showStudyOverview(CSProHomeOverview studyOverview) {
        // A successful refresh ends here, whether it was started by a swipe or by the first load.
        mSwipeRefreshLayout.setRefreshing(false);
        // Overwritten by each overview; a later review reload can replace it through
        // showReviewQuestionIds.
        questionIds = studyOverview.getReviewQuestionIds();
        CSProStudyStatusRes.StudyStatusBean studyStatusBean = studyOverview.getStudyStatus();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (studyStatusBean != null) {
            // Max is set before progress because ProgressBar clamps progress to the current max.
            // The button's label, enabled state and tag (getIsMore) all come from the same bean.
            studyProgressBar.setMax(studyStatusBean.getTotalCount());
            studyProgressBar.setProgress(studyStatusBean.getFinishCount());

            SpannableTextUtils.setStyledText(studyStatusBean.getPercent(), builder, true, 10, false, 0);
            tvProgress.setText(builder);
            btnStudy.setText(studyStatusBean.hasStartStudy() ? "继续学习" : "开始学习");
            btnStudy.setEnabled(studyStatusBean.canStudy());
            btnStudy.setTag(studyStatusBean.getIsMore());
        }
        CSProTargetRes.TargetBean todayTarget = studyOverview.getTarget();
        if (todayTarget == null) {
            todayTarget = new CSProTargetRes.TargetBean();
        }

        String text;

        // 持续学习天数
        text = getString(R.string.today_continuous_study_days, todayTarget.getContinuousStudyDays());
        builder = new SpannableStringBuilder(text);
        appendStyledText(text, builder, false, 18);
        tvContinuousStudyDays.setText(builder);
        // 今日学习时长
        int todayStudyLength = todayTarget.getStudyLength();
        // Values up to 1000 are shown as minutes. Above that, the quotient by 60 gives whole hours
        // and the remainder adds a fraction: 1050 gives 17 with remainder 30, shown as 17.5 with
        // one decimal, while 1020 has remainder 0 and shows a plain 17.
        if (todayStudyLength <= 1000) {
            text = getString(R.string.today_study_duration_min, todayStudyLength);
        } else {
            int min = todayStudyLength / 60;
            int tail = todayStudyLength % 60;
            if (tail != 0) {
                DecimalFormat format = new DecimalFormat(".0");
                text = getString(R.string.today_study_duration_hour, format.format(min + tail / 60f));
            } else {
                text = getString(R.string.today_study_duration_hour, String.valueOf(min));
            }
        }
        appendStyledText(text, builder, true, 15);
        tvTodayStudyDuration.setText(builder);
        // 今日目标学习时长
        text = getString(R.string.today_target_duration, todayTarget.getTargetStudyLength());
        appendStyledText(text, builder, true, 15);
        tvTodayTargetDuration.setText(builder);
        // 今日完成知识点数量
        text = getString(R.string.today_finished_knowledge_count, todayTarget.getFinishKnowledgeCount());
        appendStyledText(text, builder, true, 15);
        tvFinishedKnowledgeCount.setText(builder);
        // 今日目标知识点数量
        text = getString(R.string.today_target_knowledge_count, todayTarget.getTargetKnowledgeCount());
        appendStyledText(text, builder, true, 15);
        tvTargetKnowledgeCount.setText(builder);

        // The donut ring and the percentage label read the same getPassRate value; the label is
        // that number followed by %.
        passRateProgress.setProgress(todayTarget.getPassRate());

        text = todayTarget.getPassRate() + "%";
        appendStyledText(text, builder, true, 35);
        tvPassRate.setText(builder);

        // 累计学习时长
        int totalStudyLen = todayTarget.getTotalStudyLength();
        // Same rule as today's duration, but the unit text is appended here instead of coming from
        // a string resource: 600 shows as 600 分钟, 1200 as 20 小时, and 1230 as 20.5 小时.
        if (totalStudyLen <= 1000) {
            text = totalStudyLen + " 分钟";
        } else {
            int min = totalStudyLen / 60;
            int tail = totalStudyLen % 60;
            if (tail != 0) {
                DecimalFormat format = new DecimalFormat(".0");
                text = format.format(min + tail / 60f) + " 小时";
            } else {
                text = min + " 小时";
            }
        }
        appendStyledText(text, builder, true, 30);
        tvSumStudyDuration.setText(builder);
        // 累计学习知识点数量
        appendStyledText(todayTarget.getTotalFinishKnowledgeCount() + " 个", builder, true, 30);
        tvSumStudyKnowledge.setText(builder);
        // 平均学习时长
        appendStyledText(todayTarget.getAvgStudyLength() + " 分钟", builder, true, 30);
        tvAvgStudyDuration.setText(builder);
        // 知识点总数量
        appendStyledText(todayTarget.getTotalKnowledgeCount() + " 个", builder, true, 30);
        tvTotalKnowledgeCount.setText(builder);

        updateGrowCurve(studyOverview.getKnowledgeHistory());
        updateStudyLog(studyOverview.getStudyLog());
        showLivingPanel(studyOverview.getTodayLive());
        showLivingRooms(studyOverview.getLiveProducts());
        updateModuleVisibility();
        // Runs on every overview while showGuide is true, so the results of consumeFlag decide
        // whether anything appears. The intro dialog shows only when consumeFlag returns false for
        // this second category's key. The popup guide starts only after that dialog is dismissed,
        // and only when consumeFlag returns false for the guide key.
        if (showGuide) {
            if (!CommonPreferences.getInstance().consumeFlag("cspro_school_open_notice_" + secondCategoryId)) {
                Dialog dialog = new CSProGuideDialog(getActivity());
                // Not cancelable, so back presses and outside taps do not close it; the popup
                // guide can only start from its dismiss listener.
                dialog.setCancelable(false);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!CommonPreferences.getInstance().consumeFlag("cspro_guide")) {
                            showStudyGuide();
                        }
                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public void showLoadError(Throwable e) {
        // Stops the spinner started by a swipe or by the first load, and logs the error; the
        // screen keeps its previous content.
        mSwipeRefreshLayout.setRefreshing(false);
        AppLogger.error(this, "onGetCSProHomeModelFailure: ", e);
    }

    @Override
    public void showKnowledgeHistory(List<CSProKnowledgeHistoryRes.HistoryBean> historyBeans) {
        // Answers a curve range change and redraws the chart through the same path the overview
        // uses.
        updateGrowCurve(historyBeans);
    }

    @Override
    public void showKnowledgeHistoryError(Throwable e) {
        // This error callback also stops the refresh indicator.
        mSwipeRefreshLayout.setRefreshing(false);
        AppLogger.error(this, "onGetKnowledgeHistoryFailure: ", e);
    }

    @Override
    public void showStudyLog(CSProStudyLogRes.StudyLogDataBean studyLog) {
        updateStudyLog(studyLog);
    }

    @Override
    public void showStudyLogError(Throwable e) {
        // Only logs; the study log panel keeps its current items and date label.
        AppLogger.error(this, "onGetStudyLogFailure: ", e);
    }

    @Override
    public void showReviewQuestionIds(List<Long> questionIds) {
        // Replaces the ids the study button consults, after a reload triggered by a completed
        // review.
        this.questionIds = questionIds;
    }

    @Override
    public void showReviewQuestionError(Throwable e) {
        AppLogger.error(this, "onGetReviewQuestionFailure: ", e);
    }


    /**
     * Handles a date picked in the calendar dialog opened from the study log date label. The
     * chosen date becomes selectedDate, which later refreshes also send, and the study log for
     * that day is requested. The label reads 今日 when the date is today.
     */
    private CSProCalendarDialog.OnDateSelectListener dateSelectListener = new CSProCalendarDialog.OnDateSelectListener() {
        @Override
        public void onDateSelected(int year, int month, int day) {
            AppLogger.info(this, "onDateSelected: " + year);
            Calendar calendar = Calendar.getInstance();
            // month需要减去1
            calendar.set(year, month - 1, day);
            selectedDate = dateFormat.format(calendar.getTime());
            if (DateUtils.isToday(calendar)) {
                tvStudyLogDate.setText("今日");
            } else {
                tvStudyLogDate.setText(selectedDate);
            }
            presenter.loadStudyLog(AccountUtils.getToken(), categoryId, dateFormat.format(calendar.getTime()));
        }
    };

    /**
     * Shows only the first log entry, and only when it has knowledge items. Otherwise the
     * container gets the empty layout, the more link turns invisible and the date label leaves the
     * layout. The label text is also read back by the item click and by the calendar dialog, so it
     * holds either 今日 or a yyyy-MM-dd string.
     */
    private void updateStudyLog(CSProStudyLogRes.StudyLogDataBean logData) {
        if (logData != null && logData.getList() != null && !logData.getList().isEmpty()
                && logData.getList().get(0).getKnowledgeList() != null && !logData.getList().get(0).getKnowledgeList().isEmpty()) {
            tvStudyLogDate.setVisibility(View.VISIBLE);
            tvStudyLogMore.setVisibility(View.VISIBLE);

            CSProStudyLogRes.StudyLogDataBean.StudyLogBean logBean = logData.getList().get(0);
            try {
                // Set before parsing, so selectedDate follows the shown log's date even when
                // parsing fails and the raw date is displayed; the next refreshData sends that
                // day.
                selectedDate = logBean.getDate();
                if (DateUtils.isToday(dateFormat.parse(logBean.getDate()).getTime())) {
                    tvStudyLogDate.setText("今日");
                } else {
                    tvStudyLogDate.setText(logBean.getDate());
                }
            } catch (ParseException e) {
                AppLogger.error(this, "updateStudyLog: ", e);
                tvStudyLogDate.setText(logBean.getDate());
            }

            // Cleared before adding so reloads replace the list. Each item carries its
            // KnowledgeListBean as the tag for studyLogItemClickListener.
            studyLogContainer.removeAllViews();
            if (logBean.getKnowledgeList() != null && logBean.getKnowledgeList().size() > 0) {
                for (CSProStudyLogRes.StudyLogDataBean.StudyLogBean.KnowledgeListBean knowledgeBean : logBean.getKnowledgeList()) {
                    CSProHomeStudyLogItemLayout layout = new CSProHomeStudyLogItemLayout(getContext());
                    layout.setTitleText(knowledgeBean.getObjName());
                    layout.setRateText(knowledgeBean.getMasteryRateStr());
                    layout.setOnClickListener(studyLogItemClickListener);
                    layout.setTag(knowledgeBean);
                    studyLogContainer.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }

                studyLogContainer.getParent().requestLayout();
            }
        } else {
            studyLogContainer.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            studyLogContainer.addView(LayoutInflater.from(studyLogContainer.getContext()).inflate(R.layout.cspro_layout_study_log_empty, null), params);
            studyLogContainer.getParent().requestLayout();

            tvStudyLogMore.setVisibility(View.INVISIBLE);
            tvStudyLogDate.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the tapped study log item. Object type 2 goes to paper question answering, with the
     * object id passed twice. Any other type opens knowledge review, which takes a concrete date,
     * so a 今日 label is turned back into today's yyyy-MM-dd.
     */
    private View.OnClickListener studyLogItemClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            CSProStudyLogRes.StudyLogDataBean.StudyLogBean.KnowledgeListBean bean = (CSProStudyLogRes.StudyLogDataBean.StudyLogBean.KnowledgeListBean) v.getTag();
            //跳转到题目作答页面答题
            if (bean.getObjType() == 2) {
                CSProPaperQuestionAnswerActivity.start(v.getContext(), bean.getObjId(), categoryId, secondCategoryId, bean.getObjId(), bean.getObjName(), goodsId, bean.getUserAnswerId(), null);
            } else {
                String date = tvStudyLogDate.getText().toString();
                if (TextUtils.equals(date, "今日")) {
                    date = dateFormat.format(new Date());
                }
                CSProKnowledgeReviewActivity.launch(v.getContext(), bean.getObjId(), bean.getObjName(), bean.getMasteryRateStr(), bean.getStudyLength(), goodsId, goodsName, categoryId, categoryName, secondCategoryId, secondCategoryName, date);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Packs the construction values into fragment arguments, which are kept when the fragment is
     * recreated. onCreate reads them back with the same keys, so a key change must be made in both
     * places.
     */
    public static CSProHomeFragment newInstance(int categoryId, String categoryName, int secondCategoryId, String secondCategoryName, int goodsId, String goodsName, boolean showGuide, long orderId, int buyType, boolean hasSchedule) {
        CSProHomeFragment fragment = new CSProHomeFragment();
        Bundle args = new Bundle();
        args.putInt("category_id", categoryId);
        args.putString("category_name", categoryName);
        args.putInt("second_category_id", secondCategoryId);
        args.putString("second_category_name", secondCategoryName);
        args.putInt("goods_id", goodsId);
        args.putString("goods_name", goodsName);
        args.putBoolean("show_guide", showGuide);
        args.putLong("order_id", orderId);
        args.putInt("buy_type", buyType);
        args.putBoolean("has_schedule", hasSchedule);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void setPresenter(CSProHomePresenter presenter) {

    }

    @Override
    public void startLoad() {

    }

    @Override
    public void stopLoad() {

    }

    /**
     * Requests the full home data for a seven-day window ending today: the end is today's date and
     * the start is six days earlier. selectedDate stays null until a date is picked or a log is
     * shown, so the first load sends null for it.
     */
    public void refreshData() {
        Calendar endCal = Calendar.getInstance();
        String endDate = dateFormat.format(endCal.getTime());
        endCal.add(Calendar.DAY_OF_YEAR, -6);
        String startDate = dateFormat.format(endCal.getTime());
        presenter.loadHomeData(AccountUtils.getToken(), categoryId, startDate, endDate, selectedDate, goodsId, orderId, buyType);
    }

    /**
     * Public entry point that scrolls to the study log panel and reloads the log with a null date.
     * Nothing happens when the fragment is not added, and the scroll is skipped when the panel
     * field has been unbound.
     */
    public void loadStudyLog() {
        if (isAdded()) {
            if (mStudyLogPanel != null) {
                mScrollView.scrollTo(0, mStudyLogPanel.getTop());
            }
            presenter.loadStudyLog(AccountUtils.getToken(), categoryId, null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            categoryId = args.getInt("category_id");
            categoryName = args.getString("category_name");
            secondCategoryId = args.getInt("second_category_id");
            secondCategoryName = args.getString("second_category_name");
            goodsId = args.getInt("goods_id");
            goodsName = args.getString("goods_name");
            showGuide = args.getBoolean("show_guide");
            orderId = args.getLong("order_id");
            buyType = args.getInt("buy_type");
            hasSchedule = args.getBoolean("has_schedule");
        }

        presenter = new CSProHomePresenterImpl(this, ApiManager.getInstance().getAddressApi(), ApiManager.getInstance().getServerApi());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_cspro_home, container, false);
        unbinder = ButterKnife.bind(this, root);

        studyPlanBtn.setOnClickListener(this);
        btnStudy.setOnClickListener(this);
        tvQuestionAll.setOnClickListener(this);
        tvQuestionFavorite.setOnClickListener(this);
        tvQuestionWrong.setOnClickListener(this);
        tvStudyLogMore.setOnClickListener(this);
        tvStudyLogDate.setOnClickListener(this);

        // Each radio choice requests a different history range ending today: seven days counts
        // back 6, thirty days counts back 29, and all days sends null for both ends. Results come
        // back through showKnowledgeHistory.
        rgGrowCurve.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Calendar endCal = Calendar.getInstance();
                switch (checkedId) {
                    case R.id.rb_seven_day:
                        String endDate = dateFormat.format(endCal.getTime());
                        endCal.add(Calendar.DAY_OF_YEAR, -6);
                        String startDate = dateFormat.format(endCal.getTime());
                        presenter.loadKnowledgeHistory(AccountUtils.getToken(), categoryId, startDate, endDate);
                        break;
                    case R.id.rb_thirty_days:
                        endDate = dateFormat.format(endCal.getTime());
                        endCal.add(Calendar.DAY_OF_YEAR, -29);
                        startDate = dateFormat.format(endCal.getTime());
                        presenter.loadKnowledgeHistory(AccountUtils.getToken(), categoryId, startDate, endDate);
                        break;
                    case R.id.rb_all_days:
                        presenter.loadKnowledgeHistory(AccountUtils.getToken(), categoryId, null, null);
                        break;
                }

                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        initChart();

        // A swipe reloads everything through refreshData. The spinner is turned off again by
        // showStudyOverview, showLoadError or showKnowledgeHistoryError.
        mSwipeRefreshLayout.setOnRefreshListener(() -> refreshData());
        // Posted so the first load and the spinner start after the layout is attached. The null
        // check covers an unbind that happened before the posted task ran.
        mSwipeRefreshLayout.post(() -> {
            refreshData();
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        EventBus.getDefault().register(this);

        mLivingPanel.setVisibility(View.GONE);
        mLivingRoomPanel.setVisibility(View.GONE);
        mBtnSetPlan.setOnClickListener(this);
        // The observer is tied to this fragment's lifecycle. Each emission updates hasSchedule and
        // then reloads, and the resulting overview applies the new visibility through
        // updateModuleVisibility.
        StudyScheduleNotifier.getInstance().getSchedule().observe(this, bean -> {
            updateHasSchedule(bean);
            refreshData();
        });
        // Applies the argument value immediately, so the panels are correct before the first
        // overview arrives.
        updateModuleVisibility();
        return root;
    }

    @Override
    public void onDestroyView() {
        // Undoes what onCreateView set up. After unbind the bound view fields are null, so any
        // callback running later must check them.
        super.onDestroyView();
        StudyScheduleNotifier.getInstance().getSchedule().removeObservers(this);
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Routes clicks by view id from the buttons wired in onCreateView.
        switch (v.getId()) {
            case R.id.btn_study_plan:
                CSProStudyPlanActivity.start(v.getContext(), categoryId, categoryName, secondCategoryId, secondCategoryName, goodsId, goodsName);
                break;
            case R.id.btn_study:
                // The study button checks in a fixed order: a required admission assessment wins,
                // then pending review questions, and only then today's study.
                boolean needAssessment = isAssessmentRequired(goodsId);
                if (needAssessment) {
                    CSProAdmissionAssessmentActivity.start(getActivity(), goodsId, EvaluateType.TYPE_BASIC_SUBJCET, true);
                } else if (questionIds != null && questionIds.size() > 0) {
                    CSProReviewQuestionAnswerActivity.start(v.getContext(), (ArrayList) questionIds, categoryId, categoryName, secondCategoryId, secondCategoryName, goodsId, goodsName);
                } else {
                    startTodayStudy();
                }
                break;
            case R.id.more:
                // 查看更多学习日志
                CSProStudyLogActivity.start(v.getContext(), new ParcelableRecord(
                        goodsId, goodsName, categoryId, categoryName, secondCategoryId, secondCategoryName
                ));
                break;
            case R.id.tv_question_all:
                // The last argument selects the question set for the tapped label: 0 for all, 2
                // for favourites, 1 for wrong questions.
                CSProTopicSetActivity.start(v.getContext(), categoryId, goodsId, 0);
                break;
            case R.id.tv_question_favorite:
                CSProTopicSetActivity.start(v.getContext(), categoryId, goodsId, 2);
                break;
            case R.id.tv_question_wrong:
                CSProTopicSetActivity.start(v.getContext(), categoryId, goodsId, 1);
                break;
            case R.id.tv_study_log_date:
                // The dialog opens on the date in the label, with 今日 meaning now. If the label
                // cannot be parsed, the date and the select listener are left unset, but the
                // dialog is still shown.
                CSProCalendarDialog dialog = new CSProCalendarDialog(getContext());
                try {
                    String text = tvStudyLogDate.getText().toString();
                    Date date = null;
                    if (TextUtils.equals(text, "今日")) {
                        date = new Date();
                    } else {
                        date = dateFormat.parse(text);
                    }
                    dialog.setDate(date);
                    dialog.setOnDateSelectListener(dateSelectListener);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                dialog.showAtBottom();
                break;
            case R.id.btn_set_plan:
                // Opens schedule setup with false, while the guide's study-log step passes true.
                CSProStudyScheduleActivity.start(v.getContext(), goodsId, goodsName, false);
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Opens the course live detail for a tapped live room, using the ProductTypeBean that
     * showLivingRooms set as the item's tag, and forwards orderId.
     */
    private View.OnClickListener liveRoomClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            ProductGroupBean.ProductTypeBean typeBean = (ProductGroupBean.ProductTypeBean) v.getTag();
            CourseLiveDetailActivity.launchWithOrder(v.getContext(), typeBean.objId, categoryId, goodsId, typeBean.name, typeBean.lessonCount,
                    typeBean.finishLessonCount,
                    typeBean.secondCategory, orderId);

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Used for every figure except the progress percentage; the caller chooses bold and size, and
     * the text colour is fixed.
     */
    private void appendStyledText(String text, SpannableStringBuilder builder, boolean isBold, int size) {
        SpannableTextUtils.setStyledText(text, builder, isBold, size, true, 0xff2a2c34);
    }

    /**
     * Styles the single data set: a smoothed cubic line with no value labels or point circles, a
     * filled area, and a dashed highlight with only a vertical line. From API 18 the fill uses a
     * drawable, older versions fall back to a flat colour, and the fill alpha applies either way.
     */
    private LineDataSet createGrowCurveData(List<Entry> values) {
        LineDataSet dataSet = new LineDataSet(values, null);

        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setDrawValues(false);
        dataSet.setDrawCircles(false);
        dataSet.setDrawFilled(true);
        dataSet.setLineWidth(1.5f);
        dataSet.setColor(0xff3a9bf2);
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setHighlightLineWidth(1.0f);
        dataSet.enableDashedHighlightLine(10f, 5f, 0f);
        dataSet.setHighLightColor(0xff6491f9);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            dataSet.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.cspro_chart_fill));
        } else {
            dataSet.setFillColor(0xff8ecbfc);
        }
        dataSet.setFillAlpha(100);

        return dataSet;
    }

    /**
     * This lifecycle override and the ones below call super first and then report the event to the
     * analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * Shows the live panel only when a recent live exists; null returns early and leaves the panel
     * as it was. The click listener is replaced on each call and captures this recentLive, so it
     * opens the latest one passed in. The live id fills the last two channel parameters.
     */
    private void showLivingPanel(RecentLive recentLive) {
        if (recentLive == null) return;
        mLivingPanel.setVisibility(View.VISIBLE);
        Glide.with(getActivity()).load(Integer.valueOf(R.mipmap.course_live_living_view)).into(mIvLiving);
        mTvLivingTitle.setText(recentLive.title);
        mBtnEnterLiving.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                LiveChannelParams channelParams = new LiveChannelParams(recentLive.topid, recentLive.sid, recentLive.lastLessonId, recentLive.title, recentLive.id, recentLive.id);
                LiveActivityProxy.launchWithChannelParams(v.getContext(), channelParams);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Changes hasSchedule only when this fragment's categoryId appears in the schedule's category
     * list. A null schedule, an empty list or an absent category leaves the current value. The
     * loop stops at the first match.
     */
    private void updateHasSchedule(CSProStudyScheduleBean schedule) {
        if (schedule == null || schedule.getAllCategoryIds() == null || schedule.getAllCategoryIds().size() <= 0) {
            return;
        }
        for (CSProCategoryRes.CSProCategory bean : schedule.getAllCategoryIds()) {
            if (bean.getCategoryId() == categoryId) {
                if (schedule.isHasSchedule(categoryId)) {
                    hasSchedule = true;
                } else {
                    hasSchedule = false;
                }
                break;
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Asks the host CSProHomeActivity whether a subject evaluation is needed for the goods. Under
     * any other host, or with no activity, it answers false, so the study button falls through to
     * review or today's study.
     */
    private boolean isAssessmentRequired(int goodsId) {
        FragmentActivity activity = getActivity();
        boolean needAssessment = false;
        if (!(activity instanceof CSProHomeActivity) || activity == null) {
            return needAssessment;
        }
        needAssessment = ((CSProHomeActivity) activity).isSubjectEvaluateNeeded(goodsId);
        return needAssessment;
    }
}
