package com.umeng.pro;

import android.view.View;

import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GrayItemDividerModel;

/**
 * Gray gap between goods detail sections: the layout is the whole row, nothing to bind.
 */
public class GrayDividerViewHolder extends BaseItemViewHolder<GrayItemDividerModel> {

    public GrayDividerViewHolder(View itemView) {
        super(itemView);
    }
}
