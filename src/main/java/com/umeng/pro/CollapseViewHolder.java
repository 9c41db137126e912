package com.umeng.pro;

import android.content.Context;
import android.view.View;

/**
 * The "collapse" row under an expanded sub-list. The click listener finds the wrapper in the
 * view's tag.
 */
public class CollapseViewHolder extends BaseItemViewHolder<CollapsibleItemWrapper> {
    public CollapseViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Context context, CollapsibleItemWrapper item, int position) {
        itemView.setTag(item);
        itemView.setOnClickListener(item.getClickListener());
    }
}
