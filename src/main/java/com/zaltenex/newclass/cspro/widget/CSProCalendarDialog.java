/*
 * Bottom dialog for picking a day. On creation it binds its views, opens the calendar on a preset
 * date or on today, and keeps the year-month header in step with the shown month. The arrow
 * buttons page the calendar. Cancel just closes it, and OK passes the selected year, month and day
 * to an optional listener before closing. Every click is then reported to the analytics helper.
 */
package com.zaltenex.newclass.cspro.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.haibin.calendarview.CalendarView;
import com.lorlanex.android.platform.utils.CommonUtils;
import com.lorlanex.android.platform.widgets.BaseBottomDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日历弹窗
 *
 */
public class CSProCalendarDialog extends BaseBottomDialog implements View.OnClickListener {
    /**
     * Starting date for the calendar. onCreate reads it only once, so setDate takes effect only
     * when it is called before the dialog is first created.
     */
    private Date mDate;

    @BindView(R.id.iv_pre_month)
    ImageView    ivPreMonth;
    @BindView(R.id.tv_year_month)
    TextView     tvYearMonth;
    @BindView(R.id.iv_next_month)
    ImageView    ivNextMonth;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.tv_cancel)
    TextView     tvCancel;
    @BindView(R.id.tv_ok)
    TextView     tvOk;

    /**
     * Optional receiver of the OK result; when it is null, OK only dismisses.
     */
    private OnDateSelectListener mOnDateSelectListener;

    public CSProCalendarDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cspro_layout_calender_dialog);
        // Binds the annotated fields from this dialog's own window, so it must follow
        // setContentView. A missing or mistyped view makes the binding throw.
        ButterKnife.bind(this, this);

        if (mDate == null) {
            mDate = new Date();
        }

        // The header shows a four-digit year, a dash and a two-digit month, matching the month the
        // calendar opens on.
        SimpleDateFormat formatMonth = new SimpleDateFormat("yyyy-MM");
        tvYearMonth.setText(formatMonth.format(mDate));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mDate);

        // Calendar.MONTH counts from 0, so adding 1 gives a 1-based month: a date in March reads 2
        // and is passed as 3.
        calendarView.scrollToCalendar(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));

        // Rewrites the header from the year and month the calendar reports each time its shown
        // month changes.
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                tvYearMonth.setText(CommonUtils.formatYearMonth(year, month));
            }
        });

        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        ivNextMonth.setOnClickListener(this);
        ivPreMonth.setOnClickListener(this);

        // Applied after setContentView so the dialog spans the full screen width and is only as
        // tall as its content.
        getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public void setDate(Date date) {
        mDate = date;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ok:
                // The reported values come from the calendar's current selection, not from mDate.
                if (mOnDateSelectListener != null) {
                    mOnDateSelectListener.onDateSelected(
                            calendarView.getSelectedCalendar().getYear(),
                            calendarView.getSelectedCalendar().getMonth(),
                            calendarView.getSelectedCalendar().getDay()
                    );
                }
                dismiss();
                break;
            case R.id.iv_pre_month:
                // The true argument makes the calendar page with animation.
                calendarView.scrollToPre(true);
                break;
            case R.id.iv_next_month:
                calendarView.scrollToNext(true);
                break;
            default:
                break;
        }

        // This runs after every case, including Cancel and OK, so each click is tracked after any
        // dismiss.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnDateSelectListener {
        void onDateSelected(int year, int month, int day);
    }

    public void setOnDateSelectListener(OnDateSelectListener listener) {
        mOnDateSelectListener = listener;
    }
}
