/*
 * Shows a month calendar limited to the previous, current and next month, marks the days that have
 * live sessions, and lists the sessions of the selected day. onCreate sets the range, creates the
 * presenter with this activity as its view, binds the calendar listeners and scrolls to today.
 * onMonthChange asks the presenter for a month's lives once per month that has succeeded.
 * onGetMonthLives stores each day's list in liveListMap and its marker in schemeMap, then redraws
 * the list for selectedDate. Selecting a day only reads liveListMap, so days in months not yet
 * loaded show the empty view.
 */
package com.zaltenex.newclass.studycenter.live;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.RecentLive;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.studycenter.live.adpater.SCLiveCalendarAdapter;
import com.zaltenex.newclass.utils.AccountUtils;
import com.haibin.calendarview.CalendarView;
import com.lorlanex.android.platform.utils.CommonUtils;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.DrawableUtils;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.umeng.pro.LiveCalendarPresenter;
import com.umeng.pro.LiveCalendarView;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class SCLiveCalendarActivity extends AppBaseActivity implements
        CalendarView.OnCalendarSelectListener, CalendarView.OnCalendarInterceptListener, CalendarView.OnMonthChangeListener, LiveCalendarView {
    @BindView(R.id.iv_pre_month)
    ImageView mIvPreMonth;
    @BindView(R.id.tv_year_month)
    TextView mTvYearMonth;
    @BindView(R.id.iv_next_month)
    ImageView mIvNextMonth;
    @BindView(R.id.tv_today)
    TextView mTvToday;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.live_recycle_view)
    RecyclerView mLiveRecycleView;
    @BindView(R.id.live_data_status_view)
    LoadingDataStatusView mDataStatusView;

    LiveCalendarPresenter presenter;
    SCLiveCalendarAdapter liveAdapter;
    /**
     * Months encoded as year * 12 + month, the first and last reachable months; onMonthChange
     * compares against them to disable an arrow.
     */
    private int minMonthIndex, maxMonthIndex;

    /**
     * 日历的数据
     */
    Map<String, com.haibin.calendarview.Calendar> schemeMap = new HashMap<>();
    /**
     * 按日期存放的直播数据
     */
    private HashMap<String, List<RecentLive>> liveListMap = new HashMap<>();
    /**
     * 已请求的月份
     */
    private HashSet<String> requestedMonths = new HashSet<>();
    /**
     * The last day the calendar reported, possibly null; month results and month errors redraw the
     * list for this day.
     */
    private com.haibin.calendarview.Calendar selectedDate;

    /**
     * Launches the activity with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SCLiveCalendarActivity.class);
        context.startActivity(intent);
    }

    /**
     * Requests a month's lives unless that month already returned. The key is added only on
     * success, so a month whose request failed, or is still pending, is requested again on the
     * next change.
     */
    private void requestMonthData(int year, int month) {
        // Key is unpadded "year-month", e.g. "Y-3". It must match the key added in onGetMonthLives(year, month,
        // lists).
        if (requestedMonths.contains(year + "-" + month))
            return;
        // The presenter is created in onCreate, so calls made before that are dropped.
        if (presenter != null) {
            presenter.loadMonthLives(AccountUtils.getToken(), year, month);
        }
    }

    /**
     * Fills the list for a day from already loaded data. The key is zero-padded, so formatDate(Y,
     * 3, 7) gives "Y-03-07". It finds lives only if the presenter's date strings use this same
     * form, since onGetMonthLives stores lists under those raw strings.
     */
    private void loadDayLives(com.haibin.calendarview.Calendar day) {

        if (day == null)
            return;

        String dateName = formatDate(day.getYear(), day.getMonth(), day.getDay());
        List<RecentLive> lives = liveListMap.get(dateName);
        if (lives != null && lives.size() > 0) {
            showLives(lives);
        } else {
            showEmptyView();
        }
    }

    private void logout() {
        // Moves the calendar back to today.
        mCalendarView.scrollToCurrent();
    }

    /**
     * Replaces the whole adapter list and redraws it.
     */
    private void showLives(List<RecentLive> lives) {
        showListView();
        liveAdapter.setData(lives);
        liveAdapter.notifyDataSetChanged();
    }


    private void bindCalendarListeners() {
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnCalendarInterceptListener(this);
        mCalendarView.setOnMonthChangeListener(this);
    }


    private void showListView() {
        mDataStatusView.setVisibility(View.GONE);
        mLiveRecycleView.setVisibility(View.VISIBLE);
    }

    /**
     * Shown for a null day, a day with no entry, or an empty list.
     */
    private void showEmptyView() {
        mLiveRecycleView.setVisibility(View.GONE);
        mDataStatusView.setVisibility(View.VISIBLE);
        mDataStatusView.showStatusWithBgColor(R.mipmap.ic_empty_live, "没有直播安排哦", Color.parseColor("#F4F6F9"));
    }


    /**
     * The month stays unrequested, so it is retried on the next change; meanwhile the list shows
     * whatever is cached for the selected day.
     */
    @Override
    public void onGetMonthLivesError(Throwable e) {
        loadDayLives(selectedDate);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sc_layout_live_calendar);
        ButterKnife.bind(this);

        // A failure building the rounded background is only printed, so the rest of setup still
        // runs.
        try {
            Drawable drawable = DrawableUtils.createRoundedDrawable(this, "#F4F4F4", "#F4F4F4", 0, DensityUtils.dp2px(13.0F));
            mTvToday.setBackgroundDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTvYearMonth.setText(CommonUtils.formatYearMonth(mCalendarView.getCurYear(), mCalendarView.getCurMonth()));
        int curYear = mCalendarView.getCurYear();
        int curMonth = mCalendarView.getCurMonth();
        // 日历可切换的范围：上个月到下个月
        int startYear;
        int startMonth;
        int endYear;
        int endMonth;
        // January wraps back to December of last year and December wraps forward to January of
        // next year. For curMonth 1 the range is (curYear-1, 12) to (curYear, 2); for 12 it is
        // (curYear, 11) to (curYear+1, 1).
        if (curMonth == 1) {
            startYear = curYear - 1;
            startMonth = 12;
            endYear = curYear;
            endMonth = curMonth + 1;
        } else if (curMonth == 12) {
            startYear = curYear;
            startMonth = curMonth - 1;
            endYear = curYear + 1;
            endMonth = 1;
        } else {
            startYear = curYear;
            startMonth = curMonth - 1;
            endYear = curYear;
            endMonth = curMonth + 1;
        }
        // The index stays continuous across years: December of Y is Y*12+12 and January of Y+1 is
        // Y*12+13, so adjacent months always differ by one.
        minMonthIndex = startYear * 12 + startMonth;
        maxMonthIndex = endYear * 12 + endMonth;
        // The range starts on day 1 of the first month and ends on day 10 of the last.
        mCalendarView.setRange(startYear, startMonth, 1,
                endYear, endMonth, 10);
        mLiveRecycleView.setLayoutManager(new LinearLayoutManager(this));
        liveAdapter = new SCLiveCalendarAdapter(this);
        mLiveRecycleView.setAdapter(liveAdapter);
        presenter = new LiveCalendarPresenter();
        // Results come back through onGetMonthLives and onGetMonthLivesError.
        presenter.setView(this);
        bindCalendarListeners();
        // Called after the listeners are bound, so any callback the scroll triggers reaches this
        // activity.
        logout();
    }


    @Override
    public void onMonthChange(int year, int month) {
        mTvYearMonth.setText(CommonUtils.formatYearMonth(year, month));
        requestMonthData(year, month);
        int monthIndex = year * 12 + month;
        if (monthIndex == maxMonthIndex) {
            mIvNextMonth.setEnabled(false);
            mIvPreMonth.setEnabled(true);
        } else if (monthIndex == minMonthIndex) {
            mIvNextMonth.setEnabled(true);
            mIvPreMonth.setEnabled(false);
        } else {
            mIvNextMonth.setEnabled(true);
            mIvPreMonth.setEnabled(true);
        }
    }


    @Override
    public boolean onCalendarIntercept(com.haibin.calendarview.Calendar calendar) {
        // Returning false intercepts no day, so every day in range can be selected.
        return false;
    }

    @Override
    public void onCalendarOutOfRange(com.haibin.calendarview.Calendar calendar) {

    }

    @OnClick({R.id.iv_next_month, R.id.iv_pre_month, R.id.tv_today})
    public void onViewClicked(View view) {
        // Arrow clicks animate one month; the range and the arrow enabling in onMonthChange keep
        // them inside the three months.
        switch (view.getId()) {
            case R.id.iv_next_month:
                mCalendarView.scrollToNext(true);
                break;
            case R.id.iv_pre_month:
                mCalendarView.scrollToPre(true);
                break;
            case R.id.tv_today:
                mCalendarView.scrollToCurrent();
                break;
        }
    }


    @Override
    public void onCalendarSelect(com.haibin.calendarview.Calendar day, boolean isClick) {
        // Assigned before the null check, so a null selection clears selectedDate and later month
        // results leave the list unchanged.
        selectedDate = day;
        if (day == null)
            return;
        if (day != null) {
            Log.e(
                    "onDateSelected",
                    "  -- " + day.getYear() +
                            "  --  " + day.getMonth() +
                            "  -- " + day.getDay() +
                            "  --  " + isClick + "  --   " + day.getScheme());
        }

        loadDayLives(day);
    }

    @Override
    public void onCalendarInterceptClick(com.haibin.calendarview.Calendar calendar, boolean selected) {

    }

    /**
     * Pads month and day to two digits but leaves the year as given.
     */
    public String formatDate(int year, int month, int date) {
        return year + "-" + (month < 10 ? ("0" + month) : month) + "-" + (date < 10 ? ("0" + date) : date);
    }

    @Override
    public void onGetMonthLives(int year, int month, List<Pair<String, List<RecentLive>>> lists) {
        requestedMonths.add(year + "-" + month);
        if (lists != null && lists.size() > 0) {
            for (Pair<String, List<RecentLive>> item : lists) {
                String date = item.first;
                String[] dates = date.split("-");
                // Entries with fewer than three parts get no marker and no list.
                if (dates != null && dates.length >= 3) {
                    String dateStartYear = dates[0];
                    String dateStartMonth = dates[1];
                    String dateStartDay = dates[2];
                    if (dateStartYear.startsWith("0") && dateStartYear.length() > 1) {
                        dateStartYear = dateStartYear.substring(1);
                    }

                    if (dateStartMonth.startsWith("0") && dateStartMonth.length() > 1) {
                        dateStartMonth = dateStartMonth.substring(1);
                    }

                    if (dateStartDay.startsWith("0") && dateStartDay.length() > 1) {
                        dateStartDay = dateStartDay.substring(1);
                    }
                    com.haibin.calendarview.Calendar scheme = createScheme(Integer.parseInt(dateStartYear), Integer.parseInt(dateStartMonth), Integer.parseInt(dateStartDay));
                    // A repeated date string replaces the earlier list, and a repeated marker key
                    // replaces the earlier marker.
                    liveListMap.put(date, item.second);
                    schemeMap.put(scheme.toString(), scheme);
                }
                // schemeMap keeps markers from every month loaded so far, so the calendar always
                // receives all of them.
                mCalendarView.setSchemeDate(schemeMap);
                loadDayLives(selectedDate);
            }
        }else{
            // A null or empty result shows the selected day's cached data or the empty view.
            loadDayLives(selectedDate);
        }
    }

    /**
     * Builds a marker for one day with empty text, white color and a single Scheme of type 0x66.
     */
    private com.haibin.calendarview.Calendar createScheme(int year, int month, int day) {
        com.haibin.calendarview.Calendar scheme = new com.haibin.calendarview.Calendar();
        scheme.setYear(year);
        scheme.setMonth(month);
        scheme.setDay(day);
        scheme.setScheme("");
        scheme.setSchemeColor(getResources().getColor(android.R.color.white));
        com.haibin.calendarview.Calendar.Scheme schemeData = new com.haibin.calendarview.Calendar.Scheme();
        schemeData.setType(0x66);
        scheme.addScheme(schemeData);
        return scheme;
    }

}
