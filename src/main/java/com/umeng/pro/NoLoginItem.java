package com.umeng.pro;

import com.cs.crazyschool.R;

/**
 * The study centre's row while nobody is logged in.
 */
public class NoLoginItem implements AdapterItem {
    @Override
    public int type() {
        return R.layout.sc_course_no_login;
    }
}
