/*
 * Shows a month calendar of study-plan days and, for the selected day, that day's task list, where
 * a task can be added to today's tasks. onCreate reads the category and goods extras, builds a
 * StudyPlanPresenterImpl, sets up views and listeners, then calls logout(), which asks the
 * presenter for the plans. The presenter answers through the StudyPlanView methods here.
 * showStudyPlans marks calendar days and builds the stage legend, then showDate does one of three
 * things: shows the unfinished-day view, reuses taskCache, or asks for the day's details through
 * requestTasks. Replies whose date no longer matches selectedDay are dropped.
 */
package com.zaltenex.newclass.cspro.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.cspro.response.CSProStudyPlanDetailRes;
import com.velrono.data.server.cspro.response.CSProStudyPlanRes;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cspro.adapter.CSProStudyPlanDetailAdapter;
import com.zaltenex.newclass.cspro.widget.StudyPlanDetailItemDecoration;
import com.zaltenex.newclass.utils.DateUtils;
import com.zaltenex.newclass.utils.AccountUtils;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.lorlanex.android.platform.utils.CommonUtils;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.umeng.pro.StudyPlanPresenterImpl;
import com.umeng.pro.StudyPlanPresenter;
import com.umeng.pro.StudyPlanView;
import com.umeng.pro.ApiException3;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Serves as the presenter's view and as the calendar's select, month, year and intercept listener.
 * The year, intercept-click and out-of-range callbacks do nothing, and onCalendarIntercept returns
 * false, so no day is blocked from selection.
 */
public class CSProStudyPlanActivity extends AppBaseActivity implements CalendarView.OnCalendarSelectListener, CalendarView.OnYearChangeListener, CalendarView.OnMonthChangeListener, CalendarView.OnCalendarInterceptListener, StudyPlanView {
    /**
     * onCreate reads these keys and start writes them, so both must use the same constants.
     */
    public static final String EXTRA_CATEGORY_ID = "intent_category_id";
    public static final String EXTRA_CATEGORY_NAME = "intent_category_name";
    public static final String EXTRA_SECOND_CATEGORY_ID = "intent_second_category_id";
    public static final String EXTRA_SECOND_CATEGORY_NAME = "intent_second_category_name";
    public static final String EXTRA_GOODS_ID = "intent_goods_id";
    public static final String EXTRA_GOODS_NAME = "intent_goods_name";


    /**
     * Assigned in onCreate before initViews, so every later call on it depends on onCreate having
     * run; setPresenter ignores the presenter it is passed.
     */
    private StudyPlanPresenter presenter;

    /**
     * Comes from the intent and is 0 if missing. It is sent with every presenter request and
     * passed on, with the names and goods values, to CSProTodayStudyActivity.
     */
    private int categoryId;
    private String categoryName;
    private int secondCategoryId;
    private String secondCategoryName;
    private int goodsId;
    private String goodsName;

    private CSProStudyPlanDetailAdapter adapter;
    /**
     * Task lists keyed by the date string from formatDate. An empty list marks a day already
     * fetched with no tasks; a missing key means the day has not been fetched. The whole map is
     * cleared once it holds more than 20 days, and again after any task is added to today.
     */
    private HashMap<String, List<CSProStudyPlanDetailRes.StudyPlanDetail>> taskCache = new HashMap<>();
    /**
     * Built on the first task tap and reused afterwards; both add success and add failure dismiss
     * it.
     */
    private CommonDialog commonDialog;

    /**
     * Unlike the other view fields these are package-private; initViews assigns them.
     */
    CalendarView calendarView;
    LinearLayout periodContainer;

    private TextView tvYearMonth;
    private ImageView ivPreMonth;
    private ImageView ivNextMonth;

    private RecyclerView taskRecyclerView;
    private LoadingDataStatusView loadingStatusView;
    private RelativeLayout uncompleteView;
    private TextView tvTaskLabel;

    @Override
    public void onYearChange(int year) {

    }

    /**
     * 日历面板日期改变 年与月
     */
    @Override
    public void onMonthChange(int year, int month) {
        // Keeps the header text matched to the month the calendar shows after each page change.
        tvYearMonth.setText(CommonUtils.formatYearMonth(year, month));

    }

    @Override
    public void setPresenter(StudyPlanPresenter presenter) {

    }

    @Override
    public boolean isActive() {
          // The view counts as active until the activity begins finishing, so the presenter can
          // check this before it delivers results.
          return !isFinishing();
    }

    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean istrue) {

    }

    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
        return false;
    }

    @Override
    public void showStudyPlans(List<CSProStudyPlanRes.StudyPlan> studyPlans) {
        // A null or empty plan list leaves the existing marks and legend as they are, but the
        // selected day is still refreshed.
        if (studyPlans != null && studyPlans.size() > 0) {
            updateSchemeData(studyPlans);
        }
        // If no day has been selected yet, selectedDay is null and showDate returns at once.
        showDate(selectedDay);
    }

    @Override
    public void startLoad() {
        ProgressDialogUtils.showProgress(this);
    }

    @Override
    public void stopLoad() {
        ProgressDialogUtils.dismissProgress();
    }

    @Override
    public void onAddToTodayError(Throwable throwable) {
        AppLogger.error(this,"onAddToTodayFailure",throwable);
        // An ApiException3 message is shown as it is; any other failure gets a fixed message.
        if (throwable instanceof ApiException3){
            ToastUtil.showMessage2(this, throwable.getMessage());
        }else{
            ToastUtil.showMessage2(this, "添加任务失败");
        }
        if (null != commonDialog){
            commonDialog.dismiss();
        }
    }

    @Override
    public void onAddedToToday(long planDetailId) {
        try {
            // Marks only the first item with the matching id in the list on screen, then redraws
            // it. The try block keeps an error here from skipping the dialog dismissal and the
            // toast below.
            ArrayList<CSProStudyPlanDetailRes.StudyPlanDetail> planDetails = adapter.getDatas();
            if (planDetails != null && planDetails.size() > 0) {
                for (CSProStudyPlanDetailRes.StudyPlanDetail planDetail : planDetails) {
                    if (planDetail.getPlanDetailId() == planDetailId) {
                        planDetail.setIsAddToToDay(true);
                        break;
                    }
                }
                adapter.notifyDataSetChanged();

            }
            // Drops every cached day, so each list is fetched again the next time showDate runs,
            // rather than showing isAddToToDay flags cached before this add.
            taskCache.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != commonDialog){
            commonDialog.dismiss();
        }
        ToastUtil.showMessage2(this, "添加任务成功");
    }

    // 请求失败
    @Override
    public void showStudyPlansError(Throwable throwable) {
        // On failure the calendar keeps its earlier marks, and the selected day is still shown,
        // which can start its own task request.
        showDate(selectedDay);

    }

    /**
     * The last day passed to onCalendarSelect, null included. showPlanDetails and
     * showPlanDetailsError compare each reply's date against it.
     */
    private com.haibin.calendarview.Calendar selectedDay;

    @Override
    public void showLoadingView() {
        loadingStatusView.setVisibility(View.VISIBLE);
        loadingStatusView.showLoading();
    }

    @Override
    public void startLoadPlanDetails() {
        showLoadingView();
    }

    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar calendar, boolean istrue) {
        // Stored before the null check. A null selection therefore clears selectedDay, and later
        // replies are then shown whatever their date.
        selectedDay = calendar;
        if (calendar == null) {
            return;
        }
        if (calendar != null) {
            Log.e("onDateSelected", "  -- " + calendar.getYear() + "  --  " + calendar.getMonth() + "  -- " + calendar.getDay() + "  --  " + istrue + "  --   " + calendar.getScheme());
        }

        // When istrue is false, the day is recorded but neither the label nor the list changes.
        if (!istrue) {
            return;
        }


        // The "已学习" label applies only to past days where calendar.hasScheme() also holds. Every other day
        // shows "任务列表".
        if (isPastDate(calendar.getYear(), calendar.getMonth(), calendar.getDay()) && calendar.hasScheme()) {
            tvTaskLabel.setText("已学习");
        } else {
            tvTaskLabel.setText("任务列表");
        }

        showDate(calendar);
    }

    /**
     * 根据calendar显示对应的数据,判断如果日历在请求数据的范围内，则直接显示，否则重新请求
     *
     * @param calendar
     */
    private void showDate(com.haibin.calendarview.Calendar calendar) {
        if (calendar == null) {
            return;
        }

        // Days carrying scheme type 101 (past and not completed, as set by buildCalendarDay) skip
        // both the cache and any request.
        if (isUncompleteDate(calendar)) {
            showUncompleteView();
            // 未完成的日期不展示任务列表，也不用请求接口
        } else {
            // Caps the cache size: once more than 20 days are stored, all of them are discarded,
            // not only the oldest.
            if (taskCache != null && taskCache.size() > 20) {
                taskCache.clear();
            }

            String key = formatDate(calendar.getYear(), calendar.getMonth(), calendar.getDay());
            List<CSProStudyPlanDetailRes.StudyPlanDetail> detailList = taskCache.get(key);
            if (detailList == null) {
                // The stage is not stored per day, so it is recovered from the day's scheme
                // colour. A colour missing from the table gives stage 0.
                int stage = getStageFromColor(calendar.getSchemeColor());
                requestTasks(key, stage);
            } else {
                // A cached empty list means the day was fetched and had no tasks, so the empty
                // view is shown without another request.
                if (detailList.size() > 0) {
                    showTaskList();
                    adapter.setData(detailList);
                    adapter.notifyDataSetChanged();
                } else {
                    showEmptyTasks();
                }
            }

        }

    }


    /**
     * Pads month and day to two digits but leaves the year unpadded, so month 4 and day 7 become
     * "04" and "07" while month 12 stays "12". The result is the cache key, the date sent in
     * requests, and the value compared with reply dates.
     */
    public String formatDate(int year, int month, int day) {
        return new StringBuilder().append(year)
                .append("-")
                .append(month < 10 ? "0" + month : month)
                .append("-")
                .append(day < 10 ? "0" + day : day).toString();
    }

    /**
     * 判断当前日期是否属于失败任务
     *
     * @param calendar
     * @return
     */
    public boolean isUncompleteDate(com.haibin.calendarview.Calendar calendar) {

        if (calendar != null) {
            if (calendar.getSchemes() != null && calendar.getSchemes().size() > 0) {
                List<com.haibin.calendarview.Calendar.Scheme> schemes = calendar.getSchemes();
                for (com.haibin.calendarview.Calendar.Scheme scheme : schemes) {
                    // Type 101 is the scheme that buildCalendarDay adds for a past day whose plan
                    // is not complete.
                    if (scheme.getType() == 101) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    private void requestTasks(String key, int stage) {
        // Stored so that a tap on the status view can repeat the last request.
        this.requestDate = key;
        this.stage = stage;
        presenter.loadPlanDetails(AccountUtils.getToken(), categoryId, key, stage);
    }


    /**
     * 日历标记数据
     */
    Map<String, com.haibin.calendarview.Calendar> schemeMap = new HashMap<>();

    /**
     * Builds one marked calendar day for each plan that has a parseable year-month-day date, and
     * collects stage names for the legend. Entries pile up in schemeMap across calls, keyed by
     * each Calendar's toString, and a later entry with the same key replaces the earlier one.
     */
    private void updateSchemeData(List<CSProStudyPlanRes.StudyPlan> studyPlans) {
        if (studyPlans == null || studyPlans.size() <= 0) {
            return;
        }

        TreeMap<Integer, String> studyPlanMap = new TreeMap<>();
        for (int i = 0; i < studyPlans.size(); i++) {
            CSProStudyPlanRes.StudyPlan studyPlan = studyPlans.get(i);

            String dateString = studyPlan.getDate();

            if (TextUtils.isEmpty(dateString))
                continue;

            try {
                // A date with fewer than three dash-separated parts is skipped. A non-numeric part
                // makes parseInt throw, and the catch below then skips only that plan.
                String[] dateSegs = dateString.split("-");
                if (dateSegs == null || dateSegs.length < 3)
                    continue;

                String yearStr = dateSegs[0];
                String monthStr = dateSegs[1];
                String dayStr = dateSegs[2];

                // Strips one leading zero from each part, so "07" becomes "7" and "00" becomes
                // "0".
                if (yearStr.startsWith("0") && yearStr.length() > 1)
                    yearStr = yearStr.substring(1);

                if (monthStr.startsWith("0") && monthStr.length() > 1)
                    monthStr = monthStr.substring(1);

                if (dayStr.startsWith("0") && dayStr.length() > 1)
                    dayStr = dayStr.substring(1);
                int color = getStageColor(studyPlan.getStage());
                // The scheme text is always the fixed string "假". isComplete is the inverse of
                // isUnCompleteStatus, and buildCalendarDay adds a completion scheme only for past
                // days.
                com.haibin.calendarview.Calendar calendar = buildCalendarDay(Integer.parseInt(yearStr), Integer.parseInt(monthStr), Integer.parseInt(dayStr), color, "假", !studyPlan.isUnCompleteStatus());
                schemeMap.put(calendar.toString(), calendar);

                // TreeMap keeps the stages in ascending order for the legend; when a stage
                // repeats, the name from the last plan wins.
                studyPlanMap.put(studyPlan.getStage(), studyPlan.getStageName());

            } catch (Exception e) {
                Log.e("CSProStudyPlanActivity", "updateSchemeData try catch error", e);
            }

        }

        updatePeriodLayout(studyPlanMap);
        // Passes the whole accumulated map, so marks from earlier loads stay visible.
        calendarView.setSchemeDate(schemeMap);
    }

    /**
     * Rebuilds the stage legend. With more than four stages, each label gets weight 1 so they
     * share the row; otherwise each keeps its own width with 8dp on both sides. Stages outside 1
     * to 5 have no drawable and are left out.
     */
    private void updatePeriodLayout(TreeMap<Integer, String> studyPlanMap) {
        try {
            // Removes the old labels so repeated loads do not stack legends.
            periodContainer.removeAllViews();
            if (studyPlanMap != null) {
                Set<Integer> stages = studyPlanMap.keySet();
                int size = stages.size();
                for (Integer stage : stages) {
                    String stageName = studyPlanMap.get(stage);
                    TextView textView = new TextView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.topMargin = DensityUtils.dip2px(15f);
                    params.bottomMargin = DensityUtils.dip2px(15f);
                    // size counts every stage, including any that is later skipped for lacking a
                    // drawable.
                    if (size > 4) {
                        params.rightMargin = DensityUtils.dip2px(8f);
                        params.weight = 1f;
                    } else {
                        params.rightMargin = DensityUtils.dip2px(8f);
                        params.leftMargin = DensityUtils.dip2px(8f);
                    }

                    textView.setText(stageName);
                    textView.setTextSize(11);
                    Drawable drawable = getPeriodDrawable(stage);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());// 设置边界
                        textView.setCompoundDrawables(drawable, null, null, null);//画在左边
                        textView.setCompoundDrawablePadding(DensityUtils.dip2px(6f));
                        textView.setTextColor(Color.parseColor("#2A2C34"));
                        periodContainer.addView(textView, params);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("CSProStudyPlanActivity", "updatePeroidLayoutview try catch error", e);
        }
    }

    /**
     * Maps stages 1 to 5 to their legend shapes. Any other value returns null, which
     * updatePeriodLayout treats as "skip this stage".
     */
    private Drawable getPeriodDrawable(int period) {
        switch (period) {
            case 1:
                return getResources().getDrawable(R.drawable.shape_cs_period_one);
            case 2:
                return getResources().getDrawable(R.drawable.shape_cs_period_two);
            case 3:
                return getResources().getDrawable(R.drawable.shape_cs_period_three);
            case 4:
                return getResources().getDrawable(R.drawable.shape_cs_period_four);
            case 5:
                return getResources().getDrawable(R.drawable.shape_cs_period_five);
        }

        return null;
    }

    /**
     * Builds the date at the present time of day, since Calendar.getInstance keeps the current
     * hour, minute and second. Month is 1-based here and shifted for java.util.Calendar. Returns
     * true when that instant is at or after DateUtils.getTodayEndMillis().
     */
    public boolean isFutureDate(int year, int month, int day) {
        long now = DateUtils.getTodayEndMillis();

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        long time = calendar.getTimeInMillis();

        return time >= now;
    }

    /**
     * Uses the same construction as isFutureDate. Returns true when the instant falls before
     * DateUtils.getTodayStartMillis(), so the current day is never counted as past.
     */
    public boolean isPastDate(int year, int month, int day) {
        long now = DateUtils.getTodayStartMillis();

        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        long time = calendar.getTimeInMillis();

        return time < now;
    }

    /**
     * Maps stages 1 to 5 to opaque ARGB fill colours for the calendar marks; any other stage gives
     * 0. getStageFromColor must remain the exact inverse, because showDate recovers the stage from
     * the colour.
     */
    private int getStageColor(int stage) {
        switch (stage) {
            case 1:
                return 0xFFEDEDED;
            case 2:
                return 0xFFFDF4D8;
            case 3:
                return 0xFFDCEDFF;
            case 4:
                return 0xFFFFE6E9;
            case 5:
                return 0xFFE7E6FF;
        }

        return 0;
    }

    /**
     * Inverse of getStageColor: for example, 0xFFDCEDFF gives 3. Any colour missing from the
     * table, including 0, gives stage 0.
     */
    private int getStageFromColor(int color) {
        switch (color) {
            case 0xFFEDEDED:
                return 1;
            case 0xFFFDF4D8:
                return 2;
            case 0xFFDCEDFF:
                return 3;
            case 0xFFFFE6E9:
                return 4;
            case 0xFFE7E6FF:
                return 5;
        }

        return 0;
    }

    /**
     * Date key and stage from the latest requestTasks call, reused by the retry tap on
     * loadingStatusView. requestDate stays null until a request has been made.
     */
    private String requestDate;
    private int stage;

    @Override
    public void showPlanDetails(java.util.List<CSProStudyPlanDetailRes.StudyPlanDetail> data, String date, int stage) {
        // A reply for any day other than the selected one is dropped and not cached, so that day
        // is requested again when it is next shown.
        if (selectedDay != null) {
            String selectedDate = formatDate(selectedDay.getYear(), selectedDay.getMonth(), selectedDay.getDay());
            if (!TextUtils.isEmpty(selectedDate) && !selectedDate.equals(date)//不是当前选中的日期不显示
            ) {
                return;
            }
        }

        if (data != null && data.size() > 0) {
            showTaskList();
            boolean isFuture = false;
            boolean isPast = false;

            // Parses the date the same way updateSchemeData does. If it has fewer than three
            // parts, both flags stay false.
            if (date != null) {
                String[] dateSegs = date.split("-");
                if (dateSegs != null && dateSegs.length >= 3) {
                    String yearStr = dateSegs[0];
                    String monthStr = dateSegs[1];
                    String dayStr = dateSegs[2];

                    if (yearStr.startsWith("0") && yearStr.length() > 1)
                        yearStr = yearStr.substring(1);

                    if (monthStr.startsWith("0") && monthStr.length() > 1)
                        monthStr = monthStr.substring(1);

                    if (dayStr.startsWith("0") && dayStr.length() > 1)
                        dayStr = dayStr.substring(1);

                    int year = Integer.parseInt(yearStr);
                    int month = Integer.parseInt(monthStr);
                    int day = Integer.parseInt(dayStr);
                    isFuture = isFutureDate(year, month, day);
                    isPast = isPastDate(year, month, day);
                }
            }

            // Every item for the day gets the same future and past flags and the stage returned
            // with the reply.
            for (CSProStudyPlanDetailRes.StudyPlanDetail studyPlanDetail : data) {
                studyPlanDetail.setFuture(isFuture);
                studyPlanDetail.setPast(isPast);
                studyPlanDetail.setStage(stage);
            }

            adapter.setData(data);
            // Cached under the reply's date; showDate finds the entry only when that date equals
            // the formatDate string it used as the key.
            taskCache.put(date, data);
            adapter.notifyDataSetChanged();

        } else {
            showEmptyTasks();
            // An empty list is cached too, so coming back to this day shows the empty view without
            // a request.
            taskCache.put(date, new ArrayList<>());
        }


    }

    @Override
    public void showPlanDetailsError(Throwable throwable, String date) {
        // Same stale-reply check as showPlanDetails. Nothing is cached on error, so selecting the
        // day again retries.
        if (selectedDay != null) {
            String selectedDate = formatDate(selectedDay.getYear(), selectedDay.getMonth(), selectedDay.getDay());
            if (!TextUtils.isEmpty(selectedDate) && !selectedDate.equals(date)//不是当前选中的日期不显示
            ) {
                return;
            }
        }

        showTaskError();
    }

    @OnClick(R.id.tv_to_study)
    public void onViewClicked() {
        // Bound to R.id.tv_to_study through ButterKnife.bind in onCreate, and passes on the intent
        // values this screen received.
        CSProTodayStudyActivity.start(this, categoryId, categoryName, secondCategoryId, secondCategoryName, goodsId, goodsName);

    }

    protected void logout() {
        // Requests the plans for categoryId with the two trailing arguments null, then scrolls the
        // calendar to the current date. Results come back through showStudyPlans or
        // showStudyPlansError.
        presenter.loadStudyPlans(AccountUtils.getToken(),categoryId,null,null);
        calendarView.scrollToCurrent();
    }

    protected void initViews() {
        calendarView = findViewById(R.id.calendarView);
        tvYearMonth = findViewById(R.id.tv_year_month);
        ivPreMonth = findViewById(R.id.iv_pre_month);
        ivNextMonth = findViewById(R.id.iv_next_month);
        CalendarLayout calendarLayout = findViewById(R.id.calendarLayout);
        periodContainer = findViewById(R.id.ll_period_container);
        LinearLayout detailLayout = findViewById(R.id.ll_detail_layout);
        uncompleteView = findViewById(R.id.rl_cspro_uncompleteview);
        taskRecyclerView = findViewById(R.id.cspro_task_recycle_view);
        loadingStatusView = findViewById(R.id.cspro_task_data_status_view);
        tvTaskLabel = findViewById(R.id.tv_task_label);

        loadingStatusView.centerErrorImage();
        loadingStatusView.setLoadingBackgroundColor(getResources().getColor(R.color.cspro_study_plan_task_bg_color));
        // The header starts at the calendar's current year and month; onMonthChange keeps it
        // updated afterwards.
        tvYearMonth.setText(CommonUtils.formatYearMonth(calendarView.getCurYear(), calendarView.getCurMonth()));
        adapter = new CSProStudyPlanDetailAdapter(this);
        taskRecyclerView.addItemDecoration(new StudyPlanDetailItemDecoration(0xFF2A2C34, DensityUtils.dip2px(3f)));
        taskRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        taskRecyclerView.setAdapter(adapter);
        // Tapping a task opens a confirm dialog. Confirming sends the add request, whose result
        // arrives in onAddedToToday or onAddToTodayError; both dismiss the dialog.
        adapter.setItemClickListener(new CSProStudyPlanDetailAdapter.OnStudyPlanItemClickListener() {
            // The id is held on the listener rather than the dialog, so the one reused dialog
            // always submits the task tapped most recently.
            private long planDetailId;
            @Override
            public void onPlanSelected(long selectedPlanDetailId) {
                this.planDetailId = selectedPlanDetailId;
                // The dialog is built only once; its right button reads planDetailId when clicked,
                // not when the dialog was built.
                if (null == commonDialog){
                    CommonDialog.Builder builder = new CommonDialog.Builder(CSProStudyPlanActivity.this);
                    builder.setTitle("小智老师提醒");
                    builder.setMessage("是否确认要添加到\n今日学习任务中？");
                    builder.setLeftButton("取消", new CommonDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(CommonDialog dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setRightButton("确定", new CommonDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClick(CommonDialog dialog, int which) {
                            // 使用最近一次选中的任务
                            presenter.addPlanToToday(AccountUtils.getToken(), categoryId, planDetailId);
                        }
                    });
                    commonDialog = builder.create();
                }
                commonDialog.show();

            }
        });
    }

    protected void bindListeners() {
        ivNextMonth.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               calendarView.scrollToNext(true);
                                           }
                                       }

        );
        ivPreMonth.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              calendarView.scrollToPre(true);
                                          }
                                      }

        );
        calendarView.setOnYearChangeListener(this);
        calendarView.setOnCalendarSelectListener(this);
        calendarView.setOnCalendarInterceptListener(this);
        calendarView.setOnMonthChangeListener(this);
        // Tapping the status view repeats the last task request, which serves as a retry after
        // showTaskError. The same view also shows the empty state, so a tap there repeats the
        // request as well.
        loadingStatusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingStatusView.showLoading();
                requestTasks(requestDate, stage);
            }
        });
    }

    /**
     * showTaskList, showEmptyTasks, showTaskError and showUncompleteView each leave exactly one of
     * the three task panes visible. showLoadingView does not hide the other two.
     */
    private void showTaskList() {
        loadingStatusView.setVisibility(View.GONE);
        uncompleteView.setVisibility(View.GONE);
        taskRecyclerView.setVisibility(View.VISIBLE);
    }

    private void showEmptyTasks() {
        // Resets the label, because a past day that onCalendarSelect labelled "已学习" may turn out
        // to have no tasks.
        tvTaskLabel.setText("任务列表");
        taskRecyclerView.setVisibility(View.GONE);
        uncompleteView.setVisibility(View.GONE);
        loadingStatusView.setVisibility(View.VISIBLE);
        // The empty and error states use different image sizes, so each one sets its own size
        // before showing.
        loadingStatusView.setErrorImageSize(DensityUtils.dip2px(120f), DensityUtils.dip2px(110f));
        loadingStatusView.showEmptyText("暂无任务~");
    }

    private void showTaskError() {
        taskRecyclerView.setVisibility(View.GONE);
        uncompleteView.setVisibility(View.GONE);
        loadingStatusView.setVisibility(View.VISIBLE);
        loadingStatusView.setErrorImageSize(DensityUtils.dip2px(70f), DensityUtils.dip2px(70f));
        loadingStatusView.showDefaultError();
    }

    private void showUncompleteView() {
        loadingStatusView.setVisibility(View.GONE);
        uncompleteView.setVisibility(View.VISIBLE);
        taskRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Does nothing. The loading state stays until showTaskList, showEmptyTasks or showTaskError
     * replaces it.
     */
    @Override
    public void stopLoadPlanDetails() {
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }


    /**
     * Builds a standalone marked day. Only past dates get a completion scheme: type 100 when
     * complete and 101 when not, which isUncompleteDate later checks. Today and future days carry
     * only the colour and text.
     */
    private com.haibin.calendarview.Calendar buildCalendarDay(int year, int month, int day, int color, String text, boolean isComplete) {
        com.haibin.calendarview.Calendar calendar = new com.haibin.calendarview.Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        if (isPastDate(year, month, day)) {
            //过去
            if (isComplete) {
                //完成
                com.haibin.calendarview.Calendar.Scheme scheme = new com.haibin.calendarview.Calendar.Scheme();
                scheme.setType(100);
                calendar.addScheme(scheme);
            } else {
                //未完成
                com.haibin.calendarview.Calendar.Scheme scheme = new com.haibin.calendarview.Calendar.Scheme();
                scheme.setType(101);
                calendar.addScheme(scheme);
            }
        }

        return calendar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so that tv_to_study already exists.
        setContentView(R.layout.activity_cspro_study_plan);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing id defaults to 0 and a missing name to null.
            categoryId = intent.getIntExtra(EXTRA_CATEGORY_ID, 0);
            categoryName = intent.getStringExtra(EXTRA_CATEGORY_NAME);
            secondCategoryId = intent.getIntExtra(EXTRA_SECOND_CATEGORY_ID, 0);
            secondCategoryName = intent.getStringExtra(EXTRA_SECOND_CATEGORY_NAME);
            goodsId = intent.getIntExtra(EXTRA_GOODS_ID, 0);
            goodsName = intent.getStringExtra(EXTRA_GOODS_NAME);
        }
        presenter = new StudyPlanPresenterImpl(this, ApiManager.getInstance().getAddressApi());

        // initViews and bindListeners must run before logout(), because the presenter callbacks it
        // triggers use the views, adapter and listeners set up here.
        initViews();
        bindListeners();
        logout();
    }

    /**
     * Puts every value under the EXTRA_ keys that onCreate reads back.
     */
    public static void start(Context context, int categoryId, String categoryName, int secondCategoryId, String secondCategoryName, int goodsId,String goodsName) {
        Intent starter = new Intent(context, CSProStudyPlanActivity.class);
        starter.putExtra(EXTRA_CATEGORY_ID, categoryId);
        starter.putExtra(EXTRA_CATEGORY_NAME, categoryName);
        starter.putExtra(EXTRA_SECOND_CATEGORY_ID, secondCategoryId);
        starter.putExtra(EXTRA_SECOND_CATEGORY_NAME, secondCategoryName);
        starter.putExtra(EXTRA_GOODS_ID, goodsId);
        starter.putExtra(EXTRA_GOODS_NAME, goodsName);
        context.startActivity(starter);
    }
}
