/*
 * Wires CSProCourseScheduleDialog's view fields and its two click handlers to the layout, and
 * undoes both on unbind. Required lookups throw when an id is missing or the view has the wrong
 * type. Learn and Close share onViewClicked, which switches on the view id. The clicked views are
 * kept so that unbind can detach their listeners.
 */
package com.zaltenex.newclass.cspro.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;

public class CSProCourseScheduleDialog_ViewBinding implements Unbinder {
    private CSProCourseScheduleDialog target;

    private View tvLearnView;
    private View ivCloseView;

    @UiThread
    public CSProCourseScheduleDialog_ViewBinding(CSProCourseScheduleDialog target) {
        // The one-argument form searches the dialog window's decor view, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CSProCourseScheduleDialog_ViewBinding(final CSProCourseScheduleDialog target, View source) {
        this.target = target;

        target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mTvProgress'", TextView.class);
        target.mTvCategoryAndStatus = Utils.findRequiredViewAsType(source, R.id.tv_category_and_status, "field 'mTvCategoryAndStatus'", TextView.class);
        View view;
        // Looked up first as a plain View so it can serve as the typed field through castView and
        // also as the saved view whose listener unbind removes.
        view = Utils.findRequiredView(source, R.id.tv_learn, "field 'mTvLearn' and method 'onViewClicked'");
        target.mTvLearn = Utils.castView(view, R.id.tv_learn, "field 'mTvLearn'", TextView.class);
        tvLearnView = view;
        // The debouncing listener filters rapid repeat clicks and forwards the rest to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onViewClicked'");
        target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CSProCourseScheduleDialog target = this.target;
        // A second unbind throws, because the first call has already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvStatus = null;
        target.mProgressBar = null;
        target.mTvProgress = null;
        target.mTvCategoryAndStatus = null;
        target.mTvLearn = null;
        target.mLlContainer = null;
        target.mIvClose = null;

        // Listeners are detached so that the views stop calling into the dialog after unbind.
        tvLearnView.setOnClickListener(null);
        tvLearnView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
