/*
 * Binds a forwarded video article. The base and forward layers come first, then a nested card with
 * the original article's title, topics and video, which opens that article when tapped.
 */
package com.zaltenex.newclass.discover.viewholder;

import android.content.Context;
import android.view.View;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.zaltenex.newclass.discover.widget.article.DiscoverForwardVideoArticleView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ForwardVideoArticleViewHolder extends ArticleExtraViewHolder {

    private DiscoverForwardVideoArticleView forwardVideoArticleView;

    public ForwardVideoArticleViewHolder(Context context, View itemView) {
        super(context, itemView);

        forwardVideoArticleView = itemView.findViewById(R.id.video_article_content_view);
    }

    @Override
    public void bindData(Context context, ArticleInfo model, int position) {
        super.bindData(context, model, position);


        // With no root article the card is hidden and its handler removed, so a recycled row
        // cannot act on an article bound earlier.
        if (model.getRootParentArticle() == null) {
            forwardVideoArticleView.setVisibility(View.GONE);
            forwardVideoArticleView.setOnClickListener(null);
        } else {
            forwardVideoArticleView.setVisibility(View.VISIBLE);
            final ArticleInfo rootArticle = model.getRootParentArticle();
            // The title receives the comment-visible flag set on this holder.
            forwardVideoArticleView.bindTitle(rootArticle, isCommentVisible());
            forwardVideoArticleView.bindTopics(rootArticle);
            // The video view receives the root article together with the row position.
            forwardVideoArticleView.bindVideo(rootArticle, position);
            forwardVideoArticleView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    listener.onForwardClick(rootArticle);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
