/*
 * Shows a video article in the discover feed. The base article binding runs first. Then the title,
 * the video (which is given the adapter position) and the topic tags are bound on the article
 * widget.
 */
package com.zaltenex.newclass.discover.viewholder;

import android.content.Context;
import android.view.View;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.zaltenex.newclass.discover.widget.article.DiscoverVideoArticleView;

public class DiscoverVideoArticleViewHolder extends ArticleViewHolder {

    private DiscoverVideoArticleView articleView;

    public DiscoverVideoArticleViewHolder(Context context, View itemView) {
        super(context, itemView);
        articleView = itemView.findViewById(R.id.video_article_content_view);
    }

    @Override
    public void bindData(Context context, ArticleInfo article, int position) {
        // The base bind runs first so that isCommentVisible reflects this article when the title
        // is bound.
        super.bindData(context, article, position);

        articleView.bindTitle(article, isCommentVisible());
        articleView.bindVideo(article, position);
        articleView.bindTopics(article);
    }

}
