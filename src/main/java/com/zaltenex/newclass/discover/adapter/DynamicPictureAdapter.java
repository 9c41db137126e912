/*
 * Grid adapter for picked pictures that adds one trailing add cell while the picture count is
 * below the inherited itemHeight value, and supplies the item and add layouts to the base grid.
 */
package com.zaltenex.newclass.discover.adapter;

import android.content.Context;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.widget.photopicker.PhotoGridAdapter;

public class DynamicPictureAdapter extends PhotoGridAdapter {

    public DynamicPictureAdapter(Context context, int column, int padding, int maxLength) {
        super(context, column, padding, maxLength);
    }

    @Override
    protected int getItemLayoutRes() {
        return R.layout.discover_dynamic_picture_item;
    }

    @Override
    protected int getAddLayoutRes() {
        return R.layout.discover_dynamic_picture_add_item;
    }

    @Override
    protected int getAddCount() {
        return 0;
    }

    /**
     * With 4 pictures below that limit this returns 5, the fifth being the add cell; at or above
     * the limit only the pictures are counted.
     */
    @Override
    public int getItemCount() {
        if (getDatas().size() >= itemHeight) {
            return getDatas().size();
        }
        return getDatas().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (getDatas().size() >= itemHeight) {
            return 1;
        }
        // Type 2 marks the add cell, which sits at the position just past the last picture.
        if (position == getDatas().size()) {
            return 2;
        }
        return 1;
    }
}
