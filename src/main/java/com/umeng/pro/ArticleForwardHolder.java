/*
 * Renders a forwarded article's text into a list row, with topics and mentioned users marked as
 * spans. The holder finds the text view and sets its movement method once, at construction. Each
 * bindData call passes the article to renderContent. That method builds a fresh SpannableString
 * from the content, has SpanHighlighter mark topics and then mentioned users, and sets the result
 * on the view.
 */
package com.umeng.pro;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.zaltenex.newclass.discover.util.SpanHighlighter;
import com.zaltenex.newclass.discover.widget.TextViewFixTouchConsume;

public class ArticleForwardHolder extends BaseItemViewHolder<ArticleInfo> {

    protected TextViewFixTouchConsume forwardContent;

    public ArticleForwardHolder(Context context, View convertView) {
        super(convertView);
        forwardContent = (TextViewFixTouchConsume) convertView.findViewById(R.id.text_forward_content);
        // The movement method is set once per view here rather than on every bind, so it stays in
        // place while the holder is reused for other rows.
        forwardContent.setMovementMethod(TextViewFixTouchConsume.FixTouchLinkMovementMethod.getInstance());
    }

    @Override
    public void bindData(Context context, ArticleInfo object, int position) {
        renderContent(object);
    }

    protected void renderContent(ArticleInfo articleItem) {
        // Empty or null content clears the text and returns, so a reused view shows none of the
        // text it last showed.
        if (TextUtils.isEmpty(articleItem.content)) {
            forwardContent.setText("");
            return;
        }
        String content = articleItem.content;
        SpannableString spanString = new SpannableString(content);
        // Both highlighters mark the same SpannableString before it is set, so one setText shows
        // the topic spans and the user spans together.
        SpanHighlighter.highlightTopics(spanString, articleItem.getArticleTopics());
        SpanHighlighter.highlightAtUsers(spanString, articleItem.getArticleATUsers());
        forwardContent.setText(spanString);
    }
}
