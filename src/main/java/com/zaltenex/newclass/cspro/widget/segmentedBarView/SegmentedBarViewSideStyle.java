/*
 * Three int codes for the segmented bar's side style: normal, rounded, angled.
 */
package com.zaltenex.newclass.cspro.widget.segmentedBarView;

public class SegmentedBarViewSideStyle {
    public static final int NORMAL = 0;
    public static final int ROUNDED = 1;
    public static final int ANGLE = 2;
}
