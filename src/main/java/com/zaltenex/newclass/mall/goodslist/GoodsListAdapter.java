/*
 * Base goods list adapter in which every row is a goods card inflated from layout_item_course. The
 * list is held by AbstractBaseRecycleViewAdapter and read through getItem. Full binds call bind on
 * the card, while binds that carry payloads call bindPartial with those payloads. Card clicks are
 * forwarded to the listener set through setOnItemClickListener.
 */
package com.zaltenex.newclass.mall.goodslist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.zaltenex.newclass.widget.GoodsGroupViewHolder;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;

import java.util.List;

/**
 * 商品列表适配器
 *
 */

public class GoodsListAdapter extends AbstractBaseRecycleViewAdapter<GoodsGroupListBean> {
    /**
     * Read at click time, so a listener set after holders exist still receives clicks; when it is
     * null, clicks are dropped.
     */
    private OnItemClickListener itemClickListener;

    public GoodsListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.layout_item_course, parent, false));
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Empty payloads fall back to the full bind. Here positions are used directly as data
        // indexes, unlike in GoodsBannerListAdapter.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            GoodsGroupListBean goodsGroupListBean = getItem(position);
            if (holder instanceof GoodsViewHolder) {
                GoodsGroupViewHolder goodsCard = ((GoodsViewHolder) holder).goodsCard;
                goodsCard.bindPartial(goodsGroupListBean, payloads);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Cast without a check, because every holder this class creates is a GoodsViewHolder. A
        // subclass that adds other view types must override this method.
        GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
        GoodsGroupListBean goodsGroupListBean = getItem(position);
        // A missing item skips the bind and leaves the card's previous content.
        if (goodsGroupListBean == null) {
            return;
        }
        viewHolder.goodsCard.bind(goodsGroupListBean);
    }

    public class GoodsViewHolder extends RecyclerView.ViewHolder {
        GoodsGroupViewHolder goodsCard;

        public GoodsViewHolder(@NonNull View itemView) {
            super(itemView);

            goodsCard = GoodsGroupViewHolder.create(itemView, new GoodsGroupViewHolder.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, GoodsGroupListBean goodsGroupListBean) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(goodsGroupListBean);
                    }
                }
            });
        }

        public GoodsGroupViewHolder getCard() {
            return goodsCard;
        }

        /**
         * Replaces the card's click listener, which bypasses the forwarding listener set in the
         * constructor.
         */
        protected void bind(GoodsGroupViewHolder.OnItemClickListener listener) {
            goodsCard.setOnItemClickListener(listener);
        }
    }

    public interface OnItemClickListener {
        /**
         * 点击课程事件
         */
        void onItemClick(GoodsGroupListBean goodsGroup);
    }
}
