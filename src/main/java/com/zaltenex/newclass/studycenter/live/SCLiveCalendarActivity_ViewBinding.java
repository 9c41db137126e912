/*
 * Connects SCLiveCalendarActivity's fields to the views in the given root by id. The
 * previous-month, next-month and today views are routed to the activity's onViewClicked. unbind
 * nulls the fields, clears the click listeners, and may be called only once.
 */
package com.zaltenex.newclass.studycenter.live;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.haibin.calendarview.CalendarView;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;

public class SCLiveCalendarActivity_ViewBinding implements Unbinder {
    private SCLiveCalendarActivity target;

    /**
     * Kept so unbind can detach the click listeners from these views.
     */
    private View viewPreMonth;
    private View viewNextMonth;
    private View viewToday;

    @UiThread
    public SCLiveCalendarActivity_ViewBinding(final SCLiveCalendarActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, and the message names the field and
        // method that needed it.
        view = Utils.findRequiredView(source, R.id.iv_pre_month, "field 'mIvPreMonth' and method 'onViewClicked'");
        target.mIvPreMonth = Utils.castView(view, R.id.iv_pre_month, "field 'mIvPreMonth'", ImageView.class);
        viewPreMonth = view;
        // DebouncingOnClickListener drops clicks that follow too closely on an accepted one before
        // calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_year_month, "field 'mTvYearMonth'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_next_month, "field 'mIvNextMonth' and method 'onViewClicked'");
        target.mIvNextMonth = Utils.castView(view, R.id.iv_next_month, "field 'mIvNextMonth'", ImageView.class);
        viewNextMonth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_today, "field 'mTvToday' and method 'onViewClicked'");
        target.mTvToday = Utils.castView(view, R.id.tv_today, "field 'mTvToday'", TextView.class);
        viewToday = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The calendar, list and status views only need a cast; they get no listeners.
        target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
        target.mLiveRecycleView = Utils.findRequiredViewAsType(source, R.id.live_recycle_view, "field 'mLiveRecycleView'", RecyclerView.class);
        target.mDataStatusView = Utils.findRequiredViewAsType(source, R.id.live_data_status_view, "field 'mDataStatusView'", LoadingDataStatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call finds target null and throws.
        SCLiveCalendarActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvPreMonth = null;
        target.mTvYearMonth = null;
        target.mIvNextMonth = null;
        target.mTvToday = null;
        target.mCalendarView = null;
        target.mLiveRecycleView = null;
        target.mDataStatusView = null;

        // Clearing listeners stops these views from calling into the activity after unbinding.
        viewPreMonth.setOnClickListener(null);
        viewPreMonth = null;
        viewNextMonth.setOnClickListener(null);
        viewNextMonth = null;
        viewToday.setOnClickListener(null);
        viewToday = null;
    }
}
