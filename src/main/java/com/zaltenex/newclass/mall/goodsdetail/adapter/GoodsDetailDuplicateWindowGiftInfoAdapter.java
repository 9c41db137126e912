/*
 * Fills the gift list of the special repeat-purchase window, with one row per gift showing an icon
 * for the gift's type and the gift's name. The adapter creates a GiftInfoViewHolder for each row
 * and delegates binding to that holder's bindData. It passes the row view's own context rather
 * than a stored one.
 */
package com.zaltenex.newclass.mall.goodsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.umeng.pro.BaseItemViewHolder;

/**
 * 重复购买特殊版：商品礼物内容adapter
 */
public class GoodsDetailDuplicateWindowGiftInfoAdapter extends AbstractBaseRecycleViewAdapter<GoodsGiftInfo> {

    public GoodsDetailDuplicateWindowGiftInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        GiftInfoViewHolder holder = (GiftInfoViewHolder) viewHolder;
        holder.bindData(viewHolder.itemView.getContext(), getItem(i), i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new GiftInfoViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.goods_detail_duplicate_special_window_gift_info_item, null));
    }

    public class GiftInfoViewHolder extends BaseItemViewHolder<GoodsGiftInfo> {
        ImageView giftTypeView;
        TextView giftNameView;

        public GiftInfoViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so each later bind only sets content.
            giftTypeView = itemView.findViewById(R.id.gift_type);
            giftNameView = itemView.findViewById(R.id.text_gift_name);
        }

        @Override
        public void bindData(Context context, GoodsGiftInfo data, int position) {
            // Types 0, 1 and 2 pick the course, material and book icons. Any other value matches
            // no case, so the ImageView keeps the image from an earlier bind of a recycled row, or
            // none on a fresh row.
            int giftType = data.getGiftType();
            switch (giftType) {
                case 0:
                    giftTypeView.setImageResource(R.mipmap.icon_goods_gift_type_course);
                    break;
                case 1:
                    giftTypeView.setImageResource(R.mipmap.icon_goods_gift_type_material);
                    break;
                case 2:
                    giftTypeView.setImageResource(R.mipmap.icon_goods_gift_type_book);
                    break;
            }
            // The name is set for every gift, including types that matched no icon case.
            giftNameView.setText(data.getName());
        }
    }
}
