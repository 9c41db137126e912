/*
 * Creates view holders for the logistics list, where each view type is one of three
 * DeliveryLayoutProvider layout ids and that same id is the layout inflated for the row. Only
 * status rows receive the phone click listener, which is passed in when the holder is built.
 */
package com.zaltenex.newclass.order.delivery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltenex.newclass.order.delivery.DeliveryLayoutProvider;
import com.lorlanex.android.platform.widgets.BaseMultiRecyclerViewAdapter;
import com.umeng.pro.DeliveryTraceViewHolder;
import com.umeng.pro.DeliveryCategoryViewHolder;
import com.umeng.pro.DeliveryGoodsViewHolder;
import com.umeng.pro.DeliveryStatusViewHolder;

/**
 * 物流列表适配器
 */
public class LogisticsListAdapter extends BaseMultiRecyclerViewAdapter {

    /**
     * Read only when a status holder is constructed, so a listener set later does not reach status
     * rows already created.
     */
    private DeliveryTraceViewHolder.PhoneClickListener listener;

    public LogisticsListAdapter(Context context) {
        super(context);
    }

    public void setListener(DeliveryTraceViewHolder.PhoneClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == DeliveryLayoutProvider.categoryLayoutId) {
            return new DeliveryCategoryViewHolder(LayoutInflater.from(mContext).inflate(DeliveryLayoutProvider.categoryLayoutId, viewGroup, false));
        } else if (viewType == DeliveryLayoutProvider.goodsLayoutId) {
            return new DeliveryGoodsViewHolder(LayoutInflater.from(mContext).inflate(DeliveryLayoutProvider.goodsLayoutId, viewGroup, false));
        } else if (viewType == DeliveryLayoutProvider.statusLayoutId) {
            return new DeliveryStatusViewHolder(LayoutInflater.from(mContext).inflate(DeliveryLayoutProvider.statusLayoutId, viewGroup, false), listener);
        }

        return null;
    }
}
