/*
 * Turns a value with its entry, index and viewport handler into label text.
 */
package com.umeng.pro;

public interface LabelFormatter {
    public String formatLabel(float value, PaddedView entry, int entryIndex, ImageZoomMatrix viewPortHandler);
}
