/*
 * Generated view binding for the auditor fragment layout. It inflates the layout, looks up the
 * loading status view and the refresh layout by ID, and keeps them with the root. bind throws as
 * soon as either view is missing.
 */
package com.umeng.pro;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.platform.widgets.pullrefresh.HqwxRefreshLayout;

public final class AuditorFragmentBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LoadingDataStatusView loadingStatusView;

    @NonNull
    public final HqwxRefreshLayout refreshLayout;

    private AuditorFragmentBinding(@NonNull RelativeLayout rootView,
            @NonNull LoadingDataStatusView loadingStatusView,
            @NonNull HqwxRefreshLayout refreshLayout) {
        this.rootView = rootView;
        this.loadingStatusView = loadingStatusView;
        this.refreshLayout = refreshLayout;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AuditorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AuditorFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated unattached and added afterwards by hand. parent may be
        // null only when attachToParent is false.
        View root
                = inflater.inflate(R.layout.comm_auditor_frg_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AuditorFragmentBinding bind(@NonNull View rootView) {
        String missingId;
        // Each failed lookup records the field name and breaks out of the labelled block to the
        // throw. A successful pass returns inside the block, so the throw is reached only when a
        // view is missing.
        missingId: {
            LoadingDataStatusView loadingStatusView = rootView.findViewById(R.id.loading_status_view);
            if (loadingStatusView == null) {
                missingId = "loadingStatusView";
                break missingId;
            }

            HqwxRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_layout);
            if (refreshLayout == null) {
                missingId = "refreshLayout";
                break missingId;
            }

            // The cast requires the layout's root element to be a RelativeLayout.
            return new AuditorFragmentBinding((RelativeLayout) rootView, loadingStatusView,
                    refreshLayout);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
