/*
 * Shows one recommended goods group through a GoodsGroupViewHolder card and opens
 * GoodsDetailActivity for the tapped group. The click handler is made once per holder, so it uses
 * the Context given to the constructor, while bindData only swaps the goods shown.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.zaltenex.newclass.mall.goodsdetail.GoodsDetailActivity;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsRecommendGoodsItemModel;
import com.zaltenex.newclass.widget.GoodsGroupViewHolder;

/**
 * Recommended goods card under the goods detail; a tap opens that goods' detail page.
 */
public class RecommendGoodsViewHolder extends BaseItemViewHolder<GoodsRecommendGoodsItemModel> {

    private GoodsGroupViewHolder goodsCard;

    public RecommendGoodsViewHolder(View itemView, final Context context) {
        super(itemView);
        goodsCard = GoodsGroupViewHolder.create(itemView, new GoodsGroupViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, GoodsGroupListBean goodsGroup) {
                // The same two fixed labels go along with the goods id on every launch from this
                // card.
                GoodsDetailActivity.launchWithPage(context, goodsGroup.id, "课程详情页", "推荐");
            }
        });
    }

    @Override
    public void bindData(Context context, GoodsRecommendGoodsItemModel data, int position) {
        goodsCard.bind(data.mGoodsInfo);
    }
}
