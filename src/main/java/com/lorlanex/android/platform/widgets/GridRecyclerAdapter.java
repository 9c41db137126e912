/*
 * Abstract base for grid adapters of String items that computes one fixed item width from the
 * screen width, after reserving the common margin on both sides and a gap between columns;
 * subclasses read columnCount, itemWidth and itemHeight when they bind views.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.utils.DensityUtils;

/**
 * 类描述：网格RecyclerViewAdapter
 */
public abstract class GridRecyclerAdapter extends AbstractBaseRecycleViewAdapter<String> {
    protected int columnCount;
    protected int itemHeight;
    protected int itemWidth;

    /**
     * Only stored here; subclasses decide when to call it and with which position.
     */
    protected OnItemClickListener itemClickListener;

    public GridRecyclerAdapter(Context context, int columnCount, int columnSpaceWidth, int itemHeight) {
        super(context);
        this.columnCount = columnCount;
        this.itemHeight = itemHeight;

        int screenWidth = DensityUtils.getScreenWidth(context);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.platform_common_margin_size);
        // Integer division drops the remainder: width 1080, margin 30, gap 20 and 3 columns give
        // (1080 - 60 - 40) / 3 = 326. A columnCount of zero throws ArithmeticException.
        int columnWidth = (screenWidth - margin * 2 - (columnSpaceWidth * (this.columnCount - 1))) / this.columnCount;
        itemWidth = columnWidth;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * RecyclerView 单击选项回调接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
