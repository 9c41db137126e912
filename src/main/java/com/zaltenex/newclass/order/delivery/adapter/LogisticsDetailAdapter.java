/*
 * Builds view holders for a logistics detail list whose view types are layout ids from
 * DeliveryLayoutProvider. Goods and status ids get their own holders, and every other view type
 * becomes a trace row that receives the stored phone click listener.
 */
package com.zaltenex.newclass.order.delivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.newclass.order.R;
import com.zaltenex.newclass.order.delivery.DeliveryLayoutProvider;
import com.lorlanex.android.platform.widgets.BaseMultiRecyclerViewAdapter;
import com.umeng.pro.DeliveryTraceViewHolder;
import com.umeng.pro.DeliveryGoodsViewHolder;
import com.umeng.pro.LogisticsViewHolder;

/**
 * 物流详情界面适配器
 */
public class LogisticsDetailAdapter extends BaseMultiRecyclerViewAdapter {

    /**
     * Handed to each DeliveryTraceViewHolder in its constructor, so it must be set before rows are
     * created; holders already built keep the value they were given.
     */
    private DeliveryTraceViewHolder.PhoneClickListener listener;

    public LogisticsDetailAdapter(Context context) {
        super(context);
    }

    public void setListener(DeliveryTraceViewHolder.PhoneClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == DeliveryLayoutProvider.goodsLayoutId) {
            return new DeliveryGoodsViewHolder(LayoutInflater.from(mContext).inflate(DeliveryLayoutProvider.goodsLayoutId, viewGroup, false));
        } else if (viewType == DeliveryLayoutProvider.statusLayoutId) {
            // The status type inflates its own simple status layout rather than statusLayoutId, so
            // here the view type only selects the holder.
            return new LogisticsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.order_delivery_item_simple_status, viewGroup, false));
        } else {
            return new DeliveryTraceViewHolder(LayoutInflater.from(mContext).inflate(DeliveryLayoutProvider.detailLayoutId, viewGroup, false), listener);
        }
    }
}
