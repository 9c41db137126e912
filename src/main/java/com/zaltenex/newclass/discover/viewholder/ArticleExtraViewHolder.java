/*
 * Binds an article row in two layers. First come the base holder's header, footer and click
 * wiring, then an ArticleForwardHolder built on the same item view.
 */
package com.zaltenex.newclass.discover.viewholder;

import android.content.Context;
import android.view.View;

import com.velrono.data.server.discover.entity.ArticleInfo;
import com.umeng.pro.ArticleForwardHolder;

public class ArticleExtraViewHolder extends ArticleViewHolder {

    protected ArticleForwardHolder extraHolder;

    public ArticleExtraViewHolder(Context context, View itemView) {
        super(context, itemView);
        extraHolder = new ArticleForwardHolder(context, itemView);
    }


    @Override
    public void bindData(Context context, ArticleInfo model, int position) {
        // The base binding runs first, so anything the forward holder sets on the shared item view
        // is applied after it.
        super.bindData(context, model, position);
        this.extraHolder.bindData(context, model, position);
    }


}
