/*
 * Shows a discover-feed item that forwards a long article. The base holder binds the shared
 * article parts first, and this holder then binds the root parent article's cover and title into a
 * nested view. If there is no root parent, the nested view is hidden; otherwise tapping it opens
 * the root article's detail page.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.zaltenex.newclass.discover.ArticleDetailActivity;
import com.zaltenex.newclass.discover.widget.article.DiscoverForwardLongArticleView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 发现 转发长文章
 */
public class LongArticleViewHolder extends ArticleItemHolder {

    private DiscoverForwardLongArticleView longArticleView;

    public LongArticleViewHolder(Context context, View itemView) {
        super(context, itemView);

        longArticleView = itemView.findViewById(R.id.long_article_content_view);
    }

    @Override
    public void bindData(Context context, ArticleInfo articleInfo, int position) {
        super.bindData(context, articleInfo, position);
        // Recycled holders can move between items with and without a root parent, so visibility is
        // set on both paths.
        if (articleInfo.getRootParentArticle() == null) {
            longArticleView.setVisibility(View.GONE);
        } else {
            longArticleView.setVisibility(View.VISIBLE);

            ArticleInfo rootArticle = articleInfo.getRootParentArticle();
            longArticleView.bindCover(rootArticle);
            // The second argument of bindTitle is passed as false.
            longArticleView.bindTitle(rootArticle, false);

            // A new listener replaces the previous one on every bind. It captures this bind's
            // context and the root article, so the tap opens the root article's id, not the
            // forwarding post's.
            longArticleView.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    ArticleDetailActivity.startArticleDetail(context, rootArticle.id);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
