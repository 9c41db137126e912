/*
 * Abstract RecyclerView holder that keeps its item view and that view's Context for subclasses;
 * every bind method here is empty, so binding happens only in subclasses that override them.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseItemViewHolder<T> extends RecyclerView.ViewHolder {

    protected View view;
    protected Context context;

    public BaseItemViewHolder(View itemView) {
        super(itemView);
        view = itemView;
        context = view.getContext();

    }

    public void bindData(Context context, T data, int position) {

    }

    /**
     * Partial-update binding does nothing unless overridden; it does not fall back to bindData.
     */
    public void bindDataWithPayloads(Context context, T data,List<Object> payloads, int position) {
    }

    @Deprecated
    public void bindPosition(int position) {

    }
}
