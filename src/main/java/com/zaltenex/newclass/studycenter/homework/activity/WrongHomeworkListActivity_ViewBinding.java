/*
 * Connects WrongHomeworkListActivity's three view fields to their views by id and clears them
 * again; unbind may run only once.
 */
package com.zaltenex.newclass.studycenter.homework.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.tabLayout.TabLayout;

public class WrongHomeworkListActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards.
     */
    private WrongHomeworkListActivity target;

    @UiThread
    public WrongHomeworkListActivity_ViewBinding(WrongHomeworkListActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field when the view is missing or of another
        // type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
        target.mWarnNoData = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'mWarnNoData'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WrongHomeworkListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a second unbind call hits the exception
        // above.
        this.target = null;

        target.mViewPager = null;
        target.mTabLayout = null;
        target.mWarnNoData = null;
    }
}
