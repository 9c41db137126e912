package com.umeng.pro;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.ItemTitleModel;

/**
 * Section title of the goods detail list; cancelPaddingBottom drops the row's bottom padding.
 */
public class ItemTitleViewHolder extends BaseItemViewHolder<ItemTitleModel> {

    private TextView titleView;
    private int paddingBottom;

    public ItemTitleViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.text_title);
        // The layout's own padding, restored when a later model keeps it.
        paddingBottom = itemView.getPaddingBottom();
    }

    @Override
    public void bindData(Context context, ItemTitleModel data, int position) {
        titleView.setText(data.titleStr);
        itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(),
                data.cancelPaddingBottom ? 0 : paddingBottom);
    }
}
