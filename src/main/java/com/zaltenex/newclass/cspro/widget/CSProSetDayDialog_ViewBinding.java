/*
 * Connects a CSProSetDayDialog to its layout by looking up eleven text views by id, storing each
 * one in the dialog's fields and sending clicks from nine of them to the dialog's onViewClicked.
 * The constructor binds and attaches listeners. unbind reverses that work: it nulls the dialog's
 * fields, then detaches the listeners through the references this class kept. mTv8 and mTvTips are
 * bound as fields only and get no listener. unbind may run only once, because a second call finds
 * target already null and throws.
 */
package com.zaltenex.newclass.cspro.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class CSProSetDayDialog_ViewBinding implements Unbinder {
    /**
     * Holds the dialog until unbind; a null value marks the bindings as already cleared.
     */
    private CSProSetDayDialog target;

    /**
     * The clickable views are kept here, apart from the dialog's fields, so unbind can still reach
     * them to remove listeners after it has nulled the dialog's fields.
     */
    private View viewTvCancel;
    private View viewTvSure;
    private View viewTv1;
    private View viewTv2;
    private View viewTv3;
    private View viewTv4;
    private View viewTv5;
    private View viewTv6;
    private View viewTv7;

    @UiThread
    public CSProSetDayDialog_ViewBinding(CSProSetDayDialog target) {
        // Uses the dialog window's decor view as the search root, so the dialog must already have
        // its window and content view when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CSProSetDayDialog_ViewBinding(final CSProSetDayDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout; the description string
        // only names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        viewTvCancel = view;
        // The debouncing listener drops a click that arrives before the previous click's re-enable
        // has run on the main thread, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All nine clickable views share onViewClicked, so the dialog must tell them apart
                // by view id.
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
        view = Utils.findRequiredView(source, R.id.tv1, "field 'mTv1' and method 'onViewClicked'");
        target.mTv1 = Utils.castView(view, R.id.tv1, "field 'mTv1'", TextView.class);
        viewTv1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv2, "field 'mTv2' and method 'onViewClicked'");
        target.mTv2 = Utils.castView(view, R.id.tv2, "field 'mTv2'", TextView.class);
        viewTv2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv3, "field 'mTv3' and method 'onViewClicked'");
        target.mTv3 = Utils.castView(view, R.id.tv3, "field 'mTv3'", TextView.class);
        viewTv3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv4, "field 'mTv4' and method 'onViewClicked'");
        target.mTv4 = Utils.castView(view, R.id.tv4, "field 'mTv4'", TextView.class);
        viewTv4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv5, "field 'mTv5' and method 'onViewClicked'");
        target.mTv5 = Utils.castView(view, R.id.tv5, "field 'mTv5'", TextView.class);
        viewTv5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv6, "field 'mTv6' and method 'onViewClicked'");
        target.mTv6 = Utils.castView(view, R.id.tv6, "field 'mTv6'", TextView.class);
        viewTv6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv7, "field 'mTv7' and method 'onViewClicked'");
        target.mTv7 = Utils.castView(view, R.id.tv7, "field 'mTv7'", TextView.class);
        viewTv7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These two views are stored only as fields, with no click handling, so unbind has no
        // listener of theirs to remove.
        target.mTv8 = Utils.findRequiredViewAsType(source, R.id.tv8, "field 'mTv8'", TextView.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CSProSetDayDialog target = this.target;
        // Guards against a second unbind, which would otherwise dereference the already-nulled
        // view references below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other step so that any later call hits the guard above.
        this.target = null;

        target.mTvCancel = null;
        target.mTvSure = null;
        target.mTv1 = null;
        target.mTv2 = null;
        target.mTv3 = null;
        target.mTv4 = null;
        target.mTv5 = null;
        target.mTv6 = null;
        target.mTv7 = null;
        target.mTv8 = null;
        target.mTvTips = null;

        // Detaching each listener drops the anonymous listener's reference to the dialog from a
        // view that may outlive it.
        this.viewTvCancel.setOnClickListener(null);
        this.viewTvCancel = null;
        this.viewTvSure.setOnClickListener(null);
        this.viewTvSure = null;
        this.viewTv1.setOnClickListener(null);
        this.viewTv1 = null;
        this.viewTv2.setOnClickListener(null);
        this.viewTv2 = null;
        this.viewTv3.setOnClickListener(null);
        this.viewTv3 = null;
        this.viewTv4.setOnClickListener(null);
        this.viewTv4 = null;
        this.viewTv5.setOnClickListener(null);
        this.viewTv5 = null;
        this.viewTv6.setOnClickListener(null);
        this.viewTv6 = null;
        this.viewTv7.setOnClickListener(null);
        this.viewTv7 = null;
    }
}
