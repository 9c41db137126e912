/*
 * Binds a section title row with a text and a type icon, and sets the row's margins from its
 * position in the list.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.utils.DensityUtils;

public class TitleViewHolder2 extends BaseItemViewHolder<TitleModel> {
    public TextView titleView;
    public ImageView typeIcon;

    /**
     * Pixel values are computed once per holder and reused on every bindPosition call.
     */
    public int bottomMargin = DensityUtils.dp2px(20f);
    public int topMargin = DensityUtils.dp2px(30f);
    public int sideMargin = DensityUtils.dp2px(15f);

    public TitleViewHolder2(View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.text_title);
        typeIcon = (ImageView) itemView.findViewById(R.id.iv_type);
    }

    @Override
    public void bindData(Context context, TitleModel titleModel, int pos) {
        if (titleModel != null) {
            titleView.setText(titleModel.title);
            // Any exception from setting the icon is printed and ignored, so the title stays
            // bound.
            try {
                typeIcon.setImageResource(titleModel.iconRes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void bindPosition(int pos) {
        super.bindPosition(pos);
        // The cast assumes the parent supplies MarginLayoutParams. Every margin is set on each
        // call because a recycled holder may still carry the margins of another position.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
        // Only the first row gets the larger top margin: position 0 gets top 30dp, bottom 20dp and
        // left 15dp, while position 3 gets top and left 15dp and bottom 20dp. The right margin is
        // never changed.
        if (pos == 0) {
            layoutParams.topMargin = topMargin;
            layoutParams.bottomMargin = bottomMargin;
            layoutParams.leftMargin = sideMargin;
        } else {
            layoutParams.topMargin = layoutParams.leftMargin = sideMargin;
            layoutParams.bottomMargin = bottomMargin;
        }
        // Setting the params again makes the row lay out with the new margins.
        itemView.setLayoutParams(layoutParams);
    }

}
