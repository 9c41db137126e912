/*
 * Assigns the three views of DiscoverRecommendActivity from the inflated layout by id, and clears
 * them again in unbind. Each lookup uses the same id as the matching @BindView field, so the
 * layout and the ids must agree.
 */
package com.zaltenex.newclass.discover;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DiscoverRecommendActivity_ViewBinding implements Unbinder {
    private DiscoverRecommendActivity target;

    @UiThread
    public DiscoverRecommendActivity_ViewBinding(DiscoverRecommendActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view with the id is missing or has another type, so a
        // layout change shows up as soon as the views are bound.
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadingDataStatusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'mLoadingDataStatusView'", LoadingDataStatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiscoverRecommendActivity target = this.target;
        // A second unbind throws instead of doing nothing; target is dropped first so the binding
        // no longer holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views from the activity; any use after unbind meets
        // null.
        target.mSmartRefreshLayout = null;
        target.mRecyclerView = null;
        target.mLoadingDataStatusView = null;
    }
}
