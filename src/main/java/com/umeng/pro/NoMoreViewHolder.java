package com.umeng.pro;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of the "no more" row at the end of a list (NoMoreItem); it shows the layout as it is.
 */
public class NoMoreViewHolder extends RecyclerView.ViewHolder {

    public NoMoreViewHolder(View itemView) {
        super(itemView);
    }
}
