/*
 * Forwarded-post version of the short article card. It prefixes the content with a clickable
 * "@author:" mention, runs it through the parent's getEllipsizedText, and highlights topics and
 * mentioned users. It switches to its own layout, padding and gray background, and shows
 * showTotalView only when getEllipsizedText returns text.
 */
package com.zaltenex.newclass.discover.widget.article;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.zaltenex.newclass.discover.util.SpanHighlighter;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.umeng.pro.UserClickSpan;

public class DiscoverForwardShortArticleView extends DiscoverShortArticleView {
    public DiscoverForwardShortArticleView(@NonNull Context context) {
        super(context);
    }

    public DiscoverForwardShortArticleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscoverForwardShortArticleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindCourse(ArticleInfo articleInfo, OnClickListener listener) {
        // The parent binds first, so the white background set here is the one left in place.
        super.bindCourse(articleInfo, listener);
        courseRootView.setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void applyHorizontalPadding() {
        int padding = DensityUtils.dp2px(getContext(), 15.0F);
        setPadding(padding, 0, padding, padding);
        setBackgroundColor(Color.parseColor("#F9F9F9"));
    }

    @Override
    public void bindContent(ArticleInfo articleInfo, boolean showStickIcon) {
        if (articleInfo.id == 460) {
            Log.i("3333", "");
        }
        // Empty content clears the title and hides showTotalView, so a rebound view keeps no
        // earlier text.
        if (TextUtils.isEmpty(articleInfo.content)) {
            titleView.setText("");
            showTotalView.setVisibility(View.GONE);
            return;
        }
        // A null author still gives the prefix "@:", so spanEnd is at least 2.
        String userName = "@" + (articleInfo.author != null ? articleInfo.author.name : "") + ":";
        int spanEnd = userName.length();
        // The combined string is what gets measured, so the mention counts toward the limit.
        // Author "abc" and content "Hi" give "@abc:Hi" with spanEnd 5.
        String contentTmp = userName + articleInfo.content;
        String ellipsis = getEllipsizedText(titleView, contentWidth, 5, contentTmp);
        SpannableString spannableString;
        // An empty result means the full text is used and showTotalView is hidden. Otherwise the
        // returned text is used and showTotalView is shown.
        if (TextUtils.isEmpty(ellipsis)) {
            spannableString = new SpannableString(contentTmp);
            showTotalView.setVisibility(View.GONE);
            applyTopicAndUserSpans(articleInfo, spannableString);
        } else {
            spannableString = new SpannableString(ellipsis);
            showTotalView.setVisibility(View.VISIBLE);
            applyTopicAndUserSpans(articleInfo, spannableString);
        }
        // The mention span is set after topic and user highlighting, over characters 0 to spanEnd.
        spannableString.setSpan(new UserClickSpan(articleInfo.getUid()), 0, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        titleView.setText(spannableString);
    }

    @Override
    protected void applyTopicAndUserSpans(ArticleInfo articleInfo, Spannable spannableString) {
        SpanHighlighter.highlightTopics(spannableString, articleInfo.getArticleTopics());
        SpanHighlighter.highlightAtUsers(spannableString, articleInfo.getArticleATUsers());
    }

    @Override
    protected int getContentLayoutResourceId() {
        return R.layout.layout_discover_forward_short_article_view;
    }
}
