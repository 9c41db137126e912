/*
 * Shows the source-article line above a comment thread and, when the row is tapped, opens that
 * article's detail page.
 */
package com.zaltenex.newclass.discover.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.discover.ArticleDetailActivity;
import com.zaltenex.newclass.discover.model.CommentArticleHeaderModel;
import com.lorlanex.android.platform.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.BaseItemViewHolder;

public class CommentArticleHeaderViewHolder extends BaseItemViewHolder<CommentArticleHeaderModel> {
    private TextView articleNameView;
    /**
     * Replaced on every bind and read by the click handler set in the constructor, so a tap uses
     * the latest bound model. Until the first bind it is null and a tap only tracks.
     */
    private CommentArticleHeaderModel headerModel;

    public CommentArticleHeaderViewHolder(View itemView) {
        super(itemView);
        articleNameView = itemView.findViewById(R.id.tv_article_name);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (headerModel != null) {
                    Context context = v.getContext();
                    // Only a BaseActivity host gets the page tag before the detail page starts;
                    // any other context opens the page without it.
                    if (context instanceof BaseActivity) {
                        ((BaseActivity) context).setPageTag("查看原文");
                    }
                    ArticleDetailActivity.startArticleDetail(context, headerModel.articleId);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void bindData(Context context, CommentArticleHeaderModel model, int position) {
        // The model is stored even when it is null, which turns later taps into tracking only.
        this.headerModel = model;
        if (model != null && articleNameView != null) {
            String articleTitle = "来自文章：";
            // A null or empty name yields empty brackets, so the title becomes "来自文章：《》".
            String nameContent = TextUtils.isEmpty(model.articleName) ? "" : model.articleName;
            articleTitle += ("《" + nameContent + "》");
            // Each CR and each LF becomes one space, so a name "A\r\nB" shows as "A  B", with two
            // spaces.
            articleTitle = articleTitle.replaceAll("\r|\n", " ");
            articleNameView.setText(articleTitle);
        }
    }
}
