// Stand-in for haibin CalendarView (not served here): a month grid that pages between months within a range,
// marks the days given to setSchemeDate and reports selection, interception and month changes.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws its own header row and six-by-seven day grid and handles swipes and taps itself, whereas
 * the library's CalendarView is a FrameLayout that pages month views in a ViewPager.
 */
public class CalendarView extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_COLOR = 0xff3a9bf2;

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int curYear;
    private final int curMonth;
    private final int curDay;
    private int shownYear;
    private int shownMonth;
    private int minIndex = Integer.MIN_VALUE;
    private int maxIndex = Integer.MAX_VALUE;
    private int minDay = 1;
    private int maxDay = 31;
    private Calendar selected;
    private Map<String, Calendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnCalendarInterceptListener interceptListener;
    private OnMonthChangeListener monthChangeListener;
    private OnYearChangeListener yearChangeListener;
    private float downX;
    private float downY;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        java.util.Calendar now = java.util.Calendar.getInstance();
        curYear = now.get(java.util.Calendar.YEAR);
        curMonth = now.get(java.util.Calendar.MONTH) + 1;
        curDay = now.get(java.util.Calendar.DAY_OF_MONTH);
        shownYear = curYear;
        shownMonth = curMonth;
        selected = day(curYear, curMonth, curDay);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        interceptListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        monthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearChangeListener = listener;
    }

    public int getCurYear() {
        return curYear;
    }

    public int getCurMonth() {
        return curMonth;
    }

    public Calendar getSelectedCalendar() {
        return selected;
    }

    /** Limits paging and selection to the days from the first date to the last. */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minIndex = minYear * 12 + minYearMonth;
        maxIndex = maxYear * 12 + maxYearMonth;
        minDay = minYearDay;
        maxDay = maxYearDay;
        int shown = shownYear * 12 + shownMonth;
        if (shown < minIndex || shown > maxIndex) {
            int index = Math.max(minIndex, Math.min(maxIndex, shown));
            showMonth((index - 1) / 12, (index - 1) % 12 + 1);
        }
        invalidate();
    }

    /** Marks the days of the map; the keys are the days' toString(). */
    public void setSchemeDate(Map<String, Calendar> schemeDates) {
        schemes = schemeDates == null ? new HashMap<String, Calendar>() : schemeDates;
        if (selected != null) {
            selected = day(selected.getYear(), selected.getMonth(), selected.getDay());
        }
        invalidate();
    }

    /**
     * smoothScroll is ignored and the month changes at once, whereas the library animates the page
     * change when it is true.
     */
    public void scrollToNext(boolean smoothScroll) {
        int index = shownYear * 12 + shownMonth + 1;
        if (index <= maxIndex) {
            showMonth((index - 1) / 12, (index - 1) % 12 + 1);
        }
    }

    /**
     * As in scrollToNext, smoothScroll is ignored.
     */
    public void scrollToPre(boolean smoothScroll) {
        int index = shownYear * 12 + shownMonth - 1;
        if (index >= minIndex) {
            showMonth((index - 1) / 12, (index - 1) % 12 + 1);
        }
    }

    public void scrollToCurrent() {
        scrollToCalendar(curYear, curMonth, curDay);
    }

    /** Shows the day's month and selects the day (not as a click); the month shown is reported. */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar target = day(year, month, day);
        if (!inRange(target)) {
            return;
        }
        selected = target;
        int oldYear = shownYear;
        shownYear = year;
        shownMonth = month;
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
        if (oldYear != year && yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
        if (selectListener != null) {
            selectListener.onCalendarSelect(selected, false);
        }
        invalidate();
    }

    private void showMonth(int year, int month) {
        int oldYear = shownYear;
        shownYear = year;
        shownMonth = month;
        invalidate();
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(year, month);
        }
        if (oldYear != year && yearChangeListener != null) {
            yearChangeListener.onYearChange(year);
        }
    }

    /** The day with its marks when setSchemeDate gave it some. */
    private Calendar day(int year, int month, int day) {
        Calendar plain = new Calendar();
        plain.setYear(year);
        plain.setMonth(month);
        plain.setDay(day);
        Calendar marked = schemes.get(plain.toString());
        return marked != null ? marked : plain;
    }

    private boolean inRange(Calendar c) {
        int index = c.getYear() * 12 + c.getMonth();
        if (index < minIndex || index > maxIndex) {
            return false;
        }
        return !(index == minIndex && c.getDay() < minDay) && !(index == maxIndex && c.getDay() > maxDay);
    }

    /** The day shown in a cell (row 0..5, column 0..6), which may belong to the month before or after. */
    private Calendar cell(int row, int col) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(shownYear, shownMonth - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, row * 7 + col - (c.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        return day(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    private float rowHeight() {
        return getHeight() / 7f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (7 * 44 * getResources().getDisplayMetrics().density);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f;
        float cellH = rowHeight();
        float density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * density);
        paint.setColor(0xff999999);
        for (int col = 0; col < 7; col++) {
            canvas.drawText(WEEK[col], cellW * (col + 0.5f), cellH * 0.6f, paint);
        }
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 7; col++) {
                Calendar c = cell(row, col);
                float cx = cellW * (col + 0.5f);
                float cy = cellH * (row + 1.5f);
                boolean isSelected = selected != null && c.sameDay(selected.getYear(), selected.getMonth(), selected.getDay());
                if (isSelected) {
                    paint.setColor(SELECTED_COLOR);
                    canvas.drawCircle(cx, cy, Math.min(cellW, cellH) * 0.4f, paint);
                }
                if (c.hasScheme()) {
                    // a mark as white as the grid shows only on the selected day's circle; elsewhere it takes that circle's colour
                    int mark = c.getSchemeColor();
                    paint.setColor(mark != 0 && (isSelected || mark != 0xffffffff) ? mark : SELECTED_COLOR);
                    canvas.drawCircle(cx, cy + cellH * 0.3f, 2.5f * density, paint);
                }
                boolean inMonth = c.getMonth() == shownMonth;
                paint.setColor(isSelected ? 0xffffffff : inMonth && inRange(c) ? 0xff333333 : 0xffcccccc);
                canvas.drawText(String.valueOf(c.getDay()), cx, cy + 5 * density, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - downX;
                float swipe = 48 * getResources().getDisplayMetrics().density;
                if (Math.abs(dx) > swipe && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                    if (dx < 0) {
                        scrollToNext(true);
                    } else {
                        scrollToPre(true);
                    }
                } else {
                    int row = (int) (event.getY() / rowHeight()) - 1;
                    int col = (int) (event.getX() / (getWidth() / 7f));
                    if (row >= 0 && row < 6 && col >= 0 && col < 7) {
                        onDayClick(cell(row, col));
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void onDayClick(Calendar c) {
        if (!inRange(c)) {
            if (selectListener != null) {
                selectListener.onCalendarOutOfRange(c);
            }
            return;
        }
        if (interceptListener != null && interceptListener.onCalendarIntercept(c)) {
            interceptListener.onCalendarInterceptClick(c, true);
            return;
        }
        selected = c;
        if (c.getYear() != shownYear || c.getMonth() != shownMonth) {
            showMonth(c.getYear(), c.getMonth());
        }
        invalidate();
        if (selectListener != null) {
            selectListener.onCalendarSelect(c, true);
        }
    }
}
