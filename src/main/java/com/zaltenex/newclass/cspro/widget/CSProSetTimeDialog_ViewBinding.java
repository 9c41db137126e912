/*
 * Binds a CSProSetTimeDialog's two wheels, two buttons and container into its fields and sends
 * clicks from both buttons to the dialog's onViewClicked. unbind nulls those fields and removes
 * the two listeners, and a second unbind throws IllegalStateException.
 */
package com.zaltenex.newclass.cspro.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.contrarywind.view.WheelView;
import com.cs.crazyschool.R;

public class CSProSetTimeDialog_ViewBinding implements Unbinder {
    private CSProSetTimeDialog target;

    @UiThread
    public CSProSetTimeDialog_ViewBinding(CSProSetTimeDialog target) {
        // Searches from the dialog window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CSProSetTimeDialog_ViewBinding(final CSProSetTimeDialog target, View source) {
        this.target = target;

        View view;
        // The wheels and the container are stored without click handling.
        target.mWheelviewHour = Utils.findRequiredViewAsType(source, R.id.wheelview_hour, "field 'mWheelviewHour'", WheelView.class);
        target.mWheelviewMinute = Utils.findRequiredViewAsType(source, R.id.wheelview_minute, "field 'mWheelviewMinute'", WheelView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        viewTvCancel = view;
        // Debounced, so a rapid repeat tap on cancel or confirm reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
        target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
        viewTvSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    }

    /**
     * These fields are assigned in the constructor above and kept so unbind can remove the
     * listeners after the dialog's fields are cleared.
     */
    private View viewTvCancel;
    private View viewTvSure;

    @Override
    @CallSuper
    public void unbind() {
        CSProSetTimeDialog target = this.target;
        // Throws on a repeat unbind, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWheelviewHour = null;
        target.mWheelviewMinute = null;
        target.mTvCancel = null;
        target.mTvSure = null;
        target.mLlContainer = null;

        // Removing the listeners drops their reference to the dialog from the button views.
        this.viewTvCancel.setOnClickListener(null);
        this.viewTvCancel = null;
        this.viewTvSure.setOnClickListener(null);
        this.viewTvSure = null;
    }
}
