/*
 * Builds a pie-chart TouchTarget for a slice index from that entry's y value, the touch point and
 * the set's axis dependency, with a fixed 0 as the fifth argument.
 */
package com.umeng.pro;

import com.github.mikephil.charting.charts.PieChart;

public class PieHighlighter extends RadialChartHighlighter<PieChart> {
    public PieHighlighter(PieChart chart) {
        super(chart);
    }

    @Override
    protected TouchTarget getHighlight(int index, float x, float y) {
        ChartDataSet<PieSliceEntry> set = this.chart.getData().l();
        PieSliceEntry entry = set.getEntryForIndex(index);
        return new TouchTarget(index, entry.getY(), x, y, 0, set.getAxisDependency());
    }
}
