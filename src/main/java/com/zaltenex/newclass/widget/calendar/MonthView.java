/*
 * Lays out the days as a list of CalendarDay cells, seven per row, under one row of week-day
 * titles, and draws them from that list. shownCalendar decides which month or week is listed and
 * selectCalendar which cell is marked; the two are set separately, so moving the shown date keeps
 * the selection and selecting a day does not rebuild the list. A short tap maps its point to a
 * cell, makes that day the selection and reports it; every event first goes to the optional
 * gesture detector.
 */
package com.zaltenex.newclass.widget.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A calendar of the selected date's month, or of its week: a row of week-day titles over the
 * days; each day carries a dot by its task status, the target day and the selected day are
 * marked, and a tap selects a day.
 */
public class MonthView extends View {

    /**
     * MONTH lists whole weeks from the week holding day 1 to the week holding the last day; WEEK
     * lists the seven days of the shown date's week.
     */
    public enum ShowMode {
        MONTH, WEEK
    }

    /**
     * getDayStatus is called once for each cell on every draw.
     */
    public interface CalendarEventCallback {
        /**
         * 0 for no task that day, 1 for tasks to do, 2 for tasks done.
         */
        int getDayStatus(Date date);

        void onDaySelected(Calendar calendar, CalendarDay day);

        void onDateChanged(Date date);
    }

    /**
     * The form of the dates the calendar compares, e.g. "2020-03-05".
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    public static class DateFormatHolder {
        /**
         * All formatting goes through the one shared DATE_FORMAT.
         */
        public static String format(Date date) {
            return DATE_FORMAT.format(date);
        }

        public static String format(long time) {
            return DATE_FORMAT.format(new Date(time));
        }
    }

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<CalendarDay> days = new ArrayList<>();
    private final float density;
    private ShowMode showMode = ShowMode.MONTH;
    private Calendar selectCalendar = Calendar.getInstance();
    private Calendar shownCalendar = Calendar.getInstance();
    private SimpleDateFormat weekdayFormat = new SimpleDateFormat("E", Locale.getDefault());
    /**
     * Compared as text with each cell's date in DATE_FORMAT form, so it must use exactly that
     * form; null marks no day.
     */
    private String targetDay;
    private CalendarEventCallback eventCallback;
    private GestureDetector gestureDetector;
    /**
     * Point of the last ACTION_DOWN, used to tell a tap from a drag.
     */
    private float downX;
    private float downY;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
        // The first list is built from the current date, in month mode.
        buildDays();
    }

    public void setEventCallback(CalendarEventCallback callback) {
        this.eventCallback = callback;
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    public void setShowMode(ShowMode showMode) {
        this.showMode = showMode;
        // Rebuilds the list for the new mode from the same shown date.
        buildDays();
    }

    public ShowMode getShowMode() {
        return showMode;
    }

    public void setTargetDay(String targetDay) {
        this.targetDay = targetDay;
        invalidate();
    }

    public void setSelectDate(Calendar calendar) {
        // Cloned so later changes to the caller's Calendar do not move the mark; only a redraw
        // follows, since the list itself is unchanged.
        selectCalendar = (Calendar) calendar.clone();
        invalidate();
    }

    public Date getSelectDate() {
        return selectCalendar.getTime();
    }

    /**
     * A copy of the selected date.
     */
    public Calendar getSelectCalendar() {
        return (Calendar) selectCalendar.clone();
    }

    /**
     * Shows the month, or the week, of the given date.
     */
    public void setDate(Calendar calendar) {
        shownCalendar = (Calendar) calendar.clone();
        // The list is rebuilt before onDateChanged, so the callback sees the new cells.
        buildDays();
        if (eventCallback != null) {
            eventCallback.onDateChanged(shownCalendar.getTime());
        }
    }

    public void setWeekdayFormat(SimpleDateFormat format, Calendar calendar) {
        this.weekdayFormat = format;
        // Also sets the shown date, so this rebuilds the list and fires onDateChanged.
        setDate(calendar);
    }

    public void setWeekTitleFormat(SimpleDateFormat format, Calendar calendar) {
        // Same as setWeekdayFormat.
        setWeekdayFormat(format, calendar);
    }

    private void buildDays() {
        days.clear();
        Calendar c = (Calendar) shownCalendar.clone();
        int month = c.get(Calendar.MONTH);
        if (showMode == ShowMode.MONTH) {
            c.set(Calendar.DAY_OF_MONTH, 1);
        }
        // Days to step back to the first day of the week; adding 7 keeps it non-negative, e.g. a
        // Sunday in a Monday-first week gives (1 - 2 + 7) % 7 = 6.
        int offset = (c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7;
        c.add(Calendar.DAY_OF_YEAR, -offset);
        int count = 7;
        if (showMode == ShowMode.MONTH) {
            int daysInMonth = shownCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Rounds up to whole weeks: a 31-day month starting 3 days into the week needs ceil(34
            // / 7) = 5 rows, 35 cells, 3 from the month before and 1 from the month after.
            count = (int) Math.ceil((offset + daysInMonth) / 7.0) * 7;
        }
        for (int i = 0; i < count; i++) {
            // In WEEK mode every cell counts as in the month, so days across a month boundary are
            // not greyed.
            days.add(new CalendarDay(c, showMode == ShowMode.WEEK || c.get(Calendar.MONTH) == month));
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        // Layout is requested because the row count, and with it the height, can change.
        requestLayout();
        invalidate();
    }

    private float rowHeight() {
        return 44 * density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // One row more than the weeks, for the title row; 35 cells give 6 rows of 44dp. The height
        // spec is not consulted.
        int rows = days.size() / 7 + 1;
        setMeasuredDimension(width, (int) (rows * rowHeight()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        float rowHeight = rowHeight();
        textPaint.setColor(Color.GRAY);
        Calendar c = (Calendar) shownCalendar.clone();
        // Moves to the first weekday of the shown date's week so the titles run in the same order
        // as the columns.
        c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
        for (int i = 0; i < 7; i++) {
            canvas.drawText(weekdayFormat.format(c.getTime()), cellWidth * (i + 0.5f), rowHeight * 0.6f, textPaint);
            c.add(Calendar.DAY_OF_YEAR, 1);
        }
        for (int i = 0; i < days.size(); i++) {
            CalendarDay day = days.get(i);
            float cx = cellWidth * (i % 7 + 0.5f);
            // Day rows start one row down, below the titles.
            float top = rowHeight * (i / 7 + 1);
            Date date = day.toCalendar().getTime();
            // The selected fill wins over the target fill when both fall on one day.
            boolean selected = day.isSameDay(selectCalendar);
            if (selected) {
                markPaint.setColor(Color.parseColor("#3A83F6"));
                canvas.drawCircle(cx, top + rowHeight * 0.42f, 15 * density, markPaint);
            } else if (targetDay != null && targetDay.equals(DATE_FORMAT.format(date))) {
                markPaint.setColor(Color.parseColor("#FFE0E0"));
                canvas.drawCircle(cx, top + rowHeight * 0.42f, 15 * density, markPaint);
            }
            textPaint.setColor(selected ? Color.WHITE : day.inCurrentMonth ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawText(String.valueOf(day.day), cx, top + rowHeight * 0.5f, textPaint);
            // Status 2 gets a green dot, any other non-zero value an orange one.
            int status = eventCallback == null ? 0 : eventCallback.getDayStatus(date);
            if (status != 0) {
                markPaint.setColor(status == 2 ? Color.parseColor("#4CD964") : Color.parseColor("#FF9500"));
                canvas.drawCircle(cx, top + rowHeight * 0.85f, 2.5f * density, markPaint);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The screen's detector sees every event (its listener consumes taps too, for its flings);
        // a tap is an up near its down.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        }
        float slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Only an up within the touch slop of its down counts as a tap.
        if (event.getAction() == MotionEvent.ACTION_UP
                && Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
            // E.g. with 1080 pixels of width each column is about 154 pixels, so x = 500 lands in
            // column 3; a tap on the title row yields row -1 and is ignored.
            int column = (int) (event.getX() / (getWidth() / 7f));
            int row = (int) (event.getY() / rowHeight()) - 1;
            int index = row * 7 + column;
            if (row >= 0 && column >= 0 && column < 7 && index < days.size()) {
                CalendarDay day = days.get(index);
                // The new selection is the tapped day at midnight, and it may lie outside the
                // shown month.
                selectCalendar = day.toCalendar();
                invalidate();
                if (eventCallback != null) {
                    // The callback gets a copy, so changing it does not move the mark.
                    eventCallback.onDaySelected(getSelectCalendar(), day);
                }
            }
        }
        // Always true so the view keeps getting the rest of each gesture after the down.
        return true;
    }
}
