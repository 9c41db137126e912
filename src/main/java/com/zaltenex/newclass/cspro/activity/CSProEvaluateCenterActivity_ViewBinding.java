/*
 * Connects CSProEvaluateCenterActivity's four view fields to views found by id under the given
 * root, and sets them back to null on unbind.
 */
package com.zaltenex.newclass.cspro.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.TitleBar;

public class CSProEvaluateCenterActivity_ViewBinding implements Unbinder {
    private CSProEvaluateCenterActivity activity;

    @UiThread
    public CSProEvaluateCenterActivity_ViewBinding(CSProEvaluateCenterActivity activity, View view) {
        this.activity = activity;
        // Each lookup throws when the id is missing or the view has another type, naming the field
        // in the message, so all four views must exist in the layout.
        activity.mTitleBar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        activity.mCsProEvaluateRecyclerView = Utils.findRequiredViewAsType(view, R.id.cs_pro_evaluate_recycler_view, "field 'mCsProEvaluateRecyclerView'", RecyclerView.class);
        activity.mDataView = Utils.findRequiredViewAsType(view, R.id.constraint_layout_root, "field 'mDataView'", ConstraintLayout.class);
        activity.mLoadingDataStatusView = Utils.findRequiredViewAsType(view, R.id.data_status_view, "field 'mLoadingDataStatusView'", LoadingDataStatusView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // Calling unbind twice throws, because the first call nulls the activity reference before
        // clearing the fields.
        CSProEvaluateCenterActivity target = this.activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.mTitleBar = null;
        target.mCsProEvaluateRecyclerView = null;
        target.mDataView = null;
        target.mLoadingDataStatusView = null;
    }
}
