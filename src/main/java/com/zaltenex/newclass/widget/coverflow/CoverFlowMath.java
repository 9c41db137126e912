/*
 * Static helpers for the cover-flow code: a clamp, and a count of how many page margins a
 * horizontal move lies beyond the centre page.
 */
package com.zaltenex.newclass.widget.coverflow;

public class CoverFlowMath {

    /**
     * Both bounds use integer division before widening to float. With width 1000 and margin 200
     * the left bound is 400, so moceX 100 returns -ceil(1.5) = -2; the right bound is 600, so
     * moceX 950 returns ceil(1.75) = 2.
     */
    public static int computeScrollPages(int pageWidth, int pageMargin, float startX, float moceX) {
        float endPageX = (pageWidth - pageMargin) / 2;
        // 目标位置与开始位置超过一页的
        if (startX < endPageX && moceX < endPageX) {
            float downPages = (endPageX - moceX) / pageMargin;
            return -(int) Math.ceil(downPages);
        }
        endPageX = (pageWidth + pageMargin) / 2;
        if (startX > endPageX && moceX > endPageX) {
            float upPages = (moceX - endPageX) / pageMargin;
            return (int) Math.ceil(upPages);
        }
        return 0;
    }

    /**
     * max is applied last, so if min is greater than max the result is max.
     */
    public static float clamp(float value, float min, float max) {
        return Math.min(max, Math.max(min, value));
    }
}
