/*
 * A marker view that shows a date and a mastered-knowledge count for the highlighted chart entry.
 * refreshContent records the highlight's drawn X and fills both texts from the history bean
 * attached to the entry. getOffset then uses that X to centre the view horizontally, shifting it
 * so it stays between the chart's content edges, and draw pins it to the top of the canvas
 * whatever the point's height.
 */
package com.zaltenex.newclass.cspro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.cspro.response.CSProKnowledgeHistoryRes;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CSProMarkerView extends MarkerView {

    private MPPointF mOffset;
    private float mHighlightDrawX;

    private TextView mTvDate;
    private TextView mTvKnowledgeCount;

    public CSProMarkerView(Context context) {
        super(context, R.layout.cspro_layout_marker_view);
        mTvDate = findViewById(R.id.tv_date);
        mTvKnowledgeCount = findViewById(R.id.tv_knowledge_count);
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        // Passes 0 for Y so the marker always sits at the top edge; posY is ignored.
        super.draw(canvas, posX, 0);
    }

    @Override
    public MPPointF getOffset() {

        // Integer division: a width of 101 gives 50, not 50.5.
        float markerViewHalfWidth = getWidth() / 2;

        Chart chart = getChartView();
        if (chart != null) {
            ViewPortHandler viewPortHandler = chart.getViewPortHandler();
            float contentWidth = viewPortHandler.contentRight();
            if (contentWidth < mHighlightDrawX + markerViewHalfWidth) {
                // 右边放不下了，向左移动
                markerViewHalfWidth = mHighlightDrawX - (viewPortHandler.contentRight() - getWidth());
            } else if (!viewPortHandler.isInBoundsLeft(mHighlightDrawX - markerViewHalfWidth)) {
                // 左边放不下了，向右移动
                markerViewHalfWidth = mHighlightDrawX - viewPortHandler.contentLeft();
            }
        }

        // One point object is reused, and later calls change only x; y stays 0.
        if (mOffset == null) {
            mOffset = new MPPointF(-markerViewHalfWidth, 0);
        } else {
            mOffset.x = -markerViewHalfWidth;
        }

        return mOffset;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        mHighlightDrawX = highlight.getDrawX();

        // The entry's data must be a HistoryBean; any other type throws ClassCastException.
        CSProKnowledgeHistoryRes.HistoryBean data = (CSProKnowledgeHistoryRes.HistoryBean) e.getData();
        mTvDate.setText(data.getDateForMarkerView());
        mTvKnowledgeCount.setText("掌握知识点:"  + data.getCount());

        super.refreshContent(e, highlight);
    }
}
