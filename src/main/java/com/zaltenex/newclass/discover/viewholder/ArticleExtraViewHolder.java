package com.zaltenex.newclass.discover.viewholder;

import android.content.Context;
import android.view.View;

import com.velrono.data.server.discover.entity.ArticleInfo;
import com.umeng.pro.kv;

/**
 * Adds a second binder over the same item view, run after the base article bind.
 */
public class ArticleExtraViewHolder extends ArticleViewHolder {

    protected kv extraHolder;

    public ArticleExtraViewHolder(Context context, View itemView) {
        super(context, itemView);
        extraHolder = new kv(context, itemView);
    }


    @Override
    public void a(Context context, ArticleInfo model, int position) {
        // The base bind runs first so the extra binder works on a row that is already filled.
        super.a(context, model, position);
        this.extraHolder.a(context, model, position);
    }


}
