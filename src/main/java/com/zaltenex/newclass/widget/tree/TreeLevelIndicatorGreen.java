/*
 * Draws the tree connector column for one row: a toggle image between a top and a bottom line.
 * initView inflates the layout and caches the three images, and updateIndicator depends on those
 * cached views. It sets line visibility from the row's place among its siblings, passes the tree
 * depth to the toggle image as its drawable level, and picks a green background for leaf, expanded
 * or folded rows.
 */
package com.zaltenex.newclass.widget.tree;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.widget.tree.container.BaseRelativeLayout;

public class TreeLevelIndicatorGreen extends BaseRelativeLayout {

    private ImageView topLine;
    private ImageView bottomLine;
    private ImageView toggleImage;

    public TreeLevelIndicatorGreen(Context context) {
        super(context);
    }

    @Override
    protected void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_tree_level_indicator, this);

        toggleImage = (ImageView) findViewById(R.id.image_toggle);
        topLine = (ImageView) findViewById(R.id.image_line_top);
        bottomLine = (ImageView) findViewById(R.id.image_line_bottom);
    }

    public TreeLevelIndicatorGreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TreeLevelIndicatorGreen(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hides the top line for a first child and the bottom line for a last child. GONE is used, so
     * the toggle image is not joined to a neighbour on that side.
     */
    public void updateIndicator(int level, boolean hasChildren, boolean isExpanded,
                                boolean isFirstChild, boolean isLastChild) {
        topLine.setVisibility(isFirstChild ? GONE : VISIBLE);
        bottomLine.setVisibility(isLastChild ? GONE : VISIBLE);
        toggleImage.setImageLevel(level);
        toggleImage.setBackgroundResource(getBackgroundRes(hasChildren, isExpanded));
    }

    private int getBackgroundRes(boolean hasChildren, boolean isExpanded) {
        if (!hasChildren) {
            return R.drawable.level_drawable_tree_indicator_none_green;
        } else {
            if (isExpanded) {
                return R.drawable.level_drawable_tree_indicator_expand_green;
            } else {
                return R.drawable.level_drawable_tree_indicator_fold_green;
            }
        }
    }

}
