package com.umeng.pro;

import com.cs.crazyschool.R;

/**
 * The row shown when the user has no goods at all.
 */
public class EmptyCourseItem implements AdapterItem {
    @Override
    public int type() {
        return R.layout.sc_course_empty_layout;
    }
}
