/*
 * Forwarded-post version of the long article card. It inflates its own layout, adds bottom padding
 * on a gray background, and replaces the title with a clickable author mention followed by the
 * title.
 */
package com.zaltenex.newclass.discover.widget.article;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.umeng.pro.UserClickSpan;

public class DiscoverForwardLongArticleView extends DiscoverLongArticleView {
    public DiscoverForwardLongArticleView(@NonNull Context context) {
        super(context);
    }

    public DiscoverForwardLongArticleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DiscoverForwardLongArticleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void bindTitle(ArticleInfo articleInfo, boolean showStickIcon) {
        // Empty content leaves the title view untouched, even though the text shown below comes
        // from title.
        if (TextUtils.isEmpty(articleInfo.content)) return;
        // Author "abc" and title "Hi" give "@abc:Hi", with the UserClickSpan over "@abc:",
        // characters 0–5.
        String userName = "@" + articleInfo.author.name + ":";
        int spanEnd = userName.length();
        userName += articleInfo.title;
        SpannableString spannableString = new SpannableString(userName);
        // EXCLUSIVE_INCLUSIVE lets text inserted at the mention's end join the span.
        spannableString.setSpan(new UserClickSpan(articleInfo.getUid()), 0, spanEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        titleView.setText(spannableString);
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
        return R.layout.layout_discover_forward_long_article_view;
    }
}
