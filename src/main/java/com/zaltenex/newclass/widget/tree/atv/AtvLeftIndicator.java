/*
 * Vertical connector for a tree row, sized to fit the row: a green toggle image centered between a
 * top and a bottom line. setIndicatorHeight sets the view's own height and picks the leaf,
 * expanded or folded drawable. It sizes each line to half the height minus half the icon. It then
 * sets line visibility from the public topHidden and bottomHidden flags, which callers set
 * beforehand.
 */
package com.zaltenex.newclass.widget.tree.atv;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.widget.tree.container.BaseRelativeLayout;

public class AtvLeftIndicator extends BaseRelativeLayout {

    private ImageView topLine;
    private ImageView bottomLine;
    private ImageView toggleImage;

    /**
     * Kept from initView so setIndicatorHeight can load drawables.
     */
    private Context context;

    private float height;

    //隐藏顶部的线
    public boolean topHidden;

    //隐藏底部的线
    public boolean bottomHidden;

    public AtvLeftIndicator(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        this.context = context;
        inflater.inflate(R.layout.widget_atv_indicator, this);
        toggleImage = findViewById(R.id.image_toggle);
        topLine = findViewById(R.id.image_line_top);
        bottomLine = findViewById(R.id.image_line_bottom);
    }

    public AtvLeftIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AtvLeftIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs layout params already set, so the view must be inside a parent before this call.
     */
    public void setIndicatorHeight(float indicatorHeight, boolean hasChildren, boolean isExpand) {
        height = indicatorHeight;
        getLayoutParams().height = Math.round(height);
        requestLayout();

        int drawableRes = getIndicatorDrawableRes(hasChildren, isExpand);
        Drawable drawable = context.getResources().getDrawable(drawableRes);
        if (drawable != null) {
            toggleImage.setImageDrawable(drawable);
            // For example, with a height of 100 and a 31px icon, integer division rounds the
            // icon's half down to 15, so each line gets 35.
            topLine.getLayoutParams().height =
                    Math.round((height / 2) - (drawable.getIntrinsicHeight() / 2));

            bottomLine.getLayoutParams().height =
                    Math.round((height / 2) - (drawable.getIntrinsicHeight() / 2));
            topLine.requestLayout();
            bottomLine.requestLayout();
        }

        // An expanded row always shows its bottom line so it reaches its children; only the top
        // flag is honoured.
        if (isExpand) {
            setLineVisibility(topHidden, false);
        } else {
            setLineVisibility(topHidden, bottomHidden);
        }
    }

    /**
     * INVISIBLE keeps each line's space, so the icon stays centered.
     */
    public void setLineVisibility(boolean topLineHidden, boolean bottomLineHidden) {
        topLine.setVisibility(topLineHidden ? INVISIBLE : VISIBLE);
        bottomLine.setVisibility(bottomLineHidden ? INVISIBLE : VISIBLE);
    }

    private int getIndicatorDrawableRes(boolean hasChildren, boolean isExpand) {
        if (!hasChildren) {
            return R.drawable.level_drawable_tree_indicator_none_green;
        } else {
            if (isExpand) {
                return R.drawable.level_drawable_tree_indicator_expand_green;
            } else {
                return R.drawable.level_drawable_tree_indicator_fold_green;
            }
        }
    }

}
