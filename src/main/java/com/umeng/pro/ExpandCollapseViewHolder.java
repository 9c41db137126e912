/*
 * Binds an ExpandCollapseItem: the label and arrow show its current state, and a click finds the
 * anchor's position, asks the item's handler to insert or remove rows just after it, then flips
 * the item's flag.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.AbstractMultiRecycleViewAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Shows "expand" or "collapse" and switches the block through the item's handler.
 */
public class ExpandCollapseViewHolder extends BaseItemViewHolder<ExpandCollapseItem> {
    private TextView expandText;
    private View expandIcon;

    public ExpandCollapseViewHolder(View itemView) {
        super(itemView);
        expandText = itemView.findViewById(R.id.text_expand);
        expandIcon = itemView.findViewById(R.id.expand_icon);
    }

    @Override
    public void bindData(Context context, final ExpandCollapseItem item, int position) {
        expandText.setText(item.isExpanded() ? item.getCollapseText() : item.getExpandText());
        if (expandIcon != null) {
            // 180 degrees turns the arrow over while the block is open.
            expandIcon.setRotation(item.isExpanded() ? 180 : 0);
        }
        // The listener is set again on each bind, so it acts on the item bound last.
        itemView.setOnClickListener(v -> {
            ExpandCollapseHandler handler = item.getHandler();
            if (handler != null) {
                AbstractMultiRecycleViewAdapter adapter = handler.getAdapter();
                // Rows go just after the anchor: an anchor at position 4 gives 5, and any negative
                // position gives 0 or less, which the check below turns into no change.
                int startPosition = adapter.getChildAdapterPosition(item.getAnchorItem()) + 1;
                if (startPosition > 0) {
                    if (item.isExpanded()) {
                        handler.collapse(startPosition);
                    } else {
                        handler.expand(startPosition);
                    }
                    // Flipped only after the handler call, so the next click takes the other
                    // branch and collapse removes the rows expand added.
                    item.setExpanded(!item.isExpanded());
                    adapter.notifyDataSetChanged();
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
