package com.umeng.pro;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.AllInfoViewModel;

/**
 * "See all" row under a goods detail section: the row's click goes to the model's listener.
 */
public class AllInfoViewHolder extends BaseItemViewHolder<AllInfoViewModel> {

    private TextView titleView;
    private CharSequence defaultTitle;

    public AllInfoViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.text_more);
        defaultTitle = titleView != null ? titleView.getText() : null;
    }

    @Override
    public void bindData(Context context, AllInfoViewModel data, int position) {
        // Without a title of its own the layout's text stays.
        if (titleView != null) {
            titleView.setText(TextUtils.isEmpty(data.titleStr) ? defaultTitle : data.titleStr);
        }
        itemView.setOnClickListener(data.itemClickListener);
    }
}
