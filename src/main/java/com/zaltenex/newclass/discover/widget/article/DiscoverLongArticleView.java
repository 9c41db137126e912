/*
 * Builds a long-article card: a title led by a long-article icon, with a stick icon before it for
 * stuck articles, and either a cover image or a summary. Constructors call initViews, which
 * inflates the layout from getContentLayoutId and applies applyContentPadding, so subclasses
 * change both through overrides. Callers then fill the card with bindTitle and bindCover.
 */
package com.zaltenex.newclass.discover.widget.article;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.zaltenex.newclass.discover.util.DiscoverIconSpans;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.RoundedCornersTransformation;
import com.lorlanex.android.platform.widgets.VerticalCenterImageSpan;

public class DiscoverLongArticleView extends ConstraintLayout {
    protected ImageView coverImage;
    protected TextView titleView;
    /**
     * A 2 dp rounded-corner transform, built once in initViews and reused for every cover load.
     */
    protected RoundedCornersTransformation roundedTransform;
    protected TextView summaryView;

    public DiscoverLongArticleView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public DiscoverLongArticleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DiscoverLongArticleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Shows at most one of cover or summary. The cover wins whenever longPic is set, the summary
     * shows only when longPic is empty and summary is not, and both are hidden otherwise.
     */
    public void bindCover(ArticleInfo articleInfo) {
        if (!TextUtils.isEmpty(articleInfo.longPic)) {
            coverImage.setVisibility(VISIBLE);
            DrawableRequestBuilder requestBuilder = com.bumptech.glide.Glide.with(getContext()).load(articleInfo.longPic);
            // Center-cropping comes before rounding, so the corners are cut on the cropped frame.
            requestBuilder.transform(new BitmapTransformation[]{
                    new CenterCrop(getContext()),
                    roundedTransform
            });
            requestBuilder.placeholder(R.mipmap.discover_long_article_default_img);
            requestBuilder.dontAnimate();
            requestBuilder.into(coverImage);
            summaryView.setVisibility(GONE);
        } else if (!TextUtils.isEmpty(articleInfo.summary)) {
            summaryView.setVisibility(VISIBLE);
            summaryView.setText(articleInfo.summary);
            coverImage.setVisibility(GONE);
        } else {
            summaryView.setVisibility(GONE);
            coverImage.setVisibility(GONE);
        }
    }

    protected void applyContentPadding() {
        int padding = DensityUtils.dp2px(getContext(), 15.0F);
        setPadding(padding, 0, padding, 0);
    }

    /**
     * The long-article icon is always present. The stick icon is added in front only when the
     * article is stuck and showStickIcon is true.
     */
    public void bindTitle(ArticleInfo articleInfo, boolean showStickIcon) {
        String title = articleInfo.title;
        VerticalCenterImageSpan longArticleImageSpan = DiscoverIconSpans.createIcon(getContext(), R.mipmap.discover_long_article_type_icon);
        SpannableString spannableString;
        if (articleInfo.isStick()) {
            if (showStickIcon) {
                VerticalCenterImageSpan stickImageSpan = DiscoverIconSpans.createIcon(getContext(), R.mipmap.discover_stick_type_icon);
                // Four spaces: the stick icon covers index 0 and the long-article icon covers
                // index 2, with indexes 1 and 3 as gaps. "Hi" becomes "    Hi".
                spannableString = new SpannableString("    " + title);
                spannableString.setSpan(stickImageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(longArticleImageSpan, 2, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // Two spaces: the icon covers index 0 and index 1 separates it from the title.
                spannableString = new SpannableString("  " + title);
                spannableString.setSpan(longArticleImageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } else {
            spannableString = new SpannableString("  " + title);
            spannableString.setSpan(longArticleImageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        titleView.setText(spannableString);
    }

    /**
     * Runs during construction, so subclass overrides of the two hooks execute before the
     * subclass's own fields are set. Every layout must contain the image, title and summary ids.
     */
    protected void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(getContentLayoutId(), this, true);
        coverImage = view.findViewById(R.id.item_discover_recommend_img);
        titleView = view.findViewById(R.id.item_discover_recommend_title_view);
        summaryView = view.findViewById(R.id.item_discover_recommend_summary);
        // Created in the constructor, so it is ready before any bindCover call.
        roundedTransform = new RoundedCornersTransformation(getContext(), DensityUtils.dp2px(getContext(), 2.0F), 0);
        applyContentPadding();
    }

    protected int getContentLayoutId() {
        return R.layout.layout_discover_long_article_view;
    }
}
