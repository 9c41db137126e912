/*
 * Connects CSProAssisKitActivity's three view fields to views found by id under the given root,
 * and sets them back to null on unbind.
 */
package com.zaltenex.newclass.cspro.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;

public class CSProAssisKitActivity_ViewBinding implements Unbinder {
    private CSProAssisKitActivity activity;

    @UiThread
    public CSProAssisKitActivity_ViewBinding(CSProAssisKitActivity activity, View view) {
        this.activity = activity;
        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name appears in that message.
        activity.mRecyclerViewAssistKit = Utils.findRequiredViewAsType(view, R.id.recycler_view_assist_kit, "field 'mRecyclerViewAssistKit'", RecyclerView.class);
        activity.mLlData = Utils.findRequiredViewAsType(view, R.id.ll_data, "field 'mLlData'", LinearLayout.class);
        activity.mDataStatusViewAssistKit = Utils.findRequiredViewAsType(view, R.id.data_status_view_assist_kit, "field 'mDataStatusViewAssistKit'", LoadingDataStatusView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        CSProAssisKitActivity target = this.activity;
        // A second unbind throws, because the first one nulls the activity reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        target.mRecyclerViewAssistKit = null;
        target.mLlData = null;
        target.mDataStatusViewAssistKit = null;
    }
}
