/*
 * Binds a forwarded short article. The base and forward layers come first, then a nested card with
 * the original article's text, pictures and course entry. Tapping the card opens the original
 * article, and tapping the course entry reports its first goods item.
 */
package com.zaltenex.newclass.discover.viewholder;

import android.content.Context;
import android.view.View;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.zaltenex.newclass.discover.widget.article.DiscoverForwardShortArticleView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ForwardShortArticleViewHolder extends ArticleExtraViewHolder {

    private DiscoverForwardShortArticleView forwardShortArticleView;

    public ForwardShortArticleViewHolder(Context context, View itemView) {
        super(context, itemView);

        forwardShortArticleView = itemView.findViewById(R.id.short_article_content_view);
    }

    @Override
    public void bindData(Context context, ArticleInfo model, int position) {
        super.bindData(context, model, position);

        // With no root article the card is hidden and its click handler dropped, so a reused row
        // cannot open an article bound earlier.
        if (model.getRootParentArticle() == null) {
            forwardShortArticleView.setVisibility(View.GONE);
            forwardShortArticleView.setOnClickListener(null);
        } else {
            forwardShortArticleView.setVisibility(View.VISIBLE);
            final ArticleInfo rootArticle = model.getRootParentArticle();
            // Passes the comment-visible flag set on this holder to the content view.
            forwardShortArticleView.bindContent(rootArticle, isCommentVisible());
            forwardShortArticleView.bindPictures(rootArticle);
            // The course click handler is created on every bind, so it captures this root article.
            forwardShortArticleView.bindCourse(rootArticle, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Only the first goods item is reported; a null or empty list makes the tap
                    // tracking only.
                    if (rootArticle.goodsList != null && rootArticle.goodsList.size() > 0) {
                        if (listener != null) {
                            listener.onGoodsClick(rootArticle.goodsList.get(0));
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            forwardShortArticleView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Reports the root article behind the forward, not the forwarding one.
                    listener.onForwardClick(rootArticle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
