/*
 * ButterKnife binding for the segmented bar layout. The constructor looks up the left label, the
 * bar and the right label by id in a source view and assigns them to the target's fields. unbind
 * clears those fields again. The one-argument constructor uses the layout itself as the source.
 */
package com.zaltenex.newclass.cspro.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.cspro.widget.segmentedBarView.SegmentedBarView;

public class CSProSegmentedBarLayout_ViewBinding implements Unbinder {
    private CSProSegmentedBarLayout target;

    @UiThread
    public CSProSegmentedBarLayout_ViewBinding(CSProSegmentedBarLayout target) {
        this(target, target);
    }

    @UiThread
    public CSProSegmentedBarLayout_ViewBinding(CSProSegmentedBarLayout target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and
        // names the field in its message.
        target.mTvLeftLabel = Utils.findRequiredViewAsType(source, R.id.tv_left_label, "field 'mTvLeftLabel'", TextView.class);
        target.mSegmentbar = Utils.findRequiredViewAsType(source, R.id.segmentbar, "field 'mSegmentbar'", SegmentedBarView.class);
        target.mTvRightLabel = Utils.findRequiredViewAsType(source, R.id.tv_right_label, "field 'mTvRightLabel'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CSProSegmentedBarLayout target = this.target;
        // A second unbind throws, because the first one has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvLeftLabel = null;
        target.mSegmentbar = null;
        target.mTvRightLabel = null;
    }
}
