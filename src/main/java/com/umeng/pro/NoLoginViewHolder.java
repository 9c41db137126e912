/*
 * Binds the logged-out row. The login button is found once in the constructor, and each bind gives
 * it a click listener that opens the account entry and reports the click to Sensors Data
 * analytics.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;

import com.cs.crazyschool.R;
import com.lorlanex.android.account.AccountNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * The row shown while logged out; its button opens the login entry.
 */
public class NoLoginViewHolder extends BaseItemViewHolder<NoLoginItem> {
    private View loginView;

    public NoLoginViewHolder(Context context, View itemView) {
        super(itemView);
        loginView = itemView.findViewById(R.id.btn_login);
    }

    @Override
    public void bindData(final Context context, NoLoginItem item, int position) {
        // Each bind replaces the earlier listener, so a recycled row keeps only one. The lambda
        // uses the context passed to this bind.
        loginView.setOnClickListener(v -> {
            AccountNavigator.openAccountEntry(context);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
