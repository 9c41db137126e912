/*
 * A picture grid for posts that sets the layout values the base grid asks for: 3 columns, at most
 * 9 pictures and a 7.5dp gap. It builds its adapter from those same overrides.
 */
package com.zaltenex.newclass.discover.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zaltenex.newclass.discover.adapter.DynamicPictureAdapter;
import com.zaltenex.newclass.widget.photopicker.GridPhotoView;
import com.zaltenex.newclass.widget.photopicker.PhotoGridAdapter;
import com.lorlanex.android.platform.utils.DensityUtils;

public class DynamicPhotoView extends GridPhotoView {

    public DynamicPhotoView(@NonNull Context context) {
        this(context, null);
    }

    public DynamicPhotoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicPhotoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getColNum() {
        // Three columns match the nine-picture limit, giving at most three full rows.
        return 3;
    }

    @Override
    protected PhotoGridAdapter getPhotoAdapter() {
        // The adapter is given the overridden column count, spacing and limit, so it matches the
        // grid's own settings.
        return new DynamicPictureAdapter(getContext(), getColNum(), getGridSpacing(), getMaxPictureCount());
    }

    @Override
    public int getMaxPictureCount() {
        return 9;
    }

    @Override
    public int getGridSpacing() {
        // The gap is converted from 7.5dp to pixels with the view's context each time it is asked
        // for.
        return DensityUtils.dp2px(getContext(), 7.5f);
    }
}
