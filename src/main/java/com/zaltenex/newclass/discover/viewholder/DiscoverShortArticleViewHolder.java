/*
 * Shows a short article in the discover feed. The shared article binding in the base holder runs
 * first. After that, the content text, the pictures and a course entry are bound on the article
 * widget. A tap on the course forwards the first goods item to the base holder's listener. Partial
 * updates pass a string action through payloads, and a "refreshTitle" action rebinds just the
 * content before the base class handles the payloads.
 */
package com.zaltenex.newclass.discover.viewholder;

import android.content.Context;
import android.view.View;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.zaltenex.newclass.discover.widget.article.DiscoverShortArticleView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class DiscoverShortArticleViewHolder extends ArticleViewHolder {

    private DiscoverShortArticleView articleView;

    public DiscoverShortArticleViewHolder(Context context, View itemView) {
        super(context, itemView);
        articleView = itemView.findViewById(R.id.short_article_content_view);
    }

    @Override
    public void bindData(Context context, final ArticleInfo article, int position) {
        // The base binding runs before the widget calls, so anything the base sets up, such as
        // comment visibility, is in place when isCommentVisible is read.
        super.bindData(context, article, position);

        articleView.bindContent(article, isCommentVisible());
        articleView.bindPictures(article);
        articleView.bindCourse(article, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Nothing is forwarded when the goods list is null or empty, or when no listener
                // is set. Only the first goods item is ever passed on. The click is still reported
                // to tracking either way.
                if (article.goodsList != null && article.goodsList.size() > 0 && listener != null) {
                    listener.onGoodsClick(article.goodsList.get(0));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void bindDataWithPayloads(Context context, ArticleInfo data, List payloads, int position) {
        // The payload list must be non-empty, and its first element must be a String. Any other
        // action string skips the content refresh here and goes straight to the base handling.
        String payloadAction = (String) payloads.get(0);
        if ("refreshTitle".equals(payloadAction)) {
            articleView.bindContent(data, isCommentVisible());
        }
        super.bindDataWithPayloads(context, data, payloads, position);
    }
}
