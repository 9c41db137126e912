/*
 * Adds no behaviour of its own; each of its three constructors passes its arguments straight to
 * DiscoverBaseVideoArticleView, so it can be used from code or inflated from XML.
 */
package com.zaltenex.newclass.discover.widget.article;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 视频动态布局相关view
 */
public class DiscoverVideoArticleView extends DiscoverBaseVideoArticleView {

    public DiscoverVideoArticleView(@NonNull Context context) {
        super(context);
    }

    public DiscoverVideoArticleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscoverVideoArticleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
