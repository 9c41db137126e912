/*
 * Two int codes choosing one-sided or two-sided side text for the segmented bar.
 */
package com.zaltenex.newclass.cspro.widget.segmentedBarView;

public class SegmentedBarViewSideTextStyle {
    public static final int ONE_SIDED = 0;
    public static final int TWO_SIDED = 1;
}
