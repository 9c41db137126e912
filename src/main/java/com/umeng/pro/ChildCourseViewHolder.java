package com.umeng.pro;

import android.view.View;

/**
 * A goods of an expanded sub-list; it binds like any goods row.
 */
public class ChildCourseViewHolder extends StudyGoodsViewHolder<ChildGoodsItem> {
    public ChildCourseViewHolder(View itemView) {
        super(itemView);
    }
}
