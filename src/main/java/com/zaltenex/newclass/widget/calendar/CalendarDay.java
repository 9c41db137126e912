/*
 * Holds a day as year, zero-based month and day of month, copied out of a Calendar, and turns it
 * back into a Calendar at local midnight or compares it with one.
 */
package com.zaltenex.newclass.widget.calendar;

import java.util.Calendar;

/**
 * A day of the calendar grid: its date, and whether it belongs to the month shown.
 */
public class CalendarDay {
    public final int year;
    public final int month;
    public final int day;
    public final boolean inCurrentMonth;

    /**
     * Values are copied at once, so the caller may keep moving the same Calendar, as MonthView's
     * grid builder does.
     */
    public CalendarDay(Calendar calendar, boolean inCurrentMonth) {
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        this.inCurrentMonth = inCurrentMonth;
    }

    public Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is midnight of that day in the default
        // time zone.
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    public boolean isSameDay(Calendar calendar) {
        // A null calendar never matches; the time of day is ignored.
        return calendar != null && year == calendar.get(Calendar.YEAR) && month == calendar.get(Calendar.MONTH)
                && day == calendar.get(Calendar.DAY_OF_MONTH);
    }
}
