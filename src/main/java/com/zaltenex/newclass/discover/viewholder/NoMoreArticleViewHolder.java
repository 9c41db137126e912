package com.zaltenex.newclass.discover.viewholder;

import android.content.Context;
import android.view.View;

import com.zaltenex.newclass.discover.model.BaseNoMoreModel;
import com.umeng.pro.ig0;

/**
 * Static end-of-list row; binding changes nothing.
 */
public class NoMoreArticleViewHolder extends ig0<BaseNoMoreModel> {

    public NoMoreArticleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void a(Context context, BaseNoMoreModel model, int position) {

    }
}
