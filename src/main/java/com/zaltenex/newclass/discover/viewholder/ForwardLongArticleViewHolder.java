/*
 * Binds a forwarded long article. The base and forward layers come first, then a nested card
 * showing the original article's cover and title, which opens that article when tapped.
 */
package com.zaltenex.newclass.discover.viewholder;

import android.content.Context;
import android.view.View;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.zaltenex.newclass.discover.widget.article.DiscoverForwardLongArticleView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ForwardLongArticleViewHolder extends ArticleExtraViewHolder {

    private DiscoverForwardLongArticleView forwardLongArticleView;

    public ForwardLongArticleViewHolder(Context context, View itemView) {
        super(context, itemView);
        forwardLongArticleView = itemView.findViewById(R.id.long_article_content_view);
    }

    @Override
    public void bindData(Context context, ArticleInfo model, int position) {
        super.bindData(context, model, position);

        // With no root article the card is hidden and its click handler cleared, so a recycled row
        // cannot open an article bound earlier.
        if (model.getRootParentArticle() == null) {
            forwardLongArticleView.setVisibility(View.GONE);
            forwardLongArticleView.setOnClickListener(null);
        } else {
            forwardLongArticleView.setVisibility(View.VISIBLE);
            final ArticleInfo rootArticle = model.getRootParentArticle();
            forwardLongArticleView.bindCover(rootArticle);
            // Passes the comment-visible flag set on this holder to the title view.
            forwardLongArticleView.bindTitle(rootArticle, isCommentVisible());
            forwardLongArticleView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Reports the root article, not the forwarding one.
                    listener.onForwardClick(rootArticle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
