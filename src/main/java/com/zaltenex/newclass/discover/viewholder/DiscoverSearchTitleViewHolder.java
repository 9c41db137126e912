/*
 * Shows the heading row in the discover search results. The constructor finds the title text view
 * once, and each bind copies the model's title string into it.
 */
package com.zaltenex.newclass.discover.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.discover.model.DiscoverSearchTitleItemModel;
import com.umeng.pro.BaseItemViewHolder;

public class DiscoverSearchTitleViewHolder extends BaseItemViewHolder<DiscoverSearchTitleItemModel> {

    private TextView titleView;

    public DiscoverSearchTitleViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.text_title);
    }

    @Override
    public void bindData(Context context, DiscoverSearchTitleItemModel data, int position) {
        // Only the text changes on each bind, so a recycled holder shows the title of the model it
        // was last bound to.
        titleView.setText(data.titleString);
    }

}
