/*
 * Holder for a row bound to BaseNoMoreModel. Binding writes nothing, so the row shows only what
 * its layout defines.
 */
package com.zaltenex.newclass.discover.viewholder;

import android.content.Context;
import android.view.View;

import com.zaltenex.newclass.discover.model.BaseNoMoreModel;
import com.umeng.pro.BaseItemViewHolder;

public class NoMoreArticleViewHolder extends BaseItemViewHolder<BaseNoMoreModel> {

    public NoMoreArticleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Context context, BaseNoMoreModel model, int position) {

    }
}
