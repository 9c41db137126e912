/*
 * Shows one gift row: an icon chosen by the gift's type code, and the gift's name.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.GoodsGiftInfoModel;

/**
 * One gift of the goods in the bottom list: its type icon and name.
 */
public class GoodsGiftInfoViewHolder extends BaseItemViewHolder<GoodsGiftInfoModel> {

    private ImageView giftTypeView;
    private TextView giftNameView;

    /**
     * Views are looked up once here and reused on each bind.
     */
    public GoodsGiftInfoViewHolder(View itemView) {
        super(itemView);
        giftTypeView = itemView.findViewById(R.id.gift_type);
        giftNameView = itemView.findViewById(R.id.text_gift_name);
    }

    @Override
    public void bindData(Context context, GoodsGiftInfoModel model, int position) {
        GoodsGiftInfo data = model.giftInfo;
        // Same icons as the gift rows of the duplicate-purchase window.
        switch (data.getGiftType()) {
            // Codes 0, 1 and 2 pick the course, material and book icons; any other code sets no
            // image, so a reused row keeps the icon it showed before.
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
        // The name is set whatever the type code is.
        giftNameView.setText(data.getName());
    }
}
