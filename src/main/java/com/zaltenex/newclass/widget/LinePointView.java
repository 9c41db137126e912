/*
 * Draws seven evenly spaced points joined by a line and highlights one selected point, index 3 by
 * default, which is labelled with a fixed caption. The user changes the selection by tapping a
 * point or by dragging the highlighted one. onDraw recomputes the point coordinates on every pass
 * and stores them in points, and the touch handling reads them through findNearestPoint, so hit
 * testing uses the positions from the last draw. Dragging moves the highlight without notifying
 * anyone; only a finished tap or drag goes through setOnSelectPointWithListener, which reports the
 * index to the OnStepChangeListener.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.utils.DensityUtils;

public class LinePointView extends View {
    private Context context;
    private Paint paint;
    /**
     * Filled in by onDraw; all seven points sit at (0, 0) until the first draw.
     */
    private Point[] points = new Point[7];
    /**
     * Index into points; onDraw only highlights it while it is below 7.
     */
    private int selectedIndex = 3;
    private int downX;
    private boolean isDragging = false;
    private boolean startedOnSelected = false;
    /**
     * Once a move passes the 50 px threshold, this stays true for the rest of the gesture, so
     * later moves keep dragging even when they come back near the start.
     */
    private boolean moveHandled = false;

    private OnStepChangeListener stepChangeListener;

    public LinePointView(Context context) {
        this(context, null);
    }

    public LinePointView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePointView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        paint = new Paint();
        for (int i = 0; i < 7; i++) {
            points[i] = new Point();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(getResources().getColor(R.color.lineViewColor));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(DensityUtils.dp2px(context, 7f));
//        画笔接触点的形状为圆形
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
//        抗锯齿
        paint.setAntiAlias(true);
        int line_count = 6;
        // Six gaps share the width minus 15 dp. With 1 px per dp and a 315 px wide view, (315 -
        // 15) / 6 = 50, so the points land at x = 8, 58, 108, …, 308.
        int width = (getWidth() - DensityUtils.dp2px(context, 15f)) / line_count;
        int height = getHeight() / 2;
        int left_point = DensityUtils.dp2px(context, 8f);
        for (int i = 0; i < 7; i++) {
//            画点
            points[i].x = left_point;
            points[i].y = height;
            canvas.drawPoint(left_point, height, paint);
            left_point += width;
        }

        // The connecting line is drawn after the 7 dp dots, with a 1 dp stroke, between
        // consecutive point centres.
        for (int i = 0; i < line_count; i++) {
            paint.setColor(getResources().getColor(R.color.lineViewColor));
            paint.setStrokeWidth(DensityUtils.dp2px(context, 1f));
            canvas.drawLine(points[i].x, points[i].y, points[i + 1].x, points[i + 1].y, paint);
        }
        if (selectedIndex < 7) {
            int x = points[selectedIndex].x;
            int y = points[selectedIndex].y;
            paint.setColor(getResources().getColor(R.color.line_point_blue_color));
            paint.setStrokeWidth(DensityUtils.dp2px(context, 14f));
            // The enlarged highlight is drawn last, so it covers the line and the plain dot
            // beneath it.
            canvas.drawPoint(x, y, paint);

            if (selectedIndex == 3) {
                paint.setTextSize(DensityUtils.sp2px(context, 12f));
                // The caption is placed below and left of the highlighted point and appears only
                // for index 3.
                canvas.drawText("默认", x - DensityUtils.dp2px(context, 12f), y + DensityUtils.dp2px(context, 23f), paint);
            }
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 判断点所在的位置是否合法
     */
    private boolean isWithinRange(int k, int m) {
        // The tolerance is in raw pixels, not dp, so the hit area does not scale with screen
        // density.
        int range = 70;
        return Math.abs(m - k) <= range;
    }

    /**
     * 使用二分查找最临近的点,如果没有找到最临近的点,返回-1
     */
    private int findNearestPoint(int k) {
        // The binary search relies on points being in ascending x order, which is how onDraw lays
        // them out.
        int low = 0;
        int high = points.length - 1;
        int mid;
        int result = -1;
        boolean finded = false;

        while (low <= high && !finded) {
            mid = (low + high) / 2;
            if (isWithinRange(k, points[mid].x)) {
                finded = true;
                result = mid;
            } else if (k > points[mid].x) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }

        if (finded) {
            // The search stops at the first point within 70 px, which may not be the closest, so
            // these loops step to a neighbour while it is nearer. With points at 8, 58, 108, 158…
            // and a touch at 90, mid 3 (158, off by 68) matches first. The first loop then steps
            // to 108, off by 18, and stops because 58 is off by 32. The result is 2.
            while (result > 0 && Math.abs(k - points[result - 1].x) < Math.abs(k - points[result].x)) {
                result--;
            }
            while (result < points.length - 1 && Math.abs(k - points[result + 1].x) < Math.abs(k - points[result].x)) {
                result++;
            }
        }
        return finded ? result : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int touch_x = (int) event.getX();
        int touch_y = (int) event.getY();
        Log.i("touch ", "touch x " + touch_x + " and touch y " + touch_y);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = touch_x;
                moveHandled = false;
                isDragging = false;
                // A down outside the span from the first to the last point skips the nearest-point
                // check.
                if (touch_x >= points[0].x && touch_x <= points[points.length - 1].x) {
                    if (findNearestPoint(touch_x) == -1) {
                        return true;
                    }
                    if (selectedIndex == findNearestPoint(touch_x)) {
                        startedOnSelected = true;
                    } else {
                        startedOnSelected = false;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A move counts as a drag once it is more than 50 px from the down position; after
                // that, moveHandled keeps it a drag.
                if (Math.abs(touch_x - downX) > 50 || moveHandled) {
                    isDragging = true;
                    moveHandled = true;
                    if (startedOnSelected) {
                        if (findNearestPoint(touch_x) == -1) {
                            return true;
                        }
                        // Moves the highlight during the drag without notifying the listener.
                        setOnSelectPoint(findNearestPoint(touch_x));
                    }
                } else {
                    isDragging = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A drag that began on the selected point commits the point under the release. If
                // the release is outside the span or away from any point, the current index is
                // committed again, so the listener fires in every case.
                if (startedOnSelected && isDragging) {
                    if (touch_x < points[0].x || touch_x > points[points.length - 1].x) {
                        setOnSelectPointWithListener(selectedIndex);
                        return true;
                    }
                    if (findNearestPoint(touch_x) == -1) {
                        setOnSelectPointWithListener(selectedIndex);
                        return true;
                    }
                    setOnSelectPointWithListener(findNearestPoint(touch_x));
                    isDragging = false;
                } else if (!startedOnSelected && !isDragging) {
                    if (touch_x >= points[0].x && touch_x <= points[points.length - 1].x) {
                        if (findNearestPoint(touch_x) == -1) {
                            return true;
                        }
                        setOnSelectPointWithListener(findNearestPoint(touch_x));
                    } else return true;
                } else {
                    // The remaining cases, a tap on the selected point or a drag that started
                    // elsewhere, leave the selection unchanged.
                    return true;
                }
                break;
            default:
                break;
        }
        // Returning true on down keeps the move and up events of the gesture coming to this view.
        return true;
    }

    public void setOnSelectPoint(int index) {
        selectedIndex = index;
        invalidate();
    }

    /**
     * Notifies the listener even when index equals the current selection.
     */
    public void setOnSelectPointWithListener(int index) {
        selectedIndex = index;
        if (stepChangeListener != null) {
            stepChangeListener.onStepSelected(selectedIndex);
        }
        invalidate();
    }

    public void setOnStepChangeListener(OnStepChangeListener stepChangeListener) {
        this.stepChangeListener = stepChangeListener;
    }

    public interface OnStepChangeListener {
        void onStepSelected(int index);
    }
}
