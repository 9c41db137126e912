/*
 * Binds an ItemDataExceptionModel to a list row. It picks the ERROR or EMPTY default resource from
 * the model's type, shows the icon unless the row is loading, sets the tips text and applies the
 * model's top margin. The views are looked up once in the constructor and reused on every bind.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.mall.goodsdetail.entity.viewmodel.ItemDataExceptionModel;

/**
 * Empty, error or loading hint inside a list: icon, tips text and the model's top margin.
 */
public class ItemDataExceptionViewHolder extends BaseItemViewHolder<ItemDataExceptionModel> {

    private ImageView iconView;
    private TextView tipsView;

    public ItemDataExceptionViewHolder(View itemView) {
        super(itemView);
        iconView = (ImageView) itemView.findViewById(R.id.iv_empty);
        tipsView = (TextView) itemView.findViewById(R.id.text_tips);
    }

    @Override
    public void bindData(Context context, ItemDataExceptionModel data, int position) {
        // A model without its own icon or text falls back to the default of its kind.
        ItemDataExceptionModel.DefaultItemExceptionResource resource = data.type == ItemDataExceptionModel.TYPE_ERROR
                ? ItemDataExceptionModel.DefaultItemExceptionResource.ERROR
                : ItemDataExceptionModel.DefaultItemExceptionResource.EMPTY;
        // findViewById gives null when the inflated layout lacks that id, so each view is updated
        // only if it was found.
        if (iconView != null) {
            // Loading rows hide the icon. Any other type, EMPTY included, shows the model's icon,
            // or the default one when iconResourceId is 0.
            if (data.type == ItemDataExceptionModel.TYPE_LOADING) {
                iconView.setVisibility(View.GONE);
            } else {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageResource(data.iconResourceId != 0 ? data.iconResourceId : resource.getResourceId());
            }
        }
        if (tipsView != null) {
            tipsView.setText(data.tips != null ? data.tips : resource.getTipsStr());
        }
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // Only margin-capable params can take topMargin, and setLayoutParams makes the row lay out
        // again with the new margin.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).topMargin = data.marginTop;
            itemView.setLayoutParams(lp);
        }
    }
}
