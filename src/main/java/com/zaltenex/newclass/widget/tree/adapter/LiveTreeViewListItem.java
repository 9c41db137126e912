/*
 * A live tree row that inflates the same layout as the course row and wires up only its click
 * icon. A tap calls the delegate's onLiveClick, when one is set, and then reports the click to the
 * Sensors Data tracker. The adapter copies the delegate in when it creates the row.
 */
package com.zaltenex.newclass.widget.tree.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.widget.tree.TreeLevelIndicatorGreen;
import com.zaltenex.newclass.widget.tree.container.BaseLinearLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LiveTreeViewListItem extends BaseLinearLayout {
    private ImageView clickIcon;

    private LiveTreeViewListAdapter.LiveClickListener delegate;

    public LiveTreeViewListItem(Context context) {
        super(context);
    }

    /**
     * The adapter calls this from createView, so a listener changed after that does not reach this
     * row unless it is set again.
     */
    public void setDelegate(LiveTreeViewListAdapter.LiveClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        View rootView = inflater.inflate(R.layout.item_treeview_second_view, this);
        TextView nameText = rootView.findViewById(R.id.tv_class_name);
        clickIcon = rootView.findViewById(R.id.iv_click);
        ImageView moreArrow = rootView.findViewById(R.id.iv_more_arrow);
        rootView.findViewById(R.id.v_cushion);
        TreeLevelIndicatorGreen levelIndicator = rootView.findViewById(R.id.tree_level_indicator);
        ImageView bottomDivider = rootView.findViewById(R.id.iv_item_bottom_divider);
        ImageView divider = rootView.findViewById(R.id.iv_item_divider);

        // The handler carries no row data; the listener is only told that a live row was tapped.
        clickIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onLiveClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
