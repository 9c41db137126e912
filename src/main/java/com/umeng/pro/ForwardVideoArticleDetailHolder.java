package com.umeng.pro;

import android.content.Context;
import android.view.View;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.zaltenex.newclass.discover.ArticleDetailActivity;
import com.zaltenex.newclass.discover.widget.article.DiscoverForwardVideoArticleView;

/**
 * Detail of a forward of a video article: the forward's own text, then the original's title and
 * topics; a tap on the original opens it, where the video plays.
 */
public class ForwardVideoArticleDetailHolder extends ArticleItemHolder {

    private final DiscoverForwardVideoArticleView forwardView;

    public ForwardVideoArticleDetailHolder(Context context, View itemView) {
        super(context, itemView);
        forwardView = itemView.findViewById(R.id.video_article_content_view);
    }

    @Override
    public void bindData(final Context context, ArticleInfo info, int position) {
        super.bindData(context, info, position);
        final ArticleInfo rootArticle = info.getRootParentArticle();
        if (rootArticle == null) {
            forwardView.setVisibility(View.GONE);
            forwardView.setOnClickListener(null);
        } else {
            forwardView.setVisibility(View.VISIBLE);
            forwardView.bindTitle(rootArticle, false);
            forwardView.bindTopics(rootArticle);
            forwardView.setOnClickListener(v -> ArticleDetailActivity.startArticleDetail(context, rootArticle.id));
        }
    }
}
