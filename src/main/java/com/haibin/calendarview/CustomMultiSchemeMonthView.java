/*
 * Draws each cell of a month grid that can carry several marks. It draws rounded bands that join
 * runs of marked days, fills a circle behind the selected day, draws the day number (or "今日" when
 * calendar.m() is true), and puts an icon under the text for schemes of type 100 or 102. The base
 * class's drawItem sets paint h's color and calls drawSchemeBackground, then drawSchemeDot for the
 * selected cell only, then drawDayText. That order puts the text and icons on top. h() must run
 * before any cell is drawn, because it sets radius, which both background methods use. The four
 * icon bitmaps are built on first use and reused on later draws.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.cs.crazyschool.R;

import java.util.List;

/**
 * 多标记月视图：绘制标记区间背景、选中圆及学习/直播标记图标
 */
public class CustomMultiSchemeMonthView extends MultiSchemeMonthView {
    /**
     * Built lazily in drawDayText and kept for the life of the view, so each resource is decoded
     * or rasterized at most once.
     */
    private Bitmap learnedWhiteIcon;
    private Bitmap learnedBlueIcon;
    private Bitmap liveCircleBitmap;
    private Bitmap liveCircleWhiteBitmap;

    /**
     * 标记圆及区间背景的半径
     */
    protected int radius;

    /**
     * Turns off fake bold on the three paints that drawDayText draws day text with (k when
     * selected, b or c_3 otherwise).
     */
    public CustomMultiSchemeMonthView(Context context) {
        super(context);
        b.setFakeBoldText(false);
        c_3.setFakeBoldText(false);
        k.setFakeBoldText(false);
    }

    @Override
    protected void drawSchemeDot(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Fills a circle of radius around the cell center with paint i. Because drawItem calls
        // this after the range background, the circle sits over the band.
        canvas.drawCircle(x + q / 2, y + p / 2, radius, i);
    }

    @Override
    protected void h() {
        // Integer division runs before the multiply, so the result is truncated. For example, with
        // q=100 and p=83, 83/5 = 16 and 16*2 = 32, not 33.2.
        radius = Math.min(q, p) / 5 * 2;
        // FILL makes the rectangles and circles drawn with h in drawRangeBackground solid.
        h.setStyle(Paint.Style.FILL);
    }

    @Override
    protected boolean drawSchemeBackground(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSameWithNext, boolean isSameWithPrevious) {
        int cx = x + q / 2;
        int cy = y + p / 2;

        // When a.P() is 1, a day for which CalendarUtil.c returns 6 is not joined to the previous
        // day, and one returning 0 is not joined to the next, so the band stops at those cells.
        // The boolean result is not read by drawItem.
        if (a.P() == 1) {
            if (CalendarUtil.c(calendar) == 6) {
                isSameWithPrevious = false;
            }
            if (CalendarUtil.c(calendar) == 0) {
                isSameWithNext = false;
            }
        }
        drawRangeBackground(canvas, x, isSameWithNext, isSameWithPrevious, cx, cy);
        return false;
    }

    /**
     * 绘制选定范围日期，包含第一天和最后一天的区间背景色
     *
     * @param canvas             canvas
     * @param x                  日历卡x起点坐标
     * @param isSameNext         是否绘制左半区间
     * @param isSameWithPrevious 是否绘制右半区间
     * @param cx                 日历卡中心点x
     * @param cy                 日历卡中心点y
     */
    protected void drawRangeBackground(Canvas canvas, int x, boolean isSameNext, boolean isSameWithPrevious, int cx, int cy) {
        // Each band is 2*radius tall and centered on cy. If both flags are set, a rectangle spans
        // the full cell width. If only isSameNext is set, the left half is filled up to cx and
        // capped with a circle. If only isSameWithPrevious is set, the right half is filled and
        // capped with a circle. If neither is set, only the circle is drawn.
        if (isSameNext) {
            if (isSameWithPrevious) {
                canvas.drawRect(x, cy - radius, x + q, cy + radius, h);
            } else {
                canvas.drawRect(x, cy - radius, cx, cy + radius, h);
                canvas.drawCircle(cx, cy, radius, h);
            }

        } else {
            if (isSameWithPrevious) {
                canvas.drawRect(cx, cy - radius, x + q, cy + radius, h);
            }
            canvas.drawCircle(cx, cy, radius, h);
        }
    }

    @Override
    protected void drawDayText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // r comes from calculateTextBaseLine, so this baseline centers the text vertically in a
        // cell of height p.
        float baselineY = r + y;
        int cx = x + q / 2;

        String text = String.valueOf(calendar.b());
        if (calendar.m()) {
            text = "今日";
        }

        float textWidth;
        // The paint used to draw the text is also used to measure it, so the measured width
        // matches what was drawn. Icons are centered under this width.
        if (isSelected) {
            canvas.drawText(text, cx, baselineY, k);
            textWidth = k.measureText(text);
        } else {
            Paint textPaint;
            if (calendar.n()) {
                textPaint = b;
            } else {
                textPaint = c_3;
            }
            canvas.drawText(text, cx, baselineY, textPaint);
            textWidth = textPaint.measureText(text);
        }
        int dayTextWidth = (int) textWidth;


        // hasScheme is calendar.k() from drawItem, so unmarked days get text only.
        if (!hasScheme) {
            return;
        }
        List<Calendar.Scheme> schemes = calendar.g();
        if (schemes == null || schemes.size() <= 0) {
            return;
        }
        // The first scheme of type 100 draws its icon and returns, so no later scheme in the list
        // is drawn. A type-102 icon draws and the loop goes on, so a type-100 scheme that comes
        // later would draw over it at the same spot.
        for (Calendar.Scheme scheme : schemes) {
            if (scheme == null) {
                continue;
            }
            if (scheme.b() == 100) {
                Bitmap resultBmp;
                int bmpWidth;
                float bmpX;
                float bmpY;
                if (isSelected) {
                    if (learnedWhiteIcon == null) {
                        learnedWhiteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.cspro_ic_study_plan_learned_white);
                    }
                    resultBmp = learnedWhiteIcon;
                    bmpWidth = resultBmp.getWidth();
                    // Because dayTextWidth/2 is integer division, this lands near cx - bmpWidth/2.
                    // For example, with cx=50, dayTextWidth=30 and bmpWidth=20: 50 - 15 + 5 = 40.
                    // The top edge is the baseline plus k's descent, even for unselected text.
                    bmpX = cx - dayTextWidth / 2 + (dayTextWidth - bmpWidth) / 2;
                    bmpY = baselineY + k.getFontMetrics().descent;
                    canvas.drawBitmap(resultBmp, bmpX, bmpY, k);
                } else {
                    if (learnedBlueIcon == null) {
                        learnedBlueIcon = BitmapFactory.decodeResource(getResources(), R.drawable.cspro_ic_study_plan_learned_blue);
                    }
                    resultBmp = learnedBlueIcon;
                    bmpWidth = resultBmp.getWidth();
                    bmpX = cx - dayTextWidth / 2 + (dayTextWidth - bmpWidth) / 2;
                    bmpY = baselineY + k.getFontMetrics().descent;
                    canvas.drawBitmap(resultBmp, bmpX, bmpY, k);
                }
                return;
            }
            if (scheme.b() == 102) {
                Bitmap resultBmp;
                if (isSelected) {
                    if (liveCircleWhiteBitmap == null) {
                        // The drawable is rasterized once onto a bitmap of its intrinsic size.
                        // createBitmap throws if that width or height is not positive.
                        Drawable drawable = getResources().getDrawable(R.drawable.shape_sc_live_circle_white);
                        liveCircleWhiteBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas bmpCanvas = new Canvas(liveCircleWhiteBitmap);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        drawable.draw(bmpCanvas);
                    }
                    resultBmp = liveCircleWhiteBitmap;
                } else {
                    if (liveCircleBitmap == null) {
                        Drawable drawable = getResources().getDrawable(R.drawable.shape_sc_live_circle);
                        liveCircleBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas bmpCanvas = new Canvas(liveCircleBitmap);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        drawable.draw(bmpCanvas);
                    }
                    resultBmp = liveCircleBitmap;
                }
                int bmpWidth = resultBmp.getWidth();
                float bmpX = cx - dayTextWidth / 2 + (dayTextWidth - bmpWidth) / 2;
                float bmpY = baselineY + k.getFontMetrics().descent;
                canvas.drawBitmap(resultBmp, bmpX, bmpY, k);
            }
        }
    }
}
