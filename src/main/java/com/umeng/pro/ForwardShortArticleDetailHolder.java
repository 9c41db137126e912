/*
 * Binds a forwarded short article. The base holder binds the forward itself, then the root
 * original's content and pictures fill an embedded view, and a tap on that view opens the
 * original.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.zaltenex.newclass.discover.ArticleDetailActivity;
import com.zaltenex.newclass.discover.widget.article.DiscoverForwardShortArticleView;

/**
 * Detail of a forward of a short article: the forward's own text, then the original's text and
 * pictures; a tap on the original opens it.
 */
public class ForwardShortArticleDetailHolder extends ArticleItemHolder {

    private final DiscoverForwardShortArticleView forwardView;

    public ForwardShortArticleDetailHolder(Context context, View itemView) {
        super(context, itemView);
        forwardView = itemView.findViewById(R.id.short_article_content_view);
    }

    @Override
    public void bindData(final Context context, ArticleInfo info, int position) {
        super.bindData(context, info, position);
        final ArticleInfo rootArticle = info.getRootParentArticle();
        // Without a root article the embedded view is hidden and its listener cleared, so a reused
        // holder does not open an earlier row's article.
        if (rootArticle == null) {
            forwardView.setVisibility(View.GONE);
            forwardView.setOnClickListener(null);
        } else {
            forwardView.setVisibility(View.VISIBLE);
            forwardView.bindContent(rootArticle, false);
            forwardView.bindPictures(rootArticle);
            // The lambda keeps the root article of this bind and opens it by its id.
            forwardView.setOnClickListener(v -> ArticleDetailActivity.startArticleDetail(context, rootArticle.id));
        }
    }
}
