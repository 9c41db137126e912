/*
 * Shows a StringItem's name as a section title. Its padding is converted from dp once, at
 * construction. The first row gets a 30 dp top padding and every later row 15 dp, with 15 dp on
 * both sides and 20 dp at the bottom throughout.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.utils.DensityUtils;

public class TitleViewHolder extends BaseItemViewHolder<StringItem> {

    public TextView titleView;
    /**
     * Also used as the top padding for every row after the first.
     */
    public int horizontalPadding = DensityUtils.dpToPx(15.0F);
    public int bottomPadding = DensityUtils.dpToPx(20.0F);
    public int topPadding = DensityUtils.dpToPx(30.0F);

    public TitleViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.text_title);
    }

    @Override
    public void bindData(Context context, StringItem data, int position) {
        titleView.setText(data.name);
    }

    @Override
    public void bindPosition(int position) {
        // Base position handling runs before this holder chooses its padding.
        super.bindPosition(position);
        if (position == 0) {
            titleView.setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding);
        } else {
            titleView.setPadding(horizontalPadding, horizontalPadding, horizontalPadding, bottomPadding);
        }
    }
}
