package com.umeng.pro;

import android.view.View;

import androidx.annotation.NonNull;

import com.lorlanex.android.platform.widgets.SectionViewHolder;

/**
 * Row of any other section of a question detail list; it shows only while it has an item.
 */
public class FaqMoreReplyViewHolder extends SectionViewHolder {

    public FaqMoreReplyViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void bind(Object item, int position, int indexInSection) {
        itemView.setVisibility(item == null ? View.GONE : View.VISIBLE);
    }
}
