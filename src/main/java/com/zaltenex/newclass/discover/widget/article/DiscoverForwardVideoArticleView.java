/*
 * Forwarded-post version of the video card. It shows a plain title with no stick icon, inflates
 * its own layout, adds bottom padding on a gray background, and builds topic tags the same way as
 * the parent.
 */
package com.zaltenex.newclass.discover.widget.article;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.velrono.data.server.discover.entity.ArticleTopic;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.umeng.pro.TopicClickSpan;

public class DiscoverForwardVideoArticleView extends DiscoverBaseVideoArticleView {
    public DiscoverForwardVideoArticleView(@NonNull Context context) {
        super(context);
    }

    public DiscoverForwardVideoArticleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscoverForwardVideoArticleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindTitle(ArticleInfo articleInfo, boolean showStickIcon) {
        String title = articleInfo.title;
        titleView.setText(title);
    }

    @Override
    protected void applyContentPadding() {
        int padding = DensityUtils.dp2px(getContext(), 15.0F);
        // Also pads the bottom by 15 dp, unlike the parent.
        setPadding(padding, 0, padding, padding);
        setBackgroundColor(Color.parseColor("#F9F9F9"));
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_discover_forward_video_article_view;
    }

    @Override
    public void bindTopics(ArticleInfo articleInfo) {
        // #北上广深#   #上天入地#
        if (articleInfo.getArticleTopics() != null && articleInfo.getArticleTopics().size() > 0) {
            SpannableStringBuilder topicBuilder = new SpannableStringBuilder();
            boolean first = true;
            for (ArticleTopic articleTopic : articleInfo.getArticleTopics()) {
                // A nameless topic adds neither a tag nor a separator.
                if (TextUtils.isEmpty(articleTopic.getTopicName())) continue;
                if (!first) {
                    topicBuilder.append(" ");
                } else {
                    first = false;
                }
                int spanStart = topicBuilder.length();
                topicBuilder.append("#" + articleTopic.getTopicName() + "#");
                topicBuilder.setSpan(new TopicClickSpan(articleTopic.getId()),
                        spanStart,
                        topicBuilder.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            topicView.setText(topicBuilder);
            topicView.setVisibility(VISIBLE);
        } else {
            // A null or empty list hides the view. If every name is empty, the view is shown with
            // empty text.
            topicView.setVisibility(GONE);
        }
    }
}
