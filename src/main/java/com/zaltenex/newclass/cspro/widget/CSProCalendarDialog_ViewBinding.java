/*
 * Connects CSProCalendarDialog's annotated view fields to the views in its layout and clears them
 * again. The one-argument constructor searches the dialog window's decor view. unbind nulls every
 * field and may be called only once.
 */
package com.zaltenex.newclass.cspro.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.haibin.calendarview.CalendarView;

public class CSProCalendarDialog_ViewBinding implements Unbinder {
    private CSProCalendarDialog target;

    @UiThread
    public CSProCalendarDialog_ViewBinding(CSProCalendarDialog target) {
        // The decor view exists only after the dialog's content view has been set, so the binding
        // must not run before that.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CSProCalendarDialog_ViewBinding(CSProCalendarDialog target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not of the named type,
        // and the quoted field name appears in the message.
        target.ivPreMonth = Utils.findRequiredViewAsType(source, R.id.iv_pre_month, "field 'ivPreMonth'", ImageView.class);
        target.tvYearMonth = Utils.findRequiredViewAsType(source, R.id.tv_year_month, "field 'tvYearMonth'", TextView.class);
        target.ivNextMonth = Utils.findRequiredViewAsType(source, R.id.iv_next_month, "field 'ivNextMonth'", ImageView.class);
        target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CSProCalendarDialog target = this.target;
        // A second unbind finds target already null and throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPreMonth = null;
        target.tvYearMonth = null;
        target.ivNextMonth = null;
        target.calendarView = null;
        target.tvCancel = null;
        target.tvOk = null;
    }
}
