/*
 * Binds an article list item that adds a summary line and a row of tappable topic tags to what
 * ArticleViewHolder already shows. The constructor looks up both text views and gives the topic
 * view a link movement method, so the click spans built in bind can receive taps. bind first lets
 * the base class fill the shared fields, then hides or fills the summary and rebuilds the topic
 * text from scratch on every call, because a recycled holder still carries the previous item's
 * text.
 */
package com.umeng.pro;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.velrono.data.server.discover.entity.ArticleTopic;
import com.zaltenex.newclass.discover.widget.TextViewFixTouchConsume;

public class ArticleTopicViewHolder extends ArticleViewHolder {

    TextView summaryView;
    TextView topicsView;

    public ArticleTopicViewHolder(Context context, @NonNull View itemView) {
        super(context, itemView);
        summaryView = itemView.findViewById(R.id.text_content);
        topicsView = itemView.findViewById(R.id.tv_topic_content);
        // Without this movement method the TopicClickSpan ranges would render but never receive
        // clicks.
        topicsView.setMovementMethod(TextViewFixTouchConsume.FixTouchLinkMovementMethod.getInstance());
    }

    @Override
    public void bind(Context context, ArticleInfo info, int position) {
        super.bind(context, info, position);
        if (TextUtils.isEmpty(info.summary)) {
            summaryView.setVisibility(View.GONE);
        } else {
            summaryView.setVisibility(View.VISIBLE);
            summaryView.setText(info.summary);
        }
        if (info.getArticleTopics() != null
                && info.getArticleTopics().size() > 0) {
            topicsView.setVisibility(View.VISIBLE);
            // first only controls the separator, and it flips on the first topic actually
            // appended, so skipped empty names never cause a leading space.
            boolean first = true;
            SpannableStringBuilder spannableStringBuilder
                    = new SpannableStringBuilder();
            for (ArticleTopic active : info.getArticleTopics()) {
                if (TextUtils.isEmpty(active.getTopicName())) {
                    continue;
                }
                if (!first) {
                    spannableStringBuilder.append(" ");
                }
                first = false;
                // Example: topics "A" and "B" produce "#A# #B#", with spans covering 0–3 and 4–7
                // and the space between them left outside both spans.
                int start = spannableStringBuilder.length();
                spannableStringBuilder.append("#" + active.getTopicName() + "#");
                spannableStringBuilder.setSpan(new TopicClickSpan(active.getId()), start, spannableStringBuilder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // If every topic name is empty, the view stays visible but shows empty text.
            topicsView.setText(spannableStringBuilder);
        } else {
            topicsView.setVisibility(View.GONE);
        }
    }

    @Override
    protected String getActionText() {
        // Replaces the base class's action label for this item type.
        return "播放";
    }
}
