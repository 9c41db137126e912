package com.umeng.pro;

import android.content.Context;
import android.view.View;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.zaltenex.newclass.discover.widget.article.DiscoverShortArticleView;

/**
 * Detail of a short article: the header and title, then its text (with #topics# and @users) and
 * pictures.
 */
public class ShortArticleDetailHolder extends ArticleViewHolder {

    private final DiscoverShortArticleView articleView;

    public ShortArticleDetailHolder(Context context, View itemView) {
        super(context, itemView);
        articleView = itemView.findViewById(R.id.short_article_content_view);
    }

    @Override
    public void bindData(Context context, ArticleInfo info, int position) {
        super.bindData(context, info, position);
        articleView.bindContent(info, false);
        articleView.bindPictures(info);
    }
}
