package com.umeng.pro;

import android.view.View;

/**
 * The platform's load-error row; it has nothing to bind.
 */
public class LoadErrorViewHolder extends BaseItemViewHolder<AdapterItem> {
    public LoadErrorViewHolder(View itemView) {
        super(itemView);
    }
}
