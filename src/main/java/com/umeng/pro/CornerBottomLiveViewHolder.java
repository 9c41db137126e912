package com.umeng.pro;

import android.view.View;

/**
 * The rounded bottom that closes the recent-live block; it has nothing to bind.
 */
public class CornerBottomLiveViewHolder extends BaseItemViewHolder<CornerBottomLiveItem> {
    public CornerBottomLiveViewHolder(View itemView) {
        super(itemView);
    }
}
