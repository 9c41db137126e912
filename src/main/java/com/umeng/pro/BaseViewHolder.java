/*
 * Base RecyclerView holder for items of type T. Both bind hooks are empty by default, so each
 * subclass overrides the full bind, the payload bind, or both.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/*
    提供item view的级别的彻底交给业务层控制
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    protected Context context;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Only this constructor sets context; after the single-argument constructor it stays null.
     */
    public BaseViewHolder(Context context, View itemView) {
        this(itemView);
        this.context = context;
    }

    public void bindData(Context context, T data, int position) {
    }

    public void bindDataWithPayloads(Context context, T data, List<Object> payloads, int position) {
    }
}
