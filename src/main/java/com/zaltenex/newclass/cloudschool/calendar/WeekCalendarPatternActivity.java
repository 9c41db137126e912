/*
 * Shows a one-week calendar strip above a swipeable pager of seven day pages, each listing the
 * study tasks of the selected course category for its date. The activity reads the saved category
 * list and current category from preferences. It builds the week's seven date strings into
 * dateList and hands them to WeekPagerAdapter, whose fragments each load their own day's task tree
 * through a task presenter. Taps on the strip, pager swipes, horizontal flings and overscroll past
 * either pager edge all move the selected date, refill dateList and push it to the adapter, which
 * also requests the period's calendar tasks used to mark days. A broadcast receiver refreshes the
 * visible page when homework finishes or downloads change, and a feedback presenter drives the
 * unread tutor message badge.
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
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.EdgeEffectCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.cs.crazyschool.R;
import com.velrono.data.ApiManager;
import com.velrono.data.server.entity.CSCategoryTotalBean;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.entity.DateCalendarPrivateTask;
import com.velrono.data.server.entity.PrivateSchoolTask;
import com.velrono.data.server.entity.TutorStudentFeedback;
import com.velrono.data.server.entity.UdbToken;
import com.velrono.data.server.response.OnlineTaskRes;
import com.velrono.data.server.response.TutorFeedbackRes;
import com.zaltenex.newclass.HqApp;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.cloudschool.MasterMessageActivity;
import com.zaltenex.newclass.cloudschool.adapter.CSCategoryInfoTitleAdapter;
import com.zaltenex.newclass.cloudschool.csv1.PrivateSchoolDownloadListAdapter;
import com.zaltenex.newclass.cloudschool.csv1.SchoolTaskItem;
import com.zaltenex.newclass.download.DownloadTaskFactory;
import com.zaltenex.newclass.message.EventType;
import com.zaltenex.newclass.message.MessageBuilder;
import com.zaltenex.newclass.studycenter.homework.activity.PaperQuestionAnswerActivity;
import com.zaltenex.newclass.studycenter.homework.activity.QuestionAnswerActivity;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.storage.DaoManager;
import com.zaltenex.newclass.ui.browse.BrowseActivity;
import com.zaltenex.newclass.utils.AccountUtils;
import com.zaltenex.newclass.utils.ActivityNavigator;
import com.zaltenex.newclass.utils.ArticleTaskUrls;
import com.zaltenex.newclass.utils.CollectionUtils;
import com.zaltenex.newclass.utils.DateUtils;
import com.zaltenex.newclass.utils.LiveRoomLauncher;
import com.zaltenex.newclass.widget.FilterCheckable;
import com.lorlanex.android.platform.widgets.dropdownmenu.FilterView;
import com.zaltenex.newclass.widget.HackySwipeRefreshLayout;
import com.zaltenex.newclass.widget.calendar.CalendarDay;
import com.zaltenex.newclass.widget.calendar.MonthView;
import com.garledor.android.download.DownloadManager;
import com.lorlanex.android.liveplatform.LiveEntrance;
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
import com.yy.android.educommon.log.AppLogger;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.subscriptions.CompositeSubscription;

/**
 * 云司塾周历日历
 */
public class WeekCalendarPatternActivity extends AppBaseActivity implements View.OnClickListener, FeedbackPresenter.FeedbackView {

    //----------------------------------常量---------------------------------
    public static final String ACTION_HOMEWORK_FINISH = "action_homework_finish";

    /**
     * Created in initWeekCalendar; it saves and loads tutor feedback and loads the calendar's task
     * marks, and its results come back through showFeedback, showFeedbackError, showEmptyFeedback
     * and showCalendarTasks.
     */
    private FeedbackPresenter calendarPresenter;

    private ViewPager viewPager;

    /**
     * Handed to monthView in initViews so that horizontal flings on the week strip are routed to
     * WeekGestureListener, which moves a whole week at a time.
     */
    private GestureDetector gestureDetector;

    /**
     * Request code checked both by the activity's and by each day fragment's onActivityResult.
     */
    private static final int GOTO_LOGIN = 1;

    //三个控制条
    private TextView leftTitleView;
    private TextView rightTitleView;
    /**
     * Dropdown panel that hosts categoryListView; it is opened and closed through filterToggle,
     * and its onHidden callback is where a category change actually reloads data.
     */
    private FilterView filterView;

    //课程选择控制
    private ListView categoryListView;
    /**
     * Adapter over categories; its checked position marks the category currently in use.
     */
    private CSCategoryInfoTitleAdapter categoryAdapter;
    /**
     * Couples the title text and arrow in titleMiddleView with filterView; setChecked(false)
     * closes the dropdown and toggle() flips it.
     */
    private FilterCheckable filterToggle;
    private RelativeLayout titleMiddleView;
    private MonthView monthView;
    /**
     * Created once in initWeekCalendar; every later date change goes through its updateDates
     * rather than a new adapter.
     */
    private WeekPagerAdapter pagerAdapter;

    //用户反馈信息
    private TextView examTimeView;

    private TextView masterNameView;
    private TextView messageCountView;
    private View masterMessageView;

    /**
     * Pixel thresholds filled in initViews; a fling must exceed both to change the week.
     */
    private int minFlingVelocity;
    /**
     * 25 dp converted to pixels, so on a screen with density 3.0 it holds 75.
     */
    private int flingDistanceThreshold;

    /**
     * Parsed from the JSON stored in preferences; loadCategoryData only parses it while the field
     * is still null.
     */
    private List<CSCategoryTotalBean> categories;
    /**
     * classIds, secondCategoryId and endTime mirror selectedCategory and are updated together; the
     * day fragments read secondCategoryId and classIds straight from this activity when loading
     * tasks.
     */
    private String classIds;
    private int secondCategoryId;
    private long endTime;
    private CSCategoryTotalBean selectedCategory;

    /**
     * Opened in onCreate, closed in onDestroy, and exposed to the feedback presenter through
     * getDiskCache.
     */
    private SimpleDiskLruCache diskCache;

    /**
     * The category end time formatted with MonthView.DATE_FORMAT; a day page whose loaded date
     * equals this string shows the target-day status instead of a task list.
     */
    private String targetDay;


    /**
     * Month and day are not zero-padded. dateList, the pager pages and every date comparison
     * against them use this same pattern, so any new comparison must format with it too.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d", Locale.getDefault());

    /**
     * After fillWeekDates it holds exactly seven strings, Sunday through Saturday of the selected
     * date's week; the pager adapter keeps its own copy, so changes reach the pages only through
     * updateDates.
     */
    private List<String> dateList = new ArrayList<>();
    /**
     * Set by a category pick in the dropdown and read when the dropdown finishes hiding, so the
     * reload happens once the panel is gone.
     */
    private boolean categoryChanged = false;
    private int selectedPageIndex;
    /**
     * Filled by reflection in initWeekCalendar; if the lookup fails both stay null and overscroll
     * never moves across a week boundary.
     */
    private EdgeEffectCompat leftEdgeEffect;
    private EdgeEffectCompat rightEdgeEffect;

    /**
     * The period's per-day task summaries from showCalendarTasks; getDayStatus scans it to mark
     * days on the strip.
     */
    private List<DateCalendarPrivateTask> taskList;
    /**
     * Cleared when an edge overscroll moves the selection by a day, and set again only by
     * showCalendarTasks or showEmptyFeedback, so one overscroll cannot trigger several day jumps
     * before the new tasks arrive.
     */
    private boolean pageJumpAllowed = true;

    //下载广播接收
    private BroadcastReceiver taskReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // getFragmentAt returns null for a position whose fragment was never instantiated, so
            // these casts assume the current page has been created.
            String action = intent.getAction();
            // Homework completion reloads the page's tasks from the server after a delay, while
            // the download actions only redraw the existing rows without a new request.
            if (action.equals(ACTION_HOMEWORK_FINISH)) {
                ((WeekCalendarFragment) pagerAdapter.getFragmentAt(viewPager.getCurrentItem())).refreshListDelayed();
            } else if (action.equals("download.intent.action.SUCCESS") ||
                    action.equals("download.intent.action.ADD_DOWNLOAD") ||
                    action.equals("download.intent.action.REMOVE_DOWNLOAD")) {

                ((WeekCalendarFragment) pagerAdapter.getFragmentAt(viewPager.getCurrentItem())).refreshList();
            }
        }
    };


    /**
     * 填充date
     */
    private void fillWeekDates() {
        // Rebuilds the list in place. Example: if the selected day is a Wednesday,
        // alignToWeekStart steps back three days to Sunday and the loop adds that Sunday plus the
        // following six days.
        if (dateList != null) {
            dateList.clear();
        }
        Calendar cal = Calendar.getInstance();
        // Works on a fresh Calendar, so stepping back to Sunday and forward through the week
        // leaves the object returned by getSelectCalendar untouched.
        cal.setTime(monthView.getSelectCalendar().getTime());
        alignToWeekStart(cal);

        for (int i = 0; i < 7; i++) {
            dateList.add(dateFormat.format(cal.getTime()));
            cal.add(Calendar.DATE, 1);
        }
    }


    /**
     * Shows the category end date, stores the second category id in the application object, then
     * asks the presenter to save and afterwards load feedback for the current classIds.
     */
    private void refreshCalendarData() {
        examTimeView.setText(DateUtils.formatDate(endTime));
        ((HqApp) getApplication()).count = secondCategoryId;

        calendarPresenter.saveFeedback(classIds);
        calendarPresenter.loadFeedback(classIds);

    }

    /**
     * Requests the selected category's tasks between the DateUtils period start and end around the
     * selected day; the answer arrives in showCalendarTasks. The null check covers calls made
     * before initWeekCalendar has created the presenter.
     */
    private void requestTaskList() {
        if (null != calendarPresenter) {
            calendarPresenter.loadCalendarTasks(
                    secondCategoryId,
                    classIds,
                    DateUtils.getPeriodStart(monthView.getSelectCalendar()).getTime(),
                    DateUtils.getPeriodEnd(monthView.getSelectCalendar()).getTime());
        }
    }

    /**
     * Requires loadCategoryData to have set selectedCategory and initViews to have found monthView
     * and viewPager, which is the order onCreate uses.
     */
    private void initWeekCalendar() {
        calendarPresenter = new CalendarPresenterImpl(this);
        targetDay = MonthView.DATE_FORMAT.format(selectedCategory.endTime);

        // Puts the strip in week mode with today selected and weekday titles formatted with the
        // "E" pattern.
        monthView.setShowMode(MonthView.ShowMode.WEEK);
        Calendar c = Calendar.getInstance();

        monthView.setTargetDay(targetDay);
        monthView.setSelectDate(c);
        monthView.setWeekTitleFormat(new SimpleDateFormat("E", Locale.getDefault()), c);
        monthView.setDate(monthView.getSelectCalendar());

        monthView.setEventCallback(new MonthView.CalendarEventCallback() {
            @Override
            public void onDateChanged(Date date) {

            }

            @Override
            public void onDaySelected(Calendar calendar, CalendarDay calendarDay) {
                monthView.setDate(monthView.getSelectCalendar());
                if (dateList != null) {
                    for (int i = 0; i < dateList.size(); i++) {
                        if (dateList.get(i).equals(dateFormat.format(calendar.getTime()))) {
                            viewPager.setCurrentItem(i);
                            break;
                        }
                    }
                }
            }

            @Override
            public int getDayStatus(Date date) {
                if (null != taskList) {
                    for (int i = 0; i < taskList.size(); i++) {
                        DateCalendarPrivateTask taskInfo = taskList.get(i);

                        if (taskInfo.taskDayTime.equals(MonthView.DATE_FORMAT.format((date)))) {
                            return taskInfo.taskDayStatus == 2 ? 2 : 1;
                        }
                    }
                }
                return 0;
            }
        });

        fillWeekDates();
        pagerAdapter = new WeekPagerAdapter(getSupportFragmentManager(), dateList);
        viewPager.setAdapter(pagerAdapter);
        // A limit of seven pages on each side keeps all seven day fragments instantiated, so
        // getFragmentAt can find a tag for every position.
        viewPager.setOffscreenPageLimit(7);

        // findPositionOfDate returns dateList.size() when the date is absent; here the list was
        // just built from the selected date's own week, so the index falls in 0 to 6.
        selectedPageIndex = findPositionOfDate(monthView.getSelectCalendar());
        viewPager.setCurrentItem(selectedPageIndex);
        // Reads ViewPager's private edge-glow objects by field name so onPageScrollStateChanged
        // can tell when the user drags past the first or last page; any exception is printed and
        // both fields stay null.
        try {
            Field field1 = viewPager.getClass().getDeclaredField("mLeftEdge");
            Field field2 = viewPager.getClass().getDeclaredField("mRightEdge");
            if (field1 != null && field2 != null) {
                field1.setAccessible(true);
                field2.setAccessible(true);
                leftEdgeEffect = (EdgeEffectCompat) field1.get(viewPager);
                rightEdgeEffect = (EdgeEffectCompat) field2.get(viewPager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Keeps the strip's selected date in step with the swiped-to page.
                selectedPageIndex = pos;
                selectDateByPosition(pos);

            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // An unfinished right edge glow means the drag went past Saturday, so the
                // selection moves to the next day; an unfinished left glow means it went before
                // Sunday. Clearing pageJumpAllowed first stops later state changes from repeating
                // the move.
                if (pageJumpAllowed) {
                    if (rightEdgeEffect != null && !rightEdgeEffect.isFinished()) {
                        AppLogger.info(this, "jump week calendar nextDay" + monthView.getSelectDate());
                        pageJumpAllowed = false;
                        moveToNextDay();
                    }
                    if (leftEdgeEffect != null && !leftEdgeEffect.isFinished()) {
                        AppLogger.info(this, "jump week calendar preDay " + monthView.getSelectDate());
                        pageJumpAllowed = false;
                        moveToPreviousDay();
                    }
                }
            }

        });
        requestTaskList();
    }

    /**
     * Adds one day to the selected date, re-derives the week, moves the pager to position 0 and
     * reloads the pages. Example: from Saturday on page 6, the next day is the Sunday that starts
     * the new week, which is page 0.
     */
    public void moveToNextDay() {
        Calendar cal = monthView.getSelectCalendar();
        Date date = cal.getTime();
        cal.setTime(date);
        cal.add(Calendar.DATE, 1);
        monthView.setSelectDate(cal);
        monthView.setDate(cal);

        fillWeekDates();
        if (pagerAdapter != null) {
            viewPager.setCurrentItem(0);
            pagerAdapter.updateDates(dateList);

        }
    }

    /**
     * Adding one WEEK_OF_MONTH moves the date seven days ahead; the pager keeps its position, so
     * the same weekday slot now shows the date one week later.
     */
    public void moveToNextWeek() {
        Calendar cal = monthView.getSelectCalendar();
        Date date = cal.getTime();
        cal.setTime(date);
        cal.add(Calendar.WEEK_OF_MONTH, 1);
        monthView.setSelectDate(cal);
        monthView.setDate(cal);

        fillWeekDates();
        if (pagerAdapter != null) {

            pagerAdapter.updateDates(dateList);
        }
    }

    /**
     * Mirror of moveToNextDay: stepping back from Sunday on page 0 lands on the previous Saturday,
     * which is position 6 of the rebuilt week.
     */
    public void moveToPreviousDay() {
        Calendar cal = monthView.getSelectCalendar();
        cal.add(Calendar.DATE, -1);
        monthView.setSelectDate(cal);
        monthView.setDate(cal);

        fillWeekDates();
        if (pagerAdapter != null) {

            viewPager.setCurrentItem(6);

            pagerAdapter.updateDates(dateList);

        }
    }

    /**
     * Moves the selection seven days back and reloads the pages while the pager keeps its weekday
     * position.
     */
    public void moveToPreviousWeek() {
        Calendar cal = monthView.getSelectCalendar();
        cal.add(Calendar.WEEK_OF_MONTH, -1);
        monthView.setSelectDate(cal);
        monthView.setDate(cal);

        fillWeekDates();
        if (pagerAdapter != null) {
            pagerAdapter.updateDates(dateList);
        }
    }


    /**
     * Steps back day by day until Sunday, at most six steps; a Sunday is left as it is. The result
     * does not depend on the locale's first day of the week.
     */
    private void alignToWeekStart(Calendar cal) {
        // 转到本周开始
        while (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            cal.add(Calendar.DATE, -1);
        }
    }


    /**
     * When no current category is stored, it falls back to the first saved category and persists
     * that choice, so it relies on the saved list holding at least one entry in that case.
     */
    private void loadCategoryData() {
        //加载保存的分类
        if (categories == null) {

            categories = (List<CSCategoryTotalBean>) new Gson().fromJson(
                    CommonPreferences.getInstance().getCsCategoryInfos(),
                    new TypeToken<List<CSCategoryTotalBean>>() {
                    }.getType()
            );
        }
        //切换分类
        selectedCategory = CommonPreferences.getInstance().getCurrentSelectCsCategoryInfo();
        if (selectedCategory == null) {
            selectedCategory = categories.get(0);
            //设置初始值为
            CommonPreferences.getInstance().setCurrentSelectCsCategoryInfo(selectedCategory);
        }
        //得到选中的几个数据
        endTime = selectedCategory.endTime;
        secondCategoryId = selectedCategory.secondCategory;
        classIds = selectedCategory.classes;
    }


    /**
     * Builds the dropdown list in code with a 1-pixel divider and the saved categories.
     */
    private void initCategoryListView() {
        categoryListView = new ListView(this);
        ColorDrawable divider = new ColorDrawable();
        divider.setColor(0xffdbdbdb);
        categoryListView.setDivider(divider);
        categoryListView.setDividerHeight(1);
        categoryAdapter = new CSCategoryInfoTitleAdapter(this, categories);
        categoryListView.setAdapter(categoryAdapter);
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedCategory = (CSCategoryTotalBean) categoryAdapter.getItem(position);
                // Changes are detected by secondCategory alone, so choosing another entry with the
                // same second category but different classes only closes the dropdown.
                if (selectedCategory.secondCategory != secondCategoryId) {
                    // Updates the fields, stored preference and title right away, but leaves the
                    // data reload to onHidden, which checks categoryChanged once the dropdown has
                    // closed.
                    categoryChanged = true;
                    categoryAdapter.setCheckedPosition(position);
                    filterToggle.setChecked(false);
                    secondCategoryId = selectedCategory.secondCategory;
                    classIds = selectedCategory.classes;
                    endTime = selectedCategory.endTime;

                    CommonPreferences.getInstance().setCurrentSelectCsCategoryInfo(selectedCategory);

                    updateTitleForCategory(selectedCategory);
                    categoryAdapter.notifyDataSetChanged();
                } else {
                    filterToggle.setChecked(false);
                    categoryChanged = false;
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    private void initFilterView() {
        initCategoryListView();
        // With attachToRoot set to true the returned view is titleMiddleView itself, and the title
        // and arrow views are looked up inside it.
        View filterLayout = LayoutInflater.from(WeekCalendarPatternActivity.this)
                .inflate(R.layout.widget_study_title_options, titleMiddleView, true);
        TextView textView = (TextView) filterLayout.findViewById(R.id.tv_title);
        ImageView arrowView = (ImageView) filterLayout.findViewById(R.id.iv_arrow);
        filterToggle = new FilterCheckable(this, textView, arrowView);
        filterToggle.setArrowEnabled(false);
        // Shows categoryListView inside the dropdown with the arguments 0 and 300, and lets
        // filterToggle control it.
        filterView.setContent(categoryListView, 0, 300);
        filterToggle.setFilterView(filterView);
        filterView.setFilterBgClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                filterToggle.setChecked(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //显示标题和下拉指示图标
        updateFilterVisibility();
        titleMiddleView.setOnClickListener(this);

        //filterView隐藏结束事件
        filterView.setOnAnimationEndListener(new FilterView.OnFilterStateListener() {
            @Override
            public void onHidden() {
                // After a category switch, recomputes the target day, requests fresh calendar
                // tasks, rebuilds the day pages so each reloads with the new category, and
                // refreshes the feedback badge.
                if (categoryChanged) {
                    targetDay = MonthView.DATE_FORMAT.format(selectedCategory.endTime);
                    monthView.setTargetDay(targetDay);
                    requestTaskList();
                    if (pagerAdapter != null) {
                        pagerAdapter.updateDates(dateList);
                    }
                    refreshCalendarData();
                }
            }

            @Override
            public void onShown() {

            }
        });
    }

    /**
     * Binds the title bar, feedback area, week strip and pager, attaches the fling detector to the
     * strip and sizes the back arrow drawable to 9 by 17 dp.
     */
    private void initViews() {

        leftTitleView = (TextView) findViewById(R.id.week_calendar_title_left_view);
        rightTitleView = (TextView) findViewById(R.id.week_calendar_title_right_view);
        titleMiddleView = (RelativeLayout) findViewById(R.id.week_calendar_title_middle_view);
        filterView = (FilterView) findViewById(R.id.week_calendar_filter_subject);

        examTimeView = (TextView) findViewById(R.id.master_message_examtime);
        masterNameView = (TextView) findViewById(R.id.master_name);
        messageCountView = (TextView) findViewById(R.id.master_message_count_circle);
        masterMessageView = findViewById(R.id.master_message_view);
        masterMessageView.setOnClickListener(this);

        monthView = (MonthView) findViewById(R.id.week_calendar_view);
        viewPager = (ViewPager) findViewById(R.id.week_calendar_view_pager);

        gestureDetector = new GestureDetector(this, new WeekGestureListener());
        monthView.setGestureDetector(gestureDetector);

        Drawable drawable = getResources().getDrawable(R.drawable.selector_common_back);
        drawable.setBounds(0, 0, DensityUtils.dpToPx(getApplicationContext(), 9.0F), DensityUtils.dpToPx(getApplicationContext(), 17.0F));

        leftTitleView.setCompoundDrawables(drawable, null, null, null);
        leftTitleView.setOnClickListener(this);
        rightTitleView.setOnClickListener(this);

        final ViewConfiguration configuration = ViewConfiguration.get(this);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        configuration.getScaledMaximumFlingVelocity();
        final float density = getResources().getDisplayMetrics().density;
        flingDistanceThreshold = (int) (25 * density);

    }

    private class WeekGestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return true;
        }

        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            // Deltas are start minus end, so a swipe to the right gives a negative deltaX. The
            // swipe must be more horizontal than vertical, longer than flingDistanceThreshold and
            // faster than minFlingVelocity.
            int deltaX = (int) (motionEvent.getX() - motionEvent1.getX());
            int deltaY = (int) (motionEvent.getY() - motionEvent1.getY());
            if (Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) > flingDistanceThreshold
                    && Math.abs(v) > minFlingVelocity) {
                // Example: a finger moving from x 500 to x 300 gives deltaX 200 with negative
                // velocityX, which selects the next week; the mirror-image swipe selects the
                // previous week.
                if (v > 0 && deltaX < 0) {
                    // 上一周
                    moveToPreviousWeek();
                } else if (v < 0 && deltaX > 0) {
                    // 下一周
                    moveToNextWeek();
                }
            }
            // Returns true for every fling, including ones that change nothing.
            return true;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            return true;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return true;
        }
    }

    /**
     * The dropdown arrow is hidden when exactly one category exists and shown otherwise, including
     * when the list is null; the title comes from the stored current category when there is one.
     */
    private void updateFilterVisibility() {
        if (categories != null && categories.size() == 1) {
            filterToggle.setArrowEnabled(false);
        } else {
            filterToggle.setArrowEnabled(true);
        }

        //切换分类
        CSCategoryTotalBean selectCategoryInfo = CommonPreferences.getInstance().getCurrentSelectCsCategoryInfo();
        if (selectCategoryInfo != null) {
            updateTitleForCategory(selectCategoryInfo);
        }

    }

    /**
     * Reads the category name from the local category DAO by second category id; the title is
     * blank when no record is found.
     */
    private void updateTitleForCategory(CSCategoryTotalBean selectedCategory) {
        Category category = DaoManager.getInstance().getCategoryDao().findCategory(selectedCategory.secondCategory);
        String name = category == null ? "" : category.name;
        filterToggle.setTitle(name);
    }

    /**
     * Linear search of dateList; when nothing matches it returns dateList.size(), which is 7 for a
     * full week.
     */
    private int findPositionOfDate(Calendar cal) {
        int pos = 0;
        String dateStr = dateFormat.format(cal.getTime());
        while (pos < dateList.size()) {
            if (dateStr.equals(dateList.get(pos))) {
                break;
            }
            pos++;
        }

        return pos;
    }


    /**
     * Parses the page's date string back into a Date; if parsing fails the error is logged and the
     * current time is selected instead.
     */
    private void selectDateByPosition(int position) {
        String date = dateList.get(position);

        Date d = new Date();
        try {
            d = dateFormat.parse(date);
        } catch (Exception e) {
            AppLogger.error(this, "setMonthViewSelectDateByPos: ", e);
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        monthView.setSelectDate(cal);
        monthView.setDate(cal);
    }

    /**
     * Registers the broadcast receiver before any views exist, then runs category loading, view
     * binding, the dropdown, the week calendar and the feedback refresh, in the order their
     * dependencies need.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_week_calendar_pattern);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_HOMEWORK_FINISH);
        filter.addAction("download.intent.action.SUCCESS");
        filter.addAction("download.intent.action.ADD_DOWNLOAD");
        filter.addAction("download.intent.action.REMOVE_DOWNLOAD");
        filter.addAction("hqqt.intent.action.finish_sign_protocol");
        registerReceiver(taskReceiver, filter);

        diskCache = SimpleDiskLruCache.create(getApplicationContext());

        // Keeps dateList non-null when the saved state holds no list; initWeekCalendar later
        // clears and refills it from the selected date.
        if (savedInstanceState != null) {
            dateList = savedInstanceState.getStringArrayList("save_calendar_date_list");
            if (dateList == null) {
                dateList = new ArrayList<>();
            }
        }

        loadCategoryData();
        initViews();
        initFilterView();
        initWeekCalendar();
        refreshCalendarData();

    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.week_calendar_title_left_view:
                finish();
                break;
            case R.id.week_calendar_title_right_view:
                MonthCalendarPatternActivity.start(this);
                break;
            // The middle title opens or closes the category dropdown.
            case R.id.week_calendar_title_middle_view:
                filterToggle.toggle();
                break;
            case R.id.master_message_view:
                // Hides the unread badge before opening the message screen for the current
                // classIds.
                messageCountView.setVisibility(View.GONE);
                MasterMessageActivity.start(this, classIds);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        // Closes the disk cache and unregisters the receiver that onCreate registered.
        if (diskCache != null) {
            diskCache.close();
        }
        super.onDestroy();

        unregisterReceiver(taskReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (monthView != null) {
            // Stores the selected date in milliseconds in preferences each time the activity
            // leaves the foreground.
            CommonPreferences.getInstance().setSelectCalendarDate(monthView.getSelectDate().getTime());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the login flow, resets the selection to today, rebuilds that week, moves the pager
        // to today's page and reloads every page.
        if (requestCode == GOTO_LOGIN) {
            monthView.setSelectDate(Calendar.getInstance());
            monthView.setDate(monthView.getSelectCalendar());
            fillWeekDates();
            if (pagerAdapter != null) {
                if (dateList != null) {
                    for (int i = 0; i < dateList.size(); i++) {
                        if (dateList.get(i).equals(dateFormat.format(monthView.getSelectCalendar().getTime()))) {
                            viewPager.setCurrentItem(i);
                            break;
                        }
                    }
                }
                pagerAdapter.updateDates(dateList);
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast holds because dateList is only ever assigned a new ArrayList or the ArrayList
        // that Bundle.getStringArrayList returns.
        outState.putStringArrayList("save_calendar_date_list", (ArrayList<String>) dateList);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, WeekCalendarPatternActivity.class);
        context.startActivity(intent);
    }

    /**
     * getDiskCache and getSubscriptions let the feedback presenter reach this activity's cache and
     * the inherited subscription container.
     */
    @Override
    public SimpleDiskLruCache getDiskCache() {
        return diskCache;
    }

    @Override
    public CompositeSubscription getSubscriptions() {
        return compositeSubscription;
    }

    @Override
    public void showFeedback(TutorFeedbackRes res) {

        // The badge is shown only when the response data and its detail list are present and total
        // is above zero. Example: a total of 3 shows "3", while a total of 0, a missing detail
        // list or missing data hides it.
        TutorStudentFeedback tutorStudentFeedback = res.data;
        if (tutorStudentFeedback != null) {
            if (tutorStudentFeedback.mFeedbackDetails != null) {
                int count = tutorStudentFeedback.total;
                if (count > 0) {
                    messageCountView.setVisibility(View.VISIBLE);
                    messageCountView.setText(String.valueOf(count));
                } else {
                    messageCountView.setVisibility(View.GONE);
                }

            } else {
                messageCountView.setVisibility(View.GONE);
            }
        } else {
            messageCountView.setVisibility(View.GONE);
        }

    }

    @Override
    public void showCalendarTasks(List<DateCalendarPrivateTask> taskList) {
        // Re-enables edge day jumps, stores the new list that getDayStatus reads, then re-sets the
        // strip's date so it is redrawn with the list.
        pageJumpAllowed = true;
        this.taskList = taskList;
        monthView.setDate(monthView.getSelectCalendar());
    }

    @Override
    public void showFeedbackError(String errorMessage) {
        // Empty or null messages are ignored; any other message replaces the master name text.
        if (!TextUtils.isEmpty(errorMessage)) {
            masterNameView.setText(errorMessage);
        }
    }

    @Override
    public void showEmptyFeedback() {
        // An empty feedback result also re-enables edge day jumps.
        pageJumpAllowed = true;
    }

    /**
     * Returning POSITION_NONE makes every notifyDataSetChanged rebuild all pages.
     * FragmentPagerAdapter finds each position's existing fragment again by its tag, and
     * instantiateItem then gives it the position's new date, so the same fragment objects are
     * reused with new dates.
     */
    public class WeekPagerAdapter extends FragmentPagerAdapter {

        private List<String> dates = new ArrayList<>();
        private SparseArray<String> fragmentTags;

        public WeekPagerAdapter(FragmentManager fm, List<String> dates) {
            super(fm);
            if (dates != null) {
                this.dates.addAll(dates);
            }
            fragmentTags = new SparseArray<>();
        }

        @Override
        public int getCount() {
            return dates == null ? 0 : dates.size();
        }

        @Override
        public Fragment getItem(int position) {
            return new WeekCalendarFragment();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            WeekCalendarFragment fragment = (WeekCalendarFragment) super.instantiateItem(container, position);
            // The date is set on every instantiation, including reuse of an existing fragment,
            // before its view is created and loadTasks runs.
            fragment.setSelectedDate(dates.get(position));
            // Records each position's fragment tag so getFragmentAt can look the fragment up in
            // the activity's fragment manager.
            fragmentTags.put(position, fragment.getTag());
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        /**
         * Always requests the calendar task marks, even when dates is null; a null list keeps the
         * current pages unchanged.
         */
        public void updateDates(List<String> dates) {
            requestTaskList();
            if (dates != null) {
                this.dates.clear();
                this.dates.addAll(dates);
                notifyDataSetChanged();
            }
        }

        public Fragment getFragmentAt(int position) {
            String tag = fragmentTags.get(position);
            if (TextUtils.isEmpty(tag)) {
                return null;
            } else {
                return getSupportFragmentManager().findFragmentByTag(tag);
            }
        }
    }

    /**
     * 每日信息
     */
    public static class WeekCalendarFragment extends Fragment implements AdapterView.OnItemClickListener, CalendarPresenter.CalendarPresenterView {

        /**
         * Set in onAttach; the fragment reads secondCategoryId, classIds and targetDay straight
         * from this object, so it only works when hosted by WeekCalendarPatternActivity.
         */
        private WeekCalendarPatternActivity activity;
        /**
         * Date string in the activity's "yyyy-M-d" pattern, set by the pager adapter and restored
         * from saved state.
         */
        private String selectedDate;
        private CompositeSubscription subscriptions;
        private HackySwipeRefreshLayout refreshLayout;
        private ListView listView;
        private LoadingDataStatusView statusView;
        private PrivateSchoolDownloadListAdapter taskAdapter;
        private CalendarPresenter presenter;
        private Handler handler;

        /**
         * Id of the last clicked task; 0 means none. Lesson-completion events and onActivityResult
         * act on this id.
         */
        private int pendingTaskId;
        /**
         * List position of the last clicked row, used by onActivityResult to find the row it marks
         * as started.
         */
        private int selectedItemPosition;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            this.activity = (WeekCalendarPatternActivity) activity;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The subscription container and the EventBus registration made here are both released
            // in onDestroy.
            subscriptions = new CompositeSubscription();
            EventBus.getDefault().register(this);
            if (savedInstanceState != null) {
                selectedDate = savedInstanceState.getString("save_select_date");
            }
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_week_calendar, container, false);
            refreshLayout = (HackySwipeRefreshLayout) view.findViewById(R.id.week_calendar_fragment_swipe_refresh_layout);
            listView = (ListView) view.findViewById(R.id.week_calendar_fragment_list_view);
            statusView = (LoadingDataStatusView) view.findViewById(R.id.week_calendar_fragment_list_data_status_view);
            statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Retrying from the status view only toasts while the network is down;
                    // otherwise it reloads the day's tasks.
                    if (!NetworkStateUtils.isNetworkConnected(getContext())) {
                        ToastUtil.showToast(getContext(), R.string.net_work_connect_error);
                    } else {
                        loadTasks(false);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            presenter = new TaskPresenterImpl(this, DownloadManager.getInstance(getContext()));
            taskAdapter = new PrivateSchoolDownloadListAdapter(activity);
            listView.setAdapter(taskAdapter);
            listView.setOnItemClickListener(this);

            refreshLayout.setColorSchemeResources(com.mobile.auth.R.color.colorPrimary);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadTasks(false);
                }
            });

            loadTasks(false);

            return view;
        }

        /**
         * Asks the presenter for the task tree of the activity's current category and classes on
         * selectedDate; the answer arrives in showTaskTree or showLoadFailed.
         */
        private void loadTasks(boolean forceNet) {
            if (presenter != null) {
                presenter.loadTaskTree(activity.secondCategoryId, activity.classIds, selectedDate);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            subscriptions.unsubscribe();
            EventBus.getDefault().unregister(this);
        }

        /**
         * EventBus calls this on the main thread for MessageBuilder posts. Only a
         * lesson-completion event for the nonzero pending task id that preferences do not yet hold
         * as finished is handled: progress is saved, the id is recorded, the list is redrawn, a
         * study-status broadcast is sent and the pending id is cleared.
         */
        public void onEventMainThread(MessageBuilder builder) {
            if (builder.type == EventType.ON_PRIVATE_SCHOOL_LESSON_COMPLETION) {
                // The "taskId" entry must be an Integer, because the cast unboxes the map value.
                int videoId = (int) builder.data.get("taskId");
                if (videoId == pendingTaskId && videoId != 0) {
                    if (!CommonPreferences.getInstance().hasPrivateSchoolFinishVideoId(videoId)) {//课程未完成
                        markTaskStarted(videoId);
                        CommonPreferences.getInstance().addPrivateSchoolFinishVideoId(videoId);
                        if (taskAdapter != null) {
                            taskAdapter.notifyDataSetChanged();
                        }
                        getActivity().sendBroadcast(new Intent("action_study_status_change"));
                        pendingTaskId = 0;
                    }
                }
            }
        }

        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The first list position never opens anything; it only reports the click to the
            // analytics tracker.
            if (position == 0) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            // The item comes from the parent's adapter, so it matches the clicked list position
            // even when the list adds rows of its own.
            SchoolTaskItem item = (SchoolTaskItem) parent.getAdapter().getItem(position);
            // selectedItemPosition is the list position. It is the index
            // onActivityResult passes to taskAdapter.getItem.
            if (position >= 1) {
                selectedItemPosition = position;
            }

            //无任务内容
            if (null == item.task) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }

            //设置启动的task
            pendingTaskId = item.task.id;
            //类型
            if (item.type == 0) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            //其他类型
            if (item.type == 1) {
                // For course tasks the inner task type chooses the screen: 0 plays a video, 2
                // opens a test paper, 3 a Q&A session, 6 a live class and 7 a study material; any
                // other type shows an unknown-file toast.
                switch (item.task.type) {
                    case 0:
                        //点击课程
                        PrivateSchoolTask dbTask = ApiManager.getInstance().getDbApi().getPrivateSchoolTask(item.task.id);
                        DownloadTask task = null;
                        if (dbTask != null) {
                            task = DownloadTaskFactory.createSchoolTask(DownloadManager.getInstance(activity), dbTask);
                        }


                        if (task != null) {
                            if (task.isDownloaded()) {
                                ActivityNavigator.playTaskWithUrl(activity, task.getFilePath(), item.task.id, item.task.type, item.task.mTaskDetail.lessonId, item.task.mTaskDetail.courseId);
                            } else {
                                ActivityNavigator.playTaskVideo(activity, item.task.title, item.task.id, item.task.type, item.task.mTaskDetail.lessonId, item.task.mTaskDetail.courseId);
                            }
                        } else {
                            ActivityNavigator.playTaskVideo(activity, item.task.title, item.task.id, item.task.type, item.task.mTaskDetail.lessonId, item.task.mTaskDetail.courseId);
                        }
                        break;
                    case 2:
                        //入口统计
                        UmengEventTracker.trackUmengEvent(getActivity(), "LearningCenter_Yunsishu_Test");
                        //试卷
                        if (item.task != null && item.task.mTaskDetail != null) {
                            PaperQuestionAnswerActivity.launch(activity, item.task.id, item.task.groupId, item.task.mTaskDetail.detailId, false, 4, item.task.title);
                        } else {
                            ToastUtil.showToast(getContext(), R.string.calendar_paper_not_exist_notice);
                        }
                        break;
                    case 3:
                        // Patterns 0 and 1 do nothing. Pattern 2 opens the session only while the
                        // current time is between startTime and endTime, ends included, and shows
                        // a toast for "ended" or "not started" outside that range.
                        switch (item.task.mTaskDetail.patten) {
                            case 0:
                            case 1:
                                break;
                            case 2:
                                if (System.currentTimeMillis() > item.task.endTime) {
                                    ToastUtil.showToast(activity, R.string.private_school_qa_time_end_notice);

                                } else if (System.currentTimeMillis() < item.task.startTime) {
                                    ToastUtil.showToast(activity, R.string.private_school_qa_time_different_notice);

                                } else
                                    enterLesson(item.task.id);
                                break;
                            default:
                                ToastUtil.showToast(activity, R.string.private_school_qa_type_unknown);

                                break;
                        }
                        break;
                    case 6:
                        //入口统计
                        UmengEventTracker.trackUmengEvent(getActivity(), "LearningCenter_Yunsishu_Live");
                        // Live classes open only inside the window LiveRoomLauncher derives from
                        // the task's startTime and endTime; outside it a toast says the class has
                        // ended or has not started.
                        if (System.currentTimeMillis() > LiveRoomLauncher.addHourOffset(item.task.endTime)) {
                            ToastUtil.showToast(activity, R.string.private_school_live_end_notice);

                        } else if (System.currentTimeMillis() < LiveRoomLauncher.subtractTwoHours(item.task.startTime)) {
                            ToastUtil.showToast(activity, R.string.live_not_started);

                        } else
                            enterLesson(item.task.id);


                        break;
                    case 7:
                        //入口统计
                        UmengEventTracker.trackUmengEvent(getActivity(), "LearningCenter_Yunsishu_Data");
                        // Pattern 0 only shows a dialog; pattern 1 opens the material as a web
                        // page and then marks it started locally.
                        switch (item.task.mTaskDetail.patten) {
                            case 0:
                                CommonDialog.Builder builder = new CommonDialog.Builder(activity);
                                builder.setTitle(R.string.tips);
                                builder.setMessage(getString(R.string.private_school_type_download_notice));
                                builder.setRightButton(R.string.ok, null);
                                builder.setCancelable(true);
                                builder.create().show();

                                break;
                            case 1:
                                //打开H5页面
                                String url = ArticleTaskUrls.buildArticleTaskUrl(ApkNameHelper.getVersionName(getActivity()), AccountUtils.getToken(), item.task.id);
                                startActivity(BrowseActivity.createIntent(activity, url));

                                markTaskStarted(item.task.id);
                                // Setting status 2 locally lets the row redraw as started without
                                // reloading the day's tasks.
                                item.task.status = 2;
                                if (taskAdapter != null) {
                                    taskAdapter.notifyDataSetChanged();
                                }

                                break;
                            default:
                                ToastUtil.showToast(activity, R.string.private_school_Data_task_error);

                                break;
                        }
                        break;
                    default:
                        ToastUtil.showMessage(activity, "未知文件类型");
                        break;
                }

            } else if (item.type == 2) { //知识点
                // Knowledge-point items play the video of their knowledge id and lesson within the
                // task's course.
                ActivityNavigator.playKnowledgeVideo(activity, item.task.id, item.task.type, item.knowledge.knowledgeId, item.knowledge.lessonId, item.task.mTaskDetail.courseId);

            } else if (item.type == 3) { //小测题
                // Quiz items open the question screen only when homework data is attached;
                // otherwise the tap does nothing.
                if (item.homework != null) {
                    QuestionAnswerActivity.start(getActivity(),
                            item.homework.courseId,
                            item.homework.lessonId,
                            (ArrayList<Long>) item.homework.questionIds,
                            0L,
                            item.homework.taskId,
                            item.homework.groupId,
                            1,
                            0,
                            0,
                            1,
                            2,
                            1,
                            false
                    );
                }
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }

        /**
         * Fetches the online room details for the task; showOnlineTask enters the live channel,
         * while showNoTaskData and showNoOnlineTask report the failures.
         */
        private void enterLesson(int videoId) {
            if (presenter != null) {
                presenter.loadOnlineTask(videoId);
            }
        }

        /**
         * Sends the task id to the presenter to be saved as started; nothing happens before
         * onCreateView has created the presenter.
         */
        private void markTaskStarted(int taskId) {
            if (presenter != null) {
                presenter.saveTask(taskId);

            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putString("save_select_date", selectedDate);
        }

        public void setSelectedDate(String date) {
            this.selectedDate = date;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // After the login flow, marks the pending task started and sets the remembered row's
            // status to 2 so the list redraws it.
            if (requestCode == GOTO_LOGIN) {
                markTaskStarted(pendingTaskId);
                SchoolTaskItem taskItem = taskAdapter.getItem(selectedItemPosition);
                if (taskItem != null) {
                    taskItem.task.status = 2;
                    if (taskAdapter != null) {
                        taskAdapter.notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void showTaskTree(List<SchoolTaskItem> tasks, String date) {

            // Stops the pull-to-refresh spinner first, on every path.
            refreshLayout.setRefreshing(false);

            // The target day always shows the target-day image and text, even if tasks came back
            // for it, and the adapter keeps its previous rows.
            if (activity != null && date.equals(activity.targetDay)) {
                statusView.showImageStatus(R.mipmap.month_calendar_img_pass, getResources().getString(R.string.calendar_target_day_notice));
                statusView.setVisibility(View.VISIBLE);

                return;
            }

            // A null or empty list shows the no-task text over the list; otherwise the status view
            // is hidden and the adapter's rows are replaced.
            if (CollectionUtils.isEmpty(tasks)) {
                statusView.showEmptyText(getResources().getString(R.string.calendar_have_no_task_notice));

                statusView.setVisibility(View.VISIBLE);

            } else {
                AppLogger.info(this,"private school request data " + tasks.toString());
                statusView.setVisibility(View.GONE);
                if (taskAdapter != null) {
                    taskAdapter.setData(tasks);
                    taskAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void showLoadFailed(String errorMessage) {
            refreshLayout.setRefreshing(false);

            // An errorMessage equal to the activity's targetDay gets the same target-day status as
            // a successful load for that date; any other message shows the default error view.
            if (errorMessage.equals(activity.targetDay)) {
                statusView.showImageStatus(R.mipmap.month_calendar_img_pass, getResources().getString(R.string.calendar_target_day_notice));
                statusView.setVisibility(View.VISIBLE);
            } else {
                statusView.showDefaultError();
                statusView.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void showOnlineTask(OnlineTaskRes.OnlineTask onlineTask, UdbToken token) {
            // Enters the live channel using the room ids and lesson id of the online task; a null
            // task does nothing.
            if (onlineTask != null) {
                LiveEntrance.enterChannel(getActivity(), onlineTask.topid, onlineTask.sid, onlineTask.lastLessonId, onlineTask.cname, 0L);
            }
        }

        @Override
        public CompositeSubscription getSubscriptions() {
            return subscriptions;
        }

        @Override
        public Context getContext2() {
            return getContext();
        }

        @Override
        public void showNoTaskData() {
            ToastUtil.showToast(getContext(), R.string.get_live_room_info_fail);
        }

        @Override
        public void showNoOnlineTask() {
            ToastUtil.showToast(getContext(), R.string.get_udb_token_fail);
        }

        /**
         * Redraws the current rows without a new request, which is what the download broadcasts
         * need.
         */
        public void refreshList() {
            if (taskAdapter != null) {
                taskAdapter.notifyDataSetChanged();
            }
        }

        /**
         * The Handler is created on first use with the looper of the calling thread, which is the
         * main thread when called from the activity's receiver. Each call posts its own runnable,
         * so several calls within the delay cause several reloads.
         */
        public void refreshListDelayed() {
            if (handler == null) {
                handler = new Handler();
            }
            //延迟2秒钟请求服务端
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadTasks(false);
                }
            }, 2000);
        }

        /**
         * This override and the ones after it call super and then report the lifecycle event to
         * the analytics auto-tracker; they change no state of their own.
         */
        @Override
        @SensorsDataInstrumented
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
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
    }
}
