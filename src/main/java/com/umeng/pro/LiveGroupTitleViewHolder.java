/*
 * Binds a LiveGroupTitleItem's title and, when the item asks for more, shows the more entry and
 * makes the whole row clickable with the category id as its tag.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;

/**
 * A second category's header in the live lists; the "more" entry shows only when the item asks.
 */
public class LiveGroupTitleViewHolder extends BaseItemViewHolder<LiveGroupTitleItem> {
    private TextView titleView;
    private View moreView;

    public LiveGroupTitleViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.text_title);
        moreView = itemView.findViewById(R.id.text_more);
    }

    @Override
    public void bindData(Context context, LiveGroupTitleItem item, int position) {
        titleView.setText(item.getTitle());
        // The layout may lack the more view, so its visibility is set only when it was found.
        if (moreView != null) {
            moreView.setVisibility(item.isShowMore() ? View.VISIBLE : View.GONE);
        }
        if (item.isShowMore()) {
            itemView.setOnClickListener(item.getClickListener());
            // The tag carries the category id to the click listener, which receives this row as
            // its view.
            itemView.setTag(item.getCategoryId());
        } else {
            // Cleared so a recycled row that offered more before stops reacting to taps; its old
            // tag is left in place.
            itemView.setOnClickListener(null);
        }
    }
}
