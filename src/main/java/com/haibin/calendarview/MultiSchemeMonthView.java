/*
 * Lays out a month grid of seven columns and routes each drawn day to the subclass hooks
 * drawSchemeBackground, drawSchemeDot and drawDayText. It also handles taps by recording the
 * tapped index and notifying listeners. onDraw sets q from the view width, sets the baseline r and
 * calls h(), then walks list o over z rows of seven, calling drawItem with each position. Whether
 * two neighboring days join is decided by looking up each neighbor's key in map a.m0 and comparing
 * f() values. The index stored in v by onClick is what drawItem compares against to mark the
 * selected cell.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 多标记月视图基类
 */
public abstract class MultiSchemeMonthView extends BaseMonthView {

    protected Calendar prevCalendar;
    protected Calendar nextCalendar;


    public MultiSchemeMonthView(Context context) {
        super(context);
    }

    /**
     * The cell origin is col*q plus a.d() horizontally and row*p vertically. For example, with
     * q=100, a.d()=20 and col=2, x is 220.
     */
    protected void drawItem(Canvas canvas, Calendar calendar, int row, int col, int position) {
        /**
         * 日历卡X起点坐标 = 日历卡索引 * 日历卡宽度 + 内边距
         */
        int cx = col * q + a.d();
        /**
         * 日历卡Y起点坐标 = 日历卡索询 * 日历卡高度
         */
        int cy = row * p;


        b(cx, cy);

        // v holds the index in o set by onClick, so the selection follows list position, not date.
        final boolean isSelected = (position == v);

        //存在标记，画多标记的圆
        boolean isDrawScheme = calendar.k();
        if (isDrawScheme) {
            final boolean isSameNext = isSameSchemeWithNext(calendar);
            final boolean isSamePrevious = isSameSchemeWithPrevious(calendar);
            /**
             * 设置标记填充色，无标记色时使用默认色
             */
            int schemeColor = calendar.f() != 0 ? calendar.f() : a.E();
            h.setColor(schemeColor);
            drawSchemeBackground(canvas, calendar, cx, cy, true, isSameNext, isSamePrevious);
        }
        //是否选择状态下当前日期
        if (isSelected) {
            drawSchemeDot(canvas, calendar, cx, cy, true);
        }
        drawDayText(canvas, calendar, cx, cy, isDrawScheme, isSelected);
    }

    /**
     * 是否存在标记
     *
     * @param calendar 日历卡
     * @return 是否存在事件标记
     */
    protected boolean hasScheme(Calendar calendar) {
        // Days are keyed by Calendar.toString(). The same key is used to fetch the stored day in
        // the two neighbor checks below.
        return a.m0.containsKey(calendar.toString());
    }


    /**
     * 标记时间相同上个时间
     *
     * @param calendar 当前日历卡
     * @return 判断前一个日历卡是否标记与自己相同标记
     */
    protected boolean isSameSchemeWithPrevious(Calendar calendar) {
        // Neighbors join only when their f() values are equal. Adjacent marked days with different
        // values get separate shapes, while two days that both have 0 still join.
        Calendar prev = CalendarUtil.a(calendar);
        if (hasScheme(prev)) {
            Calendar prevCalendar = a.m0.get(prev.toString());
            return prevCalendar != null && prevCalendar.f() == calendar.f();
        }

        return false;
    }

    /**
     * 标记时间相同下一个时间
     *
     * @param calendar 当前日历卡
     * @return 判断后个日历卡是否标记与自己相同标记
     */
    protected boolean isSameSchemeWithNext(Calendar calendar) {
        Calendar next = CalendarUtil.b(calendar);
        if (hasScheme(next)) {
            Calendar nextCalendar = a.m0.get(next.toString());
            return nextCalendar != null && nextCalendar.f() == calendar.f();
        }
        return false;
    }


    /**
     * 绘制标记事件背景色
     *
     * @param canvas         canvas
     * @param calendar       日历卡
     * @param x              日历卡x起点坐标
     * @param y              日历卡y起点坐标
     * @param hasScheme      是否是标记的日期
     * @param isSameNext     下一天是否同一个标记
     * @param isSamePrevious 前一天是否同一个标记
     */
    protected abstract boolean drawSchemeBackground(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSameNext, boolean isSamePrevious);

    /**
     * 绘制日期文本及标记
     *
     * @param canvas     canvas
     * @param calendar   日历卡
     * @param x          日历Card x起点坐标
     * @param y          日历Card y起点坐标
     * @param hasScheme  是否是标记的日期
     * @param isSelected 是否选中
     */
    protected abstract void drawDayText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);


    /**
     * 绘制选中日期的样式
     */
    protected abstract void drawSchemeDot(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);



    protected void calculateTextBaseLine() {
        Paint.FontMetrics metrics = b.getFontMetrics();
        // The text box spans from top to bottom around the baseline, and this formula centers that
        // box in the cell. For example, with p=80, top=-30 and bottom=8, r = 40 + 19 - 8 = 51, so
        // the box spans 21..59 and is centered at 40.
        r = p / 2 + (metrics.bottom - metrics.top) / 2 - metrics.bottom;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every early return still calls trackViewOnClick, so each tap is reported whichever
        // branch handles it.
        if (!u) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        Calendar calendar = getIndex();
        if (calendar == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        /**
         * 该显示模式下非当月日期不响应点击
         */
        if (a.y() == 1 && !calendar.n()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // When b(calendar) is true, the tap goes to a.n0 and selection does not change. When
        // a(calendar) is false, only a.q0 is told.
        if (b(calendar)) {
            a.n0.b(calendar, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (!a(calendar)) {
            if (a.q0 != null) {
                a.q0.a(calendar);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        calendar.toString();
        this.v = o.indexOf(calendar);

        if (!calendar.n()) {
            if (w != null) {
                int currentItem = w.getCurrentItem();
                // Tapping a day for which calendar.n() is false turns the pager. An index under 7
                // (the first row) goes one page back, and any other index goes one page forward.
                if (this.v < 7) {
                    currentItem = currentItem - 1;
                } else {
                    currentItem = currentItem + 1;
                }
                w.setCurrentItem(currentItem);// 上个月或下个月
            }
        }

        if (a.s0 != null) {
            a.s0.a(calendar, true);
        }
        if (a.o0 != null) {
            a.o0.a(calendar, true);
        }
        if (n != null) {
            // n gets the index in o when calendar.n() is true. Otherwise it gets the value
            // CalendarUtil.b computes from the day and a.P().
            if (calendar.n()) {
                n.c(o.indexOf(calendar));
            } else {
                n.d(CalendarUtil.b(calendar, a.P()));
            }
        }
        if (a.q0 != null) {
            a.q0.a(calendar, a.A0.size(), a.m());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With z at 0 there are no rows, so nothing is drawn.
        if (z == 0) {
            return;
        }
        //日历卡宽度
        q = (getWidth() - 2 * a.d()) / 7;
        calculateTextBaseLine();
        h();
        //日历卡个数
        int temp = z * 7;
        int position = 0;//索引指针
        for (int j = 0; j < z; j++) {
            for (int i = 0; i < 7; i++) {
                // o must hold an entry for every position reached, because the fetch runs before
                // the mode checks below.
                Calendar calendar = o.get(position);
                // In mode 1, drawing stops once position passes o.size() - B, and days for which
                // n() is false are skipped while still advancing position, so their cells stay
                // blank. In mode 2, drawing stops at z*7.
                if (a.y() == 1) {
                    if (position > o.size() - B) {
                        return;
                    }
                    if (!calendar.n()) {
                        position++;
                        continue;
                    }
                } else if (a.y() == 2) {
                    if (position >= temp) {
                        return;
                    }
                }
                try {
                    prevCalendar = (position - 1 >= 0) ? o.get(position - 1) : null;
                    // nextCalendar is null for the last cell, at position temp - 1.
                    nextCalendar = (position + 1 >= 0 && position + 1 < temp) ? o.get(position + 1) : null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                drawItem(canvas, calendar, j, i, position);
                position++;
            }
        }
    }
}
