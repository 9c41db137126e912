/*
 * Both shorter constructors chain to the three-argument one with no default style, so initView
 * runs exactly once per construction.
 */
package com.zaltenex.newclass.widget.tree.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that builds its content in initView, called from every constructor.
 */
public class BaseRelativeLayout extends RelativeLayout {

    public BaseRelativeLayout(Context context) {
        this(context, null);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, LayoutInflater.from(context), attrs);
    }

    /**
     * Called from the superclass constructor, before a subclass's own field initializers run, so
     * an override must not rely on those fields, and values it gives them are overwritten.
     */
    protected void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
    }
}
