/*
 * Binds one article row in two steps on the same item view. The base holder binds the article
 * first, then a forward holder built on that same view gets the same article and position.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;

import com.velrono.data.server.discover.entity.ArticleInfo;

public class ArticleItemHolder extends ArticleBaseHolder {
    protected ArticleForwardHolder forwardHolder;

    public ArticleItemHolder(Context context, View itemView) {
        super(context, itemView);
        forwardHolder = new ArticleForwardHolder(context, itemView);
    }


    @Override
    public void bind(final Context mContext, final ArticleInfo articleInfo, int position) {
        super.bind(mContext, articleInfo, position);
        forwardHolder.bindData(mContext, articleInfo, position);
    }

}
