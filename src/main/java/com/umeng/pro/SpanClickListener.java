/*
 * Callback that applies spans to a builder using the given HtmlSpanner.
 */
package com.umeng.pro;

import android.text.SpannableStringBuilder;

public interface SpanClickListener {
    void applySpans(HtmlSpanner mHtmlSpanner, SpannableStringBuilder strBuilder);
}
