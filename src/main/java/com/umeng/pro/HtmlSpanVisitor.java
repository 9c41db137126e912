package com.umeng.pro;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import org.htmlcleaner.TagNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the spans and styled ranges found while the tree is walked, and the CSS rules met in
 * style elements. The spans are set once the whole text is built, innermost last.
 */
public class HtmlSpanVisitor {

    private interface PendingSpan {
        void apply(HtmlSpanner spanner, SpannableStringBuilder builder);
    }

    private final List<PendingSpan> pending = new ArrayList<PendingSpan>();
    private final List<HtmlStyles.Rule> rules = new ArrayList<HtmlStyles.Rule>();

    public void addSpan(final Object span, final int start, final int end) {
        // An empty range gets no span.
        if (end <= start) {
            return;
        }
        pending.add(new PendingSpan() {
            @Override
            public void apply(HtmlSpanner spanner, SpannableStringBuilder builder) {
                builder.setSpan(span, start, Math.min(end, builder.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        });
    }

    public void pushStyle(final StyledRange range) {
        pending.add(new PendingSpan() {
            @Override
            public void apply(HtmlSpanner spanner, SpannableStringBuilder builder) {
                range.apply(spanner, builder);
            }
        });
    }

    public void registerRule(HtmlStyles.Rule rule) {
        rules.add(rule);
    }

    /**
     * The handler's style with every CSS rule that matches the node laid over it, in the order the
     * rules were read.
     */
    public SpanStyle resolveStyle(TagNode node, SpanStyle style) {
        SpanStyle result = style;
        for (HtmlStyles.Rule rule : rules) {
            if (rule.matches(node)) {
                result = rule.apply(result);
            }
        }
        return result;
    }

    public void applySpans(HtmlSpanner spanner, SpannableStringBuilder builder) {
        // Handlers of inner elements finish first, so going backwards sets outer spans first.
        for (int i = pending.size() - 1; i >= 0; i--) {
            pending.get(i).apply(spanner, builder);
        }
    }
}
