/*
 * Binds an article row by adding the article's own cover and title on top of the shared header and
 * footer.
 */
package com.zaltenex.newclass.discover.viewholder;

import android.content.Context;
import android.view.View;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.zaltenex.newclass.discover.widget.article.DiscoverLongArticleView;

import java.util.List;

public class LongArticleViewHolder extends ArticleViewHolder {

    private DiscoverLongArticleView longArticleView;

    public LongArticleViewHolder(Context context, View itemView) {
        super(context, itemView);

        longArticleView = itemView.findViewById(R.id.long_article_content_view);
    }

    @Override
    public void bindData(Context context, ArticleInfo model, int position) {
        super.bindData(context, model, position);
        longArticleView.bindCover(model);
        longArticleView.bindTitle(model, isCommentVisible());
    }

    /**
     * Payloads go only to the base handler, so the cover and title are never redrawn here; only a
     * full bindData updates them.
     */
    @Override
    public void bindDataWithPayloads(Context context, ArticleInfo model, List payloads, final int position) {
        super.bindDataWithPayloads(context, model, payloads, position);
    }
}
