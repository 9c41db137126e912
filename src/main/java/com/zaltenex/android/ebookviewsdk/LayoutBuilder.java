/*
 * Builds left-aligned StaticLayouts with single line spacing, a caller-given extra spacing and
 * font padding included.
 */
package com.zaltenex.android.ebookviewsdk;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * staticLayout 创建封装
 */
public class LayoutBuilder {
    private StaticLayout buildLayout(CharSequence source, TextPaint paint, int width, float spacingadd) {
        return new StaticLayout(source, paint, width, Layout.Alignment.ALIGN_NORMAL, 1.0f, spacingadd, true);
    }

    public StaticLayout createLayout(CharSequence source, TextPaint paint, int width, float spacingadd) {
        try {
            return buildLayout(source, paint, width, spacingadd);
        } catch (IndexOutOfBoundsException e) {
            return buildLayout(source.toString(), paint, width, spacingadd);
        }
    }
}
