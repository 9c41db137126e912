package com.umeng.pro;

import android.view.View;

/**
 * The row for a filter without goods; it has nothing to bind.
 */
public class NoCourseDataViewHolder extends BaseItemViewHolder<NoCourseDataItem> {
    public NoCourseDataViewHolder(View itemView) {
        super(itemView);
    }
}
