/*
 * Binds an ImageTitleItem to its row: views are looked up once, then each bindData call sets the
 * title and icon.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.crazyschool.R;

public class ImageTitleViewHolder extends BaseItemViewHolder<ImageTitleItem> {
    private final ImageView iconView;
    private final TextView titleView;

    public ImageTitleViewHolder(View itemView) {
        super(itemView);
        // The row layout must contain iv_icon and tv_title; otherwise these fields are null and
        // bindData throws.
        iconView = itemView.findViewById(R.id.iv_icon);
        titleView = itemView.findViewById(R.id.tv_title);
    }

    @Override
    public void bindData(Context context, ImageTitleItem data, int position) {
        titleView.setText(data.title);
        iconView.setImageResource(data.iconResId);
    }
}
