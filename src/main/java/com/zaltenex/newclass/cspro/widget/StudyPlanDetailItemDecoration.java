/*
 * Draws a vertical timeline down the left side of a RecyclerView, with one colored dot per study
 * row. getItemOffsets shifts every item right by mDerocationWidth, and onDraw paints into that
 * gap. For each visible child of the two supported view kinds, onDraw draws a thin line segment
 * over the item's height, then a circle at its vertical center. The circle's color comes from the
 * row's data. One Paint is shared and recolored before each shape, so the line color has to be set
 * again every time.
 */
package com.zaltenex.newclass.cspro.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.cspro.entity.CSProTodayStudyReportBean;
import com.velrono.data.server.cspro.response.CSProStudyPlanDetailRes;
import com.lorlanex.android.platform.utils.DensityUtils;

public class StudyPlanDetailItemDecoration extends RecyclerView.ItemDecoration {

    private static final int COLOR_TYPE_VIDEO = 0xFF4DA0FF; // 观看视频
    private static final int COLOR_TYPE_MATERIAL = 0xFF2AC4E5; // 阅读资料
    private static final int COLOR_TYPE_HOMEWORK = 0xFFAA9BFB; // 练习题目

    /**
     * Gutter width reserved left of each item; the line and dot are centered in it at paddingLeft
     * + width / 2, e.g. 10dp at density 3 gives 30px and startX = paddingLeft + 15.
     */
    private int mDerocationWidth = DensityUtils.dp2px(10.0F);
    private int mLineColor = 0xFF999999; // 线的颜色
    /**
     * Radius in raw pixels; this default is kept only when the constructor receives a value of
     * zero or less.
     */
    private int mOvalRadius = 12; // 圆圈半径
    /**
     * Line thickness in pixels; also added past each item's bottom so consecutive segments overlap
     * by one pixel and leave no gap.
     */
    private int mDividerWidth = 1;
    private Paint mPaint;

    public StudyPlanDetailItemDecoration(int lineColor, int ovalRadius) {
        mPaint = new Paint();
        mLineColor = lineColor;
        mPaint.setColor(mLineColor);
        mPaint.setAntiAlias(true);
        // A non-positive radius is ignored rather than drawing an invisible or inverted circle.
        if (ovalRadius > 0) {
            mOvalRadius = ovalRadius;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 在Item左侧留出绘制竖线和圆点的空间
        outRect.left += mDerocationWidth;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childcount = parent.getChildCount();

        Rect rectStart = new Rect();
        rectStart.left = parent.getPaddingLeft();

        for (int i = 0; i < childcount; i++) {
            // 获取每一个Item位置
            View child = parent.getChildAt(i);
            if (child instanceof CSProStudyPlanDetailView) {
                CSProStudyPlanDetailView studyPlanDetailView = (CSProStudyPlanDetailView) child;
                // 获取Item的范围
                int top = child.getTop();
                int bottom = child.getBottom();
                int height = child.getMeasuredHeight();
                int startX = parent.getPaddingLeft() + mDerocationWidth / 2;
                // 设置线的绘制范围，范围为Item的上下两边和内容区域的左边
                int lineStartX = startX;
                int lineStartY = top;
                // i indexes visible children, not adapter positions, so the line starts at the
                // middle of whichever item is currently topmost on screen.
                if (i == 0) {
                    // 第一条线从Item的中点开始绘制
                    lineStartY = top + height / 2;
                }
                int lineEndX = startX + mDividerWidth;
                int lineEndY = bottom + mDividerWidth;
                // Reset needed because the previous row's dot left its type color on the shared
                // paint.
                mPaint.setColor(mLineColor);
                canvas.drawRect(lineStartX, lineStartY, lineEndX, lineEndY, mPaint);

                // 设置圆点中心的Y坐标以及X坐标
                int ovalCircleY = top + height / 2;
                int ovalCircleX = startX;
                CSProStudyPlanDetailRes.StudyPlanDetail studyPlanDetail = studyPlanDetailView.getStudyPlanDetail();
                // With no detail data the dot keeps the line color set just above.
                if (studyPlanDetail != null) {
                    // An objType of 2 wins over resourceType; only other objTypes fall through to
                    // choose between reading and video colors.
                    if (studyPlanDetail.getObjType() == 2) {
                        // 练习
                        mPaint.setColor(COLOR_TYPE_HOMEWORK);
                    } else {
                        if (studyPlanDetail.getResourceType() == 2) {
                            // 阅读
                            mPaint.setColor(COLOR_TYPE_MATERIAL);
                        } else {
                            // 观看视频
                            mPaint.setColor(COLOR_TYPE_VIDEO);
                        }
                    }
                }
                canvas.drawCircle(ovalCircleX, ovalCircleY, mOvalRadius, mPaint);
            }

            if (child instanceof CSProStudyReportKnowledgeItemView) {
                CSProTodayStudyReportBean.KnowloegeItemBean knowloegeItemBean = ((CSProStudyReportKnowledgeItemView) child).getKnowloegeItemBean();
                // 资源类型为 -100 时停止绘制
                if (knowloegeItemBean != null && knowloegeItemBean.getResourceType() == -100) {
                    // Returning ends the whole loop, so this row and every visible row after it
                    // get no line or dot.
                    return;
                }
                // 获取Item的范围
                int top = child.getTop();
                int bottom = child.getBottom();
                int height = child.getMeasuredHeight();
                int startX = parent.getPaddingLeft() + mDerocationWidth / 2;
                // 设置线的绘制范围，范围为Item的上下两边和内容区域的左边
                int lineStartX = startX;
                // Same geometry as the plan-detail branch: the segment spans top to bottom + 1,
                // except for the first visible child, where it starts at the middle.
                int lineStartY = top;
                if (i == 0) {
                    // 第一条线从Item的中点开始绘制
                    lineStartY = top + height / 2;
                }
                int lineEndX = startX + mDividerWidth;
                int lineEndY = bottom + mDividerWidth;
                mPaint.setColor(mLineColor);
                canvas.drawRect(lineStartX, lineStartY, lineEndX, lineEndY, mPaint);

                // 设置圆点中心的Y坐标以及X坐标
                int ovalCircleY = top + height / 2;
                int ovalCircleX = startX;
                if (knowloegeItemBean != null) {
                    // Here the type comes from resourceType alone: 2 is reading, 3 is practice,
                    // and any other value, including unknown ones, gets the video color.
                    if (knowloegeItemBean.getResourceType() == 2) {
                        // 阅读
                        mPaint.setColor(COLOR_TYPE_MATERIAL);
                    } else if (knowloegeItemBean.getResourceType() == 3) {
                        // 练习
                        mPaint.setColor(COLOR_TYPE_HOMEWORK);
                    } else {
                        // 观看视频
                        mPaint.setColor(COLOR_TYPE_VIDEO);
                    }
                }
                // Drawn after the line so the dot sits on top of it.
                canvas.drawCircle(ovalCircleX, ovalCircleY, mOvalRadius, mPaint);
            }
        }
    }
}
