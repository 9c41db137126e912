/*
 * Drives a month or week calendar screen for scheduled school tasks: it marks days that have tasks
 * and lists the task tree for the selected day. onCreate must run its setup in a fixed order:
 * initTaskViews finds the views, initCategoryAndDate loads the categories and creates the
 * presenter, initTitleViews builds the category dropdown from that list, and refreshTaskList then
 * loads data. Clicks, swipes, category picks and list scrolls all change the selected calendar or
 * category and then call refreshTaskList. The presenter answers through the CalendarView2
 * callbacks (showTaskList, showTaskTree, showLoadFailed and the online-task ones), which redraw
 * the month view or the status view. Broadcasts, EventBus messages and activity results update
 * task status after a lesson, homework or article ends.
 */
package com.zaltenex.newclass.cloudschool.calendar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.entity.CSCategoryTotalBean;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.entity.Course;
import com.velrono.data.server.entity.DateCalendarPrivateTask;
import com.velrono.data.server.entity.PrivateSchoolTask;
import com.velrono.data.server.entity.UdbToken;
import com.velrono.data.server.response.OnlineTaskRes;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cloudschool.adapter.CSCategoryInfoTitleAdapter;
import com.zaltenex.newclass.cloudschool.csv1.PrivateSchoolDownloadListAdapter;
import com.zaltenex.newclass.cloudschool.csv1.SchoolTaskItem;
import com.zaltenex.newclass.download.DownloadTaskFactory;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.studycenter.homework.activity.PaperQuestionAnswerActivity;
import com.zaltenex.newclass.studycenter.homework.activity.QuestionAnswerActivity;
import com.zaltenex.newclass.ui.browse.BrowseActivity;
import com.zaltenex.newclass.utils.ActivityNavigator;
import com.zaltenex.newclass.utils.ArticleTaskUrls;
import com.zaltenex.newclass.utils.DateUtils;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.LiveRoomLauncher;
import com.zaltenex.newclass.widget.FilterCheckable;
import com.lorlanex.android.platform.widgets.dropdownmenu.FilterView;
import com.zaltenex.newclass.widget.calendar.CalendarDay;
import com.zaltenex.newclass.widget.calendar.MonthView;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.ApkNameHelper;
import com.umeng.pro.UmengEventTracker;
import com.zaltenex.newclass.utils.NetworkStateUtils;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.umeng.pro.DownloadTask;
import com.yy.android.educommon.cache.SimpleDiskLruCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * Acts as its own presenter view through CalendarView2, its own click handler for the title and
 * month buttons, and its own item handler for the task list.
 */
public class MonthCalendarPatternActivity extends AppBaseActivity implements View.OnClickListener, CalendarView2,
        AdapterView.OnItemClickListener {

    private TextView monthTitleText;
    private TextView titleLeftView;
    private TextView titleRightView;
    private RelativeLayout titleMiddleView;
    private TextView prevMonthButton;
    private TextView nextMonthButton;
    private MonthView monthView;
    private ListView taskListView;
    private ListView filterListView;

    /**
     * Month heading text: a four-digit year, then a two-digit month, with the Chinese year and
     * month marks.
     */
    private SimpleDateFormat monthTitleFormat = new SimpleDateFormat("yyyy年MM月", Locale.getDefault());
    /**
     * Day key with no zero padding. It is sent as the date argument of loadTaskTree and compared
     * with the date tag that comes back in showTaskTree, so both sides must use this same pattern.
     */
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-M-d", Locale.getDefault());

    private CalendarTaskPresenter presenter;
    private LoadingDataStatusView statusView;
    private PrivateSchoolDownloadListAdapter taskAdapter;
    private CSCategoryInfoTitleAdapter categoryAdapter;

    /**
     * Per-day summaries from the last showTaskList call; getDayStatus reads them to mark calendar
     * cells. It stays null until the first range load returns.
     */
    private List<DateCalendarPrivateTask> dateTasks;

    private FilterCheckable titleDropdown;
    private FilterView filterView;

    /**
     * Parsed from the JSON saved in CommonPreferences. The dropdown adapter and updateFilterState
     * both read this list.
     */
    private List<CSCategoryTotalBean> categoryList;
    private CSCategoryTotalBean selectedCategory;
    /**
     * Category id and classes string from the chosen category. Every presenter load sends these
     * two values.
     */
    private int selectedSecondCategory;
    private String selectedClasses;
    /**
     * Set on each task row click. onActivityResult reads selectedTaskId, and onActivityResult and
     * the completion event read selectedTaskIndex, to find the task that was opened.
     */
    private int selectedTaskId;
    private int selectedTaskIndex;
    /**
     * The category endTime formatted by MonthView.DateFormatHolder. On this day a notice is shown
     * in place of a task list.
     */
    private String targetDay;

    /**
     * Opened in onCreate, closed in onDestroy, and handed to the presenter through getDiskCache.
     */
    private SimpleDiskLruCache diskCache;

    /**
     * Thresholds a horizontal fling must pass before onFling changes period; initTaskViews sets
     * both.
     */
    private int minFlingVelocity;
    private int flingDistance;

    /**
     * Bridge between MonthView and this screen: it supplies a status for each day cell and reacts
     * when a day is tapped.
     */
    private MonthView.CalendarEventCallback calendarCallback = new MonthView.CalendarEventCallback() {

        @Override
        public int getDayStatus(Date date) {
            // Linear scan that stops at the first task whose taskDayTime matches the cell's
            // formatted date. A match with taskDayStatus 2 gives 2, a match with any other status
            // gives 1, and no match or no loaded data gives 0. For example, a matching entry with
            // status 5 returns 1.
            if (dateTasks != null) {
                for (int i = 0; i < dateTasks.size(); i++) {
                    DateCalendarPrivateTask task = dateTasks.get(i);
                    if (task.taskDayTime.equals(MonthView.DateFormatHolder.format(date))) {
                        if (task.taskDayStatus == 2) {
                            return 2;
                        } else {
                            return 1;
                        }
                    }
                }
            }
            return 0;
        }

        @Override
        public void onDaySelected(Calendar calendar, CalendarDay day) {

            // A tap always drops back to month mode, even from week mode, and redraws the grid so
            // the new selection is shown.
            monthView.setShowMode(MonthView.ShowMode.MONTH);
            refreshMonthView();

            // The target day gets its notice and no request. Any other day shows the loading image
            // and then asks for that day's task tree; showTaskTree fills the list when the answer
            // arrives.
            if (dayFormat.format(calendar.getTime()).equals(targetDay)) {
                statusView.showStatusKeepProgress(R.mipmap.month_calendar_img_pass, getResources().getString(R.string.calendar_target_day_notice));
                statusView.setVisibility(View.VISIBLE);
            } else {
                statusView.showImageOnly(R.mipmap.pic_pattern_no_data, getResources().getString(R.string.calendar_task_loading));
                statusView.setVisibility(View.VISIBLE);
                presenter.loadTaskTree(selectedSecondCategory, selectedClasses, dayFormat.format(monthView.getSelectDate().getTime()));
            }
        }

        @Override
        public void onDateChanged(Date date) {

        }
    };

    private GestureDetector gestureDetector = null;

    /**
     * Rebuilds the selection saved by onPause, so the screen opens on the day that was selected
     * when it was last left.
     */
    private Calendar currentDateCalendar() {
        long time = CommonPreferences.getInstance().getSelectCalendarDate();
        Calendar calendar = Calendar.getInstance();
        Date currentDate = new Date(time);
        calendar.setTime(currentDate);
        return calendar;
    }

    /**
     * Must run after initCategoryAndDate, because initCategoryList hands categoryList to the
     * adapter and showCategoryTitle needs titleDropdown.
     */
    private void initTitleViews() {
        titleMiddleView = (RelativeLayout) findViewById(R.id.month_calendar_title_middle_view);
        filterView = (FilterView) findViewById(R.id.month_calendar_filter_subject);
        // Builds filterListView first, because setContent below places that list inside the
        // FilterView.
        initCategoryList();
        //init filter checkable views
        View indicateView = LayoutInflater.from(this).inflate(R.layout
                .widget_study_title_options, titleMiddleView, true);
        TextView txtTitle = (TextView) indicateView.findViewById(R.id.tv_title);
        ImageView imgIndicate = (ImageView) indicateView.findViewById(R.id.iv_arrow);
        titleDropdown = new FilterCheckable(this, txtTitle, imgIndicate);
        titleDropdown.setArrowEnabled(false);
        // Puts the category list inside the dropdown panel with the fixed size arguments 0 and
        // 300.
        filterView.setContent(filterListView, 0, 300);
        titleDropdown.setFilterView(filterView);

        // Tapping the dim area behind the open dropdown unchecks the title, which closes the
        // panel.
        filterView.setFilterBgClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                titleDropdown.setChecked(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Sets the arrow state only after titleDropdown exists; the arrow was switched off just
        // above.
        updateFilterState();
        titleMiddleView.setOnClickListener(this);
    }

    /**
     * The category list is created in code, not inflated, with a light grey divider one pixel
     * high.
     */
    private void initCategoryList() {
        filterListView = new ListView(this);
        ColorDrawable divierDrawable = new ColorDrawable();
        divierDrawable.setColor(0xffdbdbdb);
        filterListView.setDivider(divierDrawable);
        filterListView.setDividerHeight(1);
        categoryAdapter = new CSCategoryInfoTitleAdapter(this, categoryList);
        filterListView.setAdapter(categoryAdapter);
        filterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedCategory = (CSCategoryTotalBean) categoryAdapter.getItem(position);
                // Choosing the category that is already active only closes the panel: nothing is
                // saved and nothing reloads.
                if (selectedCategory.secondCategory == selectedSecondCategory) {
                    titleDropdown.setChecked(false);
                } else {
                    categoryAdapter.setCheckedPosition(position);
                    titleDropdown.setChecked(false);
                    selectedSecondCategory = selectedCategory.secondCategory;
                    selectedClasses = selectedCategory.classes;
                    // The choice is written to CommonPreferences, so initCategoryAndDate and
                    // updateFilterState pick it up the next time the screen opens.
                    CommonPreferences.getInstance().setCurrentSelectCsCategoryInfo(selectedCategory);
                    showCategoryTitle(selectedCategory);
                    categoryAdapter.notifyDataSetChanged();

                    if (selectedCategory != null) {
                        Course course = new Course();
                        // A Course is saved too, holding the second-category id and its name. The
                        // name is an empty string when the DAO has no such category.
                        Category category = DaoManager.getInstance().getCategoryDao().findCategory(selectedCategory.secondCategory);
                        course.second_category = selectedCategory.secondCategory;
                        course.second_category_name = category != null ? category.name : "";
                        CommonPreferences.getInstance().setCurrentSecondCategory(course);
                    }
                    // Each category has its own endTime, so the target day is worked out again and
                    // the whole range and day data is reloaded for the new category.
                    targetDay = MonthView.DateFormatHolder.format(selectedCategory.endTime);
                    monthView.setTargetDay(targetDay);
                    refreshTaskList();
                }

                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Finds the views and wires their listeners. It must run before initCategoryAndDate, which
     * writes to monthView and monthTitleText.
     */
    private void initTaskViews() {

        titleLeftView = (TextView)findViewById(R.id.month_calendar_title_left_view);
        titleRightView = (TextView)findViewById(R.id.month_calendar_title_right_view);
        monthView = (MonthView)findViewById(R.id.calendar_view);
        prevMonthButton = (TextView) findViewById(R.id.month_calendar_month_choose_left_click_view);
        nextMonthButton = (TextView) findViewById(R.id.month_calendar_month_choose_right_click_view);
        monthTitleText = (TextView) findViewById(R.id.month_calendar_month_choose_text_view);

        taskListView = (ListView)findViewById(R.id.month_calendar_list_view);
        taskAdapter = new PrivateSchoolDownloadListAdapter(this);
        taskListView.setAdapter(taskAdapter);
        taskListView.setOnItemClickListener(this);
        // 以ListView可滑动的当前子项首位作为切换周月模块的唯一标准
        setupListScrollListener();

        // Besides showing loading, empty and notice states, the status view works as a retry
        // button for the selected day.
        statusView = (LoadingDataStatusView) findViewById(R.id.month_calendar_list_data_status_view);
        statusView.setImageMarginTop(70);
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Retries only when a network is connected; otherwise it shows a toast and leaves
                // the status view as it is.
                if (NetworkStateUtils.isNetworkConnected(MonthCalendarPatternActivity.this)) {
                    if (presenter != null) {
                        presenter.loadTaskTree(selectedSecondCategory, selectedClasses, dayFormat.format(monthView.getSelectDate().getTime()));
                    }
                } else {
                    ToastUtil.showToast(getApplicationContext(), R.string.net_work_connect_error);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        Drawable leftDrawable = getResources().getDrawable(R.drawable.selector_common_back);
        // Sets the back arrow's bounds to 9 by 17 dp before it is attached, because
        // setCompoundDrawables uses the drawable's own bounds.
        leftDrawable.setBounds(0, 0, DensityUtils.dip2px(getApplicationContext(), 9.0F), DensityUtils.dip2px(getApplicationContext(), 17.0F));
        titleLeftView.setCompoundDrawables(leftDrawable, null, null, null);

        titleLeftView.setOnClickListener(this);
        titleRightView.setOnClickListener(this);
        prevMonthButton.setOnClickListener(this);
        nextMonthButton.setOnClickListener(this);
        monthView.setEventCallback(calendarCallback);
        // MonthView gets this detector, so a horizontal swipe on the grid reaches
        // GestureListener.onFling and moves one month or one week.
        gestureDetector = new GestureDetector(this, new GestureListener());
        monthView.setGestureDetector(gestureDetector);
        monthView.setShowMode(MonthView.ShowMode.MONTH);

        final ViewConfiguration configuration = ViewConfiguration.get(this);
        // minFlingVelocity comes from the scaled system value, so the speed needed for a swipe
        // follows the screen density.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        configuration.getScaledMaximumFlingVelocity();

        final float density = getResources().getDisplayMetrics().density;
        // A swipe must cover 25 dp. On a screen with density 3.0 that is 75 px.
        flingDistance = (int) (density * 25.0F);
    }

    private void setupListScrollListener() {
        taskListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Runs only when scrolling has stopped (state 0 is the idle state), so the
                // calendar mode does not flip back and forth during a scroll.
                if (scrollState == 0) {
                    int count = taskListView.getAdapter().getCount();
                    int last = taskListView.getChildCount();
                    // If every adapter row has its own child view the list cannot scroll, so the
                    // current mode is kept. For example, with 3 rows and 3 children the method
                    // returns at once.
                    if (last == count) {
                        return;
                    }
                    boolean topRow = view.getFirstVisiblePosition() == 0;
                    if (topRow) {
                        monthView.setShowMode(MonthView.ShowMode.MONTH);
                        monthView.setDate(monthView.getSelectCalendar());
                    } else {
                        monthView.setShowMode(MonthView.ShowMode.WEEK);
                        monthView.setDate(monthView.getSelectCalendar());
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Fills the category and date state and creates the presenter, which refreshTaskList and the
     * retry click need before they can work.
     */
    private void initCategoryAndDate() {
        // The JSON is parsed only once. With no saved selection the code takes
        // categoryList.get(0), so the parsed list must be present and not empty.
        if (categoryList == null) {
            Gson jc = new Gson();
            String infos = CommonPreferences.getInstance().getCsCategoryInfos();
            categoryList = (List<CSCategoryTotalBean>) jc.fromJson(infos, new TypeToken<List<CSCategoryTotalBean>>(){}.getType());
        }
        selectedCategory = CommonPreferences.getInstance().getCurrentSelectCsCategoryInfo();
        if (selectedCategory == null) {
            selectedCategory = categoryList.get(0);
            CommonPreferences.getInstance().setCurrentSelectCsCategoryInfo(selectedCategory);
        }
        selectedSecondCategory = selectedCategory.secondCategory;
        selectedClasses = selectedCategory.classes;
        // selectedSecondCategory, selectedClasses and targetDay are all copied from the chosen
        // category, so they stay in step with it.
        targetDay = MonthView.DateFormatHolder.format(selectedCategory.endTime);

        Calendar calendar = currentDateCalendar();
        monthView.setTargetDay(targetDay);
        // The saved day is set first, and setDate then draws the grid for that day's month.
        // monthTitleText gets the same month.
        monthView.setSelectDate(calendar);
        monthView.setWeekdayFormat(new SimpleDateFormat("E", Locale.getDefault()), calendar);
        monthView.setDate(monthView.getSelectCalendar());
        monthTitleText.setText(monthTitleFormat.format(monthView.getSelectCalendar().getTime()));

        // Creates the presenter with the download manager. Nothing that calls presenter without a
        // null check may run before this line.
        presenter = new CalendarTaskPresenter(this, com.garledor.android.download.DownloadManager.getInstance(this));
    }
    
    /**
     * Redraws the grid for the current selection. After new task data arrives this recomputes
     * every cell's getDayStatus.
     */
    private void refreshMonthView() {
        monthView.setDate(monthView.getSelectCalendar());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_month_calendar_pattern);
        // These receivers are needed for the life of the screen, so they are registered here and
        // removed in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_homework_finish");
        filter.addAction("download.intent.action.SUCCESS");
        filter.addAction("download.intent.action.ADD_DOWNLOAD");
        filter.addAction("download.intent.action.REMOVE_DOWNLOAD");
        registerReceiver(taskReceiver, filter);

        diskCache = SimpleDiskLruCache.create(getApplicationContext());

        // Registers onEventMainThread for lesson-completion messages. onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // The order matters: views, then data and presenter, then the dropdown, then the first
        // load.
        initTaskViews();
        initCategoryAndDate();
        initTitleViews();
        refreshTaskList();
    }

    /**
     * Only onFling acts. The other callbacks return true so the gesture is reported as handled.
     */
    private class GestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onFling(MotionEvent start, MotionEvent finish, float velocityX, float velocityY) {
            // Distances are start minus finish, so a swipe to the right gives a negative
            // distanceX.
            final int distanceX = (int) (start.getX() - finish.getX());
            final int distanceY = (int) (start.getY() - finish.getY());
            // Horizontal motion must be larger than vertical, longer than flingDistance and faster
            // than minFlingVelocity. For example, with flingDistance 75 a 60 px swipe is ignored
            // however fast it is.
            if (Math.abs(distanceX) > Math.abs(distanceY) &&
                    Math.abs(distanceX) > flingDistance && Math.abs(velocityX) > minFlingVelocity) {
                statusView.showImageOnly(R.mipmap.pic_pattern_no_data, getResources().getString(R.string.calendar_task_loading));
                statusView.setVisibility(View.VISIBLE);
                // A rightward swipe (velocityX positive, distanceX negative) goes back one period.
                // A leftward swipe goes forward. Signs that disagree change nothing.
                if (velocityX > 0 && distanceX < 0) {
                    previousPeriod();
                    return true;
                } else if (velocityX < 0 && distanceX > 0) {
                    nextPeriod();
                }
            }
            return true;
        }
    }

    /**
     * Two separate loads: the range around the selected calendar feeds showTaskList for the day
     * markers, and the selected day feeds showTaskTree for the list below.
     */
    private void refreshTaskList() {
        presenter.loadCalendarTasks(selectedSecondCategory, selectedClasses, DateUtils.getRangeStart(monthView.getSelectCalendar()).getTime(), DateUtils.getRangeEnd(monthView.getSelectCalendar()).getTime());
        presenter.loadTaskTree(selectedSecondCategory, selectedClasses, dayFormat.format(monthView.getSelectDate().getTime()));
    }

    /**
     * Used by the arrow buttons. It always moves by months, whatever the show mode.
     */
    private void shiftMonth(int shift) {
        Calendar calendar = monthView.getSelectCalendar();
        // Calendar.add keeps the day in range, so the 31st plus one month lands on the last day of
        // a shorter month.
        calendar.add(Calendar.MONTH, shift);

        // The changed calendar is written back through setSelectDate before setDate redraws, so
        // the view holds the new selection.
        monthView.setSelectDate(calendar);
        monthView.setDate(monthView.getSelectCalendar());
        monthTitleText.setText(monthTitleFormat.format(calendar.getTime()));
        refreshTaskList();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.month_calendar_month_choose_left_click_view:
                shiftMonth(-1);
                break;
            case R.id.month_calendar_month_choose_right_click_view:
                shiftMonth(1);
                break;
            case R.id.month_calendar_title_left_view:
                finish();
                break;
            case R.id.month_calendar_title_middle_view:
                titleDropdown.toggle();
                break;
            case R.id.month_calendar_title_right_view:
                // The right title button jumps the selection and the heading to the current system
                // day, then reloads.
                Calendar rightCalendar = Calendar.getInstance();
                monthTitleText.setText(monthTitleFormat.format(rightCalendar.getTime()));
                monthView.setSelectDate(rightCalendar);
                monthView.setDate(monthView.getSelectCalendar());
                refreshTaskList();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The arrow is off only when the list holds exactly one category. With a null list, an empty
     * one or several entries it is on.
     */
    private void updateFilterState() {
        if (categoryList != null && categoryList.size() == 1) {
            titleDropdown.setArrowEnabled(false);
        } else {
            titleDropdown.setArrowEnabled(true);
        }
        // The title comes from the saved preference, not from selectedCategory. Nothing is set
        // when no category has been saved.
        CSCategoryTotalBean current = CommonPreferences.getInstance().getCurrentSelectCsCategoryInfo();
        if (current != null) {
            showCategoryTitle(current);
        }
    }

    /**
     * Called by the presenter with the range data. It stores the list and redraws, and
     * getDayStatus reads the new list.
     */
    @Override
    public void showTaskList(List<DateCalendarPrivateTask> taskList) {
        dateTasks = taskList;
        refreshMonthView();
    }

    @Override
    public void showTaskTree(List<SchoolTaskItem> subTaskList, String date) {
        // Answers whose date no longer matches the selected day are dropped, so a slow answer for
        // a day the user has left cannot replace the current list.
        if (date.equals(dayFormat.format(monthView.getSelectDate()))) {
            // The target day keeps its notice even when tasks came back.
            if (date.equals(targetDay)) {
                statusView.showStatusKeepProgress(R.mipmap.month_calendar_img_pass, getResources().getString(R.string.calendar_target_day_notice));
                statusView.setVisibility(View.VISIBLE);
            } else {
                // A null or empty list shows the no-task text; otherwise the status view is hidden
                // and the adapter gets the new rows.
                if (null != subTaskList && subTaskList.size() > 0) {
                    statusView.setVisibility(View.GONE);
                    taskAdapter.setData(subTaskList);
                    taskAdapter.notifyDataSetChanged();
                } else {
                    statusView.showEmptyText(getResources().getString(R.string.calendar_have_no_task_notice));
                    statusView.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The presenter's no-data callback only shows a toast; the list and calendar are left as they
     * are.
     */
    @Override
    public void showNoTaskData() {
        ToastUtil.showToast(this, R.string.get_live_room_info_fail);
    }

    /**
     * Receives the answer to openLiveTask and enters the channel with the task's topid, sid,
     * lastLessonId and cname. A null task does nothing.
     */
    @Override
    public void showOnlineTask(final OnlineTaskRes.OnlineTask onlineTask, final UdbToken udbToken) {
        if (onlineTask != null) {
            com.lorlanex.android.liveplatform.LiveEntrance.enterChannel(
                    this,
                    onlineTask.topid,
                    onlineTask.sid,
                    onlineTask.lastLessonId,
                    onlineTask.cname,
                    0L
            );
        }
    }

    @Override
    public void showNoOnlineTask() {
        ToastUtil.showToast(this, R.string.get_udb_token_fail);
    }

    /**
     * In month mode this moves one month and in week mode one week (WEEK_OF_MONTH plus one is
     * seven days). It then updates the heading and reloads both data sets.
     */
    public void nextPeriod() {
        Calendar nextCalendar = monthView.getSelectCalendar();
        Date date = nextCalendar.getTime();
        nextCalendar.setTime(date);
        if (monthView.getShowMode() == MonthView.ShowMode.MONTH) {
            nextCalendar.add(Calendar.MONTH, 1);
        } else {
            nextCalendar.add(Calendar.WEEK_OF_MONTH, 1);
        }
        monthView.setSelectDate(nextCalendar);
        monthTitleText.setText(monthTitleFormat.format(nextCalendar.getTime()));
        refreshMonthView();
        refreshTaskList();
    }

    /**
     * The mirror of nextPeriod: one month or one week back, depending on the current show mode.
     */
    public void previousPeriod() {
        Calendar prevCalendar = monthView.getSelectCalendar();
        if (monthView.getShowMode() == MonthView.ShowMode.MONTH) {
            prevCalendar.add(Calendar.MONTH, -1);
        } else {
            prevCalendar.add(Calendar.WEEK_OF_MONTH, -1);
        }
        monthView.setSelectDate(prevCalendar);
        monthTitleText.setText(monthTitleFormat.format(prevCalendar.getTime()));
        refreshMonthView();
        refreshTaskList();
    }

    /**
     * Asks the presenter for the online task. The result arrives in showOnlineTask or
     * showNoOnlineTask.
     */
    private void openLiveTask(int taskId) {
        if (presenter != null) {
            presenter.loadOnlineTask(taskId);
        }
    }

    /**
     * Registered in onCreate for the four actions tested below. Any other action is ignored.
     */
    private BroadcastReceiver taskReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("action_homework_finish")) {
                // The reload after a finished homework waits 2000 ms on the list view's handler
                // and then reloads the whole range and day.
                taskListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshTaskList();
                    }
                }, 2000);
            } else if (action.equals("download.intent.action.SUCCESS") || action.equals("download.intent.action.ADD_DOWNLOAD")
                    || action.equals("download.intent.action.REMOVE_DOWNLOAD")) {
                // Download events only redraw the existing rows so their download state shows; no
                // data is reloaded.
                if (taskAdapter != null) {
                    taskAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Closes the disk cache, then removes the receiver and the EventBus registration made in
     * onCreate.
     */
    @Override
    protected void onDestroy() {
        if (null != diskCache) {
            diskCache.close();
        }
        super.onDestroy();
        unregisterReceiver(taskReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sends the task id to the presenter's saveTask. Nothing happens before the presenter exists.
     */
    private void refreshTaskStatus(int taskId) {
        if (presenter != null) {
            presenter.saveTask(taskId);
        }
    }

    /**
     * The greenrobot EventBus calls this on the main thread for every MessageBuilder posted while
     * the screen is registered.
     */
    public void onEventMainThread(MessageBuilder message) {
        EventType type = message.type;
        if (type == EventType.ON_PRIVATE_SCHOOL_LESSON_COMPLETION) {
            Map<String, Object> data = message.data;
            // The message data must hold an Integer under "taskId"; unboxing a missing value would
            // throw.
            int taskId = (Integer) data.get("taskId");
            if (taskAdapter != null) {
                // selectedTaskIndex is an adapter index. It equals the list position, as the list
                // has no header views.
                SchoolTaskItem item = (SchoolTaskItem) taskAdapter.getItem(selectedTaskIndex);
                if (item != null) {
                    // Acts only when the completed task is the row last opened and the id is not
                    // 0.
                    if (item.task.id == taskId && taskId != 0) {
                        // The finished-id record in preferences means each task is saved and
                        // broadcast once, even if more completion messages come.
                        if (!CommonPreferences.getInstance().hasPrivateSchoolFinishVideoId(taskId)) {
                            refreshTaskStatus(taskId);
                            CommonPreferences.getInstance().addPrivateSchoolFinishVideoId(taskId);
                            // Tells other screens that a study status changed.
                            sendBroadcast(new Intent("action_study_status_change"));
                            if (taskAdapter != null) {
                                taskAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Request code 1 comes from the article page opened in onItemClick. It is handled for any
     * resultCode: the task is saved through the presenter and its row is marked status 2 at once.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            refreshTaskStatus(selectedTaskId);
            SchoolTaskItem item = (SchoolTaskItem) taskAdapter.getItem(selectedTaskIndex);
            if (item != null) {
                item.task.status = 2;
                if (taskAdapter != null) {
                    taskAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Reads the clicked row's item and dispatches on its type, then on its task type and detail
     * pattern, to a player, a question page, a web page or a live channel.
     */
    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Row 0 opens nothing. Every other row maps to taskAdapter index position.
        if (position == 0) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }

        // The item is read through parent.getAdapter() with the raw position, and that same
        // position is kept as selectedTaskIndex for later taskAdapter lookups.
        SchoolTaskItem item = (SchoolTaskItem) parent.getAdapter().getItem(position);
        if (position >= 1) {
            selectedTaskIndex = position;
        }
        // Rows without a task are only tracked and open nothing.
        if (item.task == null) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        selectedTaskId = item.task.id;
        // item.type 0 does nothing, 1 dispatches on task.type, 2 plays a knowledge video, and 3
        // opens the homework questions.
        switch (item.type) {
            case 0:
                break;
            case 1:
                switch (item.task.type) {
                    case 6:
                        UmengEventTracker.trackUmengEvent(this, "LearningCenter_Yunsishu_Live");
                        // Refused once now is past endTime as shifted by addHourOffset, or before
                        // startTime as shifted by subtractTwoHours; otherwise the online task is
                        // loaded.
                        if (System.currentTimeMillis() > LiveRoomLauncher.addHourOffset(item.task.endTime)) {
                            ToastUtil.showToast(this, R.string.private_school_live_end_notice);
                        } else {
                            if (System.currentTimeMillis() < LiveRoomLauncher.subtractTwoHours(item.task.startTime)) {
                                ToastUtil.showToast(this, R.string.live_not_started);
                            } else {
                                openLiveTask(item.task.id);
                            }
                        }
                        break;
                    case 3:
                        // Patterns 0 and 1 do nothing. Pattern 2 uses the raw startTime and
                        // endTime window, with no offsets, before loading the online task.
                        switch (item.task.mTaskDetail.patten) {
                            case 0:
                            case 1:
                                break;
                            case 2:
                                if (System.currentTimeMillis() > item.task.endTime) {
                                    ToastUtil.showToast(this, R.string.private_school_qa_time_end_notice);
                                } else {
                                    if (System.currentTimeMillis() < item.task.startTime) {
                                        ToastUtil.showToast(this, R.string.private_school_qa_time_different_notice);
                                    } else {
                                        openLiveTask(item.task.id);
                                    }
                                }
                                break;
                            default:
                                ToastUtil.showToast(this, R.string.private_school_qa_type_unknown);
                                break;
                        }
                        break;
                    case 7:
                        UmengEventTracker.trackUmengEvent(this, "LearningCenter_Yunsishu_Data");
                        switch (item.task.mTaskDetail.patten) {
                            case 0: {
                                // Pattern 0 opens nothing and shows a dialog with an OK button.
                                CommonDialog.Builder builder = new CommonDialog.Builder(MonthCalendarPatternActivity.this);
                                builder.setTitle(R.string.tips);
                                builder.setMessage(getString(R.string.private_school_type_download_notice));
                                builder.setRightButton(R.string.ok, null);
                                builder.setCancelable(true);
                                builder.create().show();
                                break;
                            }
                            case 1: {
                                // Pattern 1 opens the article URL built from the app version, the
                                // account token and the task id. Request code 1 makes
                                // onActivityResult mark the task finished on return.
                                String taskUrl = ArticleTaskUrls.buildArticleTaskUrl(
                                        ApkNameHelper.getVersionName(this),
                                        AccountUtils.getToken(), item.task.id);
                                startActivityForResult(BrowseActivity.createIntent(this, taskUrl), 1);
                                break;
                            }
                            default:
                                ToastUtil.showToast(this, R.string.private_school_Data_task_error);
                                break;
                        }
                        break;
                    case 0: {
                        PrivateSchoolTask schoolTask = item.task;

                        // The stored copy of the task from the database decides whether a download
                        // task exists. If it is missing or not yet downloaded, the code falls
                        // through to online playback.
                        PrivateSchoolTask detailSchoolTask = ApiManager.getInstance().getDbApi().getPrivateSchoolTask(item.task.id);
                        DownloadTask downloadTask = null;
                        if (detailSchoolTask != null) {
                            downloadTask = DownloadTaskFactory.createSchoolTask(com.garledor.android.download.DownloadManager.getInstance(this), detailSchoolTask);
                        }

                        // Playback comes from the local file only when the download is complete;
                        // the break skips the online call below.
                        if (downloadTask != null) {
                            if (downloadTask.isDownloaded()) {
                                // 存在下载任务并且已经下载完成
                                String playUrl = downloadTask.getFilePath();
                                ActivityNavigator.playTaskWithUrl(this,
                                        playUrl,
                                        schoolTask.id,
                                        schoolTask.type,
                                        schoolTask.mTaskDetail.lessonId,
                                        schoolTask.mTaskDetail.courseId);
                                break;
                            }
                        }
                        // 无下载任务或下载未完成，直接在线播放
                        ActivityNavigator.playTaskVideo(this,
                                schoolTask.title,
                                schoolTask.id,
                                schoolTask.type,
                                schoolTask.mTaskDetail.lessonId,
                                schoolTask.mTaskDetail.courseId);
                        break;
                    }
                    case 2: {
                        // Needs a task detail for its detailId. Without one a toast appears in
                        // place of the paper.
                        UmengEventTracker.trackUmengEvent(this, "LearningCenter_Yunsishu_Test");
                        if (item.task != null && item.task.mTaskDetail != null) {
                            PaperQuestionAnswerActivity.launch(this, item.task.id, item.task.groupId, item.task.mTaskDetail.detailId, false,
                                    4, item.task.title);
                        } else {
                            ToastUtil.showToast(this, R.string.calendar_paper_not_exist_notice);
                        }
                        break;
                    }
                    default:
                        ToastUtil.showMessage(this, "未知文件类型");
                        break;
                }
                break;
            // Uses the knowledge ids from the item and the courseId from the task detail, so both
            // item.knowledge and mTaskDetail must be set.
            case 2:// 知识点
                ActivityNavigator.playKnowledgeVideo(this,
                        item.task.id,
                        item.task.type,
                        item.knowledge.knowledgeId,
                        item.knowledge.lessonId,
                        item.task.mTaskDetail.courseId);
                break;
            case 3:// 作业
                // Only the item's homework object is used here: its course, lesson, question ids,
                // task and group ids, plus fixed numeric options.
                if (item.homework != null) {
                    PrivateSchoolTask.CSTaskHomeWork taskHomeWork = item.homework;
                    QuestionAnswerActivity.start(this,
                            taskHomeWork.courseId,
                            taskHomeWork.lessonId,
                            (ArrayList) taskHomeWork.questionIds,
                            0L,
                            taskHomeWork.taskId, taskHomeWork.groupId,
                            1, 0, 0, 1,
                            2,
                            1, false);
                }
                break;
        }

        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (monthView != null) {
            // Saves the selected day so that currentDateCalendar restores it the next time the
            // screen is created.
            CommonPreferences.getInstance().setSelectCalendarDate(monthView.getSelectDate().getTime());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public SimpleDiskLruCache getDiskCache() {
        return this.diskCache;
    }

    @Override
    public Context getContext() {
        return this.getApplicationContext();
    }

    @Override
    public void showLoadFailed(String tag) {
        if (tag.equals(targetDay)) {
            statusView.showStatusKeepProgress(R.mipmap.month_calendar_img_pass, getResources().getString(R.string.calendar_target_day_notice));
            statusView.setVisibility(View.VISIBLE);
        } else {
            // For other days only the progress is hidden, and the status view stays visible so a
            // tap on it retries the load.
            statusView.hideProgress();
            statusView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public CompositeSubscription getSubscriptions() {
        return compositeSubscription;
    }

    /**
     * Opens this screen with request code 1 from the caller.
     */
    public static void start(Activity from) {
        Intent intent = new Intent(from, MonthCalendarPatternActivity.class);
        from.startActivityForResult(intent, 1);
    }

    /**
     * Looks up the category's display name in the DAO. The title is an empty string when no match
     * is found.
     */
    private void showCategoryTitle(CSCategoryTotalBean info) {
        Category category = DaoManager.getInstance().getCategoryDao().findCategory(info.secondCategory);
        String name = "";
        if (category != null) {
            name = category.name;
        }
        titleDropdown.setTitle(name);
    }
}
