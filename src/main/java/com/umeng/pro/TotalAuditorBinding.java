/*
 * View binding for the total_auditor_frg_layout layout: a RelativeLayout root that holds a
 * loading-status view and a pull-to-refresh layout. inflate always inflates without attaching,
 * adds the root to the parent itself when asked, then hands the view to bind. bind looks up both
 * children and builds the holder. The one-argument inflate passes no parent and no attach flag.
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

public final class TotalAuditorBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadingDataStatusView loadingStatusView;

  @NonNull
  public final HqwxRefreshLayout refreshLayout;

  private TotalAuditorBinding(@NonNull RelativeLayout rootView,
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
  public static TotalAuditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TotalAuditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, which bind casts to
    // RelativeLayout; with attach set to true the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.total_auditor_frg_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TotalAuditorBinding bind(@NonNull View rootView) {
    String missingId;
    // The name of each field is recorded before its lookup, so breaking out of the labeled block
    // leaves the first missing view's name for the message. Example: if refresh_layout is absent,
    // the message ends with "refreshLayout".
    missingId: {
      missingId = "loadingStatusView";
      LoadingDataStatusView loadingStatusView = rootView.findViewById(R.id.loading_status_view);
      if (loadingStatusView == null) {
        break missingId;
      }

      missingId = "refreshLayout";
      HqwxRefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_layout);
      if (refreshLayout == null) {
        break missingId;
      }

      // The given root must be a RelativeLayout; any other type fails this cast with
      // ClassCastException.
      return new TotalAuditorBinding((RelativeLayout) rootView, loadingStatusView, refreshLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
